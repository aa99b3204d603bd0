/*
 * Shows the account saved under the "cur" key and logs in with it in one tap. UserDao.findPassword
 * serves two lookups: the key "cur" yields the current account name, and that name as a key yields
 * its saved password. BaseFragment runs initVariable, initView and initListener in that order once
 * the activity exists, so onAttach and onCreateView must already have set mContext and view. The
 * login outcome goes to the host FragmentContainerActivity's union callback.
 */
package com.galratro.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.activity.ResetPasswordActivity;
import com.galratro.ui.base.BaseFragment;

/**
 * 一键登录：以本机保存的当前账号和密码登录
 */
public class OnekeyLoginFragment extends BaseFragment {

    private View view;

    private Context mContext;

    private TextView accountTv;

    private Button loginBtn;

    private TextView resetPasswordTv;

    private AccountManager mAccountManager;

    /**
     * Starts empty and is replaced by initVariable or from outside through setUserAccount.
     */
    private String userAccount = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_one_key_login"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        accountTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_one_key_login_account"));
        loginBtn = (Button) view.findViewById(UIManager.getID(mContext, "dalan_btn_one_key_login"));
        resetPasswordTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_one_key_reset_password"));
        mAccountManager = new AccountManager();
        // The "cur" entry holds the current account name, not a password.
        userAccount = UserDao.getInstance(mContext).findPassword("cur");
    }

    @Override
    protected void initView() {
        // The label is set once here; a later setUserAccount does not refresh it.
        accountTv.setText("账号：" + userAccount);
    }

    @Override
    protected void initListener() {
        loginBtn.setOnClickListener(this);
        resetPasswordTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == loginBtn.getId()) {
            UserInfo userInfo = new UserInfo();
            // userAccount 切到账号登录页时会交给登录页并清空，这里重新读取当前账号
            String account = UserDao.getInstance(mContext).findPassword("cur");
            userInfo.setUserAccount(account);
            // The account read just above is the key for its own saved password.
            userInfo.setPassword(UserDao.getInstance(mContext).findPassword(account));
            UiUtil.showProgressDialog(getActivity());
            // The host activity must be a FragmentContainerActivity or the cast throws; the
            // progress dialog is already showing when this call starts.
            mAccountManager.login(getActivity(), userInfo, 1,
                    ((FragmentContainerActivity) getActivity()).getUnionCallBack());
        } else if (viewId == resetPasswordTv.getId()) {
            startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
        }
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Changes only the field; the account label keeps the text initView gave it.
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
