/*
 * Singleton that sends the order with the chosen pay type to pay/order and remembers its
 * out_trade_no and callback. onActivityResult later uses them to query pay/query for that order.
 * Both replies go through resultCallBack, which finishes the given activity and then reports to
 * the callback.
 */
package com.galratro.core.server.pay;

import android.app.Activity;
import android.content.Intent;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.LogUtil;

import org.json.JSONObject;

import java.util.Map;

import static com.galratro.core.server.ServerApi.params;
import static com.galratro.core.server.ServerApi.post;

/**
 * 支付：把订单和支付方式交给服务端，按服务端的订单状态回调，并关闭支付页
 */
public class PayManager {
    private static PayManager sInstance;

    /**
     * Stays set once pay has run, because nothing here clears it; each later onActivityResult
     * queries the last order again.
     */
    private String mOutTradeNo;
    private UnionCallBack mCallBack;

    public static synchronized PayManager getInstance() {
        if (sInstance == null) {
            sInstance = new PayManager();
        }
        return sInstance;
    }

    public void pay(Activity activity, PayInfo payInfo, int type, UnionCallBack callBack) {
        Map<String, String> params = payInfo.toParams();
        // Replaces the pay_type taken from PayInfo. The map is a fresh copy, so payInfo keeps its
        // own value.
        params.put("pay_type", String.valueOf(type));
        mOutTradeNo = params.get("out_trade_no");
        mCallBack = callBack;
        post("pay/order", params, resultCallBack(activity, callBack));
    }

    /**
     * 从支付应用返回时，查询上一笔订单的状态
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d("PayManager onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
        // requestCode and resultCode are only logged; the query is sent whenever an order was
        // placed earlier.
        if (mOutTradeNo != null) {
            post("pay/query", params("out_trade_no", mOutTradeNo), resultCallBack(activity, mCallBack));
        }
    }

    private UnionCallBack<JSONObject> resultCallBack(final Activity activity, final UnionCallBack callBack) {
        return new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // finish runs first, then the callback. Success passes null because the reply data
                // is not used.
                activity.finish();
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(String msg) {
                activity.finish();
                callBack.onFailure(msg);
            }
        };
    }
}
