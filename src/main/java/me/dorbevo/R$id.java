/*
 * Maps each view identifier name to a fixed int identifier. Every value has the upper half 0x7f07,
 * and the 266 entries span low halves 0x0000 to 0x0109, but while the listing is sorted by name
 * the values are not, so listing neighbours are usually not value neighbours. Related names do
 * often hold adjacent or evenly offset values, and a name may also occur in another class with a
 * different value. As constant public static final ints, the values are copied into reading
 * classes at compile time and can be switch case labels.
 */
package me.dorbevo;

public final class R$id {
    /**
     * action_settings holds the highest value, 0x7f070109, which is 265 entries above
     * imageloadertag at 0x7f070000.
     */
    public static final int action_settings=0x7f070109;
    public static final int ad_image=0x7f0700d6;
    public static final int back=0x7f070003;
    public static final int backimg=0x7f07001f;
    public static final int baolan=0x7f070073;
    public static final int baolancontainer=0x7f070072;
    public static final int btnsearch=0x7f070077;
    public static final int centerprice=0x7f07008b;
    public static final int dangaoqun=0x7f07005f;
    /**
     * dapei0 to dapei20 take consecutive values in numeric, not string, order: dapeiN is
     * 0x7f070039 plus N, so dapei10 is 0x43 and dapei2 is 0x3b, even though the listing puts
     * dapei10 before dapei2.
     */
    public static final int dapei0=0x7f070039;
    public static final int dapei1=0x7f07003a;
    public static final int dapei10=0x7f070043;
    public static final int dapei11=0x7f070044;
    public static final int dapei12=0x7f070045;
    public static final int dapei13=0x7f070046;
    public static final int dapei14=0x7f070047;
    public static final int dapei15=0x7f070048;
    public static final int dapei16=0x7f070049;
    public static final int dapei17=0x7f07004a;
    public static final int dapei18=0x7f07004b;
    public static final int dapei19=0x7f07004c;
    public static final int dapei2=0x7f07003b;
    public static final int dapei20=0x7f07004d;
    public static final int dapei3=0x7f07003c;
    public static final int dapei4=0x7f07003d;
    public static final int dapei5=0x7f07003e;
    public static final int dapei6=0x7f07003f;
    public static final int dapei7=0x7f070040;
    public static final int dapei8=0x7f070041;
    public static final int dapei9=0x7f070042;
    public static final int discount1=0x7f07008e;
    public static final int faxianHeader=0x7f07000d;
    /**
     * fb_reply_item_view_line (0xf5) and fb_reply_item_view_tag (0xf4) are separate from
     * umeng_fb_reply_item_view_line (0xef) and umeng_fb_reply_item_view_tag (0xee); the names
     * nearly match but the values differ, so one pair cannot stand in for the other.
     */
    public static final int fb_reply_item_view_line=0x7f0700f5;
    public static final int fb_reply_item_view_tag=0x7f0700f4;
    /**
     * fenlei0 to fenlei7 follow the same pattern as the dapei run, fenleiN being 0x7f070031 plus
     * N, and end at 0x38, one below dapei0.
     */
    public static final int fenlei0=0x7f070031;
    public static final int fenlei1=0x7f070032;
    public static final int fenlei2=0x7f070033;
    public static final int fenlei3=0x7f070034;
    public static final int fenlei4=0x7f070035;
    public static final int fenlei5=0x7f070036;
    public static final int fenlei6=0x7f070037;
    public static final int fenlei7=0x7f070038;
    public static final int fenleiviewpager=0x7f070010;
    public static final int four=0x7f0700c4;
    public static final int fugu=0x7f070064;
    public static final int fugucontainer=0x7f070063;
    /**
     * Wherever both Xcontainer and X are listed in lower case, X is exactly one above its
     * container: generallistbtntopcontainer is 0x29 and generallistbtntop 0x2a, and likewise for
     * title1 to title4, baolan, fugu, jianyue, lvse, mingzu, minzufeng, pengpengqun, wawaling,
     * wenyi and xiaoqingxin.
     */
    public static final int generallistbtntop=0x7f07002a;
    public static final int generallistbtntopcontainer=0x7f070029;
    public static final int generallistview=0x7f0700c1;
    public static final int gewen=0x7f070052;
    public static final int hanban=0x7f070065;
    public static final int header=0x7f070001;
    public static final int homeheadercontainer=0x7f070087;
    /**
     * imageloadertag holds the lowest value, 0x7f070000, and header, title and back follow at 0x01
     * to 0x03.
     */
    public static final int imageloadertag=0x7f070000;
    public static final int img=0x7f07009d;
    public static final int imga1=0x7f070091;
    public static final int imga2=0x7f070096;
    public static final int imgb1=0x7f070092;
    public static final int imgb2=0x7f070097;
    public static final int imgc1=0x7f070093;
    public static final int imgc2=0x7f070098;
    public static final int imgswitchercontainer=0x7f070088;
    /**
     * item1 (0x8f) opens a group whose second half repeats it five higher: item2 is 0x94, and
     * mainimg1, imga1, imgb1, imgc1 at 0x90 to 0x93 pair with mainimg2, imga2, imgb2, imgc2 at
     * 0x95 to 0x98.
     */
    public static final int item1=0x7f07008f;
    public static final int item2=0x7f070094;
    /**
     * Two eight-entry blocks mirror each other: itemimg1, itemtitle1, twoprice, itemprice1,
     * itemorgprice1, itembaoyou1, itemdiscount1 and similar1 take 0x9f to 0xa6, and the second
     * block adds 8, e.g. itemprice1 0xa2 to itemprice2 0xaa; twoprice (0xa1) pairs with twoprice1
     * (0xa9).
     */
    public static final int itembaoyou1=0x7f0700a4;
    public static final int itembaoyou2=0x7f0700ac;
    public static final int itemdiscount=0x7f0700b3;
    public static final int itemdiscount1=0x7f0700a5;
    public static final int itemdiscount2=0x7f0700ad;
    /**
     * itemimg, itemtitle, itemprice, itemorgprice and itemdiscount without a suffix form their own
     * run from 0xaf to 0xb3, directly after similar2 at 0xae.
     */
    public static final int itemimg=0x7f0700af;
    public static final int itemimg1=0x7f07009f;
    public static final int itemimg2=0x7f0700a7;
    public static final int itemlistback=0x7f070013;
    public static final int itemlistchangemode=0x7f070014;
    public static final int itemlistheader=0x7f070011;
    public static final int itemlisttitile=0x7f070012;
    public static final int itemorgprice=0x7f0700b2;
    public static final int itemorgprice1=0x7f0700a3;
    public static final int itemorgprice2=0x7f0700ab;
    public static final int itemprice=0x7f0700b1;
    public static final int itemprice1=0x7f0700a2;
    public static final int itemprice2=0x7f0700aa;
    public static final int itemtitle=0x7f0700b0;
    public static final int itemtitle1=0x7f0700a0;
    public static final int itemtitle2=0x7f0700a8;
    public static final int jiage=0x7f0700be;
    public static final int jiancegengxin=0x7f070083;
    public static final int jiancetishi=0x7f070084;
    public static final int jianyue=0x7f070067;
    public static final int jianyuecontainer=0x7f070066;
    public static final int jietou=0x7f070053;
    public static final int jingpin_tabs_rg=0x7f0700c5;
    public static final int jinrishangxincontent=0x7f070016;
    public static final int list=0x7f070026;
    public static final int listContainer=0x7f070015;
    public static final int listTitle=0x7f07000e;
    public static final int listback=0x7f07000f;
    public static final int listitemimg=0x7f070089;
    public static final int lixiangouwuche=0x7f070080;
    /**
     * loading here is 0x7f0700da, a different value from the R$anim constant of the same name at
     * 0x7f040000; the class it is read from decides which one code gets.
     */
    public static final int loading=0x7f0700da;
    public static final int lvse=0x7f070070;
    public static final int lvsecontainer=0x7f07006f;
    public static final int main_pull_refresh_view=0x7f070025;
    public static final int main_pull_refresh_view2=0x7f0700c0;
    public static final int maincontent=0x7f070005;
    public static final int mainimg1=0x7f070090;
    public static final int mainimg2=0x7f070095;
    /**
     * md_tv0 to md_tv3 are consecutive, 0xb6 to 0xb9, just after progress at 0xb4 and tips at
     * 0xb5.
     */
    public static final int md_tv0=0x7f0700b6;
    public static final int md_tv1=0x7f0700b7;
    public static final int md_tv2=0x7f0700b8;
    public static final int md_tv3=0x7f0700b9;
    public static final int meihong=0x7f070074;
    public static final int mingyuan=0x7f070068;
    public static final int mingzu=0x7f07006a;
    public static final int mingzucontainer=0x7f070069;
    public static final int minzufeng=0x7f070057;
    public static final int minzufengcontainer=0x7f070056;
    public static final int n_progress=0x7f070024;
    public static final int n_title=0x7f070023;
    public static final int nfframe=0x7f07007c;
    public static final int nfscroller=0x7f070076;
    /**
     * one is 0xba but two is 0xc2, with seven other ids between them, so these words do not mark
     * adjacent values; two, three and four are then consecutive up to 0xc4.
     */
    public static final int one=0x7f0700ba;
    public static final int orgprice1=0x7f07008d;
    public static final int oumei=0x7f070062;
    public static final int pengke=0x7f070054;
    public static final int pengpengqun=0x7f070061;
    public static final int pengpengquncontainer=0x7f070060;
    public static final int pic=0x7f070027;
    public static final int price=0x7f07009e;
    public static final int price1=0x7f07008c;
    public static final int progress=0x7f0700b4;
    public static final int progress_frame=0x7f0700d8;
    public static final int promoter_frame=0x7f0700d7;
    /**
     * The pull_to_load and pull_to_refresh groups are ordered differently: load runs text,
     * progress, image (0xce to 0xd0), while refresh runs header at 0xcd, then progress, image,
     * text (0xd1 to 0xd3).
     */
    public static final int pull_to_load_image=0x7f0700d0;
    public static final int pull_to_load_progress=0x7f0700cf;
    public static final int pull_to_load_text=0x7f0700ce;
    public static final int pull_to_refresh_header=0x7f0700cd;
    public static final int pull_to_refresh_image=0x7f0700d2;
    public static final int pull_to_refresh_progress=0x7f0700d1;
    public static final int pull_to_refresh_text=0x7f0700d3;
    public static final int qingchuhuancun=0x7f070082;
    public static final int queding=0x7f0700cc;
    /**
     * radio0 to radio5 are consecutive, radioN being 0x7f0700c6 plus N, right after
     * jingpin_tabs_rg at 0xc5.
     */
    public static final int radio0=0x7f0700c6;
    public static final int radio1=0x7f0700c7;
    public static final int radio2=0x7f0700c8;
    public static final int radio3=0x7f0700c9;
    public static final int radio4=0x7f0700ca;
    public static final int radio5=0x7f0700cb;
    /**
     * The four named radios follow a different order from the listing: radio_chuanyi 0x09,
     * radio_chaozhi 0x0a, radio_faxian 0x0b, radio_meimei 0x0c, just after tab_menus at 0x08.
     */
    public static final int radio_chaozhi=0x7f07000a;
    public static final int radio_chuanyi=0x7f070009;
    public static final int radio_faxian=0x7f07000b;
    public static final int radio_meimei=0x7f07000c;
    public static final int renqi=0x7f0700bc;
    public static final int renqipic=0x7f070099;
    public static final int renqiprice=0x7f07009a;
    public static final int renqititle=0x7f07009c;
    public static final int renqiwant=0x7f07009b;
    public static final int saperator=0x7f070006;
    public static final int search=0x7f070030;
    /**
     * The search ids are consecutive from searchheader at 0x17 through searchhistory at 0x1e;
     * mixed-case names such as searchCleanInput (0x1b) sort apart from their value neighbours
     * because upper-case letters come before lower-case.
     */
    public static final int searchCleanInput=0x7f07001b;
    public static final int searchHaveNoHis=0x7f07001d;
    public static final int searchHistoryIndecator=0x7f0700d4;
    public static final int searchHistoryText=0x7f0700d5;
    public static final int searchResultIsGoingTips=0x7f070028;
    public static final int searchback=0x7f070018;
    public static final int searchgo=0x7f070019;
    public static final int searchheader=0x7f070017;
    public static final int searchhistory=0x7f07001e;
    public static final int searchinputbox=0x7f07001a;
    public static final int searchinputseperator=0x7f07001c;
    public static final int sennv=0x7f07005c;
    public static final int sep=0x7f070004;
    public static final int similar1=0x7f0700a6;
    public static final int similar2=0x7f0700ae;
    public static final int sortrule=0x7f0700bb;
    public static final int sortsaperator=0x7f0700bf;
    public static final int status_msg=0x7f0700d9;
    /**
     * tips1 at 0x4e starts a run that ends with zhongxing at 0x58, directly after dapei20 at 0x4d.
     */
    public static final int suihua=0x7f07004f;
    public static final int switcherimg=0x7f070075;
    public static final int tab_menus=0x7f070008;
    public static final int three=0x7f0700c3;
    public static final int tips=0x7f0700b5;
    public static final int tips1=0x7f07004e;
    public static final int tips2=0x7f070059;
    public static final int titile1=0x7f07008a;
    public static final int title=0x7f070002;
    public static final int title1=0x7f07002c;
    public static final int title1container=0x7f07002b;
    public static final int title2=0x7f07002e;
    public static final int title2container=0x7f07002d;
    public static final int title3=0x7f070079;
    public static final int title3container=0x7f070078;
    public static final int title4=0x7f07007b;
    public static final int title4container=0x7f07007a;
    public static final int tongqin=0x7f07006b;
    public static final int toolbar=0x7f070007;
    public static final int tuisongkaiguan=0x7f070081;
    public static final int tv=0x7f070086;
    public static final int two=0x7f0700c2;
    public static final int twoprice=0x7f0700a1;
    public static final int twoprice1=0x7f0700a9;
    /**
     * The umeng_common_ ids fill 0xdb to 0xe2, directly after the loading id at 0xda.
     */
    public static final int umeng_common_icon_view=0x7f0700db;
    public static final int umeng_common_notification=0x7f0700df;
    public static final int umeng_common_notification_controller=0x7f0700dc;
    public static final int umeng_common_progress_bar=0x7f0700e2;
    public static final int umeng_common_progress_text=0x7f0700e1;
    public static final int umeng_common_rich_notification_cancel=0x7f0700de;
    public static final int umeng_common_rich_notification_continue=0x7f0700dd;
    public static final int umeng_common_title=0x7f0700e0;
    /**
     * The umeng_fb_ ids lie between umeng_fb_container at 0xe3 and umeng_fb_welcome_info at 0xff,
     * with the unprefixed fb_reply_ pair at 0xf4 and 0xf5 inside that range.
     */
    public static final int umeng_fb_action_collapse=0x7f0700e9;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv=0x7f0700e7;
    public static final int umeng_fb_audio_dialog_count_down_tv=0x7f0700e5;
    public static final int umeng_fb_audio_dialog_count_tv=0x7f0700e6;
    public static final int umeng_fb_audio_dialog_layout=0x7f0700e4;
    public static final int umeng_fb_contact_spinner=0x7f0700f0;
    public static final int umeng_fb_contact_title=0x7f0700e8;
    public static final int umeng_fb_container=0x7f0700e3;
    public static final int umeng_fb_keyboard_tag_btn=0x7f0700f6;
    public static final int umeng_fb_record_btn=0x7f0700f7;
    public static final int umeng_fb_record_tag_btn=0x7f0700f3;
    public static final int umeng_fb_reply_audio_duration=0x7f0700fb;
    public static final int umeng_fb_reply_audio_layout=0x7f0700f9;
    public static final int umeng_fb_reply_audio_play_anim=0x7f0700fa;
    public static final int umeng_fb_reply_content=0x7f0700fe;
    public static final int umeng_fb_reply_content_layout=0x7f0700f8;
    public static final int umeng_fb_reply_date=0x7f0700fc;
    public static final int umeng_fb_reply_item_view_line=0x7f0700ef;
    public static final int umeng_fb_reply_item_view_tag=0x7f0700ee;
    public static final int umeng_fb_reply_list=0x7f0700ed;
    public static final int umeng_fb_resend=0x7f0700fd;
    public static final int umeng_fb_send_btn=0x7f0700f1;
    public static final int umeng_fb_send_content=0x7f0700f2;
    public static final int umeng_fb_send_layout=0x7f0700eb;
    public static final int umeng_fb_spinnerTarget=0x7f0700ea;
    public static final int umeng_fb_swipe_container=0x7f0700ec;
    public static final int umeng_fb_welcome_info=0x7f0700ff;
    /**
     * The umeng_update_ ids are consecutive from umeng_update_frame at 0x100 to
     * umeng_update_id_ignore at 0x107; welcomeImg at 0x108 and action_settings at 0x109 follow.
     */
    public static final int umeng_update_content=0x7f070103;
    public static final int umeng_update_frame=0x7f070100;
    public static final int umeng_update_id_cancel=0x7f070106;
    public static final int umeng_update_id_check=0x7f070104;
    public static final int umeng_update_id_close=0x7f070102;
    public static final int umeng_update_id_ignore=0x7f070107;
    public static final int umeng_update_id_ok=0x7f070105;
    public static final int umeng_update_wifi_indicator=0x7f070101;
    public static final int viewpager=0x7f07002f;
    public static final int wawaling=0x7f07005b;
    public static final int wawalingcontainer=0x7f07005a;
    /**
     * webupdateimg, webshareimg and webItemDetail take 0x20 to 0x22, the reverse of their listing,
     * with backimg just before at 0x1f and n_title, n_progress just after.
     */
    public static final int webItemDetail=0x7f070022;
    public static final int webshareimg=0x7f070021;
    public static final int webupdateimg=0x7f070020;
    public static final int welcomeImg=0x7f070108;
    public static final int wenyi=0x7f07006d;
    public static final int wenyicontainer=0x7f07006c;
    public static final int wodedingdan=0x7f07007d;
    public static final int wodegouwuche=0x7f07007e;
    public static final int wodewuliu=0x7f07007f;
    public static final int xiaoliang=0x7f0700bd;
    public static final int xiaoqingxin=0x7f07005e;
    public static final int xiaoqingxincontainer=0x7f07005d;
    public static final int xiuxian=0x7f070050;
    public static final int xueyuan=0x7f070051;
    public static final int yinglun=0x7f07006e;
    public static final int yonghufankui=0x7f070085;
    public static final int zaohong=0x7f070071;
    public static final int zhecutui=0x7f070055;
    /**
     * zhongxing closes the listing but not the value range, sitting at 0x58 between minzufeng at
     * 0x57 and tips2 at 0x59.
     */
    public static final int zhongxing=0x7f070058;
}
