/*
 * Integer IDs of dimension resources that layout code resolves to sizes through Android's
 * resources.
 */
package com.syverio.meetmydragons_dangle;

public final class R$dimen {
    /**
     * Each is a compile-time constant, so Java copies its value into any code that uses it.
     */
    public static final int list_padding=0x7f0a0006;
    public static final int menu_header_line=0x7f0a0002;
    public static final int menu_header_padding_top=0x7f0a0001;
    public static final int menu_icon_side=0x7f0a0003;
    public static final int menu_item_padding=0x7f0a0000;
    public static final int padding_large=0x7f0a000a;
    public static final int padding_medium=0x7f0a0009;
    public static final int padding_small=0x7f0a0008;
    public static final int shadow_width=0x7f0a0007;
    public static final int slidingmenu_offset=0x7f0a0004;
    public static final int slidingmenu_offset_land=0x7f0a0005;
}
