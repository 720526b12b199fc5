/*
 * Holds a user account's ID and email as plain strings; the setters accept any value, null
 * included, without checks.
 */
package com.melviren.palmplesdk.model.auth;

/*
 *
 *  사용자 계정 정보 클래스
 *
 */
public class UserInfo {

    private String AccountID;
    private String Email;

    public String getAccountID() {
        return AccountID;
    }

    public String getEmail() {
        return Email;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
