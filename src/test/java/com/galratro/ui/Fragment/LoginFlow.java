package com.galratro.ui.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratro.SdkTestBase;
import com.galratro.core.res.UIManager;
import com.galratro.ui.activity.BindTelInstructionActivity;
import com.zk.xiaogua.bfcq.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the login tests: the game's start, the login screen's views, the game's login results. */
public abstract class LoginFlow extends SdkTestBase {
    protected MainActivity main;
    /** The bind-phone prompts the game got: each successful login ends, after the token exchange, in one. */
    protected final List<Intent> bindTelPrompts = new ArrayList<>();

    /** Waits until the game got that many bind-phone prompts. */
    protected void awaitBindTelPrompts(final int count) throws Exception {
        waitFor(() -> {
            // Takes every activity main started; anything other than the bind-phone prompt fails,
            // so tests must take other starts from main first.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                assertEquals(BindTelInstructionActivity.class.getName(), next.getComponent().getClassName());
                bindTelPrompts.add(next);
            }
            return bindTelPrompts.size() == count;
        });
    }

    /** Lets every login's hand-off to the game end within its own test. */
    @After
    public void awaitHandOffs() throws Exception {
        // Waits for one prompt per successful login so no hand-off runs on into the next test
        // after its singletons are reset.
        if (main != null) {
            int successes = 0;
            for (String login : logins()) {
                successes += login.startsWith("0 ") ? 1 : 0;
            }
            awaitBindTelPrompts(successes);
        }
    }

    /** Starts the game; it inits and logs in, which opens the login screen. */
    protected FragmentContainerActivity startGame() {
        // Setup runs MainActivity's init and login, which starts the login screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentContainerActivity login = startNext(main, FragmentContainerActivity.class);
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** A later start of the login screen: the game's login callback is still the one set by MainActivity. */
    protected static ActivityController<FragmentContainerActivity> restart() {
        ActivityController<FragmentContainerActivity> controller =
                Robolectric.buildActivity(FragmentContainerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity activity, String name) {
        return (T) activity.findViewById(UIManager.getID(activity, name));
    }

    protected static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    protected static void type(Activity activity, String name, String text) {
        ((TextView) view(activity, name)).setText(text);
    }

    protected static void click(Activity activity, String name) {
        view(activity, name).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The game's login callback results, as MainActivity shows them. */
    protected List<String> logins() {
        // Relies on MainActivity's layout: the first child of the content root's first child is
        // its result TextView.
        TextView results = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (String line : results.getText().toString().split("\n")) {
            if (line.startsWith("login: ")) {
                // 7 is the length of "login: ".
                lines.add(line.substring(7));
            }
        }
        return lines;
    }

    /** Waits until the game has had that many login results; the last one's data with its "code". */
    protected JSONObject nextLogin(final int count) throws Exception {
        waitFor(() -> logins().size() == count);
        // A line is the code, a space and JSON: "0 {...}" gives those fields plus code 0; a bare
        // "4" gives {"code":4}.
        String[] result = logins().get(count - 1).split(" ", 2);
        return new JSONObject(result.length > 1 ? result[1] : "{}").put("code", Integer.parseInt(result[0]));
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** First start: registers the generated account with one key; returns account and password. */
    protected String[] oneKeyRegister() throws Exception {
        return oneKeyRegisterOn(startGame());
    }

    protected String[] oneKeyRegisterOn(FragmentContainerActivity login) throws Exception {
        // substring(3) drops the "账号：" or "密码：" prefix the fragment shows.
        String account = text(login, "dalan_tv_one_key_account").substring(3);
        String password = text(login, "dalan_tv_one_key_password").substring(3);
        click(login, "dalan_btn_one_key_register");
        JSONObject data = nextLogin(1);
        assertEquals(0, data.getInt("code"));
        // The uid the game gets is the account name; the token is 32 lowercase hex characters.
        assertEquals(account, data.getString("uid"));
        assertTrue(data.getString("token").matches("[0-9a-f]{32}"));
        assertTrue(login.isFinishing());
        return new String[]{account, password};
    }

    protected static String text(View row, String name) {
        return ((TextView) row.findViewById(UIManager.getID(row.getContext(), name))).getText().toString();
    }
}
