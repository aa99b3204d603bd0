/*
 * Shows a static protocol layout inside the container that BaseCloseActivity provides. It holds
 * nothing but the inflated view and sets no listeners, so initVariable and initListener only defer
 * to the base class.
 */
package com.galratro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.galratro.core.res.UIManager;
import com.galratro.ui.base.BaseCloseActivity;

public class ProtocolActivity extends BaseCloseActivity {
    private View inflaterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        FrameLayout frameLayout = (FrameLayout) findViewById(UIManager.getID(this, "dalan_flyt_container"));
        inflaterView =getLayoutInflater()
                .inflate(UIManager.getLayout(this, "zk_llyt_protocol"), null);


        frameLayout.addView(inflaterView);
    }

    @Override
    protected void initVariable() {
        super.initVariable();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }
}
