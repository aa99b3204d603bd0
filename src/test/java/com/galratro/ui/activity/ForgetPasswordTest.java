/*
 * Covers the three ways out of the forgot-password screen. The forgetPassword helper creates an
 * account bound to a phone, starts a login through the channel API, builds the login screen from
 * the intent that login started, switches to its login tab and opens ForgetPasswordActivity. The
 * tests cover resetting the password with an SMS code and logging in again, following the
 * not-bound link to a browser intent, and SMS login, which answers the game and closes both login
 * screens. Each login callback is recorded in mLogins, and the login screen's controller is kept
 * in mLogin so later intents reach the same instance.
 */
package com.galratro.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galratro.SdkTestBase;
import com.galratro.ui.Fragment.FragmentContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import prj.chameleon.channelapi.galratro.GalraTroChanneAPI;

import static com.galratro.core.server.account.AccountManagerTest.bindTel;
import static com.galratro.core.server.account.AccountManagerTest.newAccount;
import static com.galratro.ui.floatview.UserCenterTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends SdkTestBase {
    /**
     * Holds one entry per login callback as "code uid", with an empty uid when data is null; for
     * example, one successful login prints as "[0 fpt_forget]".
     */
    private final List<String> mLogins = new CopyOnWriteArrayList<>();
    /**
     * Kept so that tests can deliver a later intent to this same login screen through newIntent.
     */
    private ActivityController<FragmentContainerActivity> mLogin;

    /** The game opens the SDK's login screen for a current account with the given phone; forget password. */
    private ForgetPasswordActivity forgetPassword(String account, String tel) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GalraTroChanneAPI api = new GalraTroChanneAPI();
        api.init(game, true, (code, data) -> { });
        // Creates the named account and binds the phone on the server before login, so the
        // forgot-password flow has a phone to send codes to.
        bindTel(newAccount(game, account), tel);
        // The test records the uid from the callback data, and the assertions expect it to equal
        // the account name.
        api.login(game, (code, data) -> mLogins.add(code + " " + (data == null ? "" : data.optString("uid"))), null);
        mLogin = Robolectric.buildActivity(FragmentContainerActivity.class, shadowOf(game).getNextStartedActivity())
                .setup();
        // Lets work posted while the screen was created run, so the tab views exist before they
        // are clicked.
        ShadowLooper.idleMainLooper();
        mLogin.get().findViewById(id("dalan_rbtn_tab_login")).performClick();
        ShadowLooper.idleMainLooper();
        mLogin.get().findViewById(id("dalan_tv_forget_password")).performClick();
        return startNext(mLogin.get(), ForgetPasswordActivity.class);
    }

    private static void type(Activity activity, String field, String text) {
        ((EditText) activity.findViewById(id(field))).setText(text);
    }

    /**
     * Returns only after the server fixture has a code for this number; the field and button ids
     * differ between the forgot-password and SMS screens.
     */
    private static void getCode(Activity activity, String telField, String buttonId, String tel) throws Exception {
        type(activity, telField, tel);
        activity.findViewById(id(buttonId)).performClick();
        waitFor(() -> server.lastCode(tel) != null);
    }

    @Test
    public void aNewPasswordSetWithThePhonesCodeLogsIn() throws Exception {
        ForgetPasswordActivity forget = forgetPassword("fpt_forget", "13500000001");
        getCode(forget, "dalan_etx_forget_password_tel", "dalan_btn_forget_password_get_verification_code",
                "13500000001");
        // Uses the exact code the server issued for this phone.
        type(forget, "dalan_etx_forget_password_verification_code", server.lastCode("13500000001"));
        type(forget, "dalan_etx_forget_password_password", "newpass9");
        forget.findViewById(id("dalan_btn_forget_password_ok")).performClick();
        // Success starts an intent back to the login screen, so waiting for that started activity
        // also waits for the server reply.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        // Delivering that intent to the existing login screen shows the login tab with the phone
        // number filled in as the account.
        mLogin.newIntent(shadowOf(forget).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        FragmentContainerActivity login = mLogin.get();
        assertTrue(((RadioButton) login.findViewById(id("dalan_rbtn_tab_login"))).isChecked());
        assertEquals("13500000001", ((EditText) login.findViewById(id("dalan_etx_login_account"))).getText().toString());
        type(login, "dalan_etx_login_password", "newpass9");
        login.findViewById(id("dalan_btn_enter_game")).performClick();
        waitFor(login::isFinishing);
        // Exactly one login callback arrives, with code 0 and the account's uid, after logging in
        // with the new password.
        assertEquals("[0 fpt_forget]", mLogins.toString());
    }

    @Test
    public void notBoundLinkOpensTheBrowser() throws Exception {
        ForgetPasswordActivity forget = forgetPassword("fpt_browser", "13500000003");
        // The link finishes the forgot-password screen and hands off to a view intent for an
        // external page.
        forget.findViewById(id("dalan_tv_not_bind_tel")).performClick();
        assertTrue(forget.isFinishing());
        Intent browser = shadowOf(forget).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://support.example/", browser.getDataString());
    }

    @Test
    public void smsLoginAnswersTheGameAndClosesTheLoginScreens() throws Exception {
        ForgetPasswordActivity forget = forgetPassword("fpt_sms", "13500000002");
        forget.findViewById(id("dalan_tv_sms_login")).performClick();
        SmsLoginActivity sms = startNext(forget, SmsLoginActivity.class);
        getCode(sms, "dalan_etx_sms_login_tel", "dalan_btn_sms_login_get_verification_code", "13500000002");
        type(sms, "dalan_etx_sms_login_verification_code", server.lastCode("13500000002"));
        // A successful SMS login both answers the game's login callback and starts an intent back
        // to the login screen.
        sms.findViewById(id("dalan_btn_sms_login_ok")).performClick();
        waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
        assertEquals("[0 fpt_sms]", mLogins.toString());
        assertTrue(sms.isFinishing());
        // singleTask: bringing the login screen back closes ForgetPasswordActivity above it
        ComponentName container = new ComponentName(sms, FragmentContainerActivity.class);
        // Reads the launch mode from the package manager, so this check depends on the manifest
        // entry.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, sms.getPackageManager().getActivityInfo(container, 0).launchMode);
        Intent back = shadowOf(sms).getNextStartedActivity();
        assertEquals(container, back.getComponent());
        // On receiving this intent after an SMS login, the login screen finishes as well, leaving
        // no SDK screen on top of the game.
        mLogin.newIntent(back);
        assertTrue(mLogin.get().isFinishing());
    }
}
