/*
 * Static helpers for SDK screens: input checks that toast the first problem and return false,
 * toasts, one shared progress dialog, and activity or browser launches. The OnUiThread variants
 * and hideProgressDialog post to the UI thread, so ServerApi callbacks can call them;
 * showShortToast and showProgressDialog must already run on it.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galratro.h5shellsdk.utils.DialogUtil;

/**
 * 界面工具：输入校验、提示、进度框、跳转
 */
public class UiUtil {
    /**
     * Only one dialog is tracked. Showing a new one dismisses the old one, and hideProgressDialog
     * clears the field.
     */
    private static Dialog sProgressDialog;

    /**
     * 点击时收起软键盘
     */
    public static void onClick(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setPasswordVisibility(boolean isVisible, EditText editText) {
        editText.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Moves the cursor to the end after the switch, so typing continues after the last
        // character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 校验账号和密码
     */
    public static boolean validateInput(Context context, String account, String password) {
        // account and password must not be null. Checks stop at the first failure: "abc" fails on
        // its length of 3 before the password is checked.
        if (account.isEmpty()) {
            showShortToast(context, "请输入账号～");
            return false;
        }
        if (account.length() < 4) {
            showShortToast(context, "账号长度不能少于4位");
            return false;
        }
        return validatePassword(context, password);
    }

    public static boolean validateTel(Context context, String tel) {
        if (tel == null || tel.isEmpty()) {
            showShortToast(context, "请输入手机号～");
            return false;
        }
        // matches tests the whole string: 11 digits starting with 1. So "13800138000" passes and
        // "+8613800138000" fails.
        if (!tel.matches("1\\d{10}")) {
            showShortToast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    public static boolean validateSmsCode(Context context, String code) {
        // code must not be null. It needs 4 to 6 digits, so "1234" and "123456" pass and "123"
        // fails.
        if (code.isEmpty()) {
            showShortToast(context, "请输入验证码～");
            return false;
        }
        if (!code.matches("\\d{4,6}")) {
            showShortToast(context, "验证码格式不正确");
            return false;
        }
        return true;
    }

    public static boolean validatePassword(Context context, String password) {
        if (password.isEmpty()) {
            showShortToast(context, "请输入密码～");
            return false;
        }
        // Both bounds are inclusive: lengths 6 and 20 pass, 5 and 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            showShortToast(context, "密码长度为6-20位");
            return false;
        }
        return true;
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastOnUiThread(final Context context, final String msg) {
        showToastOnUiThread(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToastOnUiThread(Context context, int resId) {
        showShortToastOnUiThread(context, context.getString(resId));
    }

    public static void showLongToastOnUiThread(Context context, String msg) {
        showToastOnUiThread(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    private static void showToastOnUiThread(final Context context, final String msg, final int duration) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    public static void showProgressDialog(Activity activity) {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
        }
        // Must run on the UI thread. Any previous dialog is dismissed first, so none is left
        // showing without being tracked.
        sProgressDialog = DialogUtil.createDialog(activity, true, "加载中...");
        sProgressDialog.show();
    }

    public static void hideProgressDialog(Activity activity) {
        // Posted to the UI thread so ServerApi worker callbacks can call it. The dismiss and the
        // reset to null happen there, after this call returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sProgressDialog != null) {
                    sProgressDialog.dismiss();
                    sProgressDialog = null;
                }
            }
        });
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void jumpToBrowser(Context context, String url) {
        // Throws ActivityNotFoundException if no app on the device handles ACTION_VIEW for this
        // URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
