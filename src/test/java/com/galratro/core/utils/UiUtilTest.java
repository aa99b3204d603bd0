/*
 * Checks UiUtil's input validators. Each one returns true with no toast for valid input, or false
 * with a toast naming the first rule broken. check() compares both and then clears the toasts, so
 * every line sees only its own.
 */
package com.galratro.core.utils;

import android.content.Context;

import com.galratro.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class UiUtilTest extends SdkTestBase {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A valid input passes without a toast; an invalid one fails with the toast that says why. */
    private static void check(String toast, boolean valid) {
        // A null expected toast means the input must pass, and any text means it must fail.
        assertEquals(toast == null, valid);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Without the reset, a toast left from an earlier line would break the next line that
        // expects no toast.
        ShadowToast.reset();
    }

    @Test
    public void accountNeedsFourCharactersAndPasswordSixToTwenty() {
        // The empty account is reported even though the password is valid, so the account is
        // checked first and emptiness before length.
        check("请输入账号～", UiUtil.validateInput(mContext, "", "secret1"));
        check("账号长度不能少于4位", UiUtil.validateInput(mContext, "abc", "secret1"));
        check("请输入密码～", UiUtil.validateInput(mContext, "abcd", ""));
        // Password bounds are inclusive: 5 and 21 characters fail, while 6 and 20 pass.
        check("密码长度为6-20位", UiUtil.validateInput(mContext, "abcd", "12345"));
        check("密码长度为6-20位", UiUtil.validatePassword(mContext, "123456789012345678901"));
        check(null, UiUtil.validateInput(mContext, "abcd", "123456"));
        check(null, UiUtil.validatePassword(mContext, "12345678901234567890"));
    }

    @Test
    public void phoneNeedsElevenDigitsFromOneAndCodeFourToSixDigits() {
        check("请输入手机号～", UiUtil.validateTel(mContext, ""));
        // A 10-digit number, one starting with 2 and a 12-digit number all fail; only 11 digits
        // starting with 1 pass.
        check("手机号格式不正确", UiUtil.validateTel(mContext, "1380013800"));
        check("手机号格式不正确", UiUtil.validateTel(mContext, "23800138000"));
        check("手机号格式不正确", UiUtil.validateTel(mContext, "138001380000"));
        check(null, UiUtil.validateTel(mContext, "13800138000"));
        check("请输入验证码～", UiUtil.validateSmsCode(mContext, ""));
        // Codes must be 4 to 6 digits only: 3 digits, a letter or 7 digits fail, while 4 and 6
        // digits pass.
        check("验证码格式不正确", UiUtil.validateSmsCode(mContext, "123"));
        check("验证码格式不正确", UiUtil.validateSmsCode(mContext, "12a4"));
        check("验证码格式不正确", UiUtil.validateSmsCode(mContext, "1234567"));
        check(null, UiUtil.validateSmsCode(mContext, "1234"));
        check(null, UiUtil.validateSmsCode(mContext, "123456"));
    }
}
