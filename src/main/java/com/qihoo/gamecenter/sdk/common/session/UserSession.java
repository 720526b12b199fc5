/*
 * Every field is static, so there is one session per process. Each accessor is synchronized on the
 * class, which makes a single read or write atomic, but a sequence of calls is not. Before any
 * setter runs, the String getters return null.
 */
package com.qihoo.gamecenter.sdk.common.session;

/**
 * The logged-in user, in memory: written by the login logic, read by the pay, support, rank and
 * invite parts. The token (auth token) is the session's qt.
 */
public final class UserSession {
    private static String account;
    /**
     * accountType, nick and userName have setters only, so they cannot be read back through this
     * class.
     */
    private static int accountType;
    private static String qt;
    private static String qid;
    private static String phone;
    private static String nick;
    private static String userName;
    private static String userId;

    public static synchronized void setAccount(String value) { account = value; }
    public static synchronized String getAccount() { return account; }
    public static synchronized void setAccountType(int value) { accountType = value; }
    public static synchronized void setQt(String value) { qt = value; }
    public static synchronized String getQt() { return qt; }
    /**
     * getQt, getToken and getAuthToken all return the same qt field.
     */
    public static synchronized String getToken() { return qt; }
    public static synchronized String getAuthToken() { return qt; }
    public static synchronized void setQid(String value) { qid = value; }
    public static synchronized String getQid() { return qid; }
    public static synchronized void setPhone(String value) { phone = value; }
    public static synchronized String getPhone() { return phone; }
    public static synchronized void setNick(String value) { nick = value; }
    public static synchronized void setUserName(String value) { userName = value; }
    public static synchronized void setUserId(String value) { userId = value; }
    public static synchronized String getUserId() { return userId; }
}
