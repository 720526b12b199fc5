/*
 * Carries a logout request made of a market game ID, a session ticket and a member number, each
 * written by an unchecked setter.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class LogoutEntity extends BaseEntity {
    private String MarketGameID;
    /**
     * Starts at -1 rather than 0, so a number that was never assigned reads as -1.
     */
    private long MemberNo = -1;
    private String SessionTicket;

    public String getMarketGameID() {
        return MarketGameID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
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
}
