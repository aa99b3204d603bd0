/*
 * Collects an account and a password, requires the agreement checkbox, and submits a registration
 * through AccountManager. Views are found by resource names that UIManager resolves at run time
 * against mContext. BaseFragment calls initVariable, then initView, then initListener after the
 * activity is created. onClick opens ProtocolActivity for the agreement link and calls register
 * for the button. The result goes to the host FragmentContainerActivity's union callback.
 */
package com.galratro.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.activity.ProtocolActivity;
import com.galratro.ui.base.BaseFragment;

/**
 * 账号注册
 */
public class RegisterFragment extends BaseFragment {

    private View view;

    /**
     * Set in onAttach; onCreateView and initVariable use it to resolve layout and ID names, so
     * they depend on onAttach having run first.
     */
    private Context mContext;

    private EditText accountEtx;

    private EditText passwordEtx;

    private CheckBox protocolChk;

    private TextView protocolTv;

    private Button registerBtn;

    private AccountManager mAccountManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_register"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        accountEtx = (EditText) view.findViewById(UIManager.getID(mContext, "dalan_etx_register_account"));
        passwordEtx = (EditText) view.findViewById(UIManager.getID(mContext, "dalan_etx_register_password"));
        protocolChk = (CheckBox) view.findViewById(UIManager.getID(mContext, "dalan_chk_register_protocol"));
        protocolTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_register_protocol"));
        registerBtn = (Button) view.findViewById(UIManager.getID(mContext, "dalan_btn_register"));
        mAccountManager = new AccountManager();
    }

    /**
     * Nothing to prepare: the fields start empty and the checkbox keeps its layout state.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        protocolTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick hands each click to UiUtil.onClick before the branches here.
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == protocolTv.getId()) {
            startActivity(new Intent(getActivity(), ProtocolActivity.class));
        } else if (viewId == registerBtn.getId()) {
            register();
        }
    }

    /**
     * 验证输入和用户协议后注册，注册成功即登录
     */
    private void register() {
        String account = accountEtx.getText().toString();
        String password = passwordEtx.getText().toString();
        // If validation fails, the method stops here and sends nothing.
        if (!UiUtil.validateInput(getActivity(), account, password)) {
            return;
        }
        // Checked after input validation, so with bad input this toast never appears even when the
        // box is unchecked.
        if (!protocolChk.isChecked()) {
            UiUtil.showShortToast(getActivity(), "请先阅读并同意用户协议");
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAccount(account);
        userInfo.setPassword(password);
        UiUtil.showProgressDialog(getActivity());
        // The host activity must be a FragmentContainerActivity or the cast throws.
        mAccountManager.register(getActivity(), userInfo,
                ((FragmentContainerActivity) getActivity()).getUnionCallBack());
    }
}
