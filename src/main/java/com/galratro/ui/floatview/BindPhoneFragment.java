/*
 * Handles the account-management step that binds a phone number to the account. The user enters a
 * number and requests a code tagged with the "phone_bind" event. bindTel then sends the number and
 * code together with the current account, access token and user id. The context saved in onAttach
 * drives every resource lookup, and the root view from onCreateView must exist before initView
 * finds the fields and creates the AccountManager. A 60-second countdown locks the code button
 * after a request, and resetGetSMSCode releases it early when the request fails.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Context;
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
import com.galratro.ui.base.BaseFragment;

/**
 * 帐号管理，绑定手机界面
* */
public class BindPhoneFragment extends BaseFragment{

    private View view;
    /**
     * Set in onAttach and used for resource ids and toasts; after a successful bind it is cast to
     * Activity to close the host, so the fragment must be attached to an Activity.
     */
    protected Context mContext;
    private AccountManager mAccountManager;

    private TextView tv_user_name;
    private EditText etx_phone_number,etx_code;
    private Button btn_code;

    /**
     * Set once a valid number is submitted for a code; bindTel checks it before sending anything.
     */
    private boolean isVerifyCodeBtnClick = false;


    /**
     * Ticks every second for 60 seconds, showing for example "30秒后重发" halfway through; onFinish
     * makes the button clickable again.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        view=inflater.inflate(UIManager.getLayout(mContext,"zk_fragment_bind_phone"),container,false);

        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        tv_user_name=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_user_name"));
        btn_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_get_code"));
        etx_phone_number=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_number"));
        etx_code=view.findViewById(UIManager.getID(mContext,"zk_float_btn_account_bind_phone_code"));

        // initData runs after the lookups because it writes into tv_user_name.
        initData();
    }

    private void initData() {
        // The AccountManager is created here, so both requestVerifyCode and bindTel depend on
        // initView having run.
        mAccountManager=new AccountManager();
        tv_user_name.setText("您的账号：");
    }

    @Override
    protected void initListener() {
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        String tel = etx_phone_number.getText().toString();
        if (UiUtil.validateTel(mContext, tel)) {
            // Locked before the request goes out, so a second tap cannot start another request
            // during the countdown.
            btn_code.setClickable(false);
            countDownTimer.start();
            isVerifyCodeBtnClick = true;

            UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(tel);
            userInfo.setUnionEvent("phone_bind");//短信验证类型
            mAccountManager.requestVerifyCode(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFailure(String error) {
                    // This cancels the countdown at once and re-enables the button, so the user
                    // can retry right away instead of waiting 60 seconds.
                    resetGetSMSCode();
                    UiUtil.showShortToastOnUiThread(mContext, error);
                }
            });
        }
    }
    private void resetGetSMSCode(){
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }

    /**
     * 绑定手机
     * */
    public void bindTel(){
        String tel=etx_phone_number.getText().toString();
        String verifyCode=etx_code.getText().toString();
        if(tel.isEmpty()&&verifyCode.isEmpty()){
            UiUtil.showShortToast(mContext,"请输入手机号～");
            return;
        }
        // Even with a number and code typed in, binding is refused until a code has been requested
        // on this screen.
        if(!isVerifyCodeBtnClick){
            UiUtil.showShortToast(mContext,"请先获取验证码～");
            return;
        }

        if(UiUtil.validateTel(mContext,tel)&&UiUtil.validateSmsCode(mContext,verifyCode)){
            UserInfo userInfo=new UserInfo();
            // The account name comes from UserDao's findPassword lookup under "cur", and the token
            // and user id come from the UserManager's current user info.
            userInfo.setUserAccount(UserDao.getInstance(mContext).findPassword("cur"));
            userInfo.setTelNum(tel);
            userInfo.setVerifyCode(verifyCode);
            userInfo.setToken(UserManager.getInstance().getUserInfo().getAccess_token());
            userInfo.setUid(UserManager.getInstance().getUserInfo().getUnion_user_id());

            mAccountManager.bindTel(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object object) {
                    UiUtil.showShortToastOnUiThread(mContext,"绑定手机号码成功");
                    ((Activity)mContext).finish();
                    // Once the host activity has closed, the label "绑定手机" and the bound number are
                    // handed to AccountActivity.setBindPhoneData.
                    AccountActivity.setBindPhoneData("绑定手机",tel);
                }

                @Override
                public void onFailure(String error) {
                    UiUtil.showShortToastOnUiThread(mContext,error);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled together with the view, since onTick and onFinish write to btn_code.
        countDownTimer.cancel();
    }
}
