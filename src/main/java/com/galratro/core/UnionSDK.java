/*
 * Entry point the game calls. init reads manifest config and device data. login and exit park the
 * game's callback in a public static field and open an SDK screen. onLoginRsp stores the user and
 * shows the floating view. pay fetches the user's center info, then opens either the real-name
 * dialog or the cashier page. The user held by UserManager is the shared state: onLoginRsp sets
 * it, logout clears it, and pay and onResume read it. init has to run first because SdkInfo
 * supplies the app id and server URL that requests use.
 */
package com.galratro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.status.AppStatusManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.activity.BindTelInstructionActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.FloatView;
import com.galratro.ui.pay.AntiAddictionDialog;
import com.galratro.ui.pay.PayActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * 联运 SDK 入口
 */
public class UnionSDK {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls share one instance.
     */
    private static UnionSDK sInstance;

    /**
     * Public static, and each login call overwrites it, so only the most recent callback is held.
     */
    public static UnionCallBack<LoginResponse> sLoginInnerCallback;
    public static ExitCallBack sExitInnerCallback;
    /**
     * Set at the start of pay, before the login check, so even a call that fails with 请先登录
     * replaces the previous callback.
     */
    public static UnionCallBack sPayInnerCallback;

    /**
     * logout notifies it with null after the local state is cleared; if it was never set, logout
     * notifies no one.
     */
    private UnionCallBack mLogoutCallBack;
    /**
     * At most one floating view is held, tied to the activity it was built for. showFloatView
     * replaces it for another activity, and logout removes it and sets it to null.
     */
    private FloatView mFloatView;

