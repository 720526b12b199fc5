/*
 * Carries the fields of a login request, which are filled through setters and then read back
 * through the matching getters. None of the setters checks its argument, so null strings and any
 * int or long value pass through unchanged.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class LoginEntity extends BaseEntity {
    private String AutoLoginTicket;
    private String DeviceID;
    /**
     * Inside this class, the simple name DeviceInfo in an expression means this field, not the
     * type, because Java prefers a variable name over a type name.
     */
    private DeviceInfo DeviceInfo;
    /**
     * Has no initializer, so it reads 0 until set.
     */
    private int LoginType;
    private String MarketGameID;
    private String MemberID;
    private String Password;
    private String PushID;
    private String SessionTicket;
    /**
     * Starts at -1 instead of the long default of 0, so a number that was never set reads as -1.
     */
    private long MemberNo = -1;

    public String getAutoLoginTicket() {
        return AutoLoginTicket;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public DeviceInfo getDeviceInfo() {
        return DeviceInfo;
    }

    public int getLoginType() {
        return LoginType;
    }

    public String getMarketGameID() {
        return MarketGameID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public long getMemberNo() {
        return MemberNo;
    }

    public String getPassword() {
        return Password;
    }

    public String getPushID() {
        return PushID;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setAutoLoginTicket(String autoLoginTicket) {
        AutoLoginTicket = autoLoginTicket;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public void setMarketGameID(String marketGameID) {
        MarketGameID = marketGameID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public void setMemberNo(long memberNo) {
        MemberNo = memberNo;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPushID(String pushID) {
        PushID = pushID;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
