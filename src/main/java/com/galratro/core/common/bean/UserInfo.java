/*
 * Carries the fields of one account request between the screens and the account calls: account
 * name, current and new password, phone number, SMS code, token, uid and an event name. Every
 * field starts as an empty string rather than null, so a caller that sets only some of them leaves
 * the rest empty.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * 账号操作的请求数据
 */
public class UserInfo implements Serializable {
    private String userAccount = "";
    private String password = "";
    private String newPassword = "";
    private String telNum = "";
    private String verifyCode = "";
    private String token = "";
    private String uid = "";
    /**
     * The tests fill this with the purpose of an SMS code request, such as "phone_bind" or
     * "forgot_password".
     */
    private String unionEvent = "";

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Setters store whatever they are given, null included, so the empty-string default holds only
     * until a setter is called.
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnionEvent() {
        return unionEvent;
    }

    public void setUnionEvent(String unionEvent) {
        this.unionEvent = unionEvent;
    }
}