    public static synchronized UnionSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSDK();
        }
        return sInstance;
    }

    public void init(Activity activity, UnionCallBack callBack) {
        // Both inits can throw NameNotFoundException from the package lookup; the exception text
        // goes to onFailure and the app status stays unset.
        try {
            SdkInfo.getInstance().init(activity);
            DeviceInfo.getInstance().init(activity);
        } catch (Exception e) {
            callBack.onFailure(e.toString());
            return;
        }
        // ServerApi sends the app id with every request, so a missing id stops init here; the
        // server URL is not checked at this point.
        if (SdkInfo.getInstance().getAppId() == null) {
            callBack.onFailure("AndroidManifest 缺少 GALRATRO_APP_ID 配置");
            return;
        }
        // The SDK is marked initialised only after both checks pass; the game's callback runs
        // synchronously on the caller's thread.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        callBack.onSuccess(null);
    }

    public void setLogoutCallBack(UnionCallBack callBack) {
        mLogoutCallBack = callBack;
    }

    /**
     * Only stores the callback and opens FragmentContainerActivity; the login result is not
     * delivered from this method.
     */
    public void login(Activity activity, UnionCallBack<LoginResponse> callBack) {
        sLoginInnerCallback = callBack;
        activity.startActivity(new Intent(activity, FragmentContainerActivity.class));
    }

    /**
     * 游戏服务端换到 token 后调用：记下用户，显示悬浮窗，未绑定手机时引导绑定
     */
    public void onLoginRsp(final Activity activity, final UnionUserInfo userInfo) {
        // Stored before the request, so pay and onResume see the user even if the center-info
        // lookup fails.
        UserManager.getInstance().setUserInfo(userInfo);
        showFloatView(activity);
        // Runs on a ServerApi worker thread. A missing is_bind_phone makes optBoolean return
        // false, so the bind-phone screen opens. A failure is only logged, and the user stays
        // logged in.
        new AccountManager().getUserCenterInfo(userInfo.getUnion_user_id(), userInfo.getAccess_token(),
                new UnionCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject info) {
                        if (!info.optBoolean("is_bind_phone")) {
                            Intent intent = new Intent(activity, BindTelInstructionActivity.class);
                            intent.putExtra(BindTelInstructionActivity.ACCESS_TOKEN, userInfo.getAccess_token());
                            intent.putExtra(BindTelInstructionActivity.USER_ID, userInfo.getUnion_user_id());
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.e("onLoginRsp getUserCenterInfo: " + msg);
                    }
                });
    }

    public void logout(Context context) {
        // The user is cleared first so that a later onResume does not recreate the floating view.
        UserManager.getInstance().setUserInfo(null);
        if (mFloatView != null) {
            mFloatView.remove();
            mFloatView = null;
        }
        // Every logout sets the is_show_login_tab preference back to true.
        PreferenceUtil.putBoolean(context, "is_show_login_tab", true);
        if (mLogoutCallBack != null) {
            mLogoutCallBack.onSuccess(null);
        }
    }

    /**
     * 未实名的账号先实名认证，否则打开该订单的收银台
     */
    public void pay(final Activity activity, final PayInfo payInfo, final UnionCallBack<Void> callBack) {
        sPayInnerCallback = callBack;
        final UnionUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            callBack.onFailure("请先登录");
            return;
        }
        // The reply arrives on a worker thread, so the dialog is posted with runOnUiThread, while
        // the game's callback is called directly on that worker thread.
        new AccountManager().getUserCenterInfo(userInfo.getUnion_user_id(), userInfo.getAccess_token(),
                new UnionCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject info) {
                        // A missing is_bind_identity counts as unverified: the dialog is shown and
                        // the payment ends as a failure without opening the cashier.
                        if (!info.optBoolean("is_bind_identity")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AntiAddictionDialog().showDialog(activity);
                                }
                            });
                            callBack.onFailure("未实名认证");
                            return;
                        }
                        // Only four order fields go into the URL, in this loop's order. With
                        // server URL S, out_trade_no A1, token T, total_charge 600 and
                        // product_name Gems, the result is
                        // S/pay/cashier?out_trade_no=A1&access_token=T&total_charge=600&product_name=Gems,
                        // with values encoded by Uri.Builder.
                        Uri.Builder url = Uri.parse(SdkInfo.getInstance().getServerUrl() + "/pay/cashier").buildUpon();
                        Map<String, String> params = payInfo.toParams();
                        for (String key : new String[]{"out_trade_no", "access_token", "total_charge", "product_name"}) {
                            url.appendQueryParameter(key, params.get(key));
                        }
                        // The full PayInfo and the user go to PayActivity as Serializable extras
                        // alongside the URL.
                        Intent intent = new Intent(activity, PayActivity.class);
                        intent.putExtra(PayActivity.PAY_INFO, payInfo);
                        intent.putExtra(PayActivity.PAY_USER_INFO, userInfo);
                        intent.putExtra(PayActivity.PAY_URL, url.build().toString());
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Network and server errors from the center-info lookup are passed on
                        // unchanged.
                        callBack.onFailure(msg);
                    }
                });
    }

    public void exit(Activity activity, ExitCallBack callBack) {
        sExitInnerCallback = callBack;
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }

    /**
     * Shows the floating view again for the resumed activity when a user is stored. onPause only
     * hides it, so the same activity gets its existing view back.
     */
    public void onResume(Activity activity) {
        if (UserManager.getInstance().getUserInfo() != null) {
            showFloatView(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mFloatView != null) {
            mFloatView.hide();
        }
    }

    public void onStart(Activity activity) {
        LogUtil.d("UnionSDK onStart " + activity.getLocalClassName());
    }

    public void onStop(Activity activity) {
        LogUtil.d("UnionSDK onStop " + activity.getLocalClassName());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("UnionSDK onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    private void showFloatView(Activity activity) {
        // A view bound to a different activity is removed before a new one is built; the same
        // activity reuses its view and only shows it again.
        if (mFloatView == null || mFloatView.getActivity() != activity) {
            if (mFloatView != null) {
                mFloatView.remove();
            }
            mFloatView = new FloatView(activity);
        }
        mFloatView.show();
    }
}
