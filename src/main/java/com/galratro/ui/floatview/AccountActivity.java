/*
 * Hosts a user-center fragment inside the common container layout and uses the "type" intent extra
 * as its title. initView inflates the views and begins one fragment transaction, initVariable
 * fills and commits it, and initListener wires the back button; they run in that order. The
 * fragment is kept in a static field so the static setters can push bind-phone, new-password and
 * real-name results into it from other code.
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
 * 账户设置容器
 * */
public class AccountActivity extends BaseFragmentActivity{
    /**
     * Each new AccountActivity replaces this fragment. Until the first one is created it is null,
     * and the static setters throw NullPointerException.
     */
    private static UserCenterFragment userCenterFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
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
        fragmentTransaction=fragmentManager.beginTransaction();

        userCenterFragment=new UserCenterFragment();

    }

    @Override
    protected void initVariable() {
        type=getIntent().getStringExtra("type");
        title.setText(type);
        // A null "type" extra would throw here. Only "个人中心" hides the send button and places the
        // fragment; any other value commits an empty transaction.
        if(type.equals("个人中心")){
            btn_send.setVisibility(View.GONE);
        }
        if(type.equals("个人中心")){
            fragmentTransaction.replace(UIManager.getID(this,"zk_container_layout_main_frame"),
                    userCenterFragment);
        }

        // The transaction begun in initView is committed once, here.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountActivity.this.finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * The data goes to whichever fragment the latest activity created, even if that activity has
     * since finished.
     */
    public static void setBindPhoneData(String type,String phone){
        userCenterFragment.setBindPhoneData(type,phone);
    }

    public static void setNewPass(String newPass){
        userCenterFragment.setNewPass(newPass);
    }

    public static void setRealNameData(String realName,String idCard){
        userCenterFragment.setRealNameData(realName,idCard);
    }
}
