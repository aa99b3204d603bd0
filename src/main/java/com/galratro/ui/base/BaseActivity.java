/*
 * Base activity that strips the title bar on creation, hides the soft keyboard when a touch
 * reaches the activity itself while a view holds focus, and applies a default configuration on
 * every resources lookup. Subclasses supply initVariable, initView and initListener and decide
 * when to call them.
 */
package com.galratro.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity {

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
        // Only a focused view gives the window token needed to close the keyboard. When one
        // exists, the touch is consumed here and never reaches super.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
