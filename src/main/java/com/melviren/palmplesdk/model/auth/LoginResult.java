/*
 * Has the same shape as JoinResult: a MyInfo and a session ticket added to BaseResult, each null
 * until set and returned unchanged by its getter.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class LoginResult extends BaseResult {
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
