/*
 * Maps each drawable resource name to a fixed int identifier. Every value has the upper half
 * 0x7f02, and the low half counts up by one from 0x0000 to 0x00ae down the listing, so the 175
 * entries are numbered in the order their names sort as character strings. Each field is a public
 * static final int with a constant initializer, so Java copies the value into any class that reads
 * it when that class is compiled, and the fields can serve as switch case labels.
 */
package me.dorbevo;

public final class R$drawable {
    /**
     * Sorting is by character code, so digits come before the underscore and the underscore before
     * lower-case letters; activated_background_holo_light sorts first and takes 0x7f020000. With a
     * top byte of 0x7f, below 0x80, every value is a positive int.
     */
    public static final int activated_background_holo_light=0x7f020000;
    public static final int brandpointer=0x7f020001;
    /**
     * Each base name and its _dis twin sit side by side: btn_brand is 0x7f020002 and btn_brand_dis
     * 0x7f020003, because a name sorts before any longer name it prefixes; the same +1 step holds
     * for btn_find, btn_home, btn_personal and nav_collect.
     */
    public static final int btn_brand=0x7f020002;
    public static final int btn_brand_dis=0x7f020003;
    public static final int btn_center_off=0x7f020004;
    public static final int btn_center_on=0x7f020005;
    public static final int btn_find=0x7f020006;
    public static final int btn_find_dis=0x7f020007;
    /**
     * btn_history_del follows btn_history at +1 (0x08, 0x09) for the same prefix reason.
     */
    public static final int btn_history=0x7f020008;
    public static final int btn_history_del=0x7f020009;
    public static final int btn_home=0x7f02000a;
    public static final int btn_home_dis=0x7f02000b;
    /**
     * The eight btn_list_ entries run 0x7f02000c to 0x7f020013 in alphabetical order of their
     * suffixes, from accessory to shoes.
     */
    public static final int btn_list_accessory=0x7f02000c;
    public static final int btn_list_dress=0x7f02000d;
    public static final int btn_list_elvan=0x7f02000e;
    public static final int btn_list_food=0x7f02000f;
    public static final int btn_list_makeup=0x7f020010;
    public static final int btn_list_numeral=0x7f020011;
    public static final int btn_list_others=0x7f020012;
    public static final int btn_list_shoes=0x7f020013;
    public static final int btn_personal=0x7f020014;
    public static final int btn_personal_dis=0x7f020015;
    public static final int btn_search_bg=0x7f020016;
    /**
     * The 27 btn_style_list entries span 0x7f020017 to 0x7f020031 but are ordered as strings, not
     * numbers: btn_style_list1 is 0x17, list10 through list19 take 0x18 to 0x21, and
     * btn_style_list2 only arrives at 0x22, so adding a suffix to list1's value does not reach
     * another entry.
     */
    public static final int btn_style_list1=0x7f020017;
    public static final int btn_style_list10=0x7f020018;
    public static final int btn_style_list11=0x7f020019;
    public static final int btn_style_list12=0x7f02001a;
    public static final int btn_style_list13=0x7f02001b;
    public static final int btn_style_list14=0x7f02001c;
    public static final int btn_style_list15=0x7f02001d;
    public static final int btn_style_list16=0x7f02001e;
    public static final int btn_style_list17=0x7f02001f;
    public static final int btn_style_list18=0x7f020020;
    public static final int btn_style_list19=0x7f020021;
    public static final int btn_style_list2=0x7f020022;
    public static final int btn_style_list20=0x7f020023;
    public static final int btn_style_list21=0x7f020024;
    public static final int btn_style_list22=0x7f020025;
    public static final int btn_style_list23=0x7f020026;
    public static final int btn_style_list24=0x7f020027;
    public static final int btn_style_list25=0x7f020028;
    public static final int btn_style_list26=0x7f020029;
    public static final int btn_style_list27=0x7f02002a;
    /**
     * From btn_style_list3 (0x2b) to btn_style_list9 (0x31) the single-digit names again rise by
     * one, as no listed name sorts between them.
     */
    public static final int btn_style_list3=0x7f02002b;
    public static final int btn_style_list4=0x7f02002c;
    public static final int btn_style_list5=0x7f02002d;
    public static final int btn_style_list6=0x7f02002e;
    public static final int btn_style_list7=0x7f02002f;
    public static final int btn_style_list8=0x7f020030;
    public static final int btn_style_list9=0x7f020031;
    public static final int btn_top=0x7f020032;
    public static final int click_down=0x7f020033;
    public static final int click_selector=0x7f020034;
    public static final int click_up=0x7f020035;
    public static final int dapeilistback=0x7f020036;
    public static final int dialog_bg=0x7f020037;
    /**
     * fx_btn_style_list has 21 entries, 0x7f020038 to 0x7f02004c, with the same string ordering:
     * fx_btn_style_list2 is 0x43, after list19 at 0x42, and list20 and list21 follow at 0x44 and
     * 0x45.
     */
    public static final int fx_btn_style_list1=0x7f020038;
    public static final int fx_btn_style_list10=0x7f020039;
    public static final int fx_btn_style_list11=0x7f02003a;
    public static final int fx_btn_style_list12=0x7f02003b;
    public static final int fx_btn_style_list13=0x7f02003c;
    public static final int fx_btn_style_list14=0x7f02003d;
    public static final int fx_btn_style_list15=0x7f02003e;
    public static final int fx_btn_style_list16=0x7f02003f;
    public static final int fx_btn_style_list17=0x7f020040;
    public static final int fx_btn_style_list18=0x7f020041;
    public static final int fx_btn_style_list19=0x7f020042;
    public static final int fx_btn_style_list2=0x7f020043;
    public static final int fx_btn_style_list20=0x7f020044;
    public static final int fx_btn_style_list21=0x7f020045;
    public static final int fx_btn_style_list3=0x7f020046;
    public static final int fx_btn_style_list4=0x7f020047;
    public static final int fx_btn_style_list5=0x7f020048;
    public static final int fx_btn_style_list6=0x7f020049;
    public static final int fx_btn_style_list7=0x7f02004a;
    public static final int fx_btn_style_list8=0x7f02004b;
    public static final int fx_btn_style_list9=0x7f02004c;
    /**
     * havenodata2 directly follows havenodata (0x4d, 0x4e), as ico_cut1 and ico_cut2 follow
     * ico_cut (0x52 to 0x54).
     */
    public static final int havenodata=0x7f02004d;
    public static final int havenodata2=0x7f02004e;
    public static final int ic_launcher=0x7f02004f;
    public static final int ic_pulltorefresh_arrow=0x7f020050;
    public static final int ic_pulltorefresh_arrow_up=0x7f020051;
    public static final int ico_cut=0x7f020052;
    public static final int ico_cut1=0x7f020053;
    public static final int ico_cut2=0x7f020054;
    public static final int ico_image_like=0x7f020055;
    public static final int ico_list_bg=0x7f020056;
    public static final int ico_search=0x7f020057;
    public static final int ico_search_search=0x7f020058;
    public static final int img_list=0x7f020059;
    /**
     * The _n and _s pairs are adjacent with _s one higher, since n sorts before s:
     * indicator_guid_n is 0x5a and its _s 0x5b, indicator_n 0x5c and its _s 0x5d.
     */
    public static final int indicator_guid_n=0x7f02005a;
    public static final int indicator_guid_s=0x7f02005b;
    public static final int indicator_n=0x7f02005c;
    public static final int indicator_s=0x7f02005d;
    public static final int jiagexuanze_n=0x7f02005e;
    public static final int jiagexuanze_s=0x7f02005f;
    /**
     * jiagexuanzecolor (0x60) comes after jiagexuanze_s (0x5f) because the underscore, character
     * code 95, sorts below c at 99.
     */
    public static final int jiagexuanzecolor=0x7f020060;
    public static final int jingpin_txtcolor=0x7f020061;
    public static final int left_line=0x7f020062;
    public static final int list_activated_holo=0x7f020063;
    /**
     * loading1 through loading4 hold consecutive values 0x64 to 0x67, so here the suffix does line
     * up: loadingN is 0x7f020063 plus N.
     */
    public static final int loading1=0x7f020064;
    public static final int loading2=0x7f020065;
    public static final int loading3=0x7f020066;
    public static final int loading4=0x7f020067;
    public static final int nav_activity=0x7f020068;
    public static final int nav_back=0x7f020069;
    public static final int nav_back2=0x7f02006a;
    public static final int nav_collect=0x7f02006b;
    public static final int nav_collect_dis=0x7f02006c;
    public static final int nav_refresh=0x7f02006d;
    public static final int nav_search_bg=0x7f02006e;
    public static final int nav_search_del=0x7f02006f;
    public static final int nav_share=0x7f020070;
    public static final int nav_tips_del=0x7f020071;
    public static final int nficon=0x7f020072;
    public static final int progressbar=0x7f020073;
    /**
     * pulltorefresh_down_arrow and pulltorefresh_up_arrow (0x74, 0x75) are separate entries from
     * ic_pulltorefresh_arrow and ic_pulltorefresh_arrow_up at 0x50 and 0x51.
     */
    public static final int pulltorefresh_down_arrow=0x7f020074;
    public static final int pulltorefresh_up_arrow=0x7f020075;
    public static final int refresh_bg=0x7f020076;
    public static final int search_icon=0x7f020077;
    public static final int searchbg=0x7f020078;
    public static final int setting_button_clean=0x7f020079;
    public static final int setting_button_feedback=0x7f02007a;
    public static final int setting_button_logistics=0x7f02007b;
    /**
     * setting_button_on (0x7c) precedes setting_button_order (0x7d) because n sorts before r at
     * their first differing letter.
     */
    public static final int setting_button_on=0x7f02007c;
    public static final int setting_button_order=0x7f02007d;
    public static final int setting_button_push=0x7f02007e;
    public static final int setting_button_shopping=0x7f02007f;
    public static final int setting_button_update=0x7f020080;
    public static final int shaixu=0x7f020081;
    public static final int shuaxin_02=0x7f020082;
    public static final int sortcolor=0x7f020083;
    public static final int tab_danpin=0x7f020084;
    public static final int tab_faxian=0x7f020085;
    public static final int tab_shouye=0x7f020086;
    public static final int tab_wode=0x7f020087;
    public static final int tb_munion_icon=0x7f020088;
    public static final int tb_munion_item_selector=0x7f020089;
    public static final int top_line=0x7f02008a;
    public static final int umeng_common_gradient_green=0x7f02008b;
    public static final int umeng_common_gradient_orange=0x7f02008c;
    public static final int umeng_common_gradient_red=0x7f02008d;
    public static final int umeng_fb_action_replay=0x7f02008e;
    public static final int umeng_fb_arrow_right=0x7f02008f;
    public static final int umeng_fb_audio_dialog_cancel=0x7f020090;
    public static final int umeng_fb_audio_dialog_content=0x7f020091;
    /**
     * umeng_fb_audio_play_01 to _03 take 0x92 to 0x94; the zero-padded suffixes make string order
     * match numeric order here.
     */
    public static final int umeng_fb_audio_play_01=0x7f020092;
    public static final int umeng_fb_audio_play_02=0x7f020093;
    public static final int umeng_fb_audio_play_03=0x7f020094;
    public static final int umeng_fb_audio_play_bg=0x7f020095;
    public static final int umeng_fb_keyboard=0x7f020096;
    public static final int umeng_fb_record=0x7f020097;
    /**
     * The six umeng_update_btn_check_ states cover 0x98 to 0x9d, off before on, and focused, then
     * plain holo_light, then pressed within each.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020098;
    public static final int umeng_update_btn_check_off_holo_light=0x7f020099;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02009a;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02009b;
    public static final int umeng_update_btn_check_on_holo_light=0x7f02009c;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02009d;
    /**
     * The btn_ names come before the button_ names (0x98 onward) because t sorts before u; the
     * cancel_bg states then fill 0x9e to 0xa1 and the ok_bg states 0xa4 to 0xa7.
     */
    public static final int umeng_update_button_cancel_bg_focused=0x7f02009e;
    public static final int umeng_update_button_cancel_bg_normal=0x7f02009f;
    public static final int umeng_update_button_cancel_bg_selector=0x7f0200a0;
    public static final int umeng_update_button_cancel_bg_tap=0x7f0200a1;
    public static final int umeng_update_button_check_selector=0x7f0200a2;
    public static final int umeng_update_button_close_bg_selector=0x7f0200a3;
    public static final int umeng_update_button_ok_bg_focused=0x7f0200a4;
    public static final int umeng_update_button_ok_bg_normal=0x7f0200a5;
    public static final int umeng_update_button_ok_bg_selector=0x7f0200a6;
    public static final int umeng_update_button_ok_bg_tap=0x7f0200a7;
    public static final int umeng_update_close_bg_normal=0x7f0200a8;
    public static final int umeng_update_close_bg_tap=0x7f0200a9;
    public static final int umeng_update_dialog_bg=0x7f0200aa;
    public static final int umeng_update_title_bg=0x7f0200ab;
    public static final int umeng_update_wifi_disable=0x7f0200ac;
    public static final int welcome=0x7f0200ad;
    /**
     * windowbg ends the table at 0x7f0200ae, the 175th value counting from 0x7f020000.
     */
    public static final int windowbg=0x7f0200ae;
}
