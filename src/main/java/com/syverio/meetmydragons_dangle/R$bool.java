/*
 * Integer IDs of boolean resources that code looks up through Android's resources.
 */
package com.syverio.meetmydragons_dangle;

public final class R$bool {
    public static final int ga_autoActivityTracking=0x7f0c0000;
    public static final int ga_reportUncaughtExceptions=0x7f0c0001;
}
