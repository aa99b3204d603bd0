/*
 * Caches the app's versionCode and the ANDROID_ID string once, in init; getSystemVersion reads
 * Build.VERSION.RELEASE live. Until init runs, getVersionCode returns 0 and getIMEI returns null.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static DeviceInfo sInstance;

    private int mVersionCode;
    private String mIMEI;

    public static synchronized DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void init(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the app's own package cannot be looked up; UnionSDK.init
        // turns that into onFailure.
        mVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // 应用已拿不到 IMEI，以 ANDROID_ID 作为设备标识
        mIMEI = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getIMEI() {
        return mIMEI;
    }
}
