/*
 * Request to confirm an order: member number, nickname number and session ticket, plus an
 * OrderConfirmEntityContext with order and market identifiers.
 */
package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseEntity;

public class OrderConfirmEntity extends BaseEntity {

    /**
     * Both start at -1, so values never set read as -1 rather than 0.
     */
    private long MemberNo = -1;
    private long NickNameNo = -1;

    private String SessionTicket;

    /**
     * The context carries its own MemberNo and NickNameNo; nothing here keeps them in step with
     * this entity's fields.
     */
    private OrderConfirmEntityContext Context;


    public OrderConfirmEntityContext getContext() {
        return Context;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public long getNickNameNo() {
        return NickNameNo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setContext(OrderConfirmEntityContext context) {
        Context = context;
    }

    public void setMemberNo(long memberNo) {
        this.MemberNo = memberNo;
    }

    public void setNickNameNo(long nickNameNo) {
        this.NickNameNo = nickNameNo;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
