package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * The height of one row of the saved-account drop-down (40dp, as AccountAdapter builds it).
 */
final class DropDownMeasure {
    static int itemHeight(Context context) {
        return DensityUtil.dpToPx(context, 40.0F);
    }
}
