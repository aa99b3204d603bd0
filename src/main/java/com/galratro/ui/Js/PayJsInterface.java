/*
 * Lets script in the cashier page start a payment by type and channel parameters. JavaScript
 * interface calls arrive on a background thread, so the call is posted to the activity's UI thread
 * before PayActivity.pay runs. setWebView must be called first, and the WebView's context must be
 * a PayActivity.
 */
package com.galratro.ui.Js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galratro.ui.pay.PayActivity;

/**
 * 收银台页面调用的支付接口
 */
public class PayJsInterface {
    private WebView mWebView;

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * @param type   支付方式
     * @param params 支付渠道所需参数
     */
    @JavascriptInterface
    public void pay(final int type, final String params) {
        // Throws if setWebView was never called; a context that is not a PayActivity fails the
        // cast.
        final PayActivity activity = (PayActivity) mWebView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.pay(type, params);
            }
        });
    }
}
