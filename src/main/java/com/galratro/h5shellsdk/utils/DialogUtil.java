/*
 * Builds a loading dialog from the h5_loading_dialog style and an inflated layout that shows a
 * progress bar and an optional message. The dialog cannot be cancelled by the user, so the caller
 * must show it and dismiss it.
 */
package com.galratro.h5shellsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galratro.h5shellsdk.R;

/**
 * 弹窗的工具类
 */
public class DialogUtil {
    /**
     * 创建等待的Dialog
     * @param context 上下文
     * @param withAlphaSetting 是否要透明
     * @param content 内容
     * @return 创建完成的Dialog
     */
    public static Dialog createDialog(Context context, boolean withAlphaSetting, String content) {
        //定义一个LoadingDailog的style
        Dialog mLoadingDialog = new Dialog(context, R.style.h5_loading_dialog);
        if (withAlphaSetting) {
            // An alpha of 0.8 makes the whole dialog window 80% opaque, and setAttributes is
            // needed for the changed copy to take effect on the window.
            WindowManager.LayoutParams mLayoutParams = mLoadingDialog.getWindow().getAttributes();
            if (mLayoutParams != null) {
                mLayoutParams.alpha = 0.8f;
                mLoadingDialog.getWindow().setAttributes(mLayoutParams);
            }
        }
        //获取填充器
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so its XML root parameters are dropped, and the
        // inner ll_dialog layout becomes the content view with match-parent parameters.
        View mV = mInflater.inflate(R.layout.zk_dialog_h5_loading, null);
        LinearLayout mLLDialog = (LinearLayout) mV.findViewById(R.id.ll_dialog);
        //进度条
        ProgressBar mPBProgressBar = (ProgressBar) mV.findViewById(R.id.pb_progress_bar);
        mPBProgressBar.setVisibility(View.VISIBLE);
        //设置文本
        TextView mTvLoading = (TextView) mV.findViewById(R.id.tv_loading);
        // A null or empty content hides the text view entirely, so an empty string shows only the
        // progress bar, while any other text is shown in the cyan colour.
        if (null != content && !content.equals("")) {
            mTvLoading.setText(content);
            mTvLoading.setTextColor(context.getResources().getColor(R.color.dalan_btn_cyan));
        } else {
            mTvLoading.setVisibility(View.GONE);
        }
        //设置属性并返回
        mLoadingDialog.setContentView(mLLDialog, new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // With cancelable false, the back key cannot close the dialog.
        mLoadingDialog.setCancelable(false);
        return mLoadingDialog;
    }
}
