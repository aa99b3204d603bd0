/*
 * Shows an instruction layout inside the inherited container, and its one button closes this
 * screen and opens BindTelActivity with the access token and user id this screen was started with.
 * initView must run before initVariable, and initVariable before initListener.
 */
package com.galratro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseCloseActivity;

public class BindTelInstructionActivity extends BaseCloseActivity{
    /**
     * These extra keys are used both to read this screen's intent and to forward the same values,
     * so the caller and BindTelActivity share one naming.
     */
    public static String ACCESS_TOKEN="access_token",USER_ID="uid";
    private Button atOnceBindBtn;
    private View inflaterView;
    private String accessToken,uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        LayoutInflater inflater = getLayoutInflater();
        inflaterView = inflater.inflate(UIManager.getLayout(this, "zk_activity_bind_tel_instruction"), null);


        frameLayout.addView(inflaterView);
    }
    @Override
    protected void initVariable() {
        super.initVariable();
        // The button is looked up in inflaterView, so initView must already have inflated the
        // layout.
        atOnceBindBtn = (Button) inflaterView.findViewById(UIManager.getID(this, "dalan_btn_at_once_bind"));
        accessToken = getIntent().getStringExtra(ACCESS_TOKEN);
        uid = getIntent().getStringExtra(USER_ID);
    }

    @Override
    protected void initListener() {
        super.initListener();
        atOnceBindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == atOnceBindBtn.getId()) {
            // Finishing first keeps this screen off the back stack, so backing out of
            // BindTelActivity does not return here.
            finish();
            Intent intent = new Intent(this, BindTelActivity.class);
            intent.putExtra(ACCESS_TOKEN, accessToken);
            intent.putExtra(USER_ID, uid);
            startActivity(intent);
        }
    }
}
