/*
 * Integer IDs that code hands to Android's animation calls to pick out each animation resource.
 */
package com.syverio.meetmydragons_dangle;

public final class R$anim {
    public static final int dialog_slide_down=0x7f040000;
    public static final int dialog_slide_up=0x7f040001;
    public static final int slide_down=0x7f040002;
    public static final int slide_hold=0x7f040003;
    public static final int slide_up=0x7f040004;
}
