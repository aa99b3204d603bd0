/*
 * A WebView that turns JavaScript on and registers a ServiceJsInterface under its interface name
 * at construction, so scripts in pages loaded into it can call that object.
 */
package com.galratro.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.galratro.ui.Js.ServiceJsInterface;

/**
 * 开启 JavaScript 并注册客服接口的 WebView
 */
public class BaseWebView extends WebView {

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ServiceJsInterface(context), ServiceJsInterface.INTERFACE_NAME);
    }
}
