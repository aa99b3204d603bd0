/*
 * Token and user id pair that the game hands over through onLoginRsp. Both go into center-info
 * requests, and the object is Serializable so UnionSDK.pay can pass it to PayActivity as an Intent
 * extra.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * 登录后的联运用户
 */
public class UnionUserInfo implements Serializable {
    private String access_token;
    private String union_user_id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUnion_user_id() {
        return union_user_id;
    }

    public void setUnion_user_id(String union_user_id) {
        this.union_user_id = union_user_id;
    }
}
