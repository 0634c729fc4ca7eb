package cn.prineza.vegetables;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int fade_ins=0x7f040000;
        public static final int head_in=0x7f040001;
        public static final int head_out=0x7f040002;
        public static final int pophidden_anim=0x7f040003;
        public static final int popshow_anim=0x7f040004;
        public static final int progress_round=0x7f040005;
        public static final int push_bottom_in=0x7f040006;
        public static final int push_bottom_in_2=0x7f040007;
        public static final int push_bottom_out=0x7f040008;
        public static final int push_left_in=0x7f040009;
        public static final int push_left_out=0x7f04000a;
        public static final int push_right_in=0x7f04000b;
        public static final int push_right_out=0x7f04000c;
        public static final int slide_in_from_bottom=0x7f04000d;
        public static final int slide_in_from_left=0x7f04000e;
        public static final int slide_in_from_right=0x7f04000f;
        public static final int slide_in_from_top=0x7f040010;
        public static final int slide_out_to_bottom=0x7f040011;
        public static final int slide_out_to_left=0x7f040012;
        public static final int slide_out_to_right=0x7f040013;
        public static final int slide_out_to_top=0x7f040014;
    }
    public static final class attr {
        public static final int banner_pointAutoPlayAble=0x7f010021;
        public static final int banner_pointAutoPlayInterval=0x7f010022;
        public static final int banner_pointContainerBackground=0x7f01001b;
        public static final int banner_pointContainerHeight=0x7f01001a;
        public static final int banner_pointContainerWidth=0x7f010019;
        public static final int banner_pointEdgeSpacing=0x7f01001f;
        public static final int banner_pointFocusedImg=0x7f01001c;
        public static final int banner_pointGravity=0x7f010023;
        public static final int banner_pointSpacing=0x7f01001e;
        public static final int banner_pointUnfocusedImg=0x7f01001d;
        public static final int banner_pointVisibility=0x7f010020;
        public static final int border_color=0x7f010004;
        public static final int border_width=0x7f010003;
        public static final int coloredRatingBarStyle=0x7f010037;
        public static final int coloredRatingBarStyleIndicator=0x7f010038;
        public static final int coloredRatingBarStyleSmall=0x7f010039;
        public static final int coloredRatingBarStyleSmallIndicator=0x7f01003a;
        public static final int effect=0x7f010026;
        public static final int emojiconSize=0x7f010000;
        public static final int emojiconTextLength=0x7f010002;
        public static final int emojiconTextStart=0x7f010001;
        public static final int flashView_dot_layout=0x7f010028;
        public static final int flashView_title=0x7f010027;
        public static final int flashView_titleBackground=0x7f010029;
        public static final int grivate=0x7f01003b;
        public static final int horizontal_Space=0x7f01003c;
        public static final int indicator=0x7f010034;
        public static final int isFull=0x7f01003e;
        public static final int max=0x7f01002b;
        public static final int progress=0x7f01002a;
        public static final int progress_reached_bar_height=0x7f01002e;
        public static final int progress_reached_color=0x7f01002d;
        public static final int progress_text_color=0x7f010031;
        public static final int progress_text_offset=0x7f010032;
        public static final int progress_text_size=0x7f010030;
        public static final int progress_text_visibility=0x7f010033;
        public static final int progress_unreached_bar_height=0x7f01002f;
        public static final int progress_unreached_color=0x7f01002c;
        public static final int ptrAdapterViewBackground=0x7f010015;
        public static final int ptrAnimationStyle=0x7f010011;
        public static final int ptrDrawable=0x7f01000b;
        public static final int ptrDrawableBottom=0x7f010017;
        public static final int ptrDrawableEnd=0x7f01000d;
        public static final int ptrDrawableStart=0x7f01000c;
        public static final int ptrDrawableTop=0x7f010016;
        public static final int ptrHeaderBackground=0x7f010006;
        public static final int ptrHeaderSubTextColor=0x7f010008;
        public static final int ptrHeaderTextAppearance=0x7f01000f;
        public static final int ptrHeaderTextColor=0x7f010007;
        public static final int ptrListViewExtrasEnabled=0x7f010013;
        public static final int ptrMode=0x7f010009;
        public static final int ptrOverScroll=0x7f01000e;
        public static final int ptrRefreshableViewBackground=0x7f010005;
        public static final int ptrRotateDrawableWhilePulling=0x7f010014;
        public static final int ptrShowIndicator=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f010010;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010012;
        public static final int rating=0x7f010035;
        public static final int right_width=0x7f010018;
        public static final int slideshow_title=0x7f010024;
        public static final int slideshow_titleBackground=0x7f010025;
        public static final int type=0x7f010036;
        public static final int vertical_Space=0x7f01003d;
    }
    public static final class color {
        public static final int app_backgroud_color=0x7f070002;
        public static final int app_backgroud_color_white=0x7f070003;
        public static final int app_theme_color=0x7f070000;
        public static final int app_theme_color01=0x7f070001;
        public static final int bantoming=0x7f07001b;
        public static final int black=0x7f070025;
        public static final int blck_text=0x7f07000e;
        public static final int blue_text=0x7f070010;
        public static final int bg_gray=0x7f07002a;
        public static final int border_gray=0x7f070029;
        public static final int btn_gray=0x7f07002b;
        public static final int button01=0x7f07001c;
        public static final int common_botton_bar_normal=0x7f070013;
        public static final int common_botton_bar_selected=0x7f070014;
        public static final int deep_gray=0x7f070028;
        public static final int gray_submit=0x7f070008;
        public static final int gray_txt=0x7f07000b;
        public static final int gray_txt01=0x7f07000c;
        public static final int green_text=0x7f07000f;
        public static final int glass_gall=0x7f07002c;
        public static final int evaluate_text_color=0x7f07002e;
        public static final int hint_color=0x7f070021;
        public static final int line_color=0x7f070020;
        public static final int linear_layout=0x7f070016;
        public static final int linear_layout_pressed=0x7f070015;
        public static final int liujiu_txt=0x7f070006;
        public static final int light_blue=0x7f07002d;
        public static final int light_gray=0x7f070027;
        public static final int main_botton_text_color=0x7f07002f;
        public static final int main_gray_txt=0x7f070012;
        public static final int make_food_text_color=0x7f070030;
        public static final int navpage=0x7f070019;
        public static final int public_line_eo=0x7f070023;
        public static final int pressed=0x7f070007;
        public static final int red_text=0x7f070011;
        public static final int red_text01=0x7f07000a;
        public static final int red_text_next=0x7f070009;
        public static final int take_green_text=0x7f070017;
        public static final int take_text_color=0x7f070031;
        public static final int take_title_text=0x7f070018;
        public static final int takefood_gray_txt=0x7f07000d;
        public static final int text_color_89=0x7f070022;
        public static final int title_color=0x7f070004;
        public static final int touming=0x7f07001a;
        public static final int unfocused=0x7f070024;
        public static final int updata_text_color_22=0x7f07001f;
        public static final int updata_text_color_59=0x7f07001e;
        public static final int updata_text_color_E5=0x7f07001d;
        public static final int white=0x7f070026;
        public static final int white_txt=0x7f070005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int cook_height=0x7f080008;
        public static final int cook_with=0x7f080007;
        public static final int header_footer_left_right_padding=0x7f080005;
        public static final int header_footer_top_bottom_padding=0x7f080006;
        public static final int heng=0x7f080009;
        public static final int indicator_corner_radius=0x7f080003;
        public static final int indicator_internal_padding=0x7f080004;
        public static final int indicator_right_padding=0x7f080002;
    }
    public static final class drawable {
        public static final int addfr_loca=0x7f020000;
        public static final int address=0x7f020001;
        public static final int aixin01=0x7f020002;
        public static final int all=0x7f020003;
        public static final int all_del=0x7f020004;
        public static final int all_icon=0x7f020005;
        public static final int app_back01=0x7f020006;
        public static final int app_back02=0x7f020007;
        public static final int app_back03=0x7f020008;
        public static final int back=0x7f020009;
        public static final int back01=0x7f02000a;
        public static final int background=0x7f02000b;
        public static final int bg_img=0x7f02000c;
        public static final int btn=0x7f02000d;
        public static final int btn_add_pic=0x7f02000e;
        public static final int btn_check=0x7f02000f;
        public static final int btn_confirm=0x7f020010;
        public static final int btn_del=0x7f020011;
        public static final int button_selector=0x7f020012;
        public static final int cai01=0x7f020013;
        public static final int center=0x7f020014;
        public static final int cha=0x7f020015;
        public static final int cha01=0x7f020016;
        public static final int check_false=0x7f020017;
        public static final int check_true=0x7f020018;
        public static final int checkbox=0x7f020019;
        public static final int chonzhi=0x7f02001a;
        public static final int choo_food=0x7f02001b;
        public static final int color_9e_public_btn=0x7f02001c;
        public static final int cook_down=0x7f02001d;
        public static final int cook_notice_bac=0x7f02001e;
        public static final int cook_search=0x7f02001f;
        public static final int cook_selected=0x7f020020;
        public static final int cook_text_selected=0x7f020021;
        public static final int cook_up=0x7f020022;
        public static final int cooks=0x7f020023;
        public static final int da0fu01=0x7f020024;
        public static final int daofu=0x7f020025;
        public static final int default_image=0x7f020026;
        public static final int default_ptr_flip=0x7f020027;
        public static final int default_ptr_rotate=0x7f020028;
        public static final int del=0x7f020029;
        public static final int del01=0x7f02002a;
        public static final int details_color_btn=0x7f02002b;
        public static final int dialog_cancel01=0x7f02002c;
        public static final int dialog_cancel02=0x7f02002d;
        public static final int dialog_cancel_select=0x7f02002e;
        public static final int dialog_del=0x7f02002f;
        public static final int dialog_enter01=0x7f020030;
        public static final int dialog_enter02=0x7f020031;
        public static final int dialog_enter_select=0x7f020032;
        public static final int dialog_top=0x7f020033;
        public static final int dianhua=0x7f020034;
        public static final int dianzan01=0x7f020035;
        public static final int dianzan02=0x7f020036;
        public static final int dianzanbeijing=0x7f020037;
        public static final int ding=0x7f020038;
        public static final int dingdan=0x7f020039;
        public static final int dizhi=0x7f02003a;
        public static final int dot_focus=0x7f02003b;
        public static final int dot_normal=0x7f02003c;
        public static final int dot_selector=0x7f02003d;
        public static final int down_off=0x7f02003e;
        public static final int down_on=0x7f02003f;
        public static final int download_icon=0x7f020040;
        public static final int duo=0x7f020041;
        public static final int eat=0x7f020042;
        public static final int enble_color_public_btn=0x7f020043;
        public static final int end_time=0x7f020044;
        public static final int enter=0x7f020045;
        public static final int evaluate_select=0x7f020046;
        public static final int fatie=0x7f020047;
        public static final int fenxiang=0x7f020048;
        public static final int fine_take=0x7f020049;
        public static final int found_load_failed=0x7f02004a;
        public static final int go=0x7f02004b;
        public static final int go01=0x7f02004c;
        public static final int goin=0x7f02004d;
        public static final int gpsback01=0x7f02004e;
        public static final int gpsback02=0x7f02004f;
        public static final int guanyu=0x7f020050;
        public static final int guize=0x7f020051;
        public static final int home_list=0x7f020052;
        public static final int home_scroll_default=0x7f020053;
        public static final int hotbuy=0x7f020054;
        public static final int ic_launcher=0x7f020055;
        public static final int icon=0x7f020056;
        public static final int icon_addpic_focused=0x7f020057;
        public static final int icon_addpic_unfocused=0x7f020058;
        public static final int icon_confirm_focused=0x7f020059;
        public static final int icon_confirm_unfocused=0x7f02005a;
        public static final int icon_del_focused=0x7f02005b;
        public static final int icon_del_unfocused=0x7f02005c;
        public static final int icon_marka=0x7f02005d;
        public static final int image_photo=0x7f02005e;
        public static final int image_selected=0x7f02005f;
        public static final int indicator_arrow=0x7f020060;
        public static final int indicator_bg_bottom=0x7f020061;
        public static final int indicator_bg_top=0x7f020062;
        public static final int invite_num=0x7f020063;
        public static final int invite_title=0x7f020064;
        public static final int item_selector=0x7f020065;
        public static final int jia=0x7f020066;
        public static final int jian=0x7f020067;
        public static final int jian01=0x7f020068;
        public static final int jifen=0x7f020069;
        public static final int jifeng=0x7f02006a;
        public static final int jinpin=0x7f02006b;
        public static final int juxin=0x7f02006c;
        public static final int kan=0x7f02006d;
        public static final int laba=0x7f02006e;
        public static final int left_add=0x7f02006f;
        public static final int life=0x7f020070;
        public static final int life_image=0x7f020071;
        public static final int line=0x7f020072;
        public static final int linear_layout_selector=0x7f020073;
        public static final int loading1=0x7f020074;
        public static final int loading10=0x7f020075;
        public static final int loading11=0x7f020076;
        public static final int loading12=0x7f020077;
        public static final int loading13=0x7f020078;
        public static final int loading14=0x7f020079;
        public static final int loading15=0x7f02007a;
        public static final int loading16=0x7f02007b;
        public static final int loading17=0x7f02007c;
        public static final int loading18=0x7f02007d;
        public static final int loading19=0x7f02007e;
        public static final int loading2=0x7f02007f;
        public static final int loading20=0x7f020080;
        public static final int loading3=0x7f020081;
        public static final int loading4=0x7f020082;
        public static final int loading5=0x7f020083;
        public static final int loading6=0x7f020084;
        public static final int loading7=0x7f020085;
        public static final int loading8=0x7f020086;
        public static final int loading9=0x7f020087;
        public static final int loca=0x7f020088;
        public static final int location=0x7f020089;
        public static final int login_btn_selector=0x7f02008a;
        public static final int love=0x7f02008b;
        public static final int main01=0x7f02008c;
        public static final int main01_nomal=0x7f02008d;
        public static final int main01_select=0x7f02008e;
        public static final int main02=0x7f02008f;
        public static final int main02_nomal=0x7f020090;
        public static final int main02_select=0x7f020091;
        public static final int main03_nomal=0x7f020092;
        public static final int main03_select=0x7f020093;
        public static final int main04_nomal=0x7f020094;
        public static final int main04_select=0x7f020095;
        public static final int main_bottom_item_bg=0x7f020096;
        public static final int main_bottom_item_bg02=0x7f020097;
        public static final int main_bottom_item_bg03=0x7f020098;
        public static final int main_bottom_item_bg04=0x7f020099;
        public static final int main_left=0x7f02009a;
        public static final int make_fri=0x7f02009b;
        public static final int mian03=0x7f02009c;
        public static final int mian04=0x7f02009d;
        public static final int miandan=0x7f02009e;
        public static final int money_of=0x7f02009f;
        public static final int money_on=0x7f0200a0;
        public static final int more=0x7f0200a1;
        public static final int music=0x7f0200a2;
        public static final int my_background=0x7f0200a3;
        public static final int my_icon_background=0x7f0200a4;
        public static final int my_invite=0x7f0200a5;
        public static final int my_notice=0x7f0200a6;
        public static final int my_select=0x7f0200a7;
        public static final int no_points=0x7f0200a8;
        public static final int no_take=0x7f0200a9;
        public static final int notice=0x7f0200aa;
        public static final int notice_add=0x7f0200ab;
        public static final int number_choose=0x7f0200ac;
        public static final int on01=0x7f0200ad;
        public static final int on02=0x7f0200ae;
        public static final int onclick_background_selector=0x7f0200af;
        public static final int order_background=0x7f0200b0;
        public static final int order_del=0x7f0200b1;
        public static final int order_doing=0x7f0200b2;
        public static final int order_nor=0x7f0200b3;
        public static final int order_receive=0x7f0200b4;
        public static final int order_send=0x7f0200b5;
        public static final int order_succ=0x7f0200b6;
        public static final int order_text_selector=0x7f0200b7;
        public static final int other_money=0x7f0200b8;
        public static final int other_talk=0x7f0200b9;
        public static final int pack_add=0x7f0200ba;
        public static final int pack_down01=0x7f0200bb;
        public static final int pack_down02=0x7f0200bc;
        public static final int pack_icon=0x7f0200bd;
        public static final int pack_null=0x7f0200be;
        public static final int pack_pack=0x7f0200bf;
        public static final int pack_shop=0x7f0200c0;
        public static final int packet_check=0x7f0200c1;
        public static final int packet_nor=0x7f0200c2;
        public static final int page_indicator_focused=0x7f0200c3;
        public static final int page_indicator_unfocused=0x7f0200c4;
        public static final int password=0x7f0200c5;
        public static final int pay=0x7f0200c6;
        public static final int peisong=0x7f0200c7;
        public static final int pengyouquan=0x7f0200c8;
        public static final int pin=0x7f0200c9;
        public static final int pingdan=0x7f0200ca;
        public static final int pingjia=0x7f0200cb;
        public static final int pingjia01=0x7f0200cc;
        public static final int pingjia02=0x7f0200cd;
        public static final int pingjia_back=0x7f0200ce;
        public static final int pingjia_nomal=0x7f0200cf;
        public static final int pj_back=0x7f0200d0;
        public static final int pj_background=0x7f0200d1;
        public static final int pj_select=0x7f0200d2;
        public static final int point=0x7f0200d3;
        public static final int points=0x7f0200d4;
        public static final int popup=0x7f0200d5;
        public static final int progressbar_horizontal_1=0x7f0200d6;
        public static final int public_btn=0x7f0200d7;
        public static final int public_btn_cancle=0x7f0200d8;
        public static final int public_btn_concle=0x7f0200d9;
        public static final int public_btn_press_bottom=0x7f0200da;
        public static final int public_btn_press_top=0x7f0200db;
        public static final int public_btn_submit=0x7f0200dc;
        public static final int public_edit_bg=0x7f0200dd;
        public static final int public_edit_bg_no_stroke=0x7f0200de;
        public static final int public_round=0x7f0200df;
        public static final int public_text_style=0x7f0200e0;
        public static final int qiang=0x7f0200e1;
        public static final int qidong=0x7f0200e2;
        public static final int qq=0x7f0200e3;
        public static final int qqkongjian=0x7f0200e4;
        public static final int quanquan=0x7f0200e5;
        public static final int renwu=0x7f0200e6;
        public static final int retur=0x7f0200e7;
        public static final int return_back=0x7f0200e8;
        public static final int right_down=0x7f0200e9;
        public static final int round_back=0x7f0200ea;
        public static final int round_of=0x7f0200eb;
        public static final int round_on=0x7f0200ec;
        public static final int seach=0x7f0200ed;
        public static final int sear_back=0x7f0200ee;
        public static final int search=0x7f0200ef;
        public static final int search_btn=0x7f0200f0;
        public static final int seat_back=0x7f0200f1;
        public static final int seat_cancel=0x7f0200f2;
        public static final int seat_finish=0x7f0200f3;
        public static final int seat_of=0x7f0200f4;
        public static final int seat_on=0x7f0200f5;
        public static final int seat_stal=0x7f0200f6;
        public static final int seat_take=0x7f0200f7;
        public static final int seat_tix=0x7f0200f8;
        public static final int sele=0x7f0200f9;
        public static final int selec_back=0x7f0200fa;
        public static final int select=0x7f0200fb;
        public static final int select_no=0x7f0200fc;
        public static final int select_yes=0x7f0200fd;
        public static final int senddd=0x7f0200fe;
        public static final int setting=0x7f0200ff;
        public static final int setting_icon_bg=0x7f020100;
        public static final int sex_background=0x7f020101;
        public static final int shang=0x7f020102;
        public static final int shangmen=0x7f020103;
        public static final int share_back=0x7f020104;
        public static final int share_draw=0x7f020105;
        public static final int share_hot=0x7f020106;
        public static final int share_time=0x7f020107;
        public static final int shop_car_normal=0x7f020108;
        public static final int shop_car_select=0x7f020109;
        public static final int shop_cars_select=0x7f02010a;
        public static final int shop_item_back=0x7f02010b;
        public static final int shop_left_back=0x7f02010c;
        public static final int shop_pack=0x7f02010d;
        public static final int shop_pack_bak=0x7f02010e;
        public static final int shop_take=0x7f02010f;
        public static final int shop_top=0x7f020110;
        public static final int shop_tucao=0x7f020111;
        public static final int shoucan=0x7f020112;
        public static final int song=0x7f020113;
        public static final int song01=0x7f020114;
        public static final int sou=0x7f020115;
        public static final int start_off=0x7f020116;
        public static final int start_on=0x7f020117;
        public static final int tag_selected=0x7f020118;
        public static final int take=0x7f020119;
        public static final int take01=0x7f02011a;
        public static final int take02=0x7f02011b;
        public static final int take_back=0x7f02011c;
        public static final int take_background=0x7f02011d;
        public static final int take_food=0x7f02011e;
        public static final int take_food_title=0x7f02011f;
        public static final int take_food_title_background=0x7f020120;
        public static final int take_shop_background=0x7f020121;
        public static final int take_title=0x7f020122;
        public static final int team_back=0x7f020123;
        public static final int team_log=0x7f020124;
        public static final int text_color_select=0x7f020125;
        public static final int text_selector=0x7f020126;
        public static final int theme_color_public_btn=0x7f020127;
        public static final int time=0x7f020128;
        public static final int time_back=0x7f020129;
        public static final int time_down=0x7f02012a;
        public static final int time_off=0x7f02012b;
        public static final int time_on=0x7f02012c;
        public static final int time_up=0x7f02012d;
        public static final int tixing=0x7f02012e;
        public static final int today_left=0x7f02012f;
        public static final int today_pack_back=0x7f020130;
        public static final int today_right=0x7f020131;
        public static final int todaylist_back=0x7f020132;
        public static final int tou=0x7f020133;
        public static final int toux=0x7f020134;
        public static final int tuangou=0x7f020135;
        public static final int tuc=0x7f020136;
        public static final int tucao=0x7f020137;
        public static final int tucao01=0x7f020138;
        public static final int tucao02=0x7f020139;
        public static final int tucaotishi=0x7f02013a;
        public static final int tuijian=0x7f02013b;
        public static final int tuoyuan=0x7f02013c;
        public static final int tuoyuan01=0x7f02013d;
        public static final int up_off=0x7f02013e;
        public static final int up_on=0x7f02013f;
        public static final int warn=0x7f020140;
        public static final int weixin=0x7f020141;
        public static final int write=0x7f020142;
        public static final int xia=0x7f020143;
        public static final int xiangji=0x7f020144;
        public static final int xianshi=0x7f020145;
        public static final int xiaoxi=0x7f020146;
        public static final int xin=0x7f020147;
        public static final int xingxing02=0x7f020148;
        public static final int xinxin01=0x7f020149;
        public static final int yaoqing=0x7f02014a;
        public static final int yindao01=0x7f02014b;
        public static final int yindao02=0x7f02014c;
        public static final int yindao3=0x7f02014d;
        public static final int yizan=0x7f02014e;
        public static final int yu=0x7f02014f;
        public static final int yu_e=0x7f020150;
        public static final int yuanjiao=0x7f020151;
        public static final int yuanjiao_xiao=0x7f020152;
        public static final int yue01=0x7f020153;
        public static final int yue02=0x7f020154;
        public static final int yufu=0x7f020155;
        public static final int yzm01=0x7f020156;
        public static final int yzm02=0x7f020157;
        public static final int zaifu=0x7f020158;
        public static final int zan=0x7f020159;
        public static final int zan01=0x7f02015a;
        public static final int zan_back=0x7f02015b;
        public static final int zang=0x7f02015c;
        public static final int zankai=0x7f02015d;
        public static final int zenjia=0x7f02015e;
        public static final int zhifubao=0x7f02015f;
        public static final int zhong01=0x7f020160;
        public static final int zhong02=0x7f020161;
        public static final int zhuangtai=0x7f020162;
        public static final int zi=0x7f020163;
        public static final int zi01=0x7f020164;
        public static final int zuoxi=0x7f020165;
    }
    public static final class id {
        public static final int Login=0x7f0501c0;
        public static final int Rela_photo=0x7f05020b;
        public static final int a=0x7f0500f4;
        public static final int about=0x7f0501e1;
        public static final int accordion=0x7f050010;
        public static final int act=0x7f05013b;
        public static final int actList=0x7f050227;
        public static final int act_list=0x7f05022f;
        public static final int action=0x7f0501f2;
        public static final int action_settings=0x7f050246;
        public static final int acts=0x7f05016b;
        public static final int acts_list=0x7f050106;
        public static final int add=0x7f0500af;
        public static final int add_addr=0x7f050070;
        public static final int add_ads=0x7f05014f;
        public static final int add_friendbuy=0x7f0501c6;
        public static final int address=0x7f050076;
        public static final int address_info=0x7f05010a;
        public static final int ads=0x7f050150;
        public static final int all=0x7f0500a5;
        public static final int all_buy=0x7f0501ed;
        public static final int all_money=0x7f050084;
        public static final int all_price=0x7f0500ca;
        public static final int b=0x7f0500f7;
        public static final int back=0x7f0500aa;
        public static final int back_image=0x7f0500e9;
        public static final int bad=0x7f05022d;
        public static final int bead=0x7f0500b4;
        public static final int below=0x7f050044;
        public static final int bmapView=0x7f050041;
        public static final int bot=0x7f0500c8;
        public static final int bot01=0x7f0500cc;
        public static final int both=0x7f050003;
        public static final int bottom=0x7f05000c;
        public static final int botton=0x7f050068;
        public static final int btn=0x7f050243;
        public static final int btn_01=0x7f05010e;
        public static final int btn_02=0x7f05010f;
        public static final int btn_03=0x7f050110;
        public static final int btn_04=0x7f050111;
        public static final int btn_05=0x7f050112;
        public static final int btn_06=0x7f050113;
        public static final int btn_add=0x7f05017f;
        public static final int btn_button=0x7f050145;
        public static final int btn_cancel=0x7f0501a1;
        public static final int btn_down=0x7f05017e;
        public static final int btn_gohome=0x7f0500df;
        public static final int btn_home=0x7f0500dd;
        public static final int btn_my=0x7f0500e0;
        public static final int btn_pick_photo=0x7f0501a0;
        public static final int btn_shop=0x7f0500de;
        public static final int btn_take_photo=0x7f05019f;
        public static final int butn=0x7f050029;
        public static final int button=0x7f05013c;
        public static final int buy=0x7f050196;
        public static final int buy_addr=0x7f050064;
        public static final int buy_name=0x7f050061;
        public static final int buy_phone=0x7f050062;
        public static final int buy_state=0x7f050060;
        public static final int buy_time=0x7f050063;
        public static final int buyfalse=0x7f0501ea;
        public static final int buyfood=0x7f05006c;
        public static final int c=0x7f0500f9;
        public static final int call_cook=0x7f05005c;
        public static final int cancel=0x7f0501a2;
        public static final int center=0x7f05001b;
        public static final int center_horizontal=0x7f05000f;
        public static final int change=0x7f050209;
        public static final int check=0x7f050218;
        public static final int choose=0x7f0500c7;
        public static final int clear=0x7f050135;
        public static final int close=0x7f0500cb;
        public static final int close01=0x7f0500cd;
        public static final int code=0x7f0500c6;
        public static final int colon1=0x7f0501e6;
        public static final int colon2=0x7f0501e8;
        public static final int colorRatingBar=0x7f05008c;
        public static final int coloredRatingBar=0x7f05008b;
        public static final int coloredRatingBar1=0x7f050180;
        public static final int coloredRatingBar2=0x7f050181;
        public static final int con=0x7f050152;
        public static final int cont=0x7f05021b;
        public static final int content=0x7f05009a;
        public static final int content01=0x7f050201;
        public static final int cookImage=0x7f050093;
        public static final int cookName=0x7f050077;
        public static final int cook_back=0x7f050085;
        public static final int cook_gohome=0x7f0501c5;
        public static final int cook_list=0x7f05004b;
        public static final int cook_name=0x7f05005b;
        public static final int cook_pack_layout=0x7f0501a3;
        public static final int cook_photo=0x7f05008d;
        public static final int cook_pop_layout=0x7f050095;
        public static final int cooker_buy=0x7f05007b;
        public static final int count=0x7f05018a;
        public static final int count_money=0x7f0500d0;
        public static final int cover=0x7f050207;
        public static final int creat_time=0x7f05018f;
        public static final int ctitle=0x7f05020f;
        public static final int cube=0x7f050011;
        public static final int d=0x7f0500fb;
        public static final int dan=0x7f0501c7;
        public static final int daofu=0x7f05018d;
        public static final int daofu_pay=0x7f050035;
        public static final int day=0x7f050244;
        public static final int def=0x7f050012;
        public static final int del=0x7f0500d2;
        public static final int del_address=0x7f05019c;
        public static final int del_name=0x7f050197;
        public static final int del_number=0x7f05019d;
        public static final int del_phone=0x7f05019a;
        public static final int depthPage=0x7f050013;
        public static final int dialog=0x7f0501b4;
        public static final int ding=0x7f0501c9;
        public static final int disabled=0x7f050000;
        public static final int distance=0x7f0501fd;
        public static final int down=0x7f0500ad;
        public static final int down_money=0x7f0500e7;
        public static final int downmoney=0x7f0500e5;
        public static final int downprice=0x7f0501f7;
        public static final int e=0x7f0500fc;
        public static final int eatTim=0x7f050045;
        public static final int eatTime=0x7f050078;
        public static final int editText=0x7f0501bc;
        public static final int end_time=0x7f050126;
        public static final int enter=0x7f050036;
        public static final int enter_cook=0x7f050066;
        public static final int enter_order=0x7f0500d1;
        public static final int enter_text=0x7f050067;
        public static final int evaluate=0x7f050171;
        public static final int feed_back=0x7f050139;
        public static final int fine=0x7f0501ec;
        public static final int finish_btn=0x7f050021;
        public static final int fl_inner=0x7f05023e;
        public static final int flip=0x7f050008;
        public static final int flow_llay=0x7f050164;
        public static final int food=0x7f050217;
        public static final int foodList=0x7f050215;
        public static final int foodName=0x7f05020d;
        public static final int food_detail=0x7f0500b0;
        public static final int food_icon=0x7f0500a8;
        public static final int food_layout=0x7f050183;
        public static final int food_list=0x7f050103;
        public static final int food_next=0x7f050184;
        public static final int foods=0x7f050048;
        public static final int forget_pass=0x7f0500d9;
        public static final int go=0x7f050161;
        public static final int go_address=0x7f05019b;
        public static final int goin=0x7f05014b;
        public static final int good=0x7f0500b3;
        public static final int grab=0x7f0501e4;
        public static final int gray=0x7f050096;
        public static final int grid=0x7f050099;
        public static final int gridview=0x7f05001c;
        public static final int gril=0x7f050199;
        public static final int guize=0x7f050151;
        public static final int height=0x7f050091;
        public static final int home_list=0x7f0501bd;
        public static final int home_searche=0x7f0501c1;
        public static final int horlistview=0x7f05010c;
        public static final int hot=0x7f0501ce;
        public static final int hours_tv=0x7f0501e5;
        public static final int iamgeview=0x7f05018b;
        public static final int icon=0x7f05009d;
        public static final int id_tv_loadingmsg=0x7f0501b6;
        public static final int ima=0x7f050128;
        public static final int image=0x7f05002a;
        public static final int image01=0x7f05015c;
        public static final int image02=0x7f05015d;
        public static final int image03=0x7f05015e;
        public static final int image04=0x7f05015f;
        public static final int image05=0x7f050160;
        public static final int imageView=0x7f050100;
        public static final int image_01=0x7f050047;
        public static final int image_02=0x7f05004a;
        public static final int image_number=0x7f050157;
        public static final int image_selected_bg=0x7f050212;
        public static final int images=0x7f05003b;
        public static final int imageview=0x7f05020a;
        public static final int imageview0=0x7f05018c;
        public static final int img=0x7f0501cd;
        public static final int inRightDown=0x7f050014;
        public static final int inRightUp=0x7f050015;
        public static final int inclu=0x7f0500c4;
        public static final int indicator=0x7f0501f5;
        public static final int info_layout=0x7f050208;
        public static final int invisible=0x7f050018;
        public static final int is_all=0x7f0500a6;
        public static final int is_home=0x7f050204;
        public static final int is_price=0x7f05005f;
        public static final int is_send=0x7f050102;
        public static final int is_succ=0x7f0500ff;
        public static final int item_grid_image=0x7f050210;
        public static final int item_grid_text=0x7f050211;
        public static final int item_popupwindows_Photo=0x7f05021d;
        public static final int item_popupwindows_camera=0x7f05021c;
        public static final int item_popupwindows_cancel=0x7f05021e;
        public static final int ji_feng=0x7f0501da;
        public static final int jian=0x7f0501f6;
        public static final int jifeng=0x7f0501db;
        public static final int lay=0x7f0501ff;
        public static final int layout=0x7f0500c5;
        public static final int layout01=0x7f050132;
        public static final int layout02=0x7f050131;
        public static final int layout03=0x7f0501c8;
        public static final int layout04=0x7f0501cb;
        public static final int layout_dots=0x7f050125;
        public static final int left=0x7f05000d;
        public static final int leftList=0x7f05013e;
        public static final int left_image=0x7f050086;
        public static final int left_list=0x7f0501ef;
        public static final int life=0x7f0501eb;
        public static final int lin=0x7f050159;
        public static final int lin_pay=0x7f0501fa;
        public static final int lin_title=0x7f05009f;
        public static final int line=0x7f050054;
        public static final int line01=0x7f050144;
        public static final int line02=0x7f0500b1;
        public static final int line_lay=0x7f05008f;
        public static final int linear=0x7f050072;
        public static final int linearLayout1=0x7f050030;
        public static final int linear_cancel=0x7f050190;
        public static final int linear_name=0x7f050088;
        public static final int linear_talk=0x7f05008e;
        public static final int liner=0x7f0501f8;
        public static final int list=0x7f0500c3;
        public static final int listView=0x7f050028;
        public static final int list_gps=0x7f05003f;
        public static final int list_popu=0x7f0500b9;
        public static final int list_talk=0x7f050090;
        public static final int listview=0x7f05001f;
        public static final int listview01=0x7f050186;
        public static final int ll_popup=0x7f050097;
        public static final int loading=0x7f0501f3;
        public static final int loadingImageView=0x7f0501b5;
        public static final int loca_name=0x7f05003c;
        public static final int loca_now=0x7f05003e;
        public static final int loca_position=0x7f05003d;
        public static final int location=0x7f050042;
        public static final int lock=0x7f0500d7;
        public static final int log=0x7f050185;
        public static final int login=0x7f0500d8;
        public static final int login_pass_login=0x7f0500da;
        public static final int love_liner=0x7f050176;
        public static final int mainLayout=0x7f0500db;
        public static final int main_bottom=0x7f0500dc;
        public static final int make_food=0x7f050170;
        public static final int make_title=0x7f0500ea;
        public static final int man=0x7f050198;
        public static final int manualOnly=0x7f050004;
        public static final int match_parent=0x7f050009;
        public static final int me_image=0x7f0500f5;
        public static final int menu_01=0x7f050046;
        public static final int menu_02=0x7f050049;
        public static final int message=0x7f0501b8;
        public static final int mian=0x7f0501cc;
        public static final int mima=0x7f050121;
        public static final int mine_layout=0x7f05012b;
        public static final int mine_pay=0x7f05002e;
        public static final int minute_pv=0x7f050098;
        public static final int minutes_tv=0x7f0501e7;
        public static final int money=0x7f05002d;
        public static final int month=0x7f05020e;
        public static final int more=0x7f0500fe;
        public static final int my_invite=0x7f0501df;
        public static final int my_points=0x7f0501d9;
        public static final int my_setting=0x7f0501d3;
        public static final int myhouse=0x7f0501de;
        public static final int myhouse_list=0x7f0500f1;
        public static final int mymoney=0x7f0500e3;
        public static final int mypoints=0x7f050148;
        public static final int mytake=0x7f0501e0;
        public static final int name=0x7f050073;
        public static final int negativeButton=0x7f0501b7;
        public static final int new_pas=0x7f050123;
        public static final int new_password=0x7f05011f;
        public static final int next=0x7f05012e;
        public static final int next_password=0x7f050120;
        public static final int nice=0x7f050232;
        public static final int no_date=0x7f0500f0;
        public static final int no_point=0x7f0500ef;
        public static final int nohot=0x7f05006e;
        public static final int none=0x7f0501be;
        public static final int normal=0x7f050019;
        public static final int notice=0x7f05010b;
        public static final int noticeList=0x7f0500e8;
        public static final int notice_cont=0x7f05006b;
        public static final int num=0x7f0500ae;
        public static final int num_down=0x7f0500a2;
        public static final int num_up=0x7f0500a1;
        public static final int numb=0x7f05017d;
        public static final int number=0x7f0500a0;
        public static final int number01=0x7f0500bf;
        public static final int number01_popu=0x7f0500bb;
        public static final int number_popu=0x7f0500bc;
        public static final int numbers=0x7f05009e;
        public static final int old_password=0x7f050122;
        public static final int old_price=0x7f0500cf;
        public static final int one=0x7f050219;
        public static final int only=0x7f050233;
        public static final int order_manager=0x7f0501dc;
        public static final int order_notice=0x7f05007c;
        public static final int order_numb=0x7f050059;
        public static final int order_number=0x7f050109;
        public static final int order_time=0x7f050065;
        public static final int other_money=0x7f050114;
        public static final int out=0x7f0500fd;
        public static final int own=0x7f05014d;
        public static final int own_material=0x7f05007a;
        public static final int own_take=0x7f05014e;
        public static final int ownfood=0x7f05006d;
        public static final int pack=0x7f05005d;
        public static final int packList=0x7f0501a5;
        public static final int packPrice=0x7f050141;
        public static final int pack_linear=0x7f0501a4;
        public static final int packet=0x7f0500be;
        public static final int packet_popu=0x7f0500ba;
        public static final int pager=0x7f0501f4;
        public static final int pass=0x7f05011b;
        public static final int password=0x7f0500d6;
        public static final int pay=0x7f050107;
        public static final int pay_code=0x7f050202;
        public static final int pay_much=0x7f050037;
        public static final int pay_much01=0x7f05002b;
        public static final int pay_num=0x7f0500ac;
        public static final int pay_state=0x7f050203;
        public static final int paymoney=0x7f05010d;
        public static final int paysend=0x7f050104;
        public static final int phon=0x7f050129;
        public static final int phone=0x7f050075;
        public static final int photo=0x7f050127;
        public static final int photo_bt_del=0x7f050025;
        public static final int photo_bt_exit=0x7f050024;
        public static final int photo_relativeLayout=0x7f050023;
        public static final int pic=0x7f050156;
        public static final int picture=0x7f050146;
        public static final int ping_jia=0x7f0501d7;
        public static final int pingjia=0x7f0501d6;
        public static final int pinnedListView=0x7f0501f0;
        public static final int pj=0x7f0501d8;
        public static final int pj_buy=0x7f0500eb;
        public static final int pj_cook=0x7f0500ec;
        public static final int pj_shop=0x7f0500ed;
        public static final int plase_choose=0x7f050071;
        public static final int point=0x7f050143;
        public static final int points=0x7f0500ee;
        public static final int popTotalPrice=0x7f0500bd;
        public static final int pop_layout=0x7f05019e;
        public static final int popu=0x7f0500b5;
        public static final int popup=0x7f05021f;
        public static final int popwidow=0x7f050167;
        public static final int positiveButton=0x7f0501b9;
        public static final int post=0x7f0501cf;
        public static final int postion_this=0x7f0500d3;
        public static final int price=0x7f05005e;
        public static final int price01=0x7f050191;
        public static final int price_down=0x7f0500a4;
        public static final int price_up=0x7f0500a3;
        public static final int progressBar1=0x7f0500b2;
        public static final int progress_download=0x7f0501ba;
        public static final int progress_info=0x7f0501bb;
        public static final int public_uadata_exit_cancle=0x7f05023d;
        public static final int public_uadata_exit_content=0x7f05023b;
        public static final int public_uadata_exit_submit=0x7f05023c;
        public static final int public_updata_cancle=0x7f050238;
        public static final int public_updata_content=0x7f050236;
        public static final int public_updata_line1=0x7f050235;
        public static final int public_updata_line2=0x7f050237;
        public static final int public_updata_line3=0x7f050239;
        public static final int public_updata_submit=0x7f05023a;
        public static final int public_updata_title=0x7f050234;
        public static final int pullDownFromTop=0x7f050005;
        public static final int pullFromEnd=0x7f050002;
        public static final int pullFromStart=0x7f050001;
        public static final int pullUpFromBottom=0x7f050006;
        public static final int pull_to_refresh_image=0x7f05023f;
        public static final int pull_to_refresh_progress=0x7f050240;
        public static final int pull_to_refresh_sub_text=0x7f050242;
        public static final int pull_to_refresh_text=0x7f050241;
        public static final int put_money=0x7f0501dd;
        public static final int qi=0x7f050224;
        public static final int qq_friend=0x7f050222;
        public static final int qq_room=0x7f050223;
        public static final int radioGroup=0x7f050231;
        public static final int ralative=0x7f0500c9;
        public static final int registe=0x7f0500d5;
        public static final int registered_agree=0x7f05011c;
        public static final int registered_agreement=0x7f05011d;
        public static final int registered_determine_password=0x7f05011a;
        public static final int registered_get_code=0x7f050118;
        public static final int registered_name=0x7f050115;
        public static final int registered_new_password=0x7f050119;
        public static final int registered_phone=0x7f050116;
        public static final int registered_submit=0x7f05011e;
        public static final int registered_verification_code=0x7f050117;
        public static final int rel=0x7f050158;
        public static final int rela=0x7f050040;
        public static final int rela01=0x7f05004c;
        public static final int rela02=0x7f05004f;
        public static final int rela03=0x7f050052;
        public static final int rela04=0x7f050056;
        public static final int rela_01=0x7f0501a6;
        public static final int rela_02=0x7f0501a8;
        public static final int rela_03=0x7f0501aa;
        public static final int rela_04=0x7f0501ac;
        public static final int rela_05=0x7f0501ae;
        public static final int rela_06=0x7f0501b0;
        public static final int rela_07=0x7f0501b2;
        public static final int rela_bottom=0x7f05006f;
        public static final int rela_daofu=0x7f050081;
        public static final int rela_money=0x7f050082;
        public static final int rela_title=0x7f050087;
        public static final int rela_weixin=0x7f05007d;
        public static final int rela_zhifubao=0x7f05007f;
        public static final int relatice=0x7f05003a;
        public static final int relative=0x7f05017a;
        public static final int relative_popu=0x7f0500b8;
        public static final int relay=0x7f050155;
        public static final int replace_image=0x7f0500f3;
        public static final int replace_name=0x7f0500f6;
        public static final int replace_password=0x7f0500f8;
        public static final int replace_phone=0x7f0500fa;
        public static final int right=0x7f05000e;
        public static final int right_button=0x7f050177;
        public static final int right_grid=0x7f05013f;
        public static final int right_image=0x7f050179;
        public static final int right_text=0x7f050178;
        public static final int rotate=0x7f050007;
        public static final int round01=0x7f05004d;
        public static final int round02=0x7f050050;
        public static final int round03=0x7f050053;
        public static final int round04=0x7f050057;
        public static final int scroll=0x7f05009c;
        public static final int scroll_view=0x7f050165;
        public static final int scrollview=0x7f05001e;
        public static final int search=0x7f050038;
        public static final int search_list=0x7f0500d4;
        public static final int searchkey=0x7f050039;
        public static final int seat=0x7f05012a;
        public static final int seat_state=0x7f050133;
        public static final int seconds_tv=0x7f0501e9;
        public static final int section_tv=0x7f050214;
        public static final int select=0x7f050205;
        public static final int selectTime=0x7f050094;
        public static final int select_01=0x7f0501a7;
        public static final int select_02=0x7f0501a9;
        public static final int select_03=0x7f0501ab;
        public static final int select_04=0x7f0501ad;
        public static final int select_05=0x7f0501af;
        public static final int select_06=0x7f0501b1;
        public static final int select_07=0x7f0501b3;
        public static final int selected_tag=0x7f050213;
        public static final int send=0x7f05014c;
        public static final int send_info=0x7f050108;
        public static final int send_linear=0x7f05016a;
        public static final int send_pay=0x7f0501fc;
        public static final int send_price=0x7f0501fb;
        public static final int sendmoney=0x7f050188;
        public static final int ser_number=0x7f05020c;
        public static final int server=0x7f050230;
        public static final int service_cont=0x7f05013a;
        public static final int service_number=0x7f05008a;
        public static final int set_grid=0x7f05012f;
        public static final int setting=0x7f0500f2;
        public static final int sex=0x7f050074;
        public static final int share=0x7f0501c2;
        public static final int shop=0x7f050101;
        public static final int shopName=0x7f050226;
        public static final int shop_class=0x7f0501e3;
        public static final int shop_content=0x7f050172;
        public static final int shop_image=0x7f050168;
        public static final int shop_name=0x7f050169;
        public static final int shop_number=0x7f050189;
        public static final int shop_pack=0x7f05013d;
        public static final int shop_pack_layout=0x7f050245;
        public static final int shop_points=0x7f0501c4;
        public static final int shoplist=0x7f050142;
        public static final int size=0x7f050136;
        public static final int small=0x7f05001a;
        public static final int song=0x7f050105;
        public static final int sou=0x7f050200;
        public static final int speek_shop=0x7f0501d1;
        public static final int start=0x7f0501fe;
        public static final int startLine=0x7f0501f9;
        public static final int state=0x7f05018e;
        public static final int state_info=0x7f050216;
        public static final int sub_time=0x7f050134;
        public static final int submit=0x7f0500c0;
        public static final int take=0x7f0500ab;
        public static final int takePackage=0x7f050079;
        public static final int take_acts=0x7f05016f;
        public static final int take_food=0x7f0501bf;
        public static final int take_frameLayout=0x7f0501ee;
        public static final int take_image=0x7f050175;
        public static final int take_list=0x7f050163;
        public static final int take_shop=0x7f05016e;
        public static final int take_shoplist=0x7f0501e2;
        public static final int take_text=0x7f050153;
        public static final int take_title=0x7f0501d0;
        public static final int takefood=0x7f05017b;
        public static final int takeshop=0x7f05017c;
        public static final int team_buy=0x7f0501ca;
        public static final int text=0x7f0500a7;
        public static final int text01=0x7f05004e;
        public static final int text02=0x7f050051;
        public static final int text03=0x7f050055;
        public static final int text04=0x7f050058;
        public static final int textItem=0x7f0501f1;
        public static final int textView=0x7f050162;
        public static final int text_content=0x7f050154;
        public static final int text_cook=0x7f05005a;
        public static final int text_cookname=0x7f050089;
        public static final int text_login_get_code=0x7f050193;
        public static final int text_login_phone=0x7f050192;
        public static final int text_login_verification_code=0x7f050194;
        public static final int text_time=0x7f050069;
        public static final int text_tit=0x7f050195;
        public static final int text_view=0x7f050083;
        public static final int textview=0x7f05015a;
        public static final int time=0x7f050092;
        public static final int time_grid=0x7f050130;
        public static final int tip=0x7f05022e;
        public static final int tit=0x7f050027;
        public static final int titl=0x7f050166;
        public static final int title=0x7f050043;
        public static final int title_bar=0x7f050020;
        public static final int title_image=0x7f0500a9;
        public static final int title_next=0x7f050182;
        public static final int title_registe=0x7f0500e2;
        public static final int title_text=0x7f050174;
        public static final int to_add=0x7f0500c2;
        public static final int to_allbuy=0x7f05016d;
        public static final int to_buy=0x7f05021a;
        public static final int to_change=0x7f050149;
        public static final int to_makefood=0x7f0501c3;
        public static final int to_point=0x7f050147;
        public static final int to_search=0x7f050140;
        public static final int toaday_food=0x7f05016c;
        public static final int together=0x7f0500c1;
        public static final int top=0x7f05000b;
        public static final int top01=0x7f0500b7;
        public static final int top_layout=0x7f0500b6;
        public static final int tv_version=0x7f05014a;
        public static final int type=0x7f05009b;
        public static final int up=0x7f050173;
        public static final int up01=0x7f0500ce;
        public static final int up_money=0x7f0500e6;
        public static final int up_order=0x7f05006a;
        public static final int updata_info=0x7f050138;
        public static final int update=0x7f050137;
        public static final int upmoney=0x7f0500e4;
        public static final int view=0x7f05002c;
        public static final int view01=0x7f05002f;
        public static final int view02=0x7f050032;
        public static final int view03=0x7f050034;
        public static final int viewPager=0x7f0500e1;
        public static final int viewpager=0x7f050022;
        public static final int visible=0x7f050017;
        public static final int voice=0x7f0501d2;
        public static final int webView=0x7f050026;
        public static final int webview=0x7f05001d;
        public static final int weixin=0x7f05007e;
        public static final int weixin_friend=0x7f050221;
        public static final int weixin_layout=0x7f05012c;
        public static final int weixin_pay=0x7f050031;
        public static final int weixin_round=0x7f050220;
        public static final int wrap_content=0x7f05000a;
        public static final int write=0x7f050206;
        public static final int xin01=0x7f050124;
        public static final int xing01=0x7f050228;
        public static final int xing02=0x7f050229;
        public static final int xing03=0x7f05022a;
        public static final int xing04=0x7f05022b;
        public static final int xing05=0x7f05022c;
        public static final int yu=0x7f0501d5;
        public static final int yu_e=0x7f0501d4;
        public static final int yun=0x7f050187;
        public static final int zan=0x7f05015b;
        public static final int zhifubao=0x7f050080;
        public static final int zhifubao_layout=0x7f05012d;
        public static final int zhifubao_pay=0x7f050033;
        public static final int zi=0x7f050225;
        public static final int zoomOutPage=0x7f050016;
    }
    public static final class layout {
        public static final int act_image_bucket_choose=0x7f030000;
        public static final int act_image_choose=0x7f030001;
        public static final int act_publish=0x7f030002;
        public static final int act_zoom=0x7f030003;
        public static final int activity_about=0x7f030004;
        public static final int activity_add_address=0x7f030005;
        public static final int activity_addfriend_pay=0x7f030006;
        public static final int activity_baidu_loca=0x7f030007;
        public static final int activity_baidumap=0x7f030008;
        public static final int activity_cook_gohome=0x7f030009;
        public static final int activity_cook_info=0x7f03000a;
        public static final int activity_cook_notice=0x7f03000b;
        public static final int activity_cook_uporder=0x7f03000c;
        public static final int activity_cookes_info=0x7f03000d;
        public static final int activity_feedback=0x7f03000e;
        public static final int activity_fine_info=0x7f03000f;
        public static final int activity_food_info=0x7f030010;
        public static final int activity_food_info01=0x7f030011;
        public static final int activity_fri_buy=0x7f030012;
        public static final int activity_friend_buy=0x7f030013;
        public static final int activity_friend_start=0x7f030014;
        public static final int activity_friend_start01=0x7f030015;
        public static final int activity_friend_up=0x7f030016;
        public static final int activity_gps=0x7f030017;
        public static final int activity_location=0x7f030018;
        public static final int activity_login=0x7f030019;
        public static final int activity_main=0x7f03001a;
        public static final int activity_more_good=0x7f03001b;
        public static final int activity_my_invite=0x7f03001c;
        public static final int activity_my_money=0x7f03001d;
        public static final int activity_my_notice=0x7f03001e;
        public static final int activity_my_pingjia=0x7f03001f;
        public static final int activity_my_points=0x7f030020;
        public static final int activity_my_take=0x7f030021;
        public static final int activity_myhouse=0x7f030022;
        public static final int activity_mysetting=0x7f030023;
        public static final int activity_notice=0x7f030024;
        public static final int activity_order_detail=0x7f030025;
        public static final int activity_order_info=0x7f030026;
        public static final int activity_order_manger=0x7f030027;
        public static final int activity_pay_order=0x7f030028;
        public static final int activity_point_change=0x7f030029;
        public static final int activity_points_changes=0x7f03002a;
        public static final int activity_points_detail=0x7f03002b;
        public static final int activity_put_money=0x7f03002c;
        public static final int activity_put_money_type=0x7f03002d;
        public static final int activity_registe=0x7f03002e;
        public static final int activity_registe_test=0x7f03002f;
        public static final int activity_replace_name=0x7f030030;
        public static final int activity_replace_pass01=0x7f030031;
        public static final int activity_replace_pass02=0x7f030032;
        public static final int activity_replace_password=0x7f030033;
        public static final int activity_replace_phone=0x7f030034;
        public static final int activity_rule=0x7f030035;
        public static final int activity_seat=0x7f030036;
        public static final int activity_seat_detail=0x7f030037;
        public static final int activity_seat_info=0x7f030038;
        public static final int activity_seat_order=0x7f030039;
        public static final int activity_service=0x7f03003a;
        public static final int activity_setting=0x7f03003b;
        public static final int activity_share=0x7f03003c;
        public static final int activity_share_draw=0x7f03003d;
        public static final int activity_shop_all_buy=0x7f03003e;
        public static final int activity_shop_buy=0x7f03003f;
        public static final int activity_shop_class=0x7f030040;
        public static final int activity_shop_class_info=0x7f030041;
        public static final int activity_shop_class_info01=0x7f030042;
        public static final int activity_shop_detail=0x7f030043;
        public static final int activity_shop_digital=0x7f030044;
        public static final int activity_shop_digital_detail=0x7f030045;
        public static final int activity_shop_evaluate=0x7f030046;
        public static final int activity_shop_fine=0x7f030047;
        public static final int activity_shop_grab=0x7f030048;
        public static final int activity_shop_gril=0x7f030049;
        public static final int activity_shop_life=0x7f03004a;
        public static final int activity_shop_points=0x7f03004b;
        public static final int activity_splash=0x7f03004c;
        public static final int activity_splash01=0x7f03004d;
        public static final int activity_submit_order=0x7f03004e;
        public static final int activity_take_detail=0x7f03004f;
        public static final int activity_take_food=0x7f030050;
        public static final int activity_take_food01=0x7f030051;
        public static final int activity_take_food_shop=0x7f030052;
        public static final int activity_take_food_shop01=0x7f030053;
        public static final int activity_take_food_shop_detaill=0x7f030054;
        public static final int activity_take_hide=0x7f030055;
        public static final int activity_take_order=0x7f030056;
        public static final int activity_take_shop=0x7f030057;
        public static final int activity_team_buy=0x7f030058;
        public static final int activity_team_detail=0x7f030059;
        public static final int activity_team_pack=0x7f03005a;
        public static final int activity_team_pay=0x7f03005b;
        public static final int activity_team_state=0x7f03005c;
        public static final int activity_text_login=0x7f03005d;
        public static final int activity_today_choose=0x7f03005e;
        public static final int activity_today_detail=0x7f03005f;
        public static final int activity_today_more=0x7f030060;
        public static final int activity_write_address=0x7f030061;
        public static final int alert_dialogs=0x7f030062;
        public static final int cook_food_popupwindow=0x7f030063;
        public static final int cook_package_popupwindow=0x7f030064;
        public static final int cook_start_popupwindow=0x7f030065;
        public static final int cook_viewitem=0x7f030066;
        public static final int customprogressdialog=0x7f030067;
        public static final int dialog_add_friend=0x7f030068;
        public static final int dialog_normal_layout=0x7f030069;
        public static final int download_apk=0x7f03006a;
        public static final int dropdown=0x7f03006b;
        public static final int editbox_layout=0x7f03006c;
        public static final int fragment_business=0x7f03006d;
        public static final int fragment_cook=0x7f03006e;
        public static final int fragment_down_money=0x7f03006f;
        public static final int fragment_eat=0x7f030070;
        public static final int fragment_evaluate=0x7f030071;
        public static final int fragment_food=0x7f030072;
        public static final int fragment_home=0x7f030073;
        public static final int fragment_home_title=0x7f030074;
        public static final int fragment_hot=0x7f030075;
        public static final int fragment_my=0x7f030076;
        public static final int fragment_pj_buy=0x7f030077;
        public static final int fragment_pj_cook=0x7f030078;
        public static final int fragment_pj_shop=0x7f030079;
        public static final int fragment_reserved=0x7f03007a;
        public static final int fragment_send_out=0x7f03007b;
        public static final int fragment_shop=0x7f03007c;
        public static final int fragment_shop_main=0x7f03007d;
        public static final int fragment_shop_order=0x7f03007e;
        public static final int fragment_take=0x7f03007f;
        public static final int fragment_takefood=0x7f030080;
        public static final int fragment_up_money=0x7f030081;
        public static final int header_item=0x7f030082;
        public static final int header_titlebar=0x7f030083;
        public static final int image_detail_fragment=0x7f030084;
        public static final int image_detail_pager=0x7f030085;
        public static final int item_acts_list=0x7f030086;
        public static final int item_add_buy=0x7f030087;
        public static final int item_add_fri=0x7f030088;
        public static final int item_add_info=0x7f030089;
        public static final int item_address_list=0x7f03008a;
        public static final int item_baidumap_list=0x7f03008b;
        public static final int item_bucket_list=0x7f03008c;
        public static final int item_bussin_acts=0x7f03008d;
        public static final int item_class_info=0x7f03008e;
        public static final int item_class_order=0x7f03008f;
        public static final int item_cook_gohome=0x7f030090;
        public static final int item_cook_mantalk=0x7f030091;
        public static final int item_cook_package=0x7f030092;
        public static final int item_detail_list=0x7f030093;
        public static final int item_dwon_money=0x7f030094;
        public static final int item_fine_info=0x7f030095;
        public static final int item_food_shop=0x7f030096;
        public static final int item_grab_gridview=0x7f030097;
        public static final int item_grid_list=0x7f030098;
        public static final int item_gridview_cook=0x7f030099;
        public static final int item_gridview_list=0x7f03009a;
        public static final int item_gridview_shop=0x7f03009b;
        public static final int item_gridview_time=0x7f03009c;
        public static final int item_image_list=0x7f03009d;
        public static final int item_info_list=0x7f03009e;
        public static final int item_left_list=0x7f03009f;
        public static final int item_list_cook=0x7f0300a0;
        public static final int item_location_list=0x7f0300a1;
        public static final int item_more=0x7f0300a2;
        public static final int item_my_money=0x7f0300a3;
        public static final int item_my_notice=0x7f0300a4;
        public static final int item_my_point=0x7f0300a5;
        public static final int item_my_take=0x7f0300a6;
        public static final int item_myorder_list=0x7f0300a7;
        public static final int item_order_food_list=0x7f0300a8;
        public static final int item_order_list=0x7f0300a9;
        public static final int item_pack=0x7f0300aa;
        public static final int item_pay_list=0x7f0300ab;
        public static final int item_pingjia=0x7f0300ac;
        public static final int item_point_change=0x7f0300ad;
        public static final int item_popupwindow=0x7f0300ae;
        public static final int item_popupwindow01=0x7f0300af;
        public static final int item_popupwindow02=0x7f0300b0;
        public static final int item_publish=0x7f0300b1;
        public static final int item_right_list=0x7f0300b2;
        public static final int item_search_list=0x7f0300b3;
        public static final int item_seat=0x7f0300b4;
        public static final int item_seat_list=0x7f0300b5;
        public static final int item_seat_time=0x7f0300b6;
        public static final int item_shop_acts=0x7f0300b7;
        public static final int item_shop_allbuy=0x7f0300b8;
        public static final int item_shop_buy=0x7f0300b9;
        public static final int item_shop_class=0x7f0300ba;
        public static final int item_shop_detail=0x7f0300bb;
        public static final int item_shop_digital=0x7f0300bc;
        public static final int item_shop_evaluate=0x7f0300bd;
        public static final int item_shop_fine=0x7f0300be;
        public static final int item_shop_gridview=0x7f0300bf;
        public static final int item_shop_life=0x7f0300c0;
        public static final int item_shop_list=0x7f0300c1;
        public static final int item_shop_main_gridview=0x7f0300c2;
        public static final int item_shop_order=0x7f0300c3;
        public static final int item_shop_popu=0x7f0300c4;
        public static final int item_shop_popupwindow=0x7f0300c5;
        public static final int item_shop_take=0x7f0300c6;
        public static final int item_shop_toshare=0x7f0300c7;
        public static final int item_string_list=0x7f0300c8;
        public static final int item_take_food=0x7f0300c9;
        public static final int item_take_food_list=0x7f0300ca;
        public static final int item_take_init_list=0x7f0300cb;
        public static final int item_take_list=0x7f0300cc;
        public static final int item_take_order=0x7f0300cd;
        public static final int item_take_shop_list=0x7f0300ce;
        public static final int item_team=0x7f0300cf;
        public static final int item_team_buy=0x7f0300d0;
        public static final int item_team_pack=0x7f0300d1;
        public static final int item_today_list=0x7f0300d2;
        public static final int item_today_morel=0x7f0300d3;
        public static final int layout_business_title=0x7f0300d4;
        public static final int layout_take_title=0x7f0300d5;
        public static final int pay_result=0x7f0300d6;
        public static final int public_line=0x7f0300d7;
        public static final int public_line_1=0x7f0300d8;
        public static final int public_updata_dialog=0x7f0300d9;
        public static final int public_updata_exit_dialog=0x7f0300da;
        public static final int pull_to_refresh_header_horizontal=0x7f0300db;
        public static final int pull_to_refresh_header_vertical=0x7f0300dc;
        public static final int right_item=0x7f0300dd;
        public static final int seat_viewitem=0x7f0300de;
        public static final int shop_pack_popupwindow=0x7f0300df;
        public static final int title_detail_layout=0x7f0300e0;
        public static final int title_style=0x7f0300e1;
        public static final int today_title=0x7f0300e2;
        public static final int today_viewitem=0x7f0300e3;
        public static final int viewitem=0x7f0300e4;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090008;
        public static final int app_name=0x7f090006;
        public static final int hello_world=0x7f090007;
        public static final int publish_empty_text=0x7f090009;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090000;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090001;
        public static final int pull_to_refresh_pull_label=0x7f090003;
        public static final int pull_to_refresh_refreshing_label=0x7f090005;
        public static final int pull_to_refresh_release_label=0x7f090004;
        public static final int select_from_local=0x7f09000b;
        public static final int take_photo=0x7f09000a;
        public static final int viewpager_indicator=0x7f09000c;
        public static final int pay_result_tip=0x7f09000d;
        public static final int pay_result_callback_msg=0x7f09000e;
    }
    public static final class style {
        public static final int AnimBottoms=0x7f0a0006;
        public static final int AnimFade=0x7f0a0005;
        public static final int AppBaseTheme=0x7f0a0002;
        public static final int AppTheme=0x7f0a0004;
        public static final int CustomDialog=0x7f0a0001;
        public static final int CustomProgressDialog=0x7f0a0000;
        public static final int Dialog=0x7f0a0007;
        public static final int NavPage=0x7f0a0015;
        public static final int Theme_Black_NoTitleBar_Fullscreen=0x7f0a0003;
        public static final int WarpLinearLayoutDefault=0x7f0a001a;
        public static final int app_text_style=0x7f0a0009;
        public static final int bottom=0x7f0a000c;
        public static final int coloredRatingBarStyle=0x7f0a0016;
        public static final int coloredRatingBarStyle01=0x7f0a0017;
        public static final int gray_text_style=0x7f0a000a;
        public static final int line_01=0x7f0a0008;
        public static final int mProgress_horizontal=0x7f0a0014;
        public static final int my_item_style=0x7f0a0010;
        public static final int mystyle=0x7f0a0018;
        public static final int mystyle01=0x7f0a0019;
        public static final int registe_style=0x7f0a000f;
        public static final int smorl_gray_text_style=0x7f0a000b;
        public static final int submit_style=0x7f0a0011;
        public static final int take_food=0x7f0a000d;
        public static final int take_style=0x7f0a000e;
        public static final int text_style01=0x7f0a0012;
        public static final int text_style02=0x7f0a0013;
    }
    public static final class styleable {
        public static final int[] BGABanner={
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointAutoPlayAble}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointAutoPlayAble=8;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointAutoPlayInterval}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointAutoPlayInterval=9;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointContainerBackground}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointContainerBackground=2;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointContainerHeight}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointContainerHeight=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointContainerWidth}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointContainerWidth=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointEdgeSpacing}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointEdgeSpacing=6;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointFocusedImg}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointFocusedImg=3;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointGravity}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointGravity=10;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointSpacing}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointSpacing=5;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointUnfocusedImg}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointUnfocusedImg=4;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#banner_pointVisibility}
          attribute's value can be found in the {@link #BGABanner} array.
          */
        public static final int BGABanner_banner_pointVisibility=7;
        public static final int[] CircleImageView={
            0x7f010003, 0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          */
        public static final int CircleImageView_border_color=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          */
        public static final int CircleImageView_border_width=0;
        public static final int[] ColoredRatingBar={
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#coloredRatingBarStyle}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_coloredRatingBarStyle=3;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#coloredRatingBarStyleIndicator}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_coloredRatingBarStyleIndicator=4;
        public static final int ColoredRatingBar_coloredRatingBarStyleSmall=5;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#coloredRatingBarStyleSmallIndicator}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_coloredRatingBarStyleSmallIndicator=6;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#indicator}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_indicator=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#rating}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_rating=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#type}
          attribute's value can be found in the {@link #ColoredRatingBar} array.
          */
        public static final int ColoredRatingBar_type=2;
        public static final int[] Emojicon={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#emojiconSize}
          attribute's value can be found in the {@link #Emojicon} array.
          */
        public static final int Emojicon_emojiconSize=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#emojiconTextLength}
          attribute's value can be found in the {@link #Emojicon} array.
          */
        public static final int Emojicon_emojiconTextLength=2;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#emojiconTextStart}
          attribute's value can be found in the {@link #Emojicon} array.
          */
        public static final int Emojicon_emojiconTextStart=1;
        public static final int[] FlashView={
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#effect}
          attribute's value can be found in the {@link #FlashView} array.
          */
        public static final int FlashView_effect=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#flashView_dot_layout}
          attribute's value can be found in the {@link #FlashView} array.
          */
        public static final int FlashView_flashView_dot_layout=2;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#flashView_title}
          attribute's value can be found in the {@link #FlashView} array.
          */
        public static final int FlashView_flashView_title=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#flashView_titleBackground}
          attribute's value can be found in the {@link #FlashView} array.
          */
        public static final int FlashView_flashView_titleBackground=3;
        public static final int[] NumberProgressBar={
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#max}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_max=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_reached_bar_height}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_reached_bar_height=4;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_reached_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_reached_color=3;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_text_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_text_color=7;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_text_offset}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_text_offset=8;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_text_size}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_text_size=6;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_text_visibility}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_text_visibility=9;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_unreached_bar_height}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_unreached_bar_height=5;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#progress_unreached_color}
          attribute's value can be found in the {@link #NumberProgressBar} array.
          */
        public static final int NumberProgressBar_progress_unreached_color=2;
        public static final int[] PullToRefresh={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrMode=4;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int[] swipelistviewstyle={
            0x7f010018
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#right_width}
          attribute's value can be found in the {@link #swipelistviewstyle} array.
          */
        public static final int swipelistviewstyle_right_width=0;
        public static final int[] SlideShowView={
            0x7f010024, 0x7f010025
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#slideshow_title}
          attribute's value can be found in the {@link #SlideShowView} array.
          */
        public static final int SlideShowView_slideshow_title=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#slideshow_titleBackground}
          attribute's value can be found in the {@link #SlideShowView} array.
          */
        public static final int SlideShowView_slideshow_titleBackground=1;
        public static final int[] WarpLinearLayout={
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e
        };
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#grivate}
          attribute's value can be found in the {@link #WarpLinearLayout} array.
          */
        public static final int WarpLinearLayout_grivate=0;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#horizontal_Space}
          attribute's value can be found in the {@link #WarpLinearLayout} array.
          */
        public static final int WarpLinearLayout_horizontal_Space=1;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#isFull}
          attribute's value can be found in the {@link #WarpLinearLayout} array.
          */
        public static final int WarpLinearLayout_isFull=3;
        /**
          <p>This symbol is the offset where the {@link cn.prineza.vegetables.R.attr#vertical_Space}
          attribute's value can be found in the {@link #WarpLinearLayout} array.
          */
        public static final int WarpLinearLayout_vertical_Space=2;
    }
}
