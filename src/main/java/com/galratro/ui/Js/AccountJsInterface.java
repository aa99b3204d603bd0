/*
 * Stores the WebView it is given for the use of this interface.
 */
package com.galratro.ui.Js;

import android.webkit.WebView;

/**
 * 账号相关的页面接口
 */
public class AccountJsInterface {
    private WebView mWebView;

    public void setWebView(WebView webView) {
        mWebView = webView;
    }
}
