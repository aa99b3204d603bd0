/*
 * Runs the SMS quick-login screen: the user enters a phone number, requests a verification code,
 * then submits the number and code to log in. initView inflates the layout into the base class
 * container, and initVariable then looks up the fields inside it, so initView has to run first.
 * initListener routes both buttons to onClick. A 60-second CountDownTimer locks the code button
 * after each request, and the isVerifyCodeBtnClick flag blocks login until a code has been
 * requested. A successful login goes to UnionSDK's inner login callback before
 * FragmentContainerActivity opens.
 */
package com.galratro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.base.BaseCloseActivity;

/**
 * @Tablename: GalraTro_android
 * @Description: 手机快速登录
 */

public class SmsLoginActivity extends BaseCloseActivity {

    /**
     * Root of the inflated screen layout; it stays null until initView runs, and every view lookup
     * in initVariable depends on it.
     */
    private View inflaterView;

    private EditText telEtx;
    private EditText verificationCodeEtx;
    private Button getVerificationCodeBtn;
    private Button okBtn;

    /**
     * Phone number last read from the input; each code request and each login attempt overwrites
     * it.
     */
    private String tel;

    private AccountManager mAccountManager;

    /**
     * Becomes true once a number passes validation and a code request is sent, whether or not that
     * request later succeeds; smsLogin refuses to go on while it is false.
     */
    private boolean isVerifyCodeBtnClick = false;

    /**
     * Counts down 60 seconds in 1-second ticks, and the code button stays unclickable until
     * onFinish restores it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows as "59秒后重发".
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // The lookups search inflaterView rather than the activity, so they need the layout that
        // initView added.
        telEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_sms_login_tel"));
        verificationCodeEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_sms_login_verification_code"));
        getVerificationCodeBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_sms_login_get_verification_code"));
        okBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_sms_login_ok"));

        mAccountManager = new AccountManager();
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent and then attached to the container frame by addView.
        inflaterView = inflater.inflate(UIManager.getLayout(this, "zk_activity_sms_login"), null);
        frameLayout.addView(inflaterView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The activity itself is the listener; onClick tells the two buttons apart by view id.
        okBtn.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        } else if (id == okBtn.getId()) {
            smsLogin();
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        tel = telEtx.getText().toString();
        // Nothing is locked or sent unless the number passes UiUtil.validateTel.
        if (UiUtil.validateTel(this, tel)) {
            // The button is locked and the timer started before the network call, so repeated taps
            // cannot send another request within the 60 seconds.
            getVerificationCodeBtn.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick = true;

            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(tel);
            userInfo.setUnionEvent("forgot_password");
            mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFailure(String error) {
                    // On failure a toast is the only reaction: the countdown keeps running and the
                    // flag stays set.
                    UiUtil.showShortToastOnUiThread(SmsLoginActivity.this, error);
                }
            });
        }
    }

    /**
     * 短信快速登录
     */
    private void smsLogin() {
        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(this, "请先获取验证码～");
        } else {
            // The number is read again here, so if it was edited after the code request, the
            // edited number is sent.
            tel = telEtx.getText().toString();
            String verifyCode = verificationCodeEtx.getText().toString();
            if (UiUtil.validateTel(this, tel) && UiUtil.validateSmsCode(this, verifyCode)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setTelNum(tel);
                userInfo.setVerifyCode(verifyCode);
                UiUtil.showProgressDialog(this);
                mAccountManager.login(this, userInfo, 2, new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // The login result goes to the SDK-wide inner callback first; then this
                        // screen closes and FragmentContainerActivity opens with is_login_success
                        // set to true.
                        UnionSDK.sLoginInnerCallback.onSuccess(loginResponse);
                        finish();
                        Intent intent = new Intent(SmsLoginActivity.this, FragmentContainerActivity.class);
                        intent.putExtra("is_login_success", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(String error) {
                        // Failures are passed straight to the SDK-wide inner callback with no
                        // handling on this screen.
                        UnionSDK.sLoginInnerCallback.onFailure(error);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button of a destroyed activity.
        countDownTimer.cancel();
    }
}
