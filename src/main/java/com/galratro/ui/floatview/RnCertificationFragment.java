/*
 * Collects and submits a real name and ID card number for the signed-in account. `onAttach` keeps
 * the host context. `initView` binds the widgets, then `initData` reads the account name, any
 * existing name and ID, and a pay-flow flag from the host activity's intent, prefilling the
 * inputs. `rnCertification` checks the inputs locally and sends them with the session token and
 * union user id through `AccountManager.identityBind`. On success it closes the host activity and,
 * outside the pay flow, passes the new values to `AccountActivity`.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;

public class RnCertificationFragment extends BaseFragment {

    private View view;
    protected Context mContext;
    private AccountManager mAccountManager;

    private TextView tv_user_name, tv_name, tv_id_card;
    private EditText etx_name, etx_number;

    /**
     * These empty defaults are overwritten in initData by intent extras, which may be null.
     */
    private String id_card = "";
    private String user_name = "";
    private String real_name = "";

    /**
     * Set from the intent; it decides whether AccountActivity receives the new values after
     * success.
     */
    private boolean is_from_pay;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate( UIManager.getLayout(mContext, "zk_fragment_real_name"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // This layout reuses the user-name id from the reset-password layout.
        tv_user_name = (TextView) view.findViewById(UIManager.getID(mContext,
                "zk_float_btn_account_reset_pass_user_name"));
        tv_name = (TextView) view.findViewById(UIManager.getID(mContext, "zk_real_name_number"));
        tv_id_card = (TextView) view.findViewById(UIManager.getID(mContext, "zk_real_name_id_card"));

        etx_name = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_real_name_name"));
        etx_number = (EditText) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_real_name_number"));
        initData();
    }

    private void initData() {
        mAccountManager = new AccountManager();
        Intent intent = ((Activity) mContext).getIntent();

        // Defaults to false when the extra is absent, so the non-pay path is the default.
        is_from_pay = intent.getBooleanExtra("is_from_pay", false);
        user_name = intent.getStringExtra("user_name");
        tv_user_name.setText(String.format("您的账号：%s", user_name));

        real_name = intent.getStringExtra("real_name");
        // Prefill happens only for non-empty values; TextUtils.isEmpty treats null as empty, so a
        // missing extra leaves the input blank.
        if (!TextUtils.isEmpty(real_name)) {
            etx_name.setText(real_name);
        }
        id_card = intent.getStringExtra("id_card");
        if (!TextUtils.isEmpty(id_card)) {
            etx_number.setText(id_card);
        }
    }


    @Override
    protected void initListener() {

    }





    public void rnCertification() {

        final String realName = etx_name.getText().toString();
        final String idCard = etx_number.getText().toString();

        // Checks run in order: non-empty name, then non-empty ID, then ID format. An empty ID
        // therefore gets its own message and never reaches ValidatorUtil.isIDCard.
        if (TextUtils.isEmpty(realName)) {
            UiUtil.showShortToast(mContext, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            UiUtil.showShortToast(mContext, "身份证不能为空");
            return;
        }

        if (!ValidatorUtil.isIDCard(idCard)) {
            UiUtil.showShortToast(mContext, "身份证格式不正确");
            return;
        }
        // Token and uid come from the current UserManager session. realName and idCard are final
        // so the callback can capture them.
        mAccountManager.identityBind(UserManager.getInstance().getUserInfo().getAccess_token(), realName, idCard,
                UserManager.getInstance().getUserInfo().getUnion_user_id(), new UnionCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        UiUtil.showShortToastOnUiThread(mContext, "认证成功");
                        ((Activity) mContext).finish();
                        // When opened from the pay flow, AccountActivity is not updated; otherwise
                        // the submitted name and ID are pushed to it.
                        if (!is_from_pay) {
                            AccountActivity.setRealNameData(realName, idCard);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failure uses a long toast with the message as received, and the inputs
                        // are kept for a retry.
                        UiUtil.showLongToastOnUiThread(mContext, msg);
                    }
                });
    }

}
