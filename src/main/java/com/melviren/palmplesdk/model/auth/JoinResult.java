/*
 * Adds a MyInfo and a session ticket to what BaseResult holds; both stay null until their setters
 * run, and the getters return them unchanged.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class JoinResult extends BaseResult {
    private MyInfo MyInfo;
    private String SessionTicket;

    public MyInfo getMyInfo() {
        return MyInfo;
    }

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setMyInfo(MyInfo myInfo) {
        MyInfo = myInfo;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
