/*
 * Shared text sizes in dip; DensityUtil.scaleTextSize returns any size unchanged. The constants
 * fall into five sizes (18, 16, 14.7, 13.3 and 12), each under several names.
 */
package com.qihoo.gamecenter.sdk.common.util;

/**
 * Text sizes of the SDK screens, in dip.
 */
public final class Dimens {
    /**
     * Names with equal values are separate constants, so changing one leaves its same-sized
     * aliases as they were.
     */
    public static final float titleTextSize = 18f;
    public static final float textSizeLarge = 18f;
    public static final float LARGE = 18f;
    public static final float tabTitle = 16f;
    public static final float mediumTextSize = 16f;
    public static final float buttonTextSize = 16f;
    public static final float textSizeButton = 16f;
    public static final float BUTTON = 16f;
    public static final float MEDIUM = 16f;
    public static final float normalTextSize = 14.7f;
    public static final float textSizeNormal = 14.7f;
    public static final float labelTextSize = 14.7f;
    public static final float SMALL = 13.3f;
    public static final float smallTextSize = 13.3f;
    public static final float textSizeSmall = 13.3f;
    public static final float tipTextSize = 13.3f;
    public static final float tipText = 13.3f;
    public static final float errorText = 13.3f;
    public static final float rankHint = 13.3f;
    public static final float SMALLER = 12f;
}
