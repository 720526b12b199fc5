/*
 * Carries a registration request made of a join type, market game ID, member ID, password, session
 * ticket, member number and a UserInfo, each written by its own unchecked setter.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class RegisterEntity extends BaseEntity {
    /**
     * Has no initializer, so it reads 0 until set.
     */
    private int JoinType;
    private String MarketGameID;
    private String MemberID;
    private String Password;
    private String SessionTicket;
    /**
     * Declared with the full type name. Inside methods, the simple name UserInfo in an expression
     * means this field, because Java prefers a variable name over a type name.
     */
    private com.melviren.palmplesdk.model.auth.UserInfo UserInfo;
    /**
     * Reads -1 until set, unlike the int JoinType, which starts at 0.
     */
    private long MemberNo = -1;

    public int getJoinType() {
        return JoinType;
    }

    public String getMarketGameID() {
        return MarketGameID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getPassword() {
        return Password;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public UserInfo getUserInfo() {
        return UserInfo;
    }

    public void setJoinType(int joinType) {
        JoinType = joinType;
    }

    public void setMarketGameID(String marketGameID) {
        MarketGameID = marketGameID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }

    public void setUserInfo(UserInfo userInfo) {
        UserInfo = userInfo;
    }
}
