/*
 * Returns the active network description from ConnectivityManager, or null when no manager is
 * available, no network is active or the lookup throws. configureWapProxy relies on that null to
 * skip proxy setup.
 */
package com.zentero.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * Get network info
     * 
     * @param context
     *            Context
     * @return NetworkInfo
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo activeInfo = null;
        try {
            ConnectivityManager curMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeInfo = curMgr == null ? null : curMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            Logger2.debug("FrameworkUtil", "Exception", e);
        }

        return activeInfo;
    }
}
