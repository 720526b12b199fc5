/*
 * Result of an unregister call that adds a session ticket to BaseResult; the setter stores any
 * value given, null included.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class UnregisterResult extends BaseResult {

    private String SessionTicket;

    public String getSessionTicket() {
        return SessionTicket;
    }

    public void setSessionTicket(String sessionTicket) {
        SessionTicket = sessionTicket;
    }
}
