/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits the
 * number, the code and a new password. On success it opens FragmentContainerActivity, passing the
 * number as the account extra. The inflated form lives in the base container, so initVariable
 * relies on initView having set inflaterView first. Other links lead to SMS login or, for users
 * with no bound number, to an external support page after the screen returns RESULT_OK. A
 * 60-second timer locks the code button, and a checkbox toggles whether the new password is shown.
 */
package com.galratro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.base.BaseCloseActivity;

public class ForgetPasswordActivity extends BaseCloseActivity implements CompoundButton.OnCheckedChangeListener {
    private EditText telEtx, verificationCodeEtx, newPasswordEtx;
    private Button getVerificationCodeBtn, okBtn;
    private View inflaterView;
    private String tel, newPassword,verifyCode;
    private AccountManager mAccountManager;
    private TextView notBindTelTv, smsLoginTv;
    private CheckBox passwordChk;
    /**
     * Becomes true as soon as a valid number is sent for a code, whatever the server replies, and
     * stays true for the life of the screen.
     */
    private boolean isVerifyCodeBtnClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        telEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_forget_password_tel"));
        verificationCodeEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_forget_password_verification_code"));
        newPasswordEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_forget_password_password"));
        getVerificationCodeBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_forget_password_get_verification_code"));
        okBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_forget_password_ok"));
        notBindTelTv = (TextView) inflaterView.findViewById(UIManager.getID(this, "dalan_tv_not_bind_tel"));
        smsLoginTv = (TextView) inflaterView.findViewById(UIManager.getID(this, "dalan_tv_sms_login"));
        passwordChk = (CheckBox) inflaterView.findViewById(UIManager.getID(this, "dalan_chk_password"));
        mAccountManager = new AccountManager();
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        LayoutInflater inflater = getLayoutInflater();
        inflaterView = inflater.inflate(UIManager.getLayout(this, "zk_activity_forget_password"), null);

        frameLayout.addView(inflaterView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        smsLoginTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);
        notBindTelTv.setOnClickListener(this);
        // A click on the checkbox reaches only super.onClick, since no branch in onClick matches
        // it; its visibility toggle runs through onCheckedChanged.
        passwordChk.setOnClickListener(this);
        passwordChk.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == smsLoginTv.getId()) {
            UiUtil.startActivity(this, SmsLoginActivity.class);
        } else if (id == okBtn.getId()) {
            forgetPassword();
        } else if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        } else if (id == notBindTelTv.getId()) {
            noBindTel();
        }
    }

    private void noBindTel() {
        // The result is set before finishing so the caller receives RESULT_OK for this exit; the
        // support page then opens in a browser.
        setResult(RESULT_OK);
        finish();
        UiUtil.jumpToBrowser(this, "http://support.example/");
    }

    private void requestVerifyCode() {
        tel = telEtx.getText().toString();
        if (UiUtil.validateTel(this, tel)) {
            getVerificationCodeBtn.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick = true;

            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(tel);
            // Tagged as a forgot-password event, where the bind screen sends phone_bind for the
            // same kind of request.
            userInfo.setUnionEvent("forgot_password");
            mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(ForgetPasswordActivity.this, msg);

                }
            });
        }
    }

    private void forgetPassword() {
        tel = telEtx.getText().toString();
        newPassword = newPasswordEtx.getText().toString();
        verifyCode = verificationCodeEtx.getText().toString();
        // Only the case where both fields are empty hits this branch. Other gaps are left to the
        // validators below, which run in order and stop at the first false.
        if (tel.isEmpty() && verifyCode.isEmpty()) {
            UiUtil.showShortToast(this, "请输入手机号～");
        }else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(this, "请先获取验证码～");
        } else if (UiUtil.validateTel(this, tel) && UiUtil.validatePassword(this, newPassword) && UiUtil.validateSmsCode(this, verifyCode)) {
            // The progress dialog shown here is hidden in both callbacks, so either server outcome
            // dismisses it.
            UiUtil.showProgressDialog(this);
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(tel);
            userInfo.setNewPassword(newPassword);
            userInfo.setVerifyCode(verifyCode);

            mAccountManager.forgetPassword(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UiUtil.hideProgressDialog(ForgetPasswordActivity.this);
                    UiUtil.showShortToastOnUiThread(ForgetPasswordActivity.this, "修改密码成功,请重新登录");
                    // The screen finishes before the login container starts, so pressing back
                    // there does not return to this form. FragmentType 4 and the phone number go
                    // along as extras.
                    finish();
                    Intent intent = new Intent(ForgetPasswordActivity.this, FragmentContainerActivity.class);
                    intent.putExtra("FragmentType", 4);
                    intent.putExtra("account", tel);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.hideProgressDialog(ForgetPasswordActivity.this);
                    UiUtil.showShortToastOnUiThread(ForgetPasswordActivity.this, msg);
                }
            });
        }
    }

    /*发送验证码计时器记尾部UI显示*/
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Ticks once a second for 60 seconds and shows whole seconds left, e.g. 5999 ms left shows
        // 5.
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCodeBtn.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes visibility only for the new-password field, following the checkbox state.
        if (buttonView.getId() == passwordChk.getId()) {
            UiUtil.setPasswordVisibility(isChecked, newPasswordEtx);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not update the button after the screen is destroyed.
        countDownTimer.cancel();
    }
}
