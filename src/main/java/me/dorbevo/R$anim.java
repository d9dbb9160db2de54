/*
 * Holds int identifiers for six animations; every value shares the upper half 0x7f04, and the low
 * half counts up from 0 in listed order.
 */
package me.dorbevo;

public final class R$anim {
    public static final int loading=0x7f040000;
    public static final int umeng_fb_audio_play_anim=0x7f040001;
    public static final int umeng_fb_slide_in_from_left=0x7f040002;
    public static final int umeng_fb_slide_in_from_right=0x7f040003;
    public static final int umeng_fb_slide_out_from_left=0x7f040004;
    public static final int umeng_fb_slide_out_from_right=0x7f040005;
}
