/*
 * Lets a user change a password by entering an account, the old password and a new password, then
 * sends them through AccountManager. On success it shows a toast, closes this screen and opens
 * FragmentContainerActivity for the same account. Views come from the layout inflated into the
 * inherited container, so initView must run before initVariable, and initVariable before
 * initListener. Clicks go either to ForgetPasswordActivity or to resetPassword, and two checkboxes
 * toggle whether the password fields show their text.
 */
package com.galratro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class ResetPasswordActivity extends BaseCloseActivity implements CompoundButton.OnCheckedChangeListener {
    private View inflaterView;
    private EditText accountEtx, oldPasswordEtx, newPasswordEtx;
    private TextView forgetPasswordTv;
    private Button okBtn;
    private AccountManager mAccountManager;
    /**
     * These fields are written on each submit and read again by the success callback, so the
     * callback sees the values from the latest submit.
     */
    private String account, oldPassword, newPassword;
    private CheckBox newPasswordChk, oldPasswordChk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        LayoutInflater inflater = getLayoutInflater();
        inflaterView = inflater.inflate(UIManager.getLayout(this, "zk_activity_reset_password"), null);
        frameLayout.addView(inflaterView);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        accountEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_reset_password_account"));
        oldPasswordEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_reset_password_old_password"));
        newPasswordEtx = (EditText) inflaterView.findViewById(UIManager.getID(this, "dalan_etx_reset_password_new_password"));
        forgetPasswordTv = (TextView) inflaterView.findViewById(UIManager.getID(this, "dalan_tv_reset_password_forget_password"));
        okBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_reset_password_ok"));
        newPasswordChk = (CheckBox) inflaterView.findViewById(UIManager.getID(this, "dalan_chk_password"));
        oldPasswordChk = (CheckBox) inflaterView.findViewById(UIManager.getID(this, "dalan_chk_old_password"));
        // One manager is created for this screen and reused for every submit.
        mAccountManager = new AccountManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        forgetPasswordTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        newPasswordChk.setOnCheckedChangeListener(this);
        oldPasswordChk.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == forgetPasswordTv.getId()) {
            // This screen stays open underneath, so backing out of the forgot-password screen
            // returns here.
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else if (id == okBtn.getId()) {
            resetPassword();
        }
    }

    private void resetPassword() {
        account = accountEtx.getText().toString();
        oldPassword = oldPasswordEtx.getText().toString();
        newPassword = newPasswordEtx.getText().toString();
        // Because && short-circuits, the new password is checked only after the account and old
        // password pass validateInput, and nothing is sent if either check fails.
        if (UiUtil.validateInput(this, account, oldPassword) && UiUtil.validatePassword(this, newPassword)) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(account);
            // The old password goes in the ordinary password slot and the new one in its own slot,
            // so one request carries both.
            userInfo.setPassword(oldPassword);
            userInfo.setNewPassword(newPassword);

            mAccountManager.resetPassword(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UiUtil.showShortToastOnUiThread(ResetPasswordActivity.this, UIManager.getString(ResetPasswordActivity.this, "dalan_reset_password_success"));
                    finish();
                    Intent intent = new Intent(ResetPasswordActivity.this, FragmentContainerActivity.class);
                    // The container receives type 4 and the account from the field, which holds
                    // the value from the latest submit and not a copy taken when this request was
                    // made.
                    intent.putExtra("FragmentType", 4);
                    intent.putExtra("account", account);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the screen stays open with the entered text intact, so the user
                    // can correct it and submit again.
                    UiUtil.showShortToastOnUiThread(ResetPasswordActivity.this, msg);

                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Matching by id lets each checkbox toggle only its own field; the account field has no
        // checkbox.
        if (buttonView.getId() == newPasswordChk.getId()) {
            UiUtil.setPasswordVisibility(isChecked, newPasswordEtx);
        } else if (buttonView.getId() == oldPasswordChk.getId()) {
            UiUtil.setPasswordVisibility(isChecked, oldPasswordEtx);
        }
    }
}
