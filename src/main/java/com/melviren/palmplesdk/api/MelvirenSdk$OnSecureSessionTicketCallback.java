package com.melviren.palmplesdk.api;

/**
 * Ticket outcome; the listener calls onSuccess only with a non-null ticket.
 */
public interface MelvirenSdk$OnSecureSessionTicketCallback
{
    public abstract void onFail(int returnCode, String returnMessage);

    public abstract void onSuccess(int returnCode, String returnMessage, String secureSessionTicket);
}
