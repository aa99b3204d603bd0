/*
 * Adapts the ChannelAPI lifecycle, account and payment calls to the UnionSDK singleton, turning
 * each SDK callback into an integer result code on an IDispatcherCb. init registers one shared
 * logout callback and stores the activity. login keeps the account listener and the union account.
 * onLoginRsp parses the server reply to keep the access token, which buy then copies into each
 * payment. A logout result goes either to the pending logoutCb set by logout or, when none is
 * pending, to the account listener. buy only carries a token after onLoginRsp has parsed one.
 */
package prj.chameleon.channelapi.galratro;

import android.app.Activity;
import android.content.Intent;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.h5shellsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelAPI;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.UserInfo;

public class GalraTroChanneAPI extends ChannelAPI {
    /**
     * Set only by onLoginRsp and read by buy; it stays null until a server reply has been parsed.
     */
    private String accessToken;
    /**
     * Callback for a logout started through logout(); it is cleared after one result, so later SDK
     * logout events fall through to the account listener.
     */
    private IDispatcherCb logoutCb;
    protected String mChannelId;
    protected UserInfo userInfo;
    private String unionUserAccount;
    /**
     * Stored by init and passed to the SDK in onLoginRsp, so onLoginRsp needs init to have run
     * first.
     */
    private Activity activity;
    protected IAccountActionListener accountActionListener;

    public void init(Activity activity, boolean isDebugMode, final IDispatcherCb cb) {
        LogUtil.d("UnionRebuild init");
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {

            @Override
            public void onSuccess(Object result) {
                LogUtil.d("UnionRebuild setLogoutCallBack onSuccess");

                // A pending logoutCb takes precedence and gets code 22. With no call pending, the
                // account listener is told instead.
                if (logoutCb != null) {
                    LogUtil.d("UnionRebuild logoutCb");
                    logoutCb.onFinished(22, null);
                    logoutCb = null;
                } else if (accountActionListener != null) {
                    LogUtil.d("UnionRebuild accountActionListener");
                    accountActionListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("UnionRebuild setLogoutCallBack onSuccess");

                // Failure is only reported to a pending logout call with code 23. With none
                // pending, the listener is not notified.
                if (logoutCb != null) {
                    logoutCb.onFinished(23, null);
                    logoutCb = null;
                }
            }
        });
        UnionSDK.getInstance().init(activity, new UnionCallBack() {

            public void onSuccess(Object result) {
                LogUtil.d("UnionRebuild init onSuccess");
                cb.onFinished(0, null);
            }

            public void onFailure(String msg) {
                LogUtil.d("UnionRebuild init onFailure : " + msg);
                cb.onFinished(8, null);
            }
        });
        this.activity = activity;
    }

    public void logout(Activity activity, IDispatcherCb cb) {
        LogUtil.d("UnionRebuild logout");
        // Stored before the SDK call so that the shared logout callback registered in init can
        // find it.
        logoutCb = cb;
        UnionSDK.getInstance().logout(activity);
    }

    public void login(final Activity activity, final IDispatcherCb cb,
            final IAccountActionListener listener) {
        // Kept for logout events that arrive while no logout() call is pending.
        this.accountActionListener = listener;
        LogUtil.d("UnionRebuild  login");
        UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {

            public void onSuccess(LoginResponse loginResponse) {
                LogUtil.i("UnionRebuild login success");
                String code = loginResponse.getAuthorizeCode();
                LogUtil.i("UnionRebuild authorize_code: " + code);
                // Each successful login builds a fresh UserInfo with an empty name. The dispatcher
                // gets the authorize code paired with the union account.
                userInfo = new UserInfo();
                unionUserAccount = loginResponse.getUnionUserAccount();
                userInfo.account = loginResponse.getUnionUserAccount();
                userInfo.name = "";
                cb.onFinished(0, JsonMaker.makeLoginResponse(code, userInfo.account));
                LogUtil.d("userInfo = " + userInfo);
            }

            public void onFailure(String msg) {
                LogUtil.d("UnionRebuild login onFailure : " + msg);

                // Closing the login screen with the back key shows it again
                if (msg.equals("onBackPressed")) {
                    // Retries with the same activity, callback and listener, so repeated back
                    // presses keep reopening login until it succeeds or fails another way.
                    login(activity, cb, listener);
                    return;
                }
                cb.onFinished(4, null);
            }
        });
    }

    /**
     * Expects JSON with "token" and "uid". Bad JSON or a missing key is caught and printed. If
     * only "uid" is missing, accessToken is already replaced but the SDK is not told. It returns
     * false in every case.
     */
    public boolean onLoginRsp(String response) {
        LogUtil.d("UnionRebuild loginRsp >>>>>>" + response);
        try {
            JSONObject json = new JSONObject(response);
            accessToken = json.getString("token");
            UnionUserInfo userInfo = new UnionUserInfo();
            userInfo.setAccess_token(accessToken);
            userInfo.setUnion_user_id(json.getString("uid"));
            UnionSDK.getInstance().onLoginRsp(activity, userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId,
            String productName, int productAmount, String productDescription, String roleId, String roleName,
            String serverId, String extend, final IDispatcherCb cb) {
        LogUtil.d("UnionRebuild buy");
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setTotal_charge(totalCharge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(asyncCallbackUrl);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(productAmount);
        payInfo.setProduct_desc(productDescription);
        // Integer division truncates. For example, productAmount 60 with totalCharge 600 gives
        // 60*100/600 = 10, and 7 with 600 gives 700/600 = 1. A totalCharge of zero throws
        // ArithmeticException.
        payInfo.setRate(productAmount * 100 / totalCharge);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        // The currency is fixed to CNY whatever the caller passes in the other fields.
        payInfo.setCurrency_code("CNY");
        UnionSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtil.d("UnionRebuild buy onSuccess");
                cb.onFinished(0, null);
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("UnionRebuild buy onFailure : " + msg);
                cb.onFinished(11, null);
            }
        }

        );
    }

    public void onPause(Activity activity) {
        LogUtil.d("UnionRebuild onPause");
        UnionSDK.getInstance().onPause(activity);
    }

    public void onResume(Activity activity, IDispatcherCb cb) {
        LogUtil.d("UnionRebuild onResume");
        UnionSDK.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        LogUtil.d("UnionRebuild onStart");
        UnionSDK.getInstance().onStart(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.d("UnionRebuild onStop");
        UnionSDK.getInstance().onStop(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        LogUtil.d("UnionRebuild onActivityResult");
        // The activity argument is not forwarded; only the request, result and intent reach the
        // SDK.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    public void exit(Activity activity, final IDispatcherCb cb) {
        LogUtil.d("UnionRebuild exit");
        UnionSDK.getInstance().exit(activity, new ExitCallBack() {
            // Code 0 reports that the player chose to keep playing, and code 1 below that they
            // chose to exit.
            public void onContinueGame() {
                cb.onFinished(0, null);
            }

            public void onExitGame() {
                cb.onFinished(1, null);
            }
        });
    }
}
