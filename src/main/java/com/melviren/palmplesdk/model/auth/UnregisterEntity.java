/*
 * Request data for unregistering a member: member number, session ticket and game ID on top of
 * BaseEntity, stored unchecked by plain setters.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class UnregisterEntity extends BaseEntity {

    /**
     * Starts at -1, so a member number that was never set reads as -1 rather than Java's default
     * 0.
     */
    private long MemberNo = -1;

    private String SessionTicket;
    private String MarketGameID;

    public String getMarketGameID() {
        return MarketGameID;
    }

    public void setMarketGameID(String marketGameID) {
        this.MarketGameID = marketGameID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public void setMemberNo(long memberNo) {
        this.MemberNo = memberNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
