/*
 * Lets the signed-in user change their password from a fragment inside the account screens.
 * `onAttach` stores the host context. `onCreateView` inflates the layout, and `initView` binds the
 * four widgets and then fills in the account name taken from the host activity's intent.
 * `resetPassword` checks the three password fields and sends the change through `AccountManager`,
 * using the session token and union user id from `UserManager`. On success it updates the local
 * `UserDao` record, closes the host activity and notifies `AccountActivity`.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

public class ResetPassFragment extends BaseFragment {

    /**
     * Set in onAttach and later cast to Activity, so the fragment assumes its host context is an
     * Activity.
     */
    protected Context mContext;
    private AccountManager mAccountManager;

    private View view;
    private TextView tv_user_name;
    private EditText etx_old_pass, etx_new_pass, etx_new_pass_two;

    private String user_name;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name through UIManager rather than an R constant, so mContext
        // must already be set by onAttach.
        view = inflater.inflate( UIManager.getLayout(mContext, "zk_fragment_reset_pass"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // Uses the view inflated in onCreateView, so initView must run after it or findViewById
        // fails on null.
        tv_user_name = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_reset_pass_user_name"));
        etx_old_pass = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_reset_pass_old_pass"));
        etx_new_pass = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_reset_pass_new_pass"));
        etx_new_pass_two = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_reset_pass_new_pass_two"));
        // Called last because initData writes into tv_user_name, which is bound just above.
        initData();
    }

    private void initData() {
        mAccountManager = new AccountManager();
        // The account name comes from the host activity's intent, not from fragment arguments. If
        // the extra is missing, user_name is null and the label shows "null".
        Intent intent = ((Activity) mContext).getIntent();
        user_name = intent.getStringExtra("user_name");
        tv_user_name.setText(String.format("您的账号：%s", user_name));
    }


    @Override
    protected void initListener() {

    }


    public void resetPassword() {

        String oldPassword = etx_old_pass.getText().toString();
        final String newPassword = etx_new_pass.getText().toString();
        String newPasswordTwo = etx_new_pass_two.getText().toString();

        // The old, new and repeated passwords are checked in that order, and the first failure
        // ends the method. No toast is raised here, so any message on failure comes from
        // UiUtil.validatePassword.
        boolean passwordOk = UiUtil.validatePassword(mContext, oldPassword);
        if (!passwordOk) {
            return;
        }
        passwordOk = UiUtil.validatePassword(mContext, newPassword);
        if (!passwordOk) {
            return;
        }
        passwordOk = UiUtil.validatePassword(mContext, newPasswordTwo);
        if (!passwordOk) {
            return;
        }
        // The match check runs only after both new entries pass validation, so it sees only
        // well-formed values.
        if (!newPassword.equals(newPasswordTwo)) {
            UiUtil.showShortToast(mContext, "输入的两次密码不一致");
            return;
        }
        UserInfo info = new UserInfo();
        info.setUserAccount(user_name);
        info.setPassword(oldPassword);
        info.setNewPassword(newPassword);
        // Token and uid come from the current session in UserManager, while the account name comes
        // from the intent.
        info.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
        info.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());

        mAccountManager.resetPassword(info, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The callback uses the OnUiThread toast variant, unlike the plain toast used for
                // the mismatch above.
                UiUtil.showShortToastOnUiThread(mContext, "修改密码成功");
                // Keeps the locally stored password for user_name in line with the server.
                // newPassword is final so this anonymous class can capture it.
                UserDao.getInstance(mContext).update(user_name, newPassword);
                ((Activity) mContext).finish();
                AccountActivity.setNewPass("解绑手机");
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is shown as received, and the inputs are left untouched so
                // the user can retry.
                UiUtil.showShortToastOnUiThread(mContext, msg);
            }
        });


    }

}
