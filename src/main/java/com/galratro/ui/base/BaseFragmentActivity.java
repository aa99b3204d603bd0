/*
 * FragmentActivity base that removes the title bar and hides the soft keyboard on touches that
 * reach the activity while a view has focus. Clicks that reach its onClick are forwarded to
 * UiUtil.onClick. Subclasses implement the three init hooks and call them themselves from
 * onCreate.
 */
package com.galratro.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.galratro.core.utils.UiUtil;

/**
 * FragmentActivity基类
 */
public abstract class BaseFragmentActivity extends  FragmentActivity  implements View.OnClickListener {

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns whether the keyboard was hidden and skips super, so the touch goes no
            // further while something is focused.
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onClick(View v) {
        UiUtil.onClick(this,v);
    }
}
