/*
 * Carries a join request: device info, join type, market game ID, member ID, nickname, password,
 * session ticket and a UserInfo object. No field has a default, so unset references read null and
 * JoinType reads 0.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class JoinEntity extends BaseEntity {
    /**
     * DeviceInfo and UserInfo are held by reference: the getters return the same objects the
     * setters received, so editing those objects later changes this request.
     */
    private DeviceInfo DeviceInfo;
    /**
     * A plain int with no named constants in this class, so any value is accepted.
     */
    private int JoinType;
    private String MarketGameID;
    private String MemberID;
    private String NickName;
    private String Password;
    private String SessionTicket;
    private UserInfo UserInfo;

    public DeviceInfo getDeviceInfo() {
        return this.DeviceInfo;
    }

    public int getJoinType() {
        return this.JoinType;
    }

    public String getMarketGameID() {
        return this.MarketGameID;
    }

    public String getMemberID() {
        return this.MemberID;
    }

    public String getNickName() {
        return this.NickName;
    }

    public String getPassword() {
        return this.Password;
    }

    public String getSessionTicket() {
        return this.SessionTicket;
    }

    public UserInfo getUserInfo() {
        return this.UserInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.DeviceInfo = deviceInfo;
    }

    public void setJoinType(int joinType) {
        this.JoinType = joinType;
    }

    public void setMarketGameID(String marketGameID) {
        this.MarketGameID = marketGameID;
    }

    public void setMemberID(String memberID) {
        this.MemberID = memberID;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public void setSessionTicket(String sessionTicket) {
        this.SessionTicket = sessionTicket;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.UserInfo = userInfo;
    }
}
