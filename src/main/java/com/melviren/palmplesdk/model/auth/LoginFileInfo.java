/*
 * Pairs a member number with an auto-login ticket; a fresh instance reads -1 and null until the
 * setters run.
 */
package com.melviren.palmplesdk.model.auth;

public class LoginFileInfo {
    private long MemberNo = -1;
    private String AutoLoginTicket = null;

    public String getAutoLoginTicket() {
        return AutoLoginTicket;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public void setAutoLoginTicket(String autoLoginTicket) {
        AutoLoginTicket = autoLoginTicket;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }
}
