/*
 * Request for item information: member number and session ticket, plus an ItemInfoEntityContext
 * naming the item, currency, game and API version.
 */
package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseEntity;

public class ItemInfoEntity extends BaseEntity {

    /**
     * Starts at -1, so a member number that was never set reads as -1 instead of 0.
     */
    private long MemberNo = -1;

    private String SessionTicket;

    private ItemInfoEntityContext Context;

    public ItemInfoEntityContext getContext() {
        return Context;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setContext(ItemInfoEntityContext context) {
        Context = context;
    }

    public void setMemberNo(long memberNo) {
        this.MemberNo = memberNo;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
