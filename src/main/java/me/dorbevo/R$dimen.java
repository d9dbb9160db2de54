/*
 * Holds eight dimension identifiers under 0x7f05; after the two activity margins the listing swaps
 * neighbours, e.g. umeng_fb_item_content_size is 0x7f050003 and the next-listed
 * umeng_fb_item_height 0x7f050002.
 */
package me.dorbevo;

public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f050000;
    public static final int activity_vertical_margin=0x7f050001;
    public static final int umeng_fb_item_content_size=0x7f050003;
    public static final int umeng_fb_item_height=0x7f050002;
    public static final int umeng_fb_item_line_height=0x7f050005;
    public static final int umeng_fb_item_time_size=0x7f050004;
    public static final int umeng_fb_record_btn_text_size=0x7f050007;
    public static final int umeng_fb_spinner_padding_left=0x7f050006;
}
