/*
 * Resource id constant for the activity_main layout.
 */
package com.syverio.meetmydragons_dangle;

public final class R$layout {
    public static final int activity_main=0x7f030023;
}
