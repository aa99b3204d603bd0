/*
 * Shows an exit prompt with two buttons and reports the choice to a callback held statically by
 * UnionSDK. onCreate sets the layout and then runs initView, initVariable and initListener in that
 * order, because the listeners need the buttons found in initVariable.
 */
package com.galratro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galratro.core.UnionSDK;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseActivity;

public class ExitActivity extends BaseActivity implements View.OnClickListener {

    private Button continueGameBtn, exitGameBtn;
    private ExitCallBack mExitCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_exit"));
        LogUtil.d("ExitActivity onCreate");
        initView();
        initVariable();
        initListener();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initVariable() {
        // The callback is read only once, here, so UnionSDK.sExitInnerCallback has to be set
        // before this activity starts, and a later change is not seen by this instance.
        mExitCallBack = UnionSDK.sExitInnerCallback;
        continueGameBtn = (Button) findViewById(UIManager.getID(this, "dalan_btn_continue_game"));
        exitGameBtn = (Button) findViewById(UIManager.getID(this, "dalan_btn_exit_game"));
    }

    @Override
    protected void initListener() {
        continueGameBtn.setOnClickListener(this);
        exitGameBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(this, v);
        int id = v.getId();
        if (id == continueGameBtn.getId()) {//继续游戏
            LogUtil.d("UnionSDK exit  继续游戏");
            // finish is called before the callback in both branches, so the game hears the choice
            // only after the prompt has been asked to close.
            finish();
            mExitCallBack.onContinueGame();

        } else if (id == exitGameBtn.getId()) {//退出游戏
            LogUtil.d("UnionSDK exit 退出游戏");
            finish();
            mExitCallBack.onExitGame();
        }
    }
}
