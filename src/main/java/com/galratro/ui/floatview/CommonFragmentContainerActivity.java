/*
 * Shows one of five account fragments in the common container layout, chosen by the "type" intent
 * extra, which also becomes the title. initView inflates the views, creates all five fragments and
 * begins a transaction. initVariable places the matching fragment and commits. initListener makes
 * back finish the activity and makes send run the chosen fragment's action. Both the initial
 * placement and the send button branch on type, so the two chains of comparisons must stay in
 * step.
 */
package com.galratro.ui.floatview;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseFragmentActivity;

/**
 * Fragment容器
 * */
public class CommonFragmentContainerActivity extends BaseFragmentActivity{

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private BindPhoneFragment bindPhoneFragment;
    private UnBindPhoneFragment unBindPhoneFragment;
    private CustomerServiceFragment serviceFragment;
    private ResetPassFragment resetPassFragment;
    private RnCertificationFragment rnCertificationFragment;
    private TextView title;
    private Button btn_send,btn_back;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView();
        initVariable();
        initListener();
    }

    @Override
    protected void initView() {
        setContentView(UIManager.getLayout(this,"zk_activity_common_fragment_container"));
        title=findViewById(UIManager.getID(this,"zk_float_btn_account_title"));
        btn_send=findViewById(UIManager.getID(this,"zk_float_btn_account_bind_phone_send"));
        btn_back=findViewById(UIManager.getID(this,"zk_float_btn_account_back"));
        fragmentManager=getSupportFragmentManager();
        // This transaction is begun here but only committed in initVariable, so initView has to
        // run first.
        fragmentTransaction=fragmentManager.beginTransaction();

        serviceFragment=new CustomerServiceFragment();
        bindPhoneFragment=new BindPhoneFragment();
        unBindPhoneFragment=new UnBindPhoneFragment();
        resetPassFragment=new ResetPassFragment();
        // All five fragments are built even though at most one is shown; the send handler calls
        // methods on the one that matches type.
        rnCertificationFragment=new RnCertificationFragment();
    }

    @Override
    protected void initVariable() {
        type=getIntent().getStringExtra("type");
        title.setText(type);
        // The send handler has no branch for the customer-service or personal-center types, so the
        // button is hidden for them. A null type would throw here.
        if(type.equals("客服中心")||type.equals("个人中心")){
            btn_send.setVisibility(View.GONE);
        }
        if(type.equals("绑定手机")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    bindPhoneFragment);
        }
        else if(type.equals("客服中心")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    serviceFragment);
        }

        else if(type.equals("解绑手机")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    unBindPhoneFragment);
        }
        else if(type.equals("修改密码")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    resetPassFragment);
        }
        else if(type.equals("实名认证")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    rnCertificationFragment);
        }

        // An unrecognized type reaches this point with no replace, so an empty container is
        // committed and the title still shows the raw value.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFragmentContainerActivity.this.finish();
            }
        });

        // Example: with type "修改密码" the title reads that value, ResetPassFragment fills the frame,
        // and tapping send calls resetPassword on that same instance.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equals("绑定手机")){
                    bindPhoneFragment.bindTel();
                }else if(type.equals("解绑手机")){
                    unBindPhoneFragment.unBindTel();
                }
                else if(type.equals("修改密码")){
                    resetPassFragment.resetPassword();
                }
                else if(type.equals("实名认证")){
                    rnCertificationFragment.rnCertification();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of popping the back-stack entry added in
        // initVariable.
        finish();
        super.onBackPressed();
    }
}
