/*
 * Integer IDs of color resources, resolved to actual color values through Android's resource
 * lookup when code needs them.
 */
package com.syverio.meetmydragons_dangle;

public final class R$color {
    /**
     * Each int here is a resource ID, not a color value, so code must resolve it through the
     * resources before drawing with it, or it draws the wrong color.
     */
    public static final int C_000000=0x7f060005;
    public static final int C_00000000=0x7f060017;
    public static final int C_212121=0x7f060014;
    public static final int C_262626=0x7f060010;
    public static final int C_313131=0x7f060007;
    public static final int C_350d0d=0x7f060012;
    public static final int C_385487=0x7f060006;
    public static final int C_3f5480=0x7f060013;
    public static final int C_484848=0x7f060008;
    public static final int C_5f5f5f=0x7f06000c;
    public static final int C_666666=0x7f06000a;
    public static final int C_696969=0x7f060009;
    public static final int C_7f7f7f=0x7f060011;
    public static final int C_999999=0x7f060016;
    public static final int C_a4a4a4=0x7f060003;
    public static final int C_dedede=0x7f06000b;
    public static final int C_e6e6e6=0x7f060015;
    public static final int C_f0f0f0=0x7f06000d;
    public static final int C_f2281e=0x7f060004;
    public static final int C_ffcfd0=0x7f06000e;
    public static final int C_fffefe=0x7f06000f;
    public static final int C_ffffff=0x7f060002;
    /**
     * These two entries hold the lowest IDs in the class, which shows that IDs do not follow the
     * alphabetical order of names.
     */
    public static final int demo_base_info=0x7f060000;
    public static final int demo_btn_text=0x7f060001;
}
