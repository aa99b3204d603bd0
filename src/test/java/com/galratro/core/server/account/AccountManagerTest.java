/*
 * Runs AccountManager against the server started by SdkTestBase. Registration and login must store
 * passwords and the current account in UserDao. Server refusals and network errors must come back
 * as failure messages with toasts and must leave stored data unchanged. SMS codes must work only
 * when they are the latest sent and only once, and calls with a foreign or unknown token must be
 * refused. The helpers ask, user, newAccount and bindTel are public static so that other tests can
 * reuse them. ask blocks by running the main looper through waitFor until one of the two callbacks
 * fires.
 */
package com.galratro.core.server.account;

import android.app.Activity;

import com.galratro.SdkTestBase;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.ServerApi;
import com.galratro.core.server.login.LoginResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountManagerTest extends SdkTestBase {

    /** Runs one server call: the data it answers, or its failure message as a String. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object ask(Consumer<UnionCallBack> request) throws Exception {
        // An AtomicReference lets a value set by the callback be seen by the polling loop in
        // waitFor.
        final AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                answer.set(data);
            }

            @Override
            public void onFailure(String msg) {
                // A failure stores its message String, so callers tell the outcome by type: a
                // String is a failure message, and anything else is the success data.
                answer.set(msg);
            }
        });
        // If no callback fires, waitFor fails the test after five seconds; a success carrying null
        // data also never ends the wait.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /**
     * Callers pass empty strings for the fields a call does not read, matching UserInfo's own
     * defaults.
     */
    public static UserInfo user(String account, String password, String tel, String code, String event) {
        UserInfo info = new UserInfo();
        info.setUserAccount(account);
        info.setPassword(password);
        info.setTelNum(tel);
        info.setVerifyCode(code);
        info.setUnionEvent(event);
        return info;
    }

    /** Registers an account (it becomes the current one) and trades its authorize code: {token, uid}. */
    public static JSONObject newAccount(Activity activity, String name) throws Exception {
        // Register answers a LoginResponse. Its authorize code is then traded at "game/token" for
        // a JSON object with "token" and "uid", which the token-checked calls below need.
        final LoginResponse login = (LoginResponse) ask(cb -> new AccountManager().register(activity,
                user(name, "secret1", "", "", ""), cb));
        return (JSONObject) ask(cb -> ServerApi.post("game/token",
                ServerApi.params("authorize_code", login.getAuthorizeCode()), cb));
    }

    /** Binds tel to the account with the code the server sends; the server's answer. */
    public static Object bindTel(JSONObject token, String tel) throws Exception {
        // The code is requested for "phone_bind" and then read from the server's record of the
        // last code sent to that number, so the bind uses the latest code.
        ask(cb -> new AccountManager().requestVerifyCode(user("", "", tel, "", "phone_bind"), cb));
        UserInfo info = user("", "", tel, server.lastCode(tel), "");
        info.setToken(token.optString("token"));
        info.setUid(token.optString("uid"));
        return ask(cb -> new AccountManager().bindTel(info, cb));
    }

    /**
     * Initialises UnionSDK on a fresh activity and ignores the init result; each test calls this
     * before any AccountManager request.
     */
    private Activity game() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        return activity;
    }

    @Test
    public void loginsStorePasswordAndCurrentAccount() throws Exception {
        Activity activity = game();
        UserDao dao = UserDao.getInstance(activity);
        // "cur" is the key for the current account's name; before any account exists, findPassword
        // gives an empty string for it.
        assertEquals("", dao.findPassword("cur"));
        newAccount(activity, "amt_alice");
        newAccount(activity, "amt_bob");
        // Registering bob after alice moves "cur" to bob. Logging in as alice then moves it back,
        // while bob's stored password stays "secret1".
        assertEquals("amt_bob", dao.findPassword("cur"));
        // The third argument 1 selects password login; the SMS test below uses 2 with a verify
        // code instead of a password.
        ask(cb -> new AccountManager().login(activity, user("amt_alice", "secret1", "", "", ""), 1, cb));
        assertEquals("amt_alice", dao.findPassword("cur"));
        assertEquals("secret1", dao.findPassword("amt_bob"));
    }

    @Test
    public void serverRefusalsAndNetworkErrorsBecomeFailuresAndStoreNothing() throws Exception {
        Activity activity = game();
        newAccount(activity, "amt_login");
        assertEquals("账号已存在", ask(cb -> new AccountManager().register(activity,
                user("amt_login", "other12", "", "", ""), cb)));
        // Sets "cur" to an unrelated name so that the checks below show failed logins leave it
        // alone.
        UserDao.getInstance(activity).update("cur", "someone");
        assertEquals("密码错误", ask(cb -> new AccountManager().login(activity,
                user("amt_login", "wrong12", "", "", ""), 1, cb)));
        // A refusal also shows its message as a toast, besides passing it to onFailure.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("账号不存在", ask(cb -> new AccountManager().login(activity,
                user("amt_nobody", "secret1", "", "", ""), 1, cb)));
        assertEquals("someone", UserDao.getInstance(activity).findPassword("cur"));
        assertEquals("secret1", UserDao.getInstance(activity).findPassword("amt_login"));

        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it,
        // so a connection there is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Points the manifest setting at that dead port and initialises SdkInfo again; the next
        // login must then fail with the network message and its toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData
                .putString("GALRATRO_SERVER_URL", "http://127.0.0.1:" + closed.getLocalPort());
        SdkInfo.getInstance().init(activity);
        assertEquals("网络异常，请稍后重试", ask(cb -> new AccountManager().login(activity,
                user("amt_login", "secret1", "", "", ""), 1, cb)));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The network failure, like the refusals above, must not change "cur".
        assertEquals("someone", UserDao.getInstance(activity).findPassword("cur"));
    }

    @Test
    public void smsCodesMustBeTheLastSentAndServeOnce() throws Exception {
        Activity activity = game();
        JSONObject token = newAccount(activity, "amt_code");
        // A code that was never sent ("123456") must be refused for binding.
        UserInfo bind = user("", "", "13900000001", "123456", "");
        bind.setToken(token.getString("token"));
        bind.setUid(token.getString("uid"));
        assertEquals("验证码错误", ask(cb -> new AccountManager().bindTel(bind, cb)));
        // A forgot_password request needs a number that is already bound; a phone_bind request
        // needs one that is not bound to another account.
        assertEquals("该手机号未绑定账号", ask(cb -> new AccountManager().requestVerifyCode(
                user("", "", "13900000001", "", "forgot_password"), cb)));
        assertTrue(bindTel(token, "13900000001") instanceof JSONObject);
        assertEquals("该手机号已绑定其他账号", ask(cb -> new AccountManager().requestVerifyCode(
                user("", "", "13900000001", "", "phone_bind"), cb)));

        ask(cb -> new AccountManager().requestVerifyCode(user("", "", "13900000001", "", "forgot_password"), cb));
        String code = server.lastCode("13900000001");
        // Picks a wrong code that surely differs from the real one: if the real code is 000000 it
        // sends 000001, otherwise 000000.
        UserInfo smsLogin = user("", "", "13900000001", code.equals("000000") ? "000001" : "000000", "");
        assertEquals("验证码错误", ask(cb -> new AccountManager().login(activity, smsLogin, 2, cb)));
        smsLogin.setVerifyCode(code);
        // SMS login (type 2) with the latest code answers the bound account's name. Sending the
        // same code again below fails, so each code serves only one login.
        assertEquals("amt_code", ((LoginResponse) ask(cb -> new AccountManager().login(activity, smsLogin, 2, cb)))
                .getUnionUserAccount());
        assertEquals("验证码错误", ask(cb -> new AccountManager().login(activity, smsLogin, 2, cb)));
    }

    @Test
    public void callsWithAForeignOrUnknownTokenAreRefused() throws Exception {
        Activity activity = game();
        JSONObject mine = newAccount(activity, "amt_token1");
        JSONObject other = newAccount(activity, "amt_token2");
        AccountManager manager = new AccountManager();
        assertEquals("amt_token1", ((JSONObject) ask(cb -> manager.getUserCenterInfo(mine.optString("uid"),
                mine.optString("token"), cb))).getString("user_name"));
        // A valid uid with another account's token must still be refused as an expired login.
        assertEquals("登录已失效，请重新登录", ask(cb -> manager.getUserCenterInfo(mine.optString("uid"),
                other.optString("token"), cb)));
        // identityBind with an unknown token is refused with the same message before the identity
        // data matters.
        assertEquals("登录已失效，请重新登录", ask(cb -> manager.identityBind("nope", "张三",
                "11010519491231002X", mine.optString("uid"), cb)));
    }
}
