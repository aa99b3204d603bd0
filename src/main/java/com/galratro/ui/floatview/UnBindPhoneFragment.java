/*
 * Lets the signed-in user remove the phone number bound to their account, using an SMS code.
 * initData reads the account name and phone from the host Activity's intent and shows the phone
 * masked and read-only. The code button calls requestVerifyCode, which starts a 60-second
 * countdown and asks AccountManager for a code. unBindTel checks that a code was requested and
 * that phone and code pass validation, then sends account, phone, code, token and uid to
 * AccountManager. On success it closes the Activity and updates AccountActivity's bind-phone data;
 * mContext is cast to Activity throughout.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;

public class UnBindPhoneFragment extends BaseFragment {

    protected Context mContext;
    private AccountManager mAccountManager;
    private TextView tv_user_name;
    private Button btn_code;
    private EditText etx_phone_number, etx_code;

    private View view;
    /**
     * Set only when a code request passes phone validation, and unBindTel refuses to go on until
     * it is true; nothing sets it back, so it stays true even after onFailure.
     */
    private boolean isVerifyCodeBtnClick = false;
    /**
     * phone holds the full number from the intent; only a masked form is displayed, and both
     * requests send this unmasked value.
     */
    private String user_name, phone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( UIManager.getLayout(mContext, "zk_fragment_unbind_phone"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        tv_user_name = (TextView) view.findViewById(UIManager.getID(mContext,
                "zk_float_btn_account_bind_phone_user_name"));
        btn_code = (Button) view.findViewById(UIManager.getID(mContext,
                "zk_float_btn_account_bind_phone_get_code"));
        etx_phone_number = (EditText) view.findViewById(UIManager.getID(mContext,
                "zk_float_btn_account_bind_phone_number"));
        etx_code = (EditText) view.findViewById(UIManager.getID(mContext,
                "zk_float_btn_account_bind_phone_code"));
        initData();
    }

    private void initData() {
        mAccountManager = new AccountManager();
        // The host must be an Activity whose launching intent carries the "user_name" and "tel"
        // extras.
        Intent intent = ((Activity) mContext).getIntent();
        user_name = intent.getStringExtra("user_name");
        phone = intent.getStringExtra("tel");
        tv_user_name.setText(String.format("您的账号：%s", user_name));
        etx_phone_number.setText(ValidatorUtil.ellipsesTel(phone));
        // The field shows the masked number and is made unfocusable so the user cannot edit it.
        etx_phone_number.setFocusable(false);
    }


    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
    }


    private void requestVerifyCode() {
        // If validateTel rejects the phone, nothing else happens: the button stays clickable and
        // the countdown does not start.
        if (!UiUtil.validateTel(mContext, phone)) {
            return;
        }
        // The button is disabled and the countdown started before the request goes out, so
        // repeated taps cannot send several requests at once.
        btn_code.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;

        UserInfo info = new UserInfo();
        info.setTelNum(phone);
        info.setUnionEvent("phone_unbunding");
        mAccountManager.requestVerifyCode(info, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String msg) {
                // The toast helper and runOnUiThread are used because this callback's button
                // updates must happen on the UI thread; on failure the countdown is cancelled and
                // the button offers a resend.
                UiUtil.showShortToastOnUiThread(mContext, msg);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetGetSMSCode();
                    }
                });
            }
        });

    }

    private void resetGetSMSCode() {
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }

    /**
     * Runs 60000 ms with 1000 ms ticks, and each tick shows the remaining milliseconds divided by
     * 1000 as whole seconds; onFinish re-enables the button with the resend label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btn_code.setClickable(true);
            btn_code.setText("重新发送");
        }
    };

    public void unBindTel() {
        String verifyCode = etx_code.getText().toString();
        // The prompt shows only when phone and code are both empty; a single empty value goes on
        // to the checks below.
        if (phone.isEmpty() && verifyCode.isEmpty()) {
            UiUtil.showShortToast(mContext, "请输入手机号～");
            return;
        }
        if (!isVerifyCodeBtnClick) {
            UiUtil.showShortToast(mContext, "请先获取验证码～");
            return;
        }

        boolean isValidate = UiUtil.validateTel(mContext, phone);
        if (!isValidate) {
            return;
        }
        isValidate = UiUtil.validateSmsCode(mContext, verifyCode);
        if (!isValidate) {
            return;
        }

        UserInfo info = new UserInfo();
        // The account comes from UserDao under the key "cur", and the token and uid come from
        // UserManager's current user info.
        info.setUserAccount(UserDao.getInstance(mContext).findPassword("cur"));
        info.setTelNum(phone);
        info.setVerifyCode(verifyCode);
        info.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
        info.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());

        mAccountManager.unBindTel(info, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Shows the toast, closes the host Activity, then writes the new bind-phone label
                // into AccountActivity.
                UiUtil.showShortToastOnUiThread(mContext, "解绑手机成功");
                ((Activity) mContext).finish();
                AccountActivity.setBindPhoneData("解绑手机", "");
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops further ticks from writing to btn_code after the view is
        // gone.
        countDownTimer.cancel();
    }
}
