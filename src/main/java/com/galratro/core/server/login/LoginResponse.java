/*
 * Immutable result of a successful login or register: the server's authorize_code and
 * union_user_account, each "" when the reply left it out.
 */
package com.galratro.core.server.login;

/**
 * 登录成功的结果：授权码和联运账号
 */
public class LoginResponse {
    private final String authorizeCode;
    private final String unionUserAccount;

    public LoginResponse(String authorizeCode, String unionUserAccount) {
        this.authorizeCode = authorizeCode;
        this.unionUserAccount = unionUserAccount;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }
}
