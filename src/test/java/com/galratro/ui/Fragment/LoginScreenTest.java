/*
 * Drives FragmentContainerActivity's login screen through LoginFlow's helpers against the local
 * server. The cases cover one-key registration on a first start, the register tab's agreement
 * check and its refusal of a taken name, and the password tab's input checks and debug dialog.
 * They also cover failed and successful logins, password reset with one-key login on later starts,
 * and the service tab. Each login result is read back from MainActivity's text: 0 is success and 4
 * is a refusal. Every successful login must also end in a bind-phone prompt, which LoginFlow waits
 * for after each test.
 */
package com.galratro.ui.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.ui.activity.ProtocolActivity;
import com.galratro.ui.activity.ResetPasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreenTest extends LoginFlow {

    @Test
    public void firstStartRegistersTheGeneratedAccountWithOneKey() throws Exception {
        FragmentContainerActivity login = startGame();
        // With no stored account, the first tab reads "一键注册" and is selected; once an account
        // exists it reads "一键登录".
        assertEquals("一键注册", text(login, "dalan_rbtn_tab_one_key_login"));
        assertTrue(((CompoundButton) view(login, "dalan_rbtn_tab_one_key_login")).isChecked());
        // The shown values follow OneKeyRegisterFragment: "gt" plus six digits, and eight word
        // characters.
        assertTrue(text(login, "dalan_tv_one_key_account").matches("账号：gt\\d{6}"));
        assertTrue(text(login, "dalan_tv_one_key_password").matches("密码：\\w{8}"));
        String[] account = oneKeyRegisterOn(login);
        // After one-key registration, UserDao holds the generated password under the account name
        // and the account name under "cur".
        assertEquals(account[1], UserDao.getInstance(login).findPassword(account[0]));
        assertEquals(account[0], UserDao.getInstance(login).findPassword("cur"));
    }

    @Test
    public void registerTabNeedsTheAgreementAndANewAccount() throws Exception {
        FragmentContainerActivity login = startGame();
        click(login, "dalan_rbtn_tab_register");
        type(login, "dalan_etx_register_account", "player2");
        type(login, "dalan_etx_register_password", "secret22");
        // With the agreement box unchecked, register only shows a toast and no progress dialog
        // opens.
        click(login, "dalan_btn_register");
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(login, "dalan_tv_register_protocol");
        // Tapping the agreement text starts ProtocolActivity, whose container must hold exactly
        // one child.
        ProtocolActivity protocol = startNext(login, ProtocolActivity.class);
        assertEquals(1, ((ViewGroup) view(protocol, "dalan_flyt_container")).getChildCount());

        ((CompoundButton) view(login, "dalan_chk_register_protocol")).setChecked(true);
        click(login, "dalan_btn_register");
        JSONObject data = nextLogin(1);
        assertEquals(0, data.getInt("code"));
        assertEquals("player2", data.getString("uid"));
        assertTrue(login.isFinishing());

        // restart() builds a new login screen that reports to the same game callback, so results
        // keep counting: this attempt is the second.
        FragmentContainerActivity again = restart().get();
        click(again, "dalan_rbtn_tab_register");
        type(again, "dalan_etx_register_account", "player2");
        type(again, "dalan_etx_register_password", "other222");
        ((CompoundButton) view(again, "dalan_chk_register_protocol")).setChecked(true);
        click(again, "dalan_btn_register");
        // A taken name gives code 4 and its toast, and this screen stays open.
        assertEquals(4, nextLogin(2).getInt("code"));
        waitForToast("账号已存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void passwordTabChecksInputShowsDebugInfoAndLogsIn() throws Exception {
        String[] account = oneKeyRegister();
        FragmentContainerActivity login = restart().get();
        click(login, "dalan_rbtn_tab_login");
        // The password tab is filled in with the account that the earlier one-key registration
        // made current.
        assertEquals(account[0], text(login, "dalan_etx_login_account"));

        // The dialog left from the one-key registration. The input errors below must not open
        // another one, so it must still be the latest dialog.
        Dialog registering = ShadowDialog.getLatestDialog();
        type(login, "dalan_etx_login_account", "");
        click(login, "dalan_btn_enter_game");
        assertEquals("请输入账号～", ShadowToast.getTextOfLatestToast());
        type(login, "dalan_etx_login_account", account[0]);
        type(login, "dalan_etx_login_password", "12345");
        click(login, "dalan_btn_enter_game");
        // Five characters fail the 6 to 20 password rule before any request, so no progress dialog
        // appears.
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        assertSame(registering, ShadowDialog.getLatestDialog());

        // "######" as both account and password does not log in. It opens an alert with the app
        // id, SDK version, app version, system release and the ANDROID_ID shown as IMEI, and the
        // login count stays at one.
        type(login, "dalan_etx_login_account", "######");
        type(login, "dalan_etx_login_password", "######");
        click(login, "dalan_btn_enter_game");
        AlertDialog debug = ShadowAlertDialog.getLatestAlertDialog();
        String info = shadowOf(debug).getMessage().toString();
        assertEquals("AppId = gt_10001\nSdkVersion = 1.0\napplication_version = 1\nSystemVersion = "
                + Build.VERSION.RELEASE + "\nIMEI = "
                + Settings.Secure.getString(login.getContentResolver(), Settings.Secure.ANDROID_ID), info);
        assertEquals(1, logins().size());

        type(login, "dalan_etx_login_account", account[0]);
        type(login, "dalan_etx_login_password", account[1] + "x");
        click(login, "dalan_btn_enter_game");
        // A real attempt opens a progress dialog, not the debug alert. The wrong-password failure
        // must hide it and leave the screen open.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(debug, progress);
        assertEquals(4, nextLogin(2).getInt("code"));
        waitForToast("密码错误");
        assertFalse(progress.isShowing());
        assertFalse(login.isFinishing());

        type(login, "dalan_etx_login_password", account[1]);
        click(login, "dalan_btn_enter_game");
        // The third login result, this time a success, closes the screen.
        JSONObject data = nextLogin(3);
        assertEquals(0, data.getInt("code"));
        assertEquals(account[0], data.getString("uid"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void secondStartLogsInWithOneKeyAndResetsThePassword() throws Exception {
        String[] account = oneKeyRegister();
        ActivityController<FragmentContainerActivity> controller = restart();
        FragmentContainerActivity login = controller.get();
        assertEquals("一键登录", text(login, "dalan_rbtn_tab_one_key_login"));
        assertEquals("账号：" + account[0], text(login, "dalan_tv_one_key_login_account"));

        // Reset password opens ResetPasswordActivity. A wrong old password gives a toast and keeps
        // it open, while the right one shows the success string and finishes it.
        click(login, "dalan_tv_one_key_reset_password");
        ResetPasswordActivity reset = startNext(login, ResetPasswordActivity.class);
        type(reset, "dalan_etx_reset_password_account", account[0]);
        type(reset, "dalan_etx_reset_password_old_password", "wrong-old");
        type(reset, "dalan_etx_reset_password_new_password", "newpass1");
        click(reset, "dalan_btn_reset_password_ok");
        waitForToast("原密码错误");
        type(reset, "dalan_etx_reset_password_old_password", account[1]);
        click(reset, "dalan_btn_reset_password_ok");
        waitForToast(login.getString(UIManager.getString(login, "dalan_reset_password_success")));
        assertTrue(reset.isFinishing());

        // The activity that the reset screen started is delivered to the open login screen as a
        // new intent. It must switch to the password tab with the account filled in, and the new
        // password must then log in.
        controller.newIntent(shadowOf(reset).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertTrue(((CompoundButton) view(login, "dalan_rbtn_tab_login")).isChecked());
        assertEquals(account[0], text(login, "dalan_etx_login_account"));
        type(login, "dalan_etx_login_password", "newpass1");
        click(login, "dalan_btn_enter_game");
        assertEquals(0, nextLogin(2).getInt("code"));

        // A third start still fills in the password tab with the account. One-key login then
        // succeeds without typing the changed password.
        FragmentContainerActivity third = restart().get();
        click(third, "dalan_rbtn_tab_login");
        assertEquals(account[0], text(third, "dalan_etx_login_account"));
        click(third, "dalan_rbtn_tab_one_key_login");
        click(third, "dalan_btn_one_key_login");
        JSONObject data = nextLogin(3);
        assertEquals(0, data.getInt("code"));
        assertEquals(account[0], data.getString("uid"));
        assertTrue(third.isFinishing());
    }

    @Test
    public void forgetAccountOpensTheServiceTab() throws Exception {
        FragmentContainerActivity login = startGame();
        click(login, "dalan_rbtn_tab_login");
        // "Forget account" switches to the service tab, whose list shows exactly two rows.
        click(login, "dalan_tv_forget_account");
        assertTrue(((CompoundButton) view(login, "dalan_rbtn_tab_service")).isChecked());
        ListView rows = view(login, "zk_float_btn_cs_listview");
        assertTrue(rows.isShown());
        assertEquals(2, rows.getChildCount());
        View qq = rows.getChildAt(0);
        View phone = rows.getChildAt(1);
        assertEquals("客服QQ", text(qq, "zk_float_btn_cs_item_name"));
        assertEquals("客服热线", text(phone, "zk_float_btn_cs_item_name"));

        qq.findViewById(UIManager.getID(login, "zk_float_btn_cs_item_btn")).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The first row's button opens a chat link with ACTION_VIEW, and the second dials the
        // hotline with ACTION_DIAL.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=800000000"));
        phone.findViewById(UIManager.getID(login, "zk_float_btn_cs_item_btn")).performClick();
        intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:020-55501234", intent.getDataString());
    }
}
