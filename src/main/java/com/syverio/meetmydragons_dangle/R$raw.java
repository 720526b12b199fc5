/*
 * Resource id constant for the sound_push raw resource.
 */
package com.syverio.meetmydragons_dangle;

public final class R$raw {
    public static final int sound_push=0x7f050000;
}
