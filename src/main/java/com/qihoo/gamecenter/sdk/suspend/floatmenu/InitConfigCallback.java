/*
 * Listener for the first config request of a game; it routes the result to
 * FloatInitManager.showFloatWindows.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.suspend.config.ConfigListener;
import com.qihoo.gamecenter.sdk.suspend.config.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.remote.GameInfo;

import java.util.ArrayList;

final class InitConfigCallback implements ConfigListener {

    private final Context context;
    final FloatInitManager manager;
    private final GameInfo gameInfo;

    InitConfigCallback(FloatInitManager manager, GameInfo gameInfo, Context context) {
        this.manager = manager;
        this.gameInfo = gameInfo;
        this.context = context;
    }

    @Override
    public final void onConfigResult(int status, ArrayList<MenuItem> menu) {
        // With no package name the result is only logged, so the float is neither shown nor
        // stopped.
        if (TextUtils.isEmpty(gameInfo.packageName)) {
            Logger2.log("FloatInitConf", "getCurrRunAppName returned null.");
        } else {
            // A nonzero status passes null, which makes showFloatWindows stop the float; status 0
            // passes the menu, which still stops it when null or empty.
            if (status != 0) {
                manager.showFloatWindows(null, gameInfo, context);
            } else {
                manager.showFloatWindows(menu, gameInfo, context);
            }
        }
    }
    
}
