/*
 * Order data that the game fills in through setters. toParams turns it into the server's form
 * fields, which PayManager posts to pay/order and UnionSDK partly copies into the cashier URL. It
 * is Serializable so that UnionSDK.pay can put it in an Intent extra for PayActivity.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付订单信息
 */
public class PayInfo implements Serializable {
    private String out_trade_no;
    /**
     * Int amount fields are sent as decimal strings, so an unset one goes out as "0".
     */
    private int total_charge;
    private String access_token;
    private String async_callback_url;
    private String product_id;
    private String product_name;
    private int product_amount;
    private String product_desc;
    private int rate;
    private String role_id;
    private String role_name;
    private String server_id;
    private String extend;
    private String currency_code;
    /**
     * PayManager.pay overwrites this entry in the map with the type the user picks, so on that
     * path pay/order does not receive the value set here.
     */
    private int pay_type;
    private String union_extend;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_charge(int total_charge) {
        this.total_charge = total_charge;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAsync_callback_url(String async_callback_url) {
        this.async_callback_url = async_callback_url;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_amount(int product_amount) {
        this.product_amount = product_amount;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setUnion_extend(String union_extend) {
        this.union_extend = union_extend;
    }

    /**
     * 订单的全部字段，以服务端的参数名
     */
    public Map<String, String> toParams() {
        // Each call builds a fresh LinkedHashMap. This keeps the field order and lets callers such
        // as PayManager change entries without touching this object.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("out_trade_no", out_trade_no);
        // Example: total_charge 600 becomes "600". Unset String fields stay null in the map, and
        // ServerApi.encode sends them as empty values.
        params.put("total_charge", String.valueOf(total_charge));
        params.put("access_token", access_token);
        params.put("async_callback_url", async_callback_url);
        params.put("product_id", product_id);
        params.put("product_name", product_name);
        params.put("product_amount", String.valueOf(product_amount));
        params.put("product_desc", product_desc);
        params.put("rate", String.valueOf(rate));
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("server_id", server_id);
        params.put("extend", extend);
        params.put("currency_code", currency_code);
        params.put("pay_type", String.valueOf(pay_type));
        params.put("union_extend", union_extend);
        return params;
    }
}
