/*
 * Holds the app id and server base URL, read once from the host app's manifest meta-data.
 * ServerApi and UnionSDK.pay build their request URLs from the server URL, so init must run before
 * either of them.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * SDK 配置：应用的 AndroidManifest 里的 meta-data
 */
public class SdkInfo {
    private static final String SDK_VERSION = "1.0";
    private static SdkInfo sInstance;

    private String mAppId;
    private String mServerUrl;

    public static synchronized SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    /**
     * 读取应用配置的 GALRATRO_APP_ID 和 GALRATRO_SERVER_URL
     */
    public void init(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // An app with no meta-data at all gets an empty Bundle, so both fields become null instead
        // of init throwing.
        Bundle metaData = info.metaData == null ? new Bundle() : info.metaData;
        // Bundle.getString returns null for a missing key and for a value stored as a number,
        // which is how the manifest stores purely numeric values.
        mAppId = metaData.getString("GALRATRO_APP_ID");
        mServerUrl = metaData.getString("GALRATRO_SERVER_URL");
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getServerUrl() {
        return mServerUrl;
    }
}
