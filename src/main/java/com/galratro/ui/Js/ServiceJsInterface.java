/*
 * Exposes one method to page JavaScript, under the name in INTERFACE_NAME, that opens a URL
 * through an ACTION_VIEW intent on the stored Context. It logs each request, and shows a toast
 * when starting the intent throws.
 */
package com.galratro.ui.Js;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.galratro.core.utils.LogUtil;

public class ServiceJsInterface {
    public static final String INTERFACE_NAME = "UnionSDK_Service";
    private Context mContext;

    public ServiceJsInterface(Context context) {
        mContext = context;
    }

    /**
     * 用于拉起QQ对话框
     */
    @JavascriptInterface
    public void invokeQQChat(String url) {
        LogUtil.i("ServiceJsInterface JS 调起  invokeQQChat  url: " + url);

        if (mContext == null) {
            LogUtil.e("invokeQQChat : mContext is null");
        } else {
            try {
                // Any installed app that handles the URL's scheme may answer the intent; if none
                // can, startActivity throws and the catch shows the install prompt instead of
                // crashing the page.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext,"请确认已安装QQ",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
