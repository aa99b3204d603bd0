/*
 * Tests the user center opened from the game's float view, and provides the id and loggedInGame
 * helpers that other tests import. loggedInGame registers a one-key account and returns once the
 * bind-phone instruction screen is pending. userCenter opens AccountActivity and returns its list,
 * whose rows are change password (0), bind phone (1) and real-name (2). state and clickRow read
 * and click those rows, and open builds the CommonFragmentContainerActivity page that a row's
 * intent asks for. The tests cover password change, binding and unbinding a phone, real-name
 * checks, the customer service page, and switching account.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galratro.SdkTestBase;
import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManagerTest;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.activity.BindTelInstructionActivity;
import com.zk.xiaogua.bfcq.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends SdkTestBase {

    /**
     * Resolves a resource id by name against the application context, so it works before any
     * activity exists and from static helpers.
     */
    public static int id(String name) {
        return UIManager.getID(RuntimeEnvironment.getApplication(), name);
    }

    /** Starts the game, registers on the one-key tab and waits until onLoginRsp has asked to bind a phone. */
    public static MainActivity loggedInGame() throws Exception {
        // Setting up the game activity starts the SDK login screen, which startNext then builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentContainerActivity login = startNext(main, FragmentContainerActivity.class);
        ShadowLooper.idleMainLooper();
        login.findViewById(id("dalan_btn_one_key_register")).performClick();
        // Only peeks at the started intent, leaving the bind instruction intent unconsumed so that
        // callers such as BindTelTest can take it with startNext.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity()
                .getComponent().getClassName().equals(BindTelInstructionActivity.class.getName()));
        return main;
    }

    /** Opens the user center from the float view and waits until it shows the account. */
    private static ListView userCenter(Activity game) throws Exception {
        game.findViewById(id("zk_float_btn_user_center")).performClick();
        AccountActivity center = startNext(game, AccountActivity.class);
        ListView rows = center.findViewById(id("zk_float_btn_account_listView"));
        // The adapter is set only once the center has its account data, which may arrive after the
        // activity is created.
        waitFor(() -> rows.getAdapter() != null);
        return rows;
    }

    /**
     * Inflates a fresh row view from the adapter on each call, so the text reflects the adapter's
     * current data; waitFor loops rely on this to see updates.
     */
    private static String state(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows)
                .findViewById(id("zk_float_btn_account_item_bindPhone"))).getText().toString();
    }

    /**
     * Returns the intent that the click started from the user center activity, or null if the
     * click started nothing.
     */
    private static Intent clickRow(ListView rows, int position) {
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        return shadowOf((Activity) rows.getContext()).getNextStartedActivity();
    }

    @Test
    public void floatViewOpensTheUserCenterWithTheAccountsState() throws Exception {
        MainActivity main = loggedInGame();
        ListView rows = userCenter(main);
        Activity center = (Activity) rows.getContext();
        // A lookup under the key "cur" gives the current account's name, which the title line
        // below is checked against.
        String account = UserDao.getInstance(main).findPassword("cur");
        assertEquals("个人中心", ((TextView) center.findViewById(id("zk_float_btn_account_title"))).getText());
        assertEquals("账号：" + account, ((TextView) center.findViewById(id("zk_float_btn_account_user_name")))
                .getText());
        // A new one-key account starts with no phone bound and no real-name record.
        assertEquals("未绑定", state(rows, 1));
        assertEquals("未认证", state(rows, 2));
        // Each row opens the same container activity, and the "type" extra chooses which page it
        // shows.
        Intent intent = clickRow(rows, 0);
        assertEquals(CommonFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("修改密码", intent.getStringExtra("type"));
        assertEquals(account, intent.getStringExtra("user_name"));
        assertEquals("绑定手机", clickRow(rows, 1).getStringExtra("type"));
        assertEquals("实名认证", clickRow(rows, 2).getStringExtra("type"));
    }

    /**
     * Idles the main looper after setup, so the fragment that the intent's type chooses is
     * attached before views are looked up.
     */
    private static CommonFragmentContainerActivity open(Intent intent) {
        CommonFragmentContainerActivity page = Robolectric.buildActivity(CommonFragmentContainerActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void type(Activity page, String field, String text) {
        ((EditText) page.findViewById(id(field))).setText(text);
    }

    /**
     * Every page type shares this one send button id: password change, phone binding and
     * real-name.
     */
    private static void send(Activity page) {
        page.findViewById(id("zk_float_btn_account_bind_phone_send")).performClick();
    }

    @Test
    public void changePasswordNeedsTwoEqualNewOnesAndStoresTheNewOne() throws Exception {
        MainActivity main = loggedInGame();
        String account = UserDao.getInstance(main).findPassword("cur");
        CommonFragmentContainerActivity page = open(clickRow(userCenter(main), 0));
        assertEquals("您的账号：" + account, ((TextView) page.findViewById(
                id("zk_float_btn_account_reset_pass_user_name"))).getText());
        // The old password is read from the DAO entry stored for the account at registration.
        type(page, "zk_float_btn_account_reset_pass_old_pass", UserDao.getInstance(main).findPassword(account));
        type(page, "zk_float_btn_account_reset_pass_new_pass", "newpass1");
        // The confirmation differs from the new password, so sending is rejected locally with a
        // toast and the page stays open.
        type(page, "zk_float_btn_account_reset_pass_new_pass_two", "newpass2");
        send(page);
        assertEquals("输入的两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(page, "zk_float_btn_account_reset_pass_new_pass_two", "newpass1");
        send(page);
        waitFor(page::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // The DAO now holds the new password for the account, so a later relogin would use it.
        assertEquals("newpass1", UserDao.getInstance(main).findPassword(account));
    }

    @Test
    public void bindPhoneBindsTheCodesPhone() throws Exception {
        MainActivity main = loggedInGame();
        ListView rows = userCenter(main);
        CommonFragmentContainerActivity page = open(clickRow(rows, 1));
        type(page, "zk_float_btn_account_bind_phone_number", "13700000002");
        page.findViewById(id("zk_float_btn_account_bind_phone_get_code")).performClick();
        waitFor(() -> server.lastCode("13700000002") != null);
        type(page, "zk_float_btn_account_bind_phone_code", server.lastCode("13700000002"));
        send(page);
        // Waits on the user center list that is still open, which updates its phone row once the
        // bind succeeds.
        waitFor(() -> "已绑定".equals(state(rows, 1)));
        assertEquals("绑定手机号码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBoundPhoneOffersUnbindingWithItsCode() throws Exception {
        MainActivity main = loggedInGame();
        // Binds a phone directly on the server with the current token and uid, before the center
        // is opened, so the center loads an already bound account.
        JSONObject token = new JSONObject().put("token", UserManager.getInstance().getUserInfo().getAccess_token())
                .put("uid", UserManager.getInstance().getUserInfo().getUnion_user_id());
        AccountManagerTest.bindTel(token, "13700000003");
        ListView rows = userCenter(main);
        assertEquals("已绑定", state(rows, 1));
        // Clicking a bound phone row opens a confirmation dialog instead of starting a page.
        rows.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The number is masked to its first three and last four digits: 13700000003 becomes
        // 137****0003.
        assertEquals("手机号: 137****0003", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The unbind page's intent is taken from the game activity's started activities.
        CommonFragmentContainerActivity page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("解绑手机", ((TextView) page.findViewById(id("zk_float_btn_account_title"))).getText());
        // The field shows the masked number, yet the code is requested for the full number that
        // was bound.
        assertEquals("137****0003", ((TextView) page.findViewById(id("zk_float_btn_account_bind_phone_number")))
                .getText().toString());
        page.findViewById(id("zk_float_btn_account_bind_phone_get_code")).performClick();
        waitFor(() -> server.lastCode("13700000003") != null);
        type(page, "zk_float_btn_account_bind_phone_code", server.lastCode("13700000003"));
        send(page);
        waitFor(() -> "未绑定".equals(state(rows, 1)));
        assertEquals("解绑手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void realNameNeedsANameAndAValidIdCard() throws Exception {
        MainActivity main = loggedInGame();
        ListView rows = userCenter(main);
        CommonFragmentContainerActivity page = open(clickRow(rows, 2));
        // The checks run in order: an empty name is reported first, then an empty id number, then
        // a badly formed one.
        send(page);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(page, "zk_float_btn_account_real_name_name", "张三");
        send(page);
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        type(page, "zk_float_btn_account_real_name_number", "440304199001010012");
        send(page);
        // These two 18-digit numbers differ only in the last character, so the format check
        // rejects one and accepts the other on more than length or digits alone.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        type(page, "zk_float_btn_account_real_name_number", "440304199001010011");
        send(page);
        // Acceptance comes from the server, and the center's real-name row then turns to the
        // certified state.
        waitFor(() -> "已认证".equals(state(rows, 2)));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void floatViewOpensTheCustomerService() throws Exception {
        MainActivity main = loggedInGame();
        main.findViewById(id("zk_float_btn_service")).performClick();
        CommonFragmentContainerActivity page = startNext(main, CommonFragmentContainerActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("客服中心", ((TextView) page.findViewById(id("zk_float_btn_account_title"))).getText());
        // The customer service page hides the shared send button and shows a
        // CustomerServiceFragment in the main frame.
        assertEquals(View.GONE, page.findViewById(id("zk_float_btn_account_bind_phone_send")).getVisibility());
        assertTrue(page.getFragmentManager().findFragmentById(id("zk_container_layout_main_frame"))
                instanceof CustomerServiceFragment);
        assertEquals("SDK 版本：1.0", ((TextView) page.findViewById(id("zk_float_btn_tv_version"))).getText());
    }

    @Test
    public void switchAccountLogsOutAndTheGameShowsTheLoginTab() throws Exception {
        MainActivity main = loggedInGame();
        String account = UserDao.getInstance(main).findPassword("cur");
        ListView rows = userCenter(main);
        ((Activity) rows.getContext()).findViewById(id("zk_float_btn_account_sa")).performClick();
        assertTrue(((Activity) rows.getContext()).isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(main.findViewById(id("zk_float_btn_user_center")));
        // The game then opens the login screen again on the login tab, with the previous account
        // name filled in.
        FragmentContainerActivity login = startNext(main, FragmentContainerActivity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) login.findViewById(id("dalan_rbtn_tab_login"))).isChecked());
        assertEquals(account, ((EditText) login.findViewById(id("dalan_etx_login_account"))).getText().toString());
    }
}
