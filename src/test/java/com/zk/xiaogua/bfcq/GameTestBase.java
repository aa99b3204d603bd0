package com.zk.xiaogua.bfcq;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galratro.SdkTestBase;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.activity.BindTelInstructionActivity;
import com.galratro.ui.pay.PayActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests that start at the game's MainActivity. */
public abstract class GameTestBase extends SdkTestBase {
    protected String mAccount;

    /**
     * MainActivity after a new account registered (answering the SDK's login callback, as the
     * login screen's register tab does) and the game traded its code and called onLoginRsp.
     */
    protected ActivityController<MainActivity> loggedInGame(boolean realNamed) throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        mAccount = "player" + System.nanoTime() % 1000000000L;
        UserInfo user = new UserInfo();
        user.setUserAccount(mAccount);
        user.setPassword("secret123");
        new AccountManager().register(game.get(), user, UnionSDK.sLoginInnerCallback);
        started(BindTelInstructionActivity.class); // the new account has no phone yet
        if (realNamed) {
            final List<String> answers = new CopyOnWriteArrayList<>();
            UnionUserInfo info = UserManager.getInstance().getUserInfo();
            new AccountManager().identityBind(info.getAccess_token(), "张三", "11010519491231002X",
                    info.getUnion_user_id(), new UnionCallBack<JSONObject>() {
                        public void onSuccess(JSONObject data) {
                            answers.add("ok");
                        }

                        public void onFailure(String msg) {
                            answers.add(msg);
                        }
                    });
            waitFor(() -> !answers.isEmpty());
            assertEquals("ok", answers.get(0));
        }
        return game;
    }

    /** Waits until an activity of the given type is started and returns its intent; drops the others. */
    protected static Intent started(Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null
                    && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String result(MainActivity main) {
        return ((TextView) screen(main).getChildAt(0)).getText().toString();
    }

    protected static void clickBuy(MainActivity main) {
        screen(main).getChildAt(1).performClick();
    }

    /** Clicks the game's buy button and opens the cashier page it starts. */
    protected static PayActivity buy(MainActivity main) throws Exception {
        clickBuy(main);
        return Robolectric.buildActivity(PayActivity.class, started(PayActivity.class)).setup().get();
    }

    /** The cashier page as the system restarts it, for an empty order. */
    protected static PayActivity payPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.PAY_INFO, new PayInfo())
                .putExtra(PayActivity.PAY_URL, "http://127.0.0.1/pay/cashier");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    protected static WebView webView(PayActivity page) {
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup screen(MainActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }
}
