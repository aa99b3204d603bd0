/*
 * Screen that links a phone number to an account: it inflates its form into the base layout's
 * container, requests a verification code for the entered number, then submits the number, the
 * code, the stored account, the token and the user id. The token and uid arrive as intent extras
 * keyed by BindTelInstructionActivity's constants. A 60-second timer locks the request button
 * between sends. The isVerifyCodeBtnClick flag blocks submission until a code has been requested
 * at least once.
 */
package com.galratro.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseCloseActivity;

public class BindTelActivity extends BaseCloseActivity {
    private EditText telEtx, verificationCodeEtx;
    private Button getVerificationCodeBtn, okBtn;
    private View inflaterView;
    private String tel;
    private AccountManager mAccountManager;
    private String accessToken;
    private String uid;
    /**
     * Set true once a code request passes number validation, before the server answers, so a
     * request that fails still unlocks submission.
     */
    private boolean isVerifyCodeBtnClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        LayoutInflater inflater = getLayoutInflater();
        inflaterView = inflater.inflate(UIManager.getLayout(this, "zk_activity_bind_tel"), null);

        frameLayout.addView(inflaterView);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Looks views up inside inflaterView, which initView fills, so these lookups only work
        // after initView has run.
        telEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_bind_tel_tel"));
        verificationCodeEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_bind_tel_verification_code"));
        getVerificationCodeBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_bind_tel_get_verification_code"));
        okBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_bind_tel_ok"));
        mAccountManager = new AccountManager();
        // Either extra is null if the launching intent did not set it; both values are passed to
        // the bind request as they are.
        accessToken = getIntent().getStringExtra(BindTelInstructionActivity.ACCESS_TOKEN);
        uid = getIntent().getStringExtra(BindTelInstructionActivity.USER_ID);
    }

    @Override
    protected void initListener() {
        super.initListener();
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
            bindTel();
        }
    }
    private void bindTel() {
        tel = telEtx.getText().toString();
        String verifyCode = verificationCodeEtx.getText().toString();

        // This branch fires only when both fields are empty; a blank number with a typed code
        // falls through to the later checks.
        if (tel.isEmpty() && verifyCode.isEmpty()) {
            UiUtil.showShortToast(this, "请输入手机号～");
        }else if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(this, "请先获取验证码～");
        } else if (UiUtil.validateTel(this, tel) && UiUtil.validateSmsCode(this, verifyCode)) {
            UserInfo userInfo = new UserInfo();
            // The account name comes from the local user store under the "cur" key, not from this
            // form.
            userInfo.setUserAccount(UserDao.getInstance(this).findPassword("cur"));
            userInfo.setTelNum(tel);
            userInfo.setVerifyCode(verifyCode);
            userInfo.setToken(accessToken);
            userInfo.setUid(uid);
            mAccountManager.bindTel(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Success closes the screen; failure leaves it open and shows the server
                    // message so the user can try again.
                    UiUtil.showShortToastOnUiThread(BindTelActivity.this, "绑定手机号码成功");
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(BindTelActivity.this, msg);
                }
            });
        }
    }

    private void requestVerifyCode() {
        tel = telEtx.getText().toString();
        if (UiUtil.validateTel(this, tel)) {
            // The button is locked and the countdown started before the request is sent, so
            // repeated taps within 60 seconds cannot send again.
            getVerificationCodeBtn.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick = true;
            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(tel);
            userInfo.setUnionEvent("phone_bind");
            mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onFailure(String msg) {
                    UiUtil.showShortToastOnUiThread(BindTelActivity.this, msg);

                }
            });
        }
    }

    /**
     * Runs for 60 seconds and ticks every second. The label shows whole seconds left by integer
     * division, e.g. 42800 ms left shows 42, and on finish the button unlocks.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop touching the button after the screen is gone.
        countDownTimer.cancel();
    }
}
