package com.galratro.core.server.account;

import android.app.Activity;

import com.galratro.SdkTestBase;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AccountManagerTest extends SdkTestBase {
    private final List<String> mResults = new ArrayList<>();
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Logs in (type 1) or registers; returns "ok " + the account, or the failure's message. */
    private String answer(boolean register, String account, String password) throws Exception {
        UserInfo user = new UserInfo();
        user.setUserAccount(account);
        user.setPassword(password);
        final int count = mResults.size() + 1;
        UnionCallBack<LoginResponse> callBack = new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                mResults.add("ok " + response.getUnionUserAccount());
            }

            @Override
            public void onFailure(String msg) {
                mResults.add(msg);
            }
        };
        if (register) {
            new AccountManager().register(mActivity, user, callBack);
        } else {
            new AccountManager().login(mActivity, user, 1, callBack);
        }
        waitFor(() -> mResults.size() == count);
        return mResults.get(count - 1);
    }

    private String login(String account, String password) throws Exception {
        return answer(false, account, password);
    }

    private String register(String account, String password) throws Exception {
        return answer(true, account, password);
    }

    @Test
    public void loginsStorePasswordAndCurrentAccount() throws Exception {
        SdkInfo.getInstance().init(mActivity);
        UserDao dao = UserDao.getInstance(mActivity);
        assertEquals("", dao.findPassword("cur"));
        assertEquals("ok alice", register("alice", "alice-pw"));
        assertEquals("ok bob", register("bob", "bob-pw1"));
        assertEquals("bob", dao.findPassword("cur"));
        assertEquals("ok alice", login("alice", "alice-pw"));
        assertEquals("alice", dao.findPassword("cur"));
        assertEquals("alice-pw", dao.findPassword("alice"));
        assertEquals("bob-pw1", dao.findPassword("bob"));
    }

    @Test
    public void serverRefusalsAndNetworkErrorsBecomeFailures() throws Exception {
        SdkInfo.getInstance().init(mActivity);
        assertEquals("ok carol", register("carol", "carol-pw"));
        assertEquals("账号已存在", register("carol", "other-pw"));
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("密码错误", login("carol", "wrong-pw"));
        assertEquals("账号不存在", login("nobody", "carol-pw"));
        assertEquals("carol-pw", UserDao.getInstance(mActivity).findPassword("carol"));

        ServerSocket closed = new ServerSocket(0);
        closed.close();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(mActivity.getPackageName()).applicationInfo.metaData
                .putString("GALRATRO_SERVER_URL", "http://127.0.0.1:" + closed.getLocalPort());
        SdkInfo.getInstance().init(mActivity);
        assertEquals("网络异常，请稍后重试", login("carol", "carol-pw"));
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("carol", UserDao.getInstance(mActivity).findPassword("cur"));
    }
}
