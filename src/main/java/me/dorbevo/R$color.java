/*
 * Holds seven color identifiers under 0x7f09; values rise with the listing except umeng_fb_gray
 * and umeng_fb_lightblue, whose two values are swapped.
 */
package me.dorbevo;

public final class R$color {
    public static final int tb_munion_item_force=0x7f090000;
    public static final int umeng_fb_gray=0x7f090002;
    public static final int umeng_fb_lightblue=0x7f090001;
    public static final int umeng_fb_line=0x7f090003;
    public static final int umeng_fb_secondary_text_light=0x7f090004;
    public static final int umeng_fb_white=0x7f090005;
    public static final int umeng_fb_audo_dialog_bg=0x7f090006;
}
