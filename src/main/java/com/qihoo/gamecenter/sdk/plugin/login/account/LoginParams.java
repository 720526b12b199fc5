package com.qihoo.gamecenter.sdk.plugin.login.account;

import com.qihoo.stat.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * What one login sends: the account name, its password hash (accountId), the captcha token and
 * code (inputAccount, password), a one-key token or a cached qt, and the login type (1 service,
 * 2 password, 3 token, 4 qt).
 */
public final class LoginParams {
    private String inputAccount;
    private String password;
    private String accountId;
    private String accountName;
    private String token;
    private String tokenSecret;
    private String qt;
    private boolean auto;
    private int loginType;

    public void reset() {
        inputAccount = password = accountId = accountName = token = tokenSecret = qt = null;
        auto = false;
        loginType = 0;
    }

    /** Records how the password of a login was given: "2" typed, "3" stored, "5" automatic. */
    public static void report(String method) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("login_method", method);
        Statistics.onEvent("360sdk_login_method", m);
    }

    /** A stored password only goes through the SDK when the service app cannot take it. */
    public boolean isSecurityRequired() {
        return loginType != 1;
    }

    public void setInputAccount(String inputAccount) {
        this.inputAccount = inputAccount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getQt() {
        return qt;
    }

    public String getInputAccount() {
        return inputAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}
