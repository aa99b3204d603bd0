/*
 * Wraps each account endpoint as a ServerApi.post call with its own set of fields. login and
 * register go through loginRequest, which closes the progress dialog, saves credentials in UserDao
 * and turns the reply into a LoginResponse. The other methods hand the raw data object to the
 * caller. Every callback here runs on a ServerApi worker thread.
 */
package com.galratro.core.server.account;

import android.app.Activity;

import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.UiUtil;

import org.json.JSONObject;

import java.util.Map;

import static com.galratro.core.server.ServerApi.params;
import static com.galratro.core.server.ServerApi.post;

/**
 * 账号相关的服务端请求，结果在工作线程上回调
 */
public class AccountManager {

    /**
     * 登录
     *
     * @param type 1 账号密码登录，2 手机验证码登录
     */
    public void login(Activity activity, UserInfo userInfo, int type, UnionCallBack<LoginResponse> callBack) {
        // All five fields are sent whatever the type; ServerApi sends any null value as an empty
        // string.
        loginRequest("account/login", activity, userInfo, params("type", String.valueOf(type),
                "account", userInfo.getUserAccount(), "password", userInfo.getPassword(),
                "tel", userInfo.getTelNum(), "verify_code", userInfo.getVerifyCode()), callBack);
    }

    /**
     * 注册，成功即登录
     */
    public void register(Activity activity, UserInfo userInfo, UnionCallBack<LoginResponse> callBack) {
        // Uses loginRequest too, so a successful registration stores the password and sets the
        // current account just as a login does.
        loginRequest("account/register", activity, userInfo, params("account", userInfo.getUserAccount(),
                "password", userInfo.getPassword()), callBack);
    }

    /**
     * 关掉调用方的进度框；成功时记下账号密码，并设为当前账号
     */
    private void loginRequest(String path, final Activity activity, final UserInfo userInfo,
                              Map<String, String> params, final UnionCallBack<LoginResponse> callBack) {
        post(path, params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Hidden on both outcomes. hideProgressDialog posts to the UI thread, which this
                // worker-thread callback needs.
                UiUtil.hideProgressDialog(activity);
                // optString yields "" when the reply lacks union_user_account, and that empty name
                // is then stored and passed on.
                String account = data.optString("union_user_account");
                UserDao userDao = UserDao.getInstance(activity);
                // getPassword must not return null. A code login with an empty password updates
                // only the current-account row, so no password is saved for that account.
                if (!userInfo.getPassword().isEmpty()) {
                    userDao.update(account, userInfo.getPassword());
                }
                // Replaces the previous current account; after this, findPassword("cur") returns
                // this account name.
                userDao.update("cur", account);
                callBack.onSuccess(new LoginResponse(data.optString("authorize_code"), account));
            }

            @Override
            public void onFailure(String msg) {
                UiUtil.hideProgressDialog(activity);
                // The server message is shown as a toast and also forwarded unchanged.
                UiUtil.showShortToastOnUiThread(activity, msg);
                callBack.onFailure(msg);
            }
        });
    }

    public void requestVerifyCode(UserInfo userInfo, UnionCallBack<JSONObject> callBack) {
        post("sms/send", params("tel", userInfo.getTelNum(), "event", userInfo.getUnionEvent()), callBack);
    }

    public void bindTel(UserInfo userInfo, UnionCallBack<JSONObject> callBack) {
        post("account/bind_tel", params("token", userInfo.getToken(), "uid", userInfo.getUid(),
                "account", userInfo.getUserAccount(), "tel", userInfo.getTelNum(),
                "verify_code", userInfo.getVerifyCode()), callBack);
    }

    public void unBindTel(UserInfo userInfo, UnionCallBack<JSONObject> callBack) {
        post("account/unbind_tel", params("token", userInfo.getToken(), "uid", userInfo.getUid(),
                "tel", userInfo.getTelNum(), "verify_code", userInfo.getVerifyCode()), callBack);
    }

    public void forgetPassword(UserInfo userInfo, UnionCallBack<JSONObject> callBack) {
        post("account/forget_password", params("tel", userInfo.getTelNum(),
                "verify_code", userInfo.getVerifyCode(), "new_password", userInfo.getNewPassword()), callBack);
    }

    public void resetPassword(UserInfo userInfo, UnionCallBack<JSONObject> callBack) {
        post("account/reset_password", params("account", userInfo.getUserAccount(),
                "password", userInfo.getPassword(), "new_password", userInfo.getNewPassword(),
                "token", userInfo.getToken(), "uid", userInfo.getUid()), callBack);
    }

    public void identityBind(String token, String realName, String idCard, String uid,
                             UnionCallBack<JSONObject> callBack) {
        post("account/identity_bind", params("token", token, "uid", uid, "real_name", realName,
                "id_card", idCard), callBack);
    }

    public void getUserCenterInfo(String uid, String token, UnionCallBack<JSONObject> callBack) {
        // UnionSDK reads is_bind_phone and is_bind_identity from this reply after login and before
        // paying.
        post("account/user_center", params("token", token, "uid", uid), callBack);
    }
}
