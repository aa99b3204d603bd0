/*
 * Login screen that reads an account and password, checks them with UiUtil, and passes them to
 * AccountManager. The login result is forwarded to the callback of the hosting
 * FragmentContainerActivity. One fixed account and password pair opens a debug dialog with SDK and
 * device details instead of logging in. The other controls switch the host to its service tab,
 * open the forgot-password activity, or toggle password visibility. Views are looked up by name
 * through UIManager in the inflated view, and an account given through setAccount before those
 * lookups is applied in initView.
 */
package com.galratro.ui.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.activity.ForgetPasswordActivity;
import com.galratro.ui.base.BaseFragment;

public class LoginFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView forgetAccountTv;

    private TextView forgetPasswordTv;

    private Button enterGameBtn;

    private CheckBox passwordChk;

    private EditText accountEtx;

    private EditText passwordEtx;

    private View view;

    private AccountManager mAccountManager;

    /**
     * This is set in onAttach and used to resolve layout and view IDs by name, so onCreateView and
     * initVariable depend on the fragment already being attached.
     */
    private Context mContext;

    /**
     * This holds an account preset through setAccount before the views exist, and it is
     * overwritten with the field's text on each enter-game click.
     */
    private String account;

    private String password;

    /**
     * 接口回调
     */
    private UnionCallBack<LoginResponse> unionCallBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_login"), container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initVariable() {

        // This depends on view having been set by onCreateView, otherwise every lookup here fails.
        forgetAccountTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_forget_account"));

        forgetPasswordTv = (TextView) view.findViewById(UIManager.getID(mContext, "dalan_tv_forget_password"));

        enterGameBtn = (Button) view.findViewById(UIManager.getID(mContext, "dalan_btn_enter_game"));

        passwordChk = (CheckBox) view.findViewById(UIManager.getID(mContext, "dalan_chk_password"));

        accountEtx = (EditText) view.findViewById(UIManager.getID(mContext, "dalan_etx_login_account"));

        passwordEtx = (EditText) view.findViewById(UIManager.getID(mContext, "dalan_etx_login_password"));

        mAccountManager = new AccountManager();

        // The host activity must be a FragmentContainerActivity, or this cast throws. The callback
        // obtained here receives every login outcome.
        unionCallBack = ((FragmentContainerActivity) getActivity()).getUnionCallBack();

    }

    @Override
    protected void initView() {
        // This applies an account that setAccount stored while accountEtx was still null, and puts
        // the cursor after the last character.
        if (account != null) {
            accountEtx.setText(account);
            accountEtx.setSelection(account.length());
        }
    }

    @Override
    protected void initListener() {

        forgetAccountTv.setOnClickListener(this);

        forgetPasswordTv.setOnClickListener(this);

        enterGameBtn.setOnClickListener(this);

        // A click on the checkbox matches none of the branches in onClick beyond the super call,
        // and the visibility toggle comes from onCheckedChanged.
        passwordChk.setOnClickListener(this);

        passwordChk.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();

        if (viewId == forgetAccountTv.getId()) {

            FragmentContainerActivity fragmentContainerActivity = (FragmentContainerActivity) getActivity();

            // The host's own click handler is called with its service tab button, as if that tab
            // had been tapped.
            fragmentContainerActivity.onClick(fragmentContainerActivity.getServiceTabRbtn());

        } else if (viewId == forgetPasswordTv.getId()) {

            startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));

        } else if (viewId == enterGameBtn.getId()) {
            // The debug check runs first. If it returns true, the fields held the fixed pair and
            // no login request is sent.
            if (!showApkInfo()) {
                login();
            }

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (compoundButton.getId() == passwordChk.getId()) {

            // A checked box shows the password text and an unchecked box hides it, through UiUtil.
            UiUtil.setPasswordVisibility(isChecked, passwordEtx);

        }

    }

    private boolean showApkInfo() {
        account = accountEtx.getText().toString();

        password = passwordEtx.getText().toString();

        // Both fields must equal the fixed string exactly. Any other input returns false and lets
        // login proceed.
        if (account.equals("######") && password.equals("######")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("AppId = " + SdkInfo.getInstance().getAppId() + "\n" +
                    "SdkVersion = " + SdkInfo.getInstance().getSdkVersion() + "\n" +
                    "application_version = " + DeviceInfo.getInstance().getVersionCode() + "\n" +
                    "SystemVersion = " + DeviceInfo.getInstance().getSystemVersion() + "\n" +
                    "IMEI = " + DeviceInfo.getInstance().getIMEI());
            builder.setTitle("Debug info");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return true;
        }

        return false;
    }

    /**
     * 验证输入后登录
     */
    private void login() {
        account = accountEtx.getText().toString();

        password = passwordEtx.getText().toString();

        // A request is built and sent only when UiUtil.validateInput accepts the account and
        // password pair.
        if (UiUtil.validateInput(getActivity(), account, password)) {

            UserInfo userInfo = new UserInfo();

            userInfo.setUserAccount(account);

            userInfo.setPassword(password);

            // The progress dialog is shown before the asynchronous request starts.
            UiUtil.showProgressDialog(getActivity());

            // The anonymous callback passes success and failure through unchanged to the host's
            // callback.
            mAccountManager.login(getActivity(), userInfo, 1, new UnionCallBack<LoginResponse>() {

                @Override
                public void onSuccess(LoginResponse loginResponse) {

                    unionCallBack.onSuccess(loginResponse);

                }

                @Override
                public void onFailure(String error) {

                    unionCallBack.onFailure(error);

                }
            });

        }

    }


    /**
     * This works both before and after the views exist. If accountEtx is null, the value is only
     * stored and initView applies it later. A null account skips setSelection, which avoids
     * calling length on null.
     */
    public void setAccount(String account) {
        this.account = account;
        if (accountEtx != null) {
            accountEtx.setText(account);
            if (account != null) {
                accountEtx.setSelection(account.length());
            }
        }
    }
}
