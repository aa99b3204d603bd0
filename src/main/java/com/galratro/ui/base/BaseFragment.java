/*
 * Gives fragments a fixed setup order, run once the host activity is created, and a shared click
 * handler that subclasses reach through super.onClick.
 */
package com.galratro.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galratro.core.utils.UiUtil;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract void initVariable();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because initView and initListener use the views and fields that initVariable
        // looks up.
        initVariable();
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        UiUtil.onClick(getActivity(), v);
    }
}
