/*
 * Base activity that shows a shared container layout with a close image. Its onCreate runs
 * initView, initVariable and initListener in that order, and both the close image and the back key
 * finish the activity.
 */
package com.galratro.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;

/**
 * @Tablename: GalraTro_android
 * @Description: 带有关闭按钮代码基类
 */

public abstract class BaseCloseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_container_flyt"));
        // initVariable must run before initListener, because it looks up closeIv and initListener
        // then dereferences it.
        initView();
        initVariable();
        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initVariable() {
        closeIv = (ImageView) findViewById(UIManager.getID(this, "dalan_close"));
    }

    @Override
    protected void initListener() {
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeIv.getId())
            finish();
    // Runs for every click, including a click on the close image after finish has already been
    // called.
    UiUtil.onClick(this,v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
