/*
 * Request for issuing an order: member number, nickname number and session ticket, plus an
 * IssueOrderEntityContext with the order details.
 */
package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseEntity;

public class IssueOrderEntity extends BaseEntity{

    /**
     * Both numbers start at -1, so values never set read as -1, not 0.
     */
    private long MemberNo = -1;
    private long NickNameNo = -1;

    private String SessionTicket;
    /**
     * The context has its own MemberNo and NickNameNo; nothing here copies values between the two,
     * so each must be set separately.
     */
    private IssueOrderEntityContext Context;


    public IssueOrderEntityContext getContext() {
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


    public void setContext(IssueOrderEntityContext context) {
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
