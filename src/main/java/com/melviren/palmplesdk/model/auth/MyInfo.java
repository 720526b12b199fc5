/*
 * Holds the member's basic info: member number, nickname, auto-login ticket and profile image URL.
 * The constructor fills the first three, and the image URL stays null until setProfileImgUrl runs.
 */
package com.melviren.palmplesdk.model.auth;

public class MyInfo {
    private String AutoLoginTicket;
    /**
     * The only constructor always overwrites this -1 initializer, so a built object holds whatever
     * number was passed in.
     */
    private long MemberNo = -1;
    private String NickName;
    private String ProfileImgUrl;

    public MyInfo(long memberNo, String nickName, String autoLoginTicket) {
        this.MemberNo = memberNo;
        this.NickName = nickName;
        this.AutoLoginTicket = autoLoginTicket;
    }

    public String getAutoLoginTicket() {
        return AutoLoginTicket;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getNickName() {
        return NickName;
    }

    public String getProfileImgUrl() {
        return ProfileImgUrl;
    }

    public void setAutoLoginTicket(String autoLoginTicket) {
        AutoLoginTicket = autoLoginTicket;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        ProfileImgUrl = profileImgUrl;
    }
}
