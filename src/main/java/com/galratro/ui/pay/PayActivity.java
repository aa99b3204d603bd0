/*
 * Shows a payment page in a web view, built from intent extras, and sends the page's payment
 * requests and any activity results on to PayManager. onCreate and onNewIntent both read the
 * payment info, user info and URL from the current intent before building the view, so a new
 * intent replaces the page. The view gets a PayJsInterface bound to it, registered under the
 * script name UnionSDK. pay writes the chosen type and channel parameters onto the stored PayInfo
 * and hands it to PayManager with the callback taken from UnionSDK. Back navigation walks the web
 * history first, then asks through a dialog whether to quit.
 */
package com.galratro.ui.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.pay.PayManager;
import com.galratro.core.status.AppStatusManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.ui.Js.AccountJsInterface;
import com.galratro.ui.Js.PayJsInterface;
import com.galratro.ui.base.BaseActivity;
import com.galratro.ui.base.BaseWebView;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {


    private Dialog dialog = null;
    private Button payCancelBtn,payContinueBtn;
    private BaseWebView webView = null;
    private String mUrl;

    private PayInfo mPayInfo;
    private UnionUserInfo mUnionUserInfo;
    private UnionCallBack mUnionCallBack;

    /**
     * Intent extra keys read by initVariable; the first two hold Serializable PayInfo and
     * UnionUserInfo objects, and PAY_URL must be present because initView calls contains on it.
     */
    public static final String PAY_INFO = "pay_info";
    public static final String PAY_USER_INFO = "pay_user_info";
    public static final String PAY_URL = "pay_url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // finish() only schedules the close, so the rest of onCreate still runs after this check.
        switch (AppStatusManager.getInstance().getAppStatus()) {
            case AppStatusManager.STATUS_NOT_INIT:
                this.finish();
                break;
            default:
                break;
        }


        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initVariable, which reads extras through getIntent(); without
        // it the earlier payment data would be used again.
        setIntent(intent);
        initVariable();
        initView();
    }

    @Override
    protected void initVariable() {
        // The callback is read from the static SDK field on every init, so it is whatever that
        // field holds when the activity starts or receives a new intent.
        mUnionCallBack = UnionSDK.sPayInnerCallback;
        mPayInfo = (PayInfo) getIntent().getSerializableExtra(PAY_INFO);
        mUnionUserInfo = (UnionUserInfo) getIntent().getSerializableExtra(PAY_USER_INFO);
        mUrl = getIntent().getStringExtra(PAY_URL);

    }

    @Override
    protected void initView() {

        webView = new BaseWebView(this);

        LogUtil.d("pay_ui = " + mUrl);

        // A URL containing the text alipay loads as given; any other URL is loaded with an added
        // Referer header.
        if (mUrl.contains("alipay")){
            webView.loadUrl(mUrl);
        }else{
            Map<String ,String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://referer.example");
            webView.loadUrl(mUrl,extraHeaders);
        }

        PayJsInterface payJsInterface  = new PayJsInterface();
        payJsInterface.setWebView(webView);
        AccountJsInterface accountJsInterface = new AccountJsInterface();
        accountJsInterface.setWebView(webView);
        webView.addJavascriptInterface(payJsInterface,"UnionSDK");

        // The web view is the whole content view, and each initView call builds a new one that
        // replaces the old.
        setContentView(webView);

    }

    @Override
    protected void initListener() {

    }


    public void pay(final int type,final String params) {
        LogUtil.i("PayActivitypay type: " + type + ", params: " + params);
        // These setters change the PayInfo taken from the intent, so pay needs initVariable to
        // have run, and the values stay for later pay calls on the same intent.
        mPayInfo.setPay_type(type);//设置支付类型
        mPayInfo.setUnion_extend(params);//设置支付渠道所需参数

        PayManager.getInstance().pay(this, mPayInfo, type, mUnionCallBack);
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            showDialog();
        }
    }

    public void showDialog() {


        LogUtil.d("payActivity showDialog");

        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout and view ids are looked up by resource name at run time through UIManager.
        final View view = inflater.inflate(UIManager.getLayout(PayActivity.this,"zk_dialog_pay_quit"),null);

        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The inflated view is set on the dialog window after show(), taking the place of the
        // default alert content.
        dialog.getWindow().setContentView(view);

        payCancelBtn = (Button)view.findViewById(UIManager.getID(PayActivity.this,"dalan_btn_pay_cancel"));
        payContinueBtn= (Button)view.findViewById(UIManager.getID(PayActivity.this,"dalan_btn_pay_continue"));
        payCancelBtn.setOnClickListener(this);
        payContinueBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Both ids come from the buttons stored by the latest showDialog; cancel closes the dialog
        // and finishes the activity, while continue only closes the dialog and keeps the page.
        if (vId == payCancelBtn.getId()) {
            dialog.dismiss();
            this.finish();
        }else if (vId == payContinueBtn.getId()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("===========", "==onActivityResult==");

        // Results are passed, together with this activity, to PayManager so the payment flow can
        // handle what the launched screen returned.
        PayManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("PayActivity onSaveInstanceState " + outState.toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d("PayActivity onRestoreInstanceState " + savedInstanceState.toString());
    }

}
