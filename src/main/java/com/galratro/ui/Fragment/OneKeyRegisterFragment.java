/*
 * Makes a random account name and password when its views are bound and shows them. When the
 * register button is tapped, it shows a progress dialog and passes that UserInfo to
 * AccountManager.register with the host activity's login callback. initView reads mUserInfo, so
 * initVariable must already have run.
 */
package com.galratro.ui.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 一键注册：生成账号和密码，注册后直接登录
 */
public class OneKeyRegisterFragment extends BaseFragment {

    /**
     * 24 letters (no l or o) and the digits 2 to 9, which makes 32 characters in all; eight draws
     * give 32^8 = 2^40 possible passwords.
     */
    private static final String CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    private View view;

    private Context mContext;

    private TextView accountTv;

    private TextView passwordTv;

    private Button registerBtn;

    private AccountManager mAccountManager;

    private UserInfo mUserInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set in onAttach, which the fragment lifecycle runs before this. The layout
        // id is looked up by name at run time.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_one_key_register"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        accountTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_one_key_account"));
        passwordTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_one_key_password"));
        registerBtn = (Button) view.findViewById(UIManager.getID(mContext, "dalan_btn_one_key_register"));
        mAccountManager = new AccountManager();
        // One SecureRandom serves both the account number and every password character.
        Random random = new SecureRandom();
        mUserInfo = new UserInfo();
        // nextInt(900000) gives 0 to 899999, so the name is "gt" plus a six-digit number from
        // 100000 to 999999; for example, a draw of 0 gives gt100000. Nothing here checks whether
        // that name is already taken.
        mUserInfo.setUserAccount("gt" + (100000 + random.nextInt(900000)));
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each of the eight characters is drawn on its own, with the same chance for every
            // index in CHARS, so repeated characters are possible.
            password.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        mUserInfo.setPassword(password.toString());
    }

    @Override
    protected void initView() {
        // The three-character prefix is part of the text; LoginFlow cuts it off with substring(3)
        // to read the values back.
        accountTv.setText("账号：" + mUserInfo.getUserAccount());
        passwordTv.setText("密码：" + mUserInfo.getPassword());
    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == registerBtn.getId()) {
            // Sets the host activity's static flag before the request, so it is already set by the
            // time the callback runs.
            FragmentContainerActivity.isOneKeyRegister = true;
            UiUtil.showProgressDialog(getActivity());
            // The cast requires the host to be a FragmentContainerActivity, or it throws; the
            // request sends the same UserInfo that is shown on screen.
            mAccountManager.register(getActivity(), mUserInfo,
                    ((FragmentContainerActivity) getActivity()).getUnionCallBack());
        }
    }
}
