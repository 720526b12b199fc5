/*
 * Carries a request made of a game ID, a market game ID, a member number, a session ticket, and an
 * int code with its message. Each value is written by an unchecked setter and read back by its
 * getter.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class SetUserDetailInfoEntity extends BaseEntity {
    private String GameID;
    private String MarketGameID;
    /**
     * Has no initializer, so an unset number reads 0 here, not the -1 that LoginEntity,
     * LogoutEntity and RegisterEntity start with.
     */
    private long MemberNo;
    private String SessionTicket;
    private int UserInfoCode;
    private String UserInfoMessage;

    public String getGameID() {
        return GameID;
    }

    public String getMarketGameID() {
        return MarketGameID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public int getUserInfoCode() {
        return UserInfoCode;
    }

    public String getUserInfoMessage() {
        return UserInfoMessage;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public void setMarketGameID(String marketGameID) {
        MarketGameID = marketGameID;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }

    public void setUserInfoCode(int userInfoCode) {
        UserInfoCode = userInfoCode;
    }

    public void setUserInfoMessage(String userInfoMessage) {
        UserInfoMessage = userInfoMessage;
    }
}
