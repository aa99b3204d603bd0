/*
 * Puts a small overlay at the top end corner of an activity's content, with one button for the
 * user center and one for the service center. The constructor inflates and attaches the view at
 * once, so each instance adds one overlay; show and hide only switch its visibility, and remove
 * detaches it. Clicks are told apart by comparing the clicked view with the stored user-center
 * button.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galratro.core.res.UIManager;

/**
 * 登录后浮在游戏界面上的入口：个人中心、客服中心
 */
public class FloatView implements View.OnClickListener {
    private final Activity mActivity;
    private final View mView;
    private final View mUserCenterBtn;

    public FloatView(Activity activity) {
        mActivity = activity;
        // Inflated with no root; addContentView below supplies the layout params.
        mView = activity.getLayoutInflater().inflate(UIManager.getLayout(activity, "zk_float_view"), null);
        mUserCenterBtn = mView.findViewById(UIManager.getID(activity, "zk_float_btn_user_center"));
        mUserCenterBtn.setOnClickListener(this);
        mView.findViewById(UIManager.getID(activity, "zk_float_btn_service")).setOnClickListener(this);
        activity.addContentView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void remove() {
        ((ViewGroup) mView.getParent()).removeView(mView);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Compares by identity with the stored button, so any other view using this listener
        // counts as the service button.
        if (v == mUserCenterBtn) {
            intent = new Intent(mActivity, AccountActivity.class);
            intent.putExtra("type", "个人中心");
        } else {
            intent = new Intent(mActivity, CommonFragmentContainerActivity.class);
            intent.putExtra("type", "客服中心");
        }
        mActivity.startActivity(intent);
    }
}
