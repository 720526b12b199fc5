package com.qihoo.gamecenter.sdk.suspend.remote;

import android.os.RemoteException;

/**
 * Stand-in for the remote-service hook into the 360 game app (outside app, not available): the app
 * is never installed here, so no service binds and no qid is known.
 */
public final class QRemoteService {
    public static void init() throws RemoteException {
    }

    /** Null: there is no 360 app to ask. */
    public static String getQid(String packageName) throws RemoteException {
        return null;
    }
}
