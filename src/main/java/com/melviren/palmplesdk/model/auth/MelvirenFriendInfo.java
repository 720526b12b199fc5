/*
 * Plain holder of a friend's member number, nickname, member ID and profile image URL, read and
 * written through unchecked getters and setters. KakaoFriendInfo embeds one per entry and includes
 * this toString text in its own.
 */
package com.melviren.palmplesdk.model.auth;

/**
 * Melviren side of a friend entry; MemberNo stays -1 and the strings stay null until set.
 */
public class MelvirenFriendInfo {
    private long MemberNo = -1;
    private String NickName = null;
    private String MemberID = null;
    private String ProfileImgUrl = null;

    public String getMemberID() {
        return MemberID;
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

    public void setMemberID(String memberID) {
        MemberID = memberID;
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

    @Override
    public String toString() {
        // Joining with + prints unset values as they stand; a fresh instance gives MemberNo=-1,
        // NickName=null, MemberID=null, ProfileImgUrl=null.
        return "MelvirenFriendInfo [MemberNo=" + MemberNo + ", NickName=" + NickName + ", MemberID=" + MemberID + ", ProfileImgUrl="
                + ProfileImgUrl + "]";
    }
}
