/*
 * Integer ID of an integer resource that code reads through Android's resources.
 */
package com.syverio.meetmydragons_dangle;

public final class R$integer {
    public static final int num_cols=0x7f0b0000;
}
