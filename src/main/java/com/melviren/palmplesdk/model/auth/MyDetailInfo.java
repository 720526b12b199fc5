/*
 * Holds a member's detail profile: a list of AccountInfo entries plus email, nickname, profile
 * image URL and status message, all null until set.
 */
package com.melviren.palmplesdk.model.auth;

import java.util.List;

public class MyDetailInfo {
    /**
     * The setter stores the caller's list reference and the getter hands out that same reference,
     * so edits made through either side are shared.
     */
    private List<AccountInfo> AccountInfo;
    private String Email;
    private String NickName;
    private String ProfileImgUrl;
    private String StatusMessage;

    public List<AccountInfo> getAccountInfo() {
        return AccountInfo;
    }

    public String getEmail() {
        return Email;
    }

    public String getNickName() {
        return NickName;
    }

    public String getProfileImgUrl() {
        return ProfileImgUrl;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setAccountInfo(List<AccountInfo> accountInfo) {
        AccountInfo = accountInfo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        ProfileImgUrl = profileImgUrl;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }
}
