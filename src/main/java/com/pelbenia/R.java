package com.pelbenia;

public final class R {
    public static final class anim {
        /** 从下边出现动画 */
        public static final int dll_bottom_in=0x7f040000;
        /** 从下边消失动画 */
        public static final int dll_bottom_out=0x7f040001;
        /** 渐现动画 */
        public static final int dll_fade_in=0x7f040002;
        /** 渐隐动画 */
        public static final int dll_fade_out=0x7f040003;
        /** 从左边出现动画 */
        public static final int dll_left_in=0x7f040004;
        /** 从左边消失动画 */
        public static final int dll_left_out=0x7f040005;
        /** 从右边出现动画 */
        public static final int dll_right_in=0x7f040006;
        /** 从右边消失动画 */
        public static final int dll_right_out=0x7f040007;
        /** 文字循环播放动画 */
        public static final int dll_text_cycle=0x7f040008;
        /** 震动动画 */
        public static final int dll_text_shake=0x7f040009;
        /** 从顶部出现动画 */
        public static final int dll_top_in=0x7f04000a;
        /**从顶部消失动画 */
        public static final int dll_top_out=0x7f04000b;
        public static final int pull_refresh_arrow_down=0x7f04000c;
        public static final int pull_refresh_arrow_up=0x7f04000d;
        public static final int pull_refresh_update_loading_progressbar=0x7f04000e;
    }
    public static final class array {
        public static final int country_codes=0x7f070000;
    }
    public static final class attr {
        public static final int border_color=0x7f010001;
        public static final int border_color_rounded=0x7f010004;
        public static final int border_width=0x7f010000;
        public static final int border_width_rounded=0x7f010003;
        public static final int corner_radius=0x7f010002;
        public static final int maxRotation=0x7f01000a;
        public static final int mutate_background=0x7f010005;
        public static final int oval=0x7f010006;
        public static final int scaleDownGravity=0x7f01000b;
        public static final int unselectedAlpha=0x7f010007;
        public static final int unselectedSaturation=0x7f010008;
        public static final int unselectedScale=0x7f010009;
        public static final int actionDistance=0x7f01000c;
    }

    public static final class color {
        public static final int albumback=0x7f0900aa;
        public static final int aliceblue=0x7f09002c;
        public static final int antiquewhite=0x7f090022;
        public static final int aqua=0x7f090082;
        public static final int aquamarine=0x7f090063;
        public static final int azure=0x7f09002a;
        public static final int beige=0x7f090027;
        public static final int bisque=0x7f09000d;
        public static final int black=0x7f090091;
        public static final int blanchedalmond=0x7f09000b;
        public static final int blue=0x7f09008d;
        public static final int blueviolet=0x7f09005b;
        public static final int brown=0x7f090050;
        public static final int burlywood=0x7f090034;
        public static final int cadetblue=0x7f090071;
        public static final int chartreuse=0x7f090064;
        public static final int chocolate=0x7f09003f;
        public static final int coral=0x7f090017;
        public static final int cornflowerblue=0x7f090070;
        public static final int cornsilk=0x7f090007;
        public static final int crimson=0x7f090037;
        public static final int cyan=0x7f090083;
        public static final int darkGray=0x7f090096;
        public static final int darkRed=0x7f090098;
        public static final int darkblue=0x7f09008f;
        public static final int darkcyan=0x7f090089;
        public static final int darkgoldenrod=0x7f090047;
        public static final int darkgray=0x7f09004e;
        public static final int darkgreen=0x7f09008c;
        public static final int darkgrey=0x7f09004f;
        public static final int darkkhaki=0x7f090044;
        public static final int darkmagenta=0x7f090059;
        public static final int darkolivegreen=0x7f090072;
        public static final int darkorange=0x7f090016;
        public static final int darkorchid=0x7f090052;
        public static final int darkred=0x7f09005a;
        public static final int darksalmon=0x7f090031;
        public static final int darkseagreen=0x7f090057;
        public static final int darkslateblue=0x7f090075;
        public static final int darkslategray=0x7f09007b;
        public static final int darkslategrey=0x7f09007c;
        public static final int darkturquoise=0x7f090087;
        public static final int darkviolet=0x7f090054;
        public static final int deeppink=0x7f09001b;
        public static final int deepskyblue=0x7f090088;
        public static final int dimgray=0x7f09006d;
        public static final int dimgrey=0x7f09006e;
        public static final int dll_activity_bg_color=0x7f0900a2;
        public static final int dll_cell_bg_color=0x7f0900a1;
        public static final int dll_cell_me_bg_color=0x7f0900a3;
        public static final int dll_edit_text_color=0x7f0900a0;
        public static final int dll_gray_line=0x7f09009d;
        public static final int dll_page_bar_bg_color=0x7f0900a4;
        public static final int dll_page_bar_title_focus_color=0x7f0900a5;
        public static final int dll_page_bar_title_unfocus_color=0x7f0900a6;
        public static final int dll_searchbutton_default=0x7f09009a;
        public static final int dll_searchbutton_focus=0x7f09009b;
        public static final int dll_tab_default=0x7f09009e;
        public static final int dll_tab_focus=0x7f09009f;
        public static final int dll_title_bar_text_color=0x7f090099;
        public static final int dll_window_bg_color=0x7f09009c;
        public static final int dodgerblue=0x7f090080;
        public static final int firebrick=0x7f090048;
        public static final int floralwhite=0x7f090005;
        public static final int forestgreen=0x7f09007e;
        public static final int fuchsia=0x7f09001c;
        public static final int gainsboro=0x7f090036;
        public static final int ghostwhite=0x7f090024;
        public static final int gold=0x7f090011;
        public static final int goldenrod=0x7f090039;
        public static final int grassGreen=0x7f090097;
        public static final int gray=0x7f09005e;
        public static final int green=0x7f09008b;
        public static final int greenyellow=0x7f09004c;
        public static final int grey=0x7f09005f;
        public static final int honeydew=0x7f09002b;
        public static final int hotpink=0x7f090018;
        public static final int indianred=0x7f090041;
        public static final int indigo=0x7f090073;
        public static final int ivory=0x7f090001;
        public static final int khaki=0x7f09002d;
        public static final int lavender=0x7f090032;
        public static final int lavenderblush=0x7f090009;
        public static final int lawngreen=0x7f090065;
        public static final int lemonchiffon=0x7f090006;
        public static final int lightGray=0x7f090094;
        public static final int lightblue=0x7f09004d;
        public static final int lightcoral=0x7f09002e;
        public static final int lightcyan=0x7f090033;
        public static final int lightgoldenrodyellow=0x7f090020;
        public static final int lightgray=0x7f09003c;
        public static final int lightgreen=0x7f090056;
        public static final int lightgrey=0x7f09003d;
        public static final int lightpink=0x7f090013;
        public static final int lightsalmon=0x7f090015;
        public static final int lightseagreen=0x7f09007f;
        public static final int lightskyblue=0x7f09005c;
        public static final int lightslategray=0x7f090067;
        public static final int lightslategrey=0x7f090068;
        public static final int lightsteelblue=0x7f09004a;
        public static final int lightyellow=0x7f090002;
        public static final int lime=0x7f090085;
        public static final int limegreen=0x7f09007a;
        public static final int linen=0x7f090021;
        public static final int magenta=0x7f09001d;
        public static final int maroon=0x7f090062;
        public static final int mediumaquamarine=0x7f09006f;
        public static final int mediumblue=0x7f09008e;
        public static final int mediumorchid=0x7f090046;
        public static final int mediumpurple=0x7f090055;
        public static final int mediumseagreen=0x7f090079;
        public static final int mediumslateblue=0x7f090066;
        public static final int mediumspringgreen=0x7f090086;
        public static final int mediumturquoise=0x7f090074;
        public static final int mediumvioletred=0x7f090042;
        public static final int midnightblue=0x7f090081;
        public static final int mintcream=0x7f090025;
        public static final int mistyrose=0x7f09000c;
        public static final int moccasin=0x7f09000e;
        public static final int navajowhite=0x7f09000f;
        public static final int navy=0x7f090090;
        public static final int none_color=0x7f0900a8;
        public static final int oldlace=0x7f09001f;
        public static final int olive=0x7f090060;
        public static final int olivedrab=0x7f09006b;
        public static final int orange=0x7f090014;
        public static final int orangered=0x7f09001a;
        public static final int orchid=0x7f09003a;
        public static final int palegoldenrod=0x7f09002f;
        public static final int palegreen=0x7f090053;
        public static final int paleturquoise=0x7f09004b;
        public static final int palevioletred=0x7f090038;
        public static final int papayawhip=0x7f09000a;
        public static final int peachpuff=0x7f090010;
        public static final int peru=0x7f090040;
        public static final int pink=0x7f090012;
        public static final int plugin_camera_black=0x7f0900a9;
        public static final int plum=0x7f090035;
        public static final int powderblue=0x7f090049;
        public static final int pull_refresh_bg_color=0x7f0900a7;
        public static final int purple=0x7f090061;
        public static final int red=0x7f09001e;
        public static final int rosybrown=0x7f090045;
        public static final int royalBlue=0x7f090095;
        public static final int royalblue=0x7f090077;
        public static final int saddlebrown=0x7f090058;
        public static final int salmon=0x7f090023;
        public static final int sandybrown=0x7f090029;
        public static final int seaShell=0x7f090008;
        public static final int seagreen=0x7f09007d;
        public static final int sienna=0x7f090051;
        public static final int silver=0x7f090043;
        public static final int skyblue=0x7f09005d;
        public static final int slateblue=0x7f09006c;
        public static final int slategray=0x7f090069;
        public static final int slategrey=0x7f09006a;
        public static final int snow=0x7f090004;
        public static final int springgreen=0x7f090084;
        public static final int steelblue=0x7f090076;
        public static final int style_divider_color=0x7f0900ac;
        public static final int style_red=0x7f0900ab;
        public static final int tan=0x7f09003e;
        public static final int teal=0x7f09008a;
        public static final int thistle=0x7f09003b;
        public static final int tomato=0x7f090019;
        public static final int transparent=0x7f090092;
        public static final int transparent2=0x7f090093;
        public static final int turquoise=0x7f090078;
        public static final int violet=0x7f090030;
        public static final int wheat=0x7f090028;
        public static final int white=0x7f090000;
        public static final int whitesmoke=0x7f090026;
        public static final int yellow=0x7f090003;
    }
    public static final class dimen {
        /** 下拉刷新底部高度 */
        public static final int picture_pull_to_refresh_footer_height=0x7f0a0003;
        /** 上次更新时间字体大小 */
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f0a0001;
        /** 上次更新时间距离顶部高度 */
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f0a0002;
        /** 加载文字字体大小 */
        public static final int picture_pull_to_refresh_loading_text_size=0x7f0a0000;
        /** 10单位 */
        public static final int ui_10_dip=0x7f0a0004;
    }
    public static final class drawable {
        public static final int abar=0x7f020007;
        public static final int aeditbg=0x7f020008;
        public static final int ahome_bg=0x7f020009;
        public static final int aloginbg=0x7f02000a;
        public static final int atab_bottom=0x7f02000c;
        public static final int chat_default_face=0x7f02000d;
        public static final int chat_del_emoji_normal=0x7f02000e;
        public static final int chat_del_emoji_select=0x7f02000f;
        public static final int chat_emoji_001=0x7f020010;
        public static final int chat_emoji_002=0x7f020011;
        public static final int chat_emoji_003=0x7f020012;
        public static final int chat_emoji_004=0x7f020013;
        public static final int chat_emoji_005=0x7f020014;
        public static final int chat_emoji_006=0x7f020015;
        public static final int chat_emoji_007=0x7f020016;
        public static final int chat_emoji_008=0x7f020017;
        public static final int chat_emoji_009=0x7f020018;
        public static final int chat_emoji_010=0x7f020019;
        public static final int chat_emoji_011=0x7f02001a;
        public static final int chat_emoji_012=0x7f02001b;
        public static final int chat_emoji_013=0x7f02001c;
        public static final int chat_emoji_014=0x7f02001d;
        public static final int chat_emoji_015=0x7f02001e;
        public static final int chat_emoji_016=0x7f02001f;
        public static final int chat_emoji_017=0x7f020020;
        public static final int chat_emoji_018=0x7f020021;
        public static final int chat_emoji_019=0x7f020022;
        public static final int chat_emoji_020=0x7f020023;
        public static final int chat_emoji_021=0x7f020024;
        public static final int chat_emoji_022=0x7f020025;
        public static final int chat_emoji_023=0x7f020026;
        public static final int chat_emoji_024=0x7f020027;
        public static final int chat_emoji_025=0x7f020028;
        public static final int chat_emoji_026=0x7f020029;
        public static final int chat_emoji_027=0x7f02002a;
        public static final int chat_emoji_028=0x7f02002b;
        public static final int chat_emoji_029=0x7f02002c;
        public static final int chat_emoji_030=0x7f02002d;
        public static final int chat_emoji_031=0x7f02002e;
        public static final int chat_emoji_032=0x7f02002f;
        public static final int chat_emoji_033=0x7f020030;
        public static final int chat_emoji_034=0x7f020031;
        public static final int chat_emoji_035=0x7f020032;
        public static final int chat_emoji_036=0x7f020033;
        public static final int chat_emoji_037=0x7f020034;
        public static final int chat_emoji_038=0x7f020035;
        public static final int chat_emoji_039=0x7f020036;
        public static final int chat_emoji_040=0x7f020037;
        public static final int chat_emoji_041=0x7f020038;
        public static final int chat_emoji_042=0x7f020039;
        public static final int chat_emoji_043=0x7f02003a;
        public static final int chat_emoji_044=0x7f02003b;
        public static final int chat_emoji_045=0x7f02003c;
        public static final int chat_emoji_046=0x7f02003d;
        public static final int chat_emoji_047=0x7f02003e;
        public static final int chat_emoji_048=0x7f02003f;
        public static final int chat_emoji_049=0x7f020040;
        public static final int chat_emoji_050=0x7f020041;
        public static final int chat_emoji_051=0x7f020042;
        public static final int chat_emoji_052=0x7f020043;
        public static final int chat_emoji_053=0x7f020044;
        public static final int chat_emoji_054=0x7f020045;
        public static final int chat_emoji_055=0x7f020046;
        public static final int chat_emoji_056=0x7f020047;
        public static final int chat_emoji_057=0x7f020048;
        public static final int chat_emoji_058=0x7f020049;
        public static final int chat_emoji_059=0x7f02004a;
        public static final int chat_emoji_060=0x7f02004b;
        public static final int chat_emoji_061=0x7f02004c;
        public static final int chat_emoji_062=0x7f02004d;
        public static final int chat_emoji_063=0x7f02004e;
        public static final int chat_emoji_064=0x7f02004f;
        public static final int chat_emoji_065=0x7f020050;
        public static final int chat_emoji_066=0x7f020051;
        public static final int chat_emoji_067=0x7f020052;
        public static final int chat_emoji_068=0x7f020053;
        public static final int chat_emoji_069=0x7f020054;
        public static final int chat_emoji_070=0x7f020055;
        public static final int chat_emoji_071=0x7f020056;
        public static final int chat_emoji_072=0x7f020057;
        public static final int chat_emoji_073=0x7f020058;
        public static final int chat_emoji_074=0x7f020059;
        public static final int chat_emoji_075=0x7f02005a;
        public static final int chat_emoji_076=0x7f02005b;
        public static final int chat_emoji_077=0x7f02005c;
        public static final int chat_emoji_078=0x7f02005d;
        public static final int chat_emoji_079=0x7f02005e;
        public static final int chat_emoji_080=0x7f02005f;
        public static final int chat_emoji_081=0x7f020060;
        public static final int chat_emoji_082=0x7f020061;
        public static final int chat_emoji_083=0x7f020062;
        public static final int chat_emoji_084=0x7f020063;
        public static final int chat_emoji_085=0x7f020064;
        public static final int chat_emoji_btn_enable=0x7f020065;
        public static final int chat_emoji_btn_normal=0x7f020066;
        public static final int chat_emoji_item_bg_press_s=0x7f020067;
        public static final int chat_from_bg_normal=0x7f020068;
        public static final int chat_from_bg_pressed=0x7f020069;
        public static final int chat_from_voice_playing=0x7f02006a;
        public static final int chat_from_voice_playing_f1=0x7f02006b;
        public static final int chat_from_voice_playing_f2=0x7f02006c;
        public static final int chat_from_voice_playing_f3=0x7f02006d;
        public static final int chat_img_from_bg_mask=0x7f02006e;
        public static final int chat_img_from_bg_mask_press=0x7f02006f;
        public static final int chat_img_normal=0x7f020070;
        public static final int chat_img_pressed=0x7f020071;
        public static final int chat_img_to_bg_mask=0x7f020072;
        public static final int chat_img_to_bg_mask_press=0x7f020073;
        public static final int chat_input_bar_bg_active=0x7f020074;
        public static final int chat_input_bar_bg_normal=0x7f020075;
        public static final int chat_location=0x7f020076;
        public static final int chat_position_normal=0x7f020077;
        public static final int chat_position_pressed=0x7f020078;
        public static final int chat_progress_large_76=0x7f020079;
        public static final int chat_record_animate_01=0x7f02007a;
        public static final int chat_record_animate_02=0x7f02007b;
        public static final int chat_record_animate_03=0x7f02007c;
        public static final int chat_record_animate_04=0x7f02007d;
        public static final int chat_record_animate_05=0x7f02007e;
        public static final int chat_record_animate_06=0x7f02007f;
        public static final int chat_record_animate_07=0x7f020080;
        public static final int chat_record_animate_08=0x7f020081;
        public static final int chat_record_animate_09=0x7f020082;
        public static final int chat_record_animate_10=0x7f020083;
        public static final int chat_record_animate_11=0x7f020084;
        public static final int chat_record_animate_12=0x7f020085;
        public static final int chat_record_animate_13=0x7f020086;
        public static final int chat_record_animate_14=0x7f020087;
        public static final int chat_record_bg=0x7f020088;
        public static final int chat_setmode_keyboard_btn_normal=0x7f020089;
        public static final int chat_setmode_keyboard_btn_pressed=0x7f02008a;
        public static final int chat_setmode_voice_btn_normal=0x7f02008b;
        public static final int chat_setmode_voice_btn_pressed=0x7f02008c;
        public static final int chat_to_bg_normal=0x7f02008d;
        public static final int chat_to_bg_pressed=0x7f02008e;
        public static final int chat_to_voice_playing=0x7f02008f;
        public static final int chat_to_voice_playing_f1=0x7f020090;
        public static final int chat_to_voice_playing_f2=0x7f020091;
        public static final int chat_to_voice_playing_f3=0x7f020092;
        public static final int chat_type_select_btn_nor=0x7f020093;
        public static final int chat_type_select_btn_pressed=0x7f020094;
        public static final int chat_unread_dot=0x7f020095;
        public static final int chat_voice_rcd_btn_nor=0x7f020096;
        public static final int chat_voice_rcd_btn_pressed=0x7f020097;
        public static final int chat_xml_chat_emoji=0x7f020098;
        public static final int chat_xml_chat_emoji_bg=0x7f020099;
        public static final int chat_xml_chat_from_bg=0x7f02009a;
        public static final int chat_xml_chat_from_img=0x7f02009b;
        public static final int chat_xml_chat_from_selectimg=0x7f02009c;
        public static final int chat_xml_chat_input=0x7f02009d;
        public static final int chat_xml_chat_keyboard=0x7f02009e;
        public static final int chat_xml_chat_selectlocation=0x7f02009f;
        public static final int chat_xml_chat_selecttype=0x7f0200a0;
        public static final int chat_xml_chat_send_btn=0x7f0200a1;
        public static final int chat_xml_chat_to_bg=0x7f0200a2;
        public static final int chat_xml_chat_to_img=0x7f0200a3;
        public static final int chat_xml_chat_voice_from_playing=0x7f0200a4;
        public static final int chat_xml_chat_voice_presstospeak=0x7f0200a5;
        public static final int chat_xml_chat_voice_to_playing=0x7f0200a6;
        public static final int chat_xml_chat_voicebtn=0x7f0200a7;
        public static final int chat_xml_circular=0x7f0200a8;
        public static final int chat_xml_clipboard_selector=0x7f0200a9;
        public static final int chat_xml_progress_large=0x7f0200aa;
        public static final int dll_bar_bg=0x7f0200ab;
        public static final int dll_bar_line=0x7f0200ac;
        public static final int dll_bg_transparent=0x7f0200ad;
        public static final int dll_blank=0x7f0200ae;
        public static final int dll_bottom_input_bg=0x7f0200af;
        public static final int dll_bottom_input_edit_bg=0x7f0200b0;
        public static final int dll_bottom_input_icon=0x7f0200b1;
        public static final int dll_btn_edit=0x7f0200b2;
        public static final int dll_btn_edit2=0x7f0200b3;
        public static final int dll_btn_friendadd=0x7f0200b4;
        public static final int dll_btn_friendadd2=0x7f0200b5;
        public static final int dll_btn_new=0x7f0200b6;
        public static final int dll_btn_new2=0x7f0200b7;
        public static final int dll_check_off=0x7f0200b8;
        public static final int dll_check_on=0x7f0200b9;
        public static final int dll_checked=0x7f0200ba;
        public static final int dll_checked_no=0x7f0200bb;
        public static final int dll_commend_icon=0x7f0200bc;
        public static final int dll_commend_icon2=0x7f0200bd;
        public static final int dll_default_face=0x7f0200be;
        public static final int dll_default_shop_photo=0x7f0200bf;
        public static final int dll_dot=0x7f0200c0;
        public static final int dll_dot2=0x7f0200c1;
        public static final int dll_dot3=0x7f0200c2;
        public static final int dll_follow_icon=0x7f0200c3;
        public static final int dll_follow_icon2=0x7f0200c4;
        public static final int dll_group_frame=0x7f0200c5;
        public static final int dll_icon_addpic_focused=0x7f0200c6;
        public static final int dll_icon_addpic_unfocused=0x7f0200c7;
        public static final int dll_image_selected_icon=0x7f0200c8;
        public static final int dll_more_icon=0x7f0200c9;
        public static final int dll_more_icon2=0x7f0200ca;
        public static final int dll_msg_count=0x7f0200cb;
        public static final int dll_offandon=0x7f0200cc;
        public static final int dll_orange_button=0x7f0200cd;
        public static final int dll_orange_button2=0x7f0200ce;
        public static final int dll_page_bar_bottom=0x7f0200cf;
        public static final int dll_popu_cancel=0x7f0200d0;
        public static final int dll_popu_cancel2=0x7f0200d1;
        public static final int dll_popu_input_bg=0x7f0200d2;
        public static final int dll_popu_sure=0x7f0200d3;
        public static final int dll_popu_sure2=0x7f0200d4;
        public static final int dll_progress_large_76=0x7f0200d5;
        public static final int dll_right_arrow=0x7f0200d6;
        public static final int dll_search=0x7f0200d7;
        public static final int dll_search_bg=0x7f0200d8;
        public static final int dll_search_button=0x7f0200d9;
        public static final int dll_search_button2=0x7f0200da;
        public static final int dll_search_delete=0x7f0200db;
        public static final int dll_search_white=0x7f0200dc;
        public static final int dll_share=0x7f0200dd;
        public static final int dll_tab_bg=0x7f0200de;
        public static final int dll_talk_icon=0x7f0200df;
        public static final int dll_title_bar_back_button=0x7f0200e0;
        public static final int dll_title_bar_back_button2=0x7f0200e1;
        public static final int dll_title_bar_bg=0x7f0200e2;
        public static final int dll_title_bar_line=0x7f0200e3;
        public static final int dll_title_bar_right_button=0x7f0200e4;
        public static final int dll_title_bar_right_button2=0x7f0200e5;
        public static final int dll_xml_addpic_button=0x7f0200e6;
        public static final int dll_xml_commend_icon=0x7f0200e7;
        public static final int dll_xml_edit_button=0x7f0200e8;
        public static final int dll_xml_friendadd_button=0x7f0200e9;
        public static final int dll_xml_gray_button=0x7f0200ea;
        public static final int dll_xml_green_button=0x7f0200eb;
        public static final int dll_xml_more_button=0x7f0200ec;
        public static final int dll_xml_new_button=0x7f0200ed;
        public static final int dll_xml_orange_button=0x7f0200ee;
        public static final int dll_xml_orange_button_color=0x7f0200ef;
        public static final int dll_xml_popu_cancel=0x7f0200f0;
        public static final int dll_xml_popu_sure=0x7f0200f1;
        public static final int dll_xml_progress_large=0x7f0200f2;
        public static final int dll_xml_red_button=0x7f0200f3;
        public static final int dll_xml_search_button=0x7f0200f4;
        public static final int dll_xml_search_button_text_color=0x7f0200f5;
        public static final int dll_xml_text_color=0x7f0200f6;
        public static final int dll_xml_title_bar_back_button=0x7f0200f7;
        public static final int dll_xml_title_bar_right_button=0x7f0200f8;
        public static final int ic_launcher=0x7f020102;
        public static final int logo_qq=0x7f020103;
        public static final int logo_qzone=0x7f020104;
        public static final int logo_sinaweibo=0x7f020105;
        public static final int logo_tencentweibo=0x7f020106;
        public static final int logo_wechat=0x7f020107;
        public static final int logo_wechatmoments=0x7f020108;
        public static final int map_icon_other=0x7f020109;
        public static final int map_icon_self=0x7f02010a;
        public static final int map_pop=0x7f02010b;
        public static final int map_set_location=0x7f02010c;
        public static final int map_set_location2=0x7f02010d;
        public static final int map_xml_set_location_button=0x7f02010e;
        public static final int pull_refresh_xsearch_loading=0x7f02010f;
        public static final int pull_refresh_xsearch_msg_pull_arrow_down=0x7f020110;
        public static final int selectphoto_bt_nobgd=0x7f020111;
        public static final int selectphoto_icon_queding_focused=0x7f020112;
        public static final int selectphoto_icon_queding_unfocused=0x7f020113;
        public static final int selectphoto_icon_quxiao_focused=0x7f020114;
        public static final int selectphoto_icon_quxiao_unfocused=0x7f020115;
        public static final int selectphoto_icon_shanchu_focused=0x7f020116;
        public static final int selectphoto_icon_shanchu_unfocused=0x7f020117;
        public static final int selectphoto_plubin_camera_del_focused=0x7f020118;
        public static final int selectphoto_plugin_camera_album_back=0x7f020119;
        public static final int selectphoto_plugin_camera_albumbackground=0x7f02011a;
        public static final int selectphoto_plugin_camera_back_btn=0x7f02011b;
        public static final int selectphoto_plugin_camera_back_btn_pressed=0x7f02011c;
        public static final int selectphoto_plugin_camera_bottom_bar=0x7f02011d;
        public static final int selectphoto_plugin_camera_cancel=0x7f02011e;
        public static final int selectphoto_plugin_camera_cancel_pressed=0x7f02011f;
        public static final int selectphoto_plugin_camera_choose_back=0x7f020120;
        public static final int selectphoto_plugin_camera_choosed=0x7f020121;
        public static final int selectphoto_plugin_camera_del_state=0x7f020122;
        public static final int selectphoto_plugin_camera_del_unfocused=0x7f020123;
        public static final int selectphoto_plugin_camera_filenum=0x7f020124;
        public static final int selectphoto_plugin_camera_no_pictures=0x7f020125;
        public static final int selectphoto_plugin_camera_ok_btn_state=0x7f020126;
        public static final int selectphoto_plugin_camera_pic_choose_selector=0x7f020127;
        public static final int selectphoto_plugin_camera_preview_focused=0x7f020128;
        public static final int selectphoto_plugin_camera_preview_pressed=0x7f020129;
        public static final int selectphoto_plugin_camera_preview_unselected=0x7f02012a;
        public static final int selectphoto_plugin_camera_send_focused=0x7f02012b;
        public static final int selectphoto_plugin_camera_send_pressed=0x7f02012c;
        public static final int selectphoto_plugin_camera_send_unselected=0x7f02012d;
        public static final int selectphoto_plugin_camera_title_bar=0x7f02012e;
        public static final int selectphoto_plugin_camera_title_btn_back=0x7f02012f;
        public static final int selectphoto_plugin_camera_title_btn_cancel=0x7f020130;
        public static final int selectphoto_plugin_camera_title_btn_preview=0x7f020131;
        public static final int selectphoto_popu_photo_cancel=0x7f020132;
        public static final int selectphoto_popu_photo_frame=0x7f020133;
        public static final int selectphoto_text_while=0x7f020134;
        public static final int ssdk_auth_title_back=0x7f020135;
        public static final int ssdk_back_arr=0x7f020136;
        public static final int ssdk_logo=0x7f020137;
        public static final int ssdk_recomm_back=0x7f020138;
        public static final int ssdk_recomm_btn_bg=0x7f020139;
        public static final int ssdk_recomm_def_ad_image=0x7f02013a;
        public static final int ssdk_recomm_def_app_image=0x7f02013b;
        public static final int ssdk_recomm_def_app_logo=0x7f02013c;
        public static final int ssdk_recomm_def_avatar=0x7f02013d;
        public static final int ssdk_recomm_def_plat_logo=0x7f02013e;
        public static final int ssdk_recomm_download_app=0x7f02013f;
        public static final int ssdk_recomm_friends_share_msg=0x7f020140;
        public static final int ssdk_recomm_list_item_back=0x7f020141;
        public static final int ssdk_recomm_list_item_back_bottom=0x7f020142;
        public static final int ssdk_recomm_list_item_back_top=0x7f020143;
        public static final int ssdk_recomm_list_item_mask=0x7f020144;
        public static final int ssdk_recomm_plats_less=0x7f020145;
        public static final int ssdk_recomm_plats_more=0x7f020146;
        public static final int ssdk_recomm_result_back=0x7f020147;
        public static final int ssdk_recomm_share_fail_cn=0x7f020148;
        public static final int ssdk_recomm_share_fail_en=0x7f020149;
        public static final int ssdk_recomm_share_success_cn=0x7f02014a;
        public static final int ssdk_recomm_share_success_en=0x7f02014b;
        public static final int ssdk_recomm_title_back=0x7f02014c;
        public static final int ssdk_title_div=0x7f02014d;
        public static final int zxing_btn_corner_normal=0x7f020154;
        public static final int zxing_btn_corner_pressed=0x7f020155;
        public static final int zxing_btn_green_normal=0x7f020156;
        public static final int zxing_btn_green_pressed=0x7f020157;
        public static final int zxing_btn_scan_normal=0x7f020158;
        public static final int zxing_btn_scan_pressed=0x7f020159;
        public static final int zxing_code=0x7f02015a;
        public static final int zxing_xml_black_alpha_corner=0x7f02015b;
        public static final int zxing_xml_btn_corner=0x7f02015c;
        public static final int zxing_xml_btn_green=0x7f02015d;
        public static final int zxing_xml_btn_scan=0x7f02015e;
    }
    public static final class id {
        public static final int arrow=0x7f0800a9;
        public static final int arrow_actName=0x7f080162;
        public static final int arrow_activeDate=0x7f08008f;
        public static final int arrow_address=0x7f08008b;
        public static final int arrow_authenticationState=0x7f080093;
        public static final int arrow_birthday=0x7f080165;
        public static final int arrow_content=0x7f080071;
        public static final int arrow_eContent=0x7f080075;
        public static final int arrow_eTitle=0x7f08006d;
        public static final int arrow_email=0x7f08015f;
        public static final int arrow_fansNeedCheck=0x7f080124;
        public static final int arrow_fax=0x7f08012d;
        public static final int arrow_field0=0x7f080139;
        public static final int arrow_field1=0x7f08013c;
        public static final int arrow_field2=0x7f08013f;
        public static final int arrow_field3=0x7f080142;
        public static final int arrow_field4=0x7f080145;
        public static final int arrow_field5=0x7f080148;
        public static final int arrow_field6=0x7f08014b;
        public static final int arrow_field7=0x7f08014e;
        public static final int arrow_field8=0x7f080151;
        public static final int arrow_field9=0x7f080154;
        public static final int arrow_latlng=0x7f080087;
        public static final int arrow_linkman=0x7f080127;
        public static final int arrow_memberMaxCount=0x7f080083;
        public static final int arrow_memberNeedCheck=0x7f08007f;
        public static final int arrow_mobile=0x7f08015c;
        public static final int arrow_name=0x7f08011f;
        public static final int arrow_otherType=0x7f080064;
        public static final int arrow_qq=0x7f08016d;
        public static final int arrow_remark=0x7f080136;
        public static final int arrow_sex=0x7f08016a;
        public static final int arrow_shopID=0x7f08011c;
        public static final int arrow_sinaWeibo=0x7f080170;
        public static final int arrow_tel=0x7f08012a;
        public static final int arrow_title=0x7f080068;
        public static final int arrow_web=0x7f080130;
        public static final int arrow_webContent=0x7f080079;
        public static final int arrow_weixin=0x7f080133;
        public static final int auto=0x7f080000;
        public static final int bmapView=0x7f08017e;
        public static final int bottom_input=0x7f080056;
        public static final int bottom_layout=0x7f0801b4;
        public static final int btn_Login=0x7f0800ab;
        public static final int btn_album=0x7f0801b3;
        public static final int btn_cancel=0x7f0801b2;
        public static final int btn_commend=0x7f0800a6;
        public static final int btn_del=0x7f080094;
        public static final int btn_finish=0x7f08003e;
        public static final int btn_forgetPWD=0x7f0800aa;
        public static final int btn_getSMSCode=0x7f08003c;
        public static final int btn_next=0x7f080039;
        public static final int btn_ok=0x7f0801b6;
        public static final int btn_open=0x7f0801db;
        public static final int btn_preview=0x7f0801b5;
        public static final int btn_select=0x7f0801b9;
        public static final int camera_footer_view=0x7f0801d9;
        public static final int cell_Msg_ShopFace=0x7f08000e;
        public static final int cell_Msg_ShopFace_layout=0x7f08000d;
        public static final int cell_Msg_Title=0x7f080010;
        public static final int cell_Msg_UnReaderCount=0x7f08000f;
        public static final int cell_Msg_Content=0x7f080011;
        public static final int cell_me_self_withShop=0x7f0800b3;
        public static final int cell_me_self=0x7f0800b4;
        public static final int cell_me_msg=0x7f0800b5;
        public static final int cell_me_info=0x7f0800b6;
        public static final int cell_me_share=0x7f0800b7;
        public static final int cell_me_friend=0x7f0800b8;
        public static final int cell_me_loginout=0x7f0800ba;
        public static final int cell_me_system=0x7f0800b9;
        public static final int char_bottomLayout=0x7f080015;
        // 以下是聊天界面的控件ID
        public static final int chat_layout_main=		0x7f080012;
        public static final int title_bar=0x7f080013;
        public static final int chat_contentBackground=0x7f080005;
        public static final int chat_content=0x7f080009;
        public static final int chat_picture=0x7f080008;
        public static final int chat_progressBar=0x7f080007;
        public static final int chat_location_picture=0x7f080006;
        public static final int chat_playVoice=0x7f08000a;
        public static final int chat_voice_timeLength=0x7f08000b;
        public static final int chat_voice_unread=0x7f08000c;
        public static final int chat_listView=0x7f080014;
        public static final int chat_voice_Or_input=0x7f080016;
        public static final int chat_voice=0x7f080017;
        public static final int chat_keyboard=0x7f080018;
        public static final int chat_input=0x7f08001a;
        public static final int chat_emoji=0x7f08001b;
        public static final int chat_voiceToSpeak=0x7f08001c;
        public static final int chat_send_or_selectType=0x7f080019;
        public static final int chat_selectType=0x7f08001d;
        public static final int chat_send=0x7f08001e;
        public static final int chat_panel=0x7f080020;
        public static final int chat_panel_line=0x7f08001f;
        public static final int chat_share_img=0x7f080021;
        public static final int chat_share_location=0x7f080022;
        public static final int chat_face=0x7f080004;
        public static final int chat_emoji_face_layout=0x7f080001;
        public static final int chat_emoji_face=0x7f080002;
        public static final int chat_emoji_layout=0x7f080023;
        public static final int chat_emoji_viewPage=0x7f080024;
        public static final int dot_0=0x7f080025;
        public static final int dot_1=0x7f080026;
        public static final int dot_2=0x7f080027;
        public static final int chat_popu_fromName=0x7f08002b;
        public static final int popu_chatCopy_top=0x7f080029;
        public static final int popu_chatCopy_layout=0x7f08002a;
        public static final int popu_chatCopy_bottom=0x7f08002e;
        public static final int popu_chat_copy=0x7f08002c;
        public static final int popu_chat_delete=0x7f08002d;
        public static final int dialog_img=0x7f080028;
        public static final int chat_send_Time=0x7f080003;
        // 以上是聊天界面的控件ID

        public static final int contents=0x7f0800ad;
        public static final int dot_3=0x7f080175;
        public static final int dot_4=0x7f080176;
        public static final int et_Account=0x7f080038;
        public static final int et_PWD=0x7f08003d;
        public static final int et_SMSCode=0x7f08003b;
        public static final int et_ShopID=0x7f080037;
        public static final int et_ShopName=0x7f080111;
        public static final int et_UserName=0x7f080114;
        public static final int et_actName=0x7f080161;
        public static final int et_activeDate=0x7f08008e;
        public static final int et_address=0x7f08008a;
        public static final int et_authenticationState=0x7f080092;
        public static final int et_birthday=0x7f080164;
        public static final int et_content=0x7f080070;
        public static final int et_eContent=0x7f080074;
        public static final int et_eTitle=0x7f08006c;
        public static final int et_email=0x7f08015e;
        public static final int et_fansNeedCheck=0x7f080123;
        public static final int et_fax=0x7f08012c;
        public static final int et_feedback=0x7f080036;
        public static final int et_field0=0x7f080138;
        public static final int et_field1=0x7f08013b;
        public static final int et_field2=0x7f08013e;
        public static final int et_field3=0x7f080141;
        public static final int et_field4=0x7f080144;
        public static final int et_field5=0x7f080147;
        public static final int et_field6=0x7f08014a;
        public static final int et_field7=0x7f08014d;
        public static final int et_field8=0x7f080150;
        public static final int et_field9=0x7f080153;
        public static final int et_input=0x7f080034;
        public static final int et_latlng=0x7f080086;
        public static final int et_linkman=0x7f080126;
        public static final int et_memberMaxCount=0x7f080082;
        public static final int et_memberNeedCheck=0x7f08007e;
        public static final int et_mobile=0x7f08015b;
        public static final int et_name=0x7f08011e;
        public static final int et_otherType=0x7f080063;
        public static final int et_qq=0x7f08016c;
        public static final int et_remark=0x7f080135;
        public static final int et_sex=0x7f080169;
        public static final int et_shopID=0x7f08011b;
        public static final int et_sinaWeibo=0x7f08016f;
        public static final int et_tel=0x7f080129;
        public static final int et_title=0x7f080067;
        public static final int et_web=0x7f08012f;
        public static final int et_webContent=0x7f080078;
        public static final int et_weixin=0x7f080132;
        public static final int file=0x7f0801bd;
        public static final int fileGridView=0x7f0801bc;
        public static final int file_back=0x7f0801be;
        public static final int file_image=0x7f0801bf;
        public static final int filenum=0x7f0801c1;
        public static final int first_line=0x7f080069;
        public static final int friend_row0=0x7f0800bb;
        public static final int friend_row0_lblName=0x7f0800bc;
        public static final int friend_row0_lblRight=0x7f0800bd;
        public static final int friend_row0_arrow=0x7f0800be;
        public static final int friend_row1=0x7f0800bf;
        public static final int friend_row1_lblName=0x7f0800c0;
        public static final int friend_row1_lblRight=0x7f0800c1;
        public static final int friend_row1_arrow=0x7f0800c2;
        public static final int friend_row2=0x7f0800c3;
        public static final int friend_row2_lblName=0x7f0800c4;
        public static final int friend_row2_lblRight=0x7f0800c5;
        public static final int friend_row2_arrow=0x7f0800c6;
        public static final int gallery01=0x7f0801ba;
        public static final int headerTitle=0x7f0801bb;
        public static final int headview=0x7f0801b1;
        public static final int image_view=0x7f0801c3;
        public static final int imageview=0x7f080173;
        public static final int info_row0=0x7f0800c7;
        public static final int info_row0_lblName=0x7f0800c8;
        public static final int info_row0_lblRight=0x7f0800c9;
        public static final int info_row0_arrow=0x7f0800ca;
        public static final int info_row1=0x7f0800cb;
        public static final int info_row1_lblName=0x7f0800cc;
        public static final int info_row1_lblRight=0x7f0800cd;
        public static final int info_row1_arrow=0x7f0800ce;
        public static final int info_row2=0x7f0800cf;
        public static final int info_row2_lblName=0x7f0800d0;
        public static final int info_row2_lblRight=0x7f0800d1;
        public static final int info_row2_arrow=0x7f0800d2;
        public static final int item_grida_image=0x7f0801b0;
        public static final int iv_commend_icon=0x7f080041;
        public static final int iv_face=0x7f080033;
        public static final int iv_face_user=0x7f0800ff;
        public static final int iv_face_withShop=0x7f0800dd;
        public static final int iv_map=0x7f08005e;
        public static final int iv_photo=0x7f08002f;
        public static final int iv_photo_small=0x7f080030;
        public static final int iv_shop_face=0x7f0800dc;
        public static final int layout_AgreedLic=0x7f080112;
        public static final int lbl_AgreedLic=0x7f080113;
        public static final int lbl_AuthenticationOrEssence=0x7f08004a;
        public static final int lbl_AuthenticationState=0x7f0800d8;
        public static final int lbl_AuthenticationState_withShop=0x7f0800df;
        public static final int lbl_acount=0x7f0800db;
        public static final int lbl_acount_withShop=0x7f0800e2;
        public static final int lbl_address=0x7f08005c;
        public static final int lbl_commendCount=0x7f080042;
        public static final int lbl_content=0x7f080060;
        public static final int lbl_count=0x7f0800a7;
        public static final int lbl_date=0x7f080043;
        public static final int lbl_detail_title=0x7f0800a8;
        public static final int lbl_distance=0x7f08005d;
        public static final int lbl_distanceAndAddress=0x7f08004e;
        public static final int lbl_fansNeedCheck_no=0x7f080122;
        public static final int lbl_fansNeedCheck_yes=0x7f080121;
        public static final int lbl_followCount=0x7f080048;
        public static final int lbl_followCountTitle=0x7f080047;
        public static final int lbl_index=0x7f080032;
        public static final int lbl_join=0x7f080054;
        public static final int lbl_joinCount=0x7f08004c;
        public static final int lbl_memberMax=0x7f08004b;
        public static final int lbl_memberNeedCheck_no=0x7f08007d;
        public static final int lbl_memberNeedCheck_yes=0x7f08007c;
        public static final int lbl_mobileAreacode=0x7f08003a;
        public static final int lbl_msgcount=0x7f080100;
        public static final int lbl_name=0x7f0800d9;
        public static final int lbl_name_withShop=0x7f0800e0;
        public static final int lbl_otherTypeOrInfoType=0x7f080040;
        public static final int lbl_sex=0x7f080096;
        public static final int lbl_sex_boy=0x7f080168;
        public static final int lbl_sex_girl=0x7f080167;
        public static final int lbl_shopID=0x7f0800e6;
        public static final int lbl_shopName=0x7f0800e4;
        public static final int lbl_state=0x7f080095;
        public static final int lbl_talkCount=0x7f080046;
        public static final int lbl_talkCountTitle=0x7f080045;
        public static final int lbl_timeout=0x7f080044;
        public static final int lbl_title=0x7f08003f;
        public static final int lbl_title_actName=0x7f080160;
        public static final int lbl_title_activeDate=0x7f08008d;
        public static final int lbl_title_address=0x7f080089;
        public static final int lbl_title_authenticationState=0x7f080091;
        public static final int lbl_title_birthday=0x7f080163;
        public static final int lbl_title_content=0x7f08006f;
        public static final int lbl_title_eContent=0x7f080073;
        public static final int lbl_title_eTitle=0x7f08006b;
        public static final int lbl_title_email=0x7f08015d;
        public static final int lbl_title_fansNeedCheck=0x7f080120;
        public static final int lbl_title_fax=0x7f08012b;
        public static final int lbl_title_field0=0x7f080137;
        public static final int lbl_title_field1=0x7f08013a;
        public static final int lbl_title_field2=0x7f08013d;
        public static final int lbl_title_field3=0x7f080140;
        public static final int lbl_title_field4=0x7f080143;
        public static final int lbl_title_field5=0x7f080146;
        public static final int lbl_title_field6=0x7f080149;
        public static final int lbl_title_field7=0x7f08014c;
        public static final int lbl_title_field8=0x7f08014f;
        public static final int lbl_title_field9=0x7f080152;
        public static final int lbl_title_latlng=0x7f080085;
        public static final int lbl_title_linkman=0x7f080125;
        public static final int lbl_title_memberMaxCount=0x7f080081;
        public static final int lbl_title_memberNeedCheck=0x7f08007b;
        public static final int lbl_title_mobile=0x7f08015a;
        public static final int lbl_title_name=0x7f08011d;
        public static final int lbl_title_otherType=0x7f080062;
        public static final int lbl_title_qq=0x7f08016b;
        public static final int lbl_title_remark=0x7f080134;
        public static final int lbl_title_sex=0x7f080166;
        public static final int lbl_title_shopID=0x7f08011a;
        public static final int lbl_title_sinaWeibo=0x7f08016e;
        public static final int lbl_title_tel=0x7f080128;
        public static final int lbl_title_title=0x7f080066;
        public static final int lbl_title_web=0x7f08012e;
        public static final int lbl_title_webContent=0x7f080077;
        public static final int lbl_title_weixin=0x7f080131;
        public static final int lbl_userName=0x7f080058;
        public static final int lbl_webContent=0x7f08005f;
        public static final int lbl_youJoined=0x7f08004d;
        public static final int lbl_youfollowed=0x7f080049;
        public static final int listView=0x7f080055;
        public static final int ll_address=0x7f08005b;
        public static final int ll_bar_back_button=0x7f080155;
        public static final int ll_bar_right_button=0x7f080158;
        public static final int ll_commend=0x7f080059;
        public static final int ll_dot=0x7f080174;
        public static final int ll_follow=0x7f08005a;
        public static final int ll_member_info=0x7f080053;
        public static final int ll_member_join=0x7f080052;
        public static final int ll_state=0x7f080119;
        public static final int login_btn_Regist=0x7f0800ac;
        public static final int msg_row0=0x7f0800d3;
        public static final int msg_row0_lblName=0x7f0800d4;
        public static final int msg_row0_lblRight=0x7f0800d5;
        public static final int msg_row0_arrow=0x7f0800d6;
        public static final int myGrid=0x7f0801b7;
        public static final int myText=0x7f0801b8;
        public static final int name=0x7f0801c2;
        public static final int page_bar=0x7f080051;
        public static final int page_bottom_1=0x7f080105;
        public static final int page_bottom_2=0x7f080106;
        public static final int page_bottom_3=0x7f080107;
        public static final int page_bottom_4=0x7f080108;
        public static final int page_title_1=0x7f080101;
        public static final int page_title_2=0x7f080102;
        public static final int page_title_3=0x7f080103;
        public static final int page_title_4=0x7f080104;
        public static final int photo_1=0x7f080098;
        public static final int photo_2=0x7f080099;
        public static final int photo_3=0x7f08009a;
        public static final int photo_4=0x7f08009b;
        public static final int photo_5=0x7f08009c;
        public static final int photo_6=0x7f08009d;
        public static final int photo_7=0x7f08009f;
        public static final int photo_8=0x7f0800a0;
        public static final int photo_9=0x7f0800a1;
        public static final int photo_10=0x7f0800a2;
        public static final int photo_11=0x7f0800a3;
        public static final int photo_12=0x7f0800a4;
        public static final int popu_input_bgview=0x7f080109;
        public static final int popu_input_cancel=0x7f08010c;
        public static final int popu_input_input=0x7f080110;
        public static final int popu_input_input_bg=0x7f08010f;
        public static final int popu_input_sure=0x7f08010d;
        public static final int popu_input_sv=0x7f08010a;
        public static final int popu_input_title=0x7f08010e;
        public static final int popu_photo_cancel_select=0x7f0801ce;
        public static final int popu_photo_from_pic=0x7f0801cf;
        public static final int popu_photo_select_ll=0x7f0801cd;
        public static final int popu_photo_select_photo=0x7f0801cc;
        public static final int popu_photo_take_picture=0x7f0801d0;
        public static final int preview_view=0x7f0801d7;
        public static final int progressBar=0x7f080031;
        public static final int pull_to_load_footer_content=0x7f08017f;
        public static final int pull_to_load_footer_hint_textview=0x7f080181;
        public static final int pull_to_load_footer_progressbar=0x7f080180;
        public static final int pull_to_refresh_header_arrow=0x7f080187;
        public static final int pull_to_refresh_header_content=0x7f080182;
        public static final int pull_to_refresh_header_hint_textview=0x7f080184;
        public static final int pull_to_refresh_header_progressbar=0x7f080188;
        public static final int pull_to_refresh_header_time=0x7f080186;
        public static final int pull_to_refresh_last_update_time_text=0x7f080185;
        public static final int pull_to_refresh_header_text=0x7f080183;
        public static final int right_arrow=0x7f0800da;
        public static final int right_arrow_withShop=0x7f0800e1;
        public static final int rl1=0x7f08010b;
        public static final int row_activeDate=0x7f08008c;
        public static final int row_address=0x7f080088;
        public static final int row_authenticationState=0x7f080090;
        public static final int row_content=0x7f08006e;
        public static final int row_eContent=0x7f080072;
        public static final int row_eTitle=0x7f08006a;
        public static final int row_latlng=0x7f080084;
        public static final int row_memberMaxCount=0x7f080080;
        public static final int row_memberNeedCheck=0x7f08007a;
        public static final int row_otherType=0x7f080061;
        public static final int row_photo_1=0x7f080097;
        public static final int row_photo_2=0x7f08009e;
        public static final int row_photo_3=0x7f0800a5;
        public static final int row_selectphoto_iv_1=0x7f080189;
        public static final int row_selectphoto_iv_2=0x7f080196;
        public static final int row_selectphoto_iv_3=0x7f0801a3;
        public static final int row_title=0x7f080065;
        public static final int row_webContent=0x7f080076;
        public static final int search_bar=0x7f080050;
        public static final int search_bar_button=0x7f080117;
        public static final int search_bar_del_button=0x7f080118;
        public static final int search_bar_et=0x7f080116;
        public static final int search_bar_ll_focusable=0x7f080115;
        public static final int selectphoto_iv_1_1=0x7f08018a;
        public static final int selectphoto_iv_1_2=0x7f08018d;
        public static final int selectphoto_iv_1_3=0x7f080190;
        public static final int selectphoto_iv_1_4=0x7f080193;
        public static final int selectphoto_iv_2_1=0x7f080197;
        public static final int selectphoto_iv_2_2=0x7f08019a;
        public static final int selectphoto_iv_2_3=0x7f08019d;
        public static final int selectphoto_iv_2_4=0x7f0801a0;
        public static final int selectphoto_iv_3_1=0x7f0801a4;
        public static final int selectphoto_iv_3_2=0x7f0801a7;
        public static final int selectphoto_iv_3_3=0x7f0801aa;
        public static final int selectphoto_iv_3_4=0x7f0801ad;
        public static final int selectphoto_lbl_1_1=0x7f08018c;
        public static final int selectphoto_lbl_1_2=0x7f08018f;
        public static final int selectphoto_lbl_1_3=0x7f080192;
        public static final int selectphoto_lbl_1_4=0x7f080195;
        public static final int selectphoto_lbl_2_1=0x7f080199;
        public static final int selectphoto_lbl_2_2=0x7f08019c;
        public static final int selectphoto_lbl_2_3=0x7f08019f;
        public static final int selectphoto_lbl_2_4=0x7f0801a2;
        public static final int selectphoto_lbl_3_1=0x7f0801a6;
        public static final int selectphoto_lbl_3_2=0x7f0801a9;
        public static final int selectphoto_lbl_3_3=0x7f0801ac;
        public static final int selectphoto_lbl_3_4=0x7f0801af;
        public static final int selectphoto_pg_1_1=0x7f08018b;
        public static final int selectphoto_pg_1_2=0x7f08018e;
        public static final int selectphoto_pg_1_3=0x7f080191;
        public static final int selectphoto_pg_1_4=0x7f080194;
        public static final int selectphoto_pg_2_1=0x7f080198;
        public static final int selectphoto_pg_2_2=0x7f08019b;
        public static final int selectphoto_pg_2_3=0x7f08019e;
        public static final int selectphoto_pg_2_4=0x7f0801a1;
        public static final int selectphoto_pg_3_1=0x7f0801a5;
        public static final int selectphoto_pg_3_2=0x7f0801a8;
        public static final int selectphoto_pg_3_3=0x7f0801ab;
        public static final int selectphoto_pg_3_4=0x7f0801ae;
        public static final int self_row0=0x7f0800d7;
        public static final int system_row0_lblName=0x7f0800ec;
        public static final int system_row0_lblRight=0x7f0800ed;
        public static final int system_row1=0x7f0800ef;
        public static final int system_row1_lblName=0x7f0800f0;
        public static final int sepline=0x7f08004f;
        public static final int system_row1_lblRight=0x7f0800f1;
        public static final int self_row0_withShop=0x7f0800de;
        public static final int self_row1_withShop=0x7f0800e3;
        public static final int share_qq=0x7f0801d4;
        public static final int share_qzone=0x7f0801d5;
        public static final int share_row0=0x7f0800e7;
        public static final int share_row0_lblName=0x7f0800e8;
        public static final int share_row0_lblRight=0x7f0800e9;
        public static final int share_row0_arrow=0x7f0800ea;
        public static final int share_sinaweibo=0x7f0801d3;
        public static final int share_tencentweibo=0x7f0801d6;
        public static final int share_wechat=0x7f0801d1;
        public static final int share_wechatmoments=0x7f0801d2;
        public static final int shop_arrow=0x7f0800e5;
        public static final int showallphoto_bottom_layout=0x7f0801c9;
        public static final int showallphoto_headview=0x7f0801c7;
        public static final int showallphoto_headtitle=0x7f0801c8;
        public static final int showallphoto_myGrid=0x7f0801ca;
        public static final int showallphoto_progressbar=0x7f0801cb;
        public static final int system_row0=0x7f0800eb;
        public static final int system_row0_arrow=0x7f0800ee;
        public static final int system_row1_arrow=0x7f0800f2;
        public static final int system_row2=0x7f0800f3;
        public static final int system_row2_lblName=0x7f0800f4;
        public static final int system_row2_lblRight=0x7f0800f5;
        public static final int system_row2_arrow=0x7f0800f6;
        public static final int system_row3=0x7f0800f7;
        public static final int system_row3_lblName=0x7f0800f8;
        public static final int system_row3_lblRight=0x7f0800f9;
        public static final int system_row3_arrow=0x7f0800fa;
        public static final int system_row4=0x7f0800fb;
        public static final int system_row4_lblName=0x7f0800fc;
        public static final int system_row4_lblRight=0x7f0800fd;
        public static final int system_row4_arrow=0x7f0800fe;
        public static final int tab_0=0x7f0800ae;
        public static final int tab_1=0x7f0800af;
        public static final int tab_2=0x7f0800b0;
        public static final int tab_3=0x7f0800b1;
        public static final int tab_4=0x7f0800b2;
        public static final int text_result=0x7f0801da;
        public static final int title_bar_lbl=0x7f080157;
        public static final int title_bar_back_button=0x7f080156;
        public static final int title_bar_right_button=0x7f080159;
        public static final int toggle=0x7f0801c4;
        public static final int toggle_button=0x7f0801c5;
        public static final int choosedbt=0x7f0801c6;
        public static final int choose_back=0x7f0801c0;
        public static final int updateProgress=0x7f080035;
        public static final int viewfinder_view=0x7f0801d8;
        public static final int viewpager=0x7f080057;
    }

	/** 资源里面的布局文件资源 */
    public static final class layout {
    	// 以下是聊天界面
        public static final int chat_cell_chat_emoji_face = 0x7f030000;
        public static final int chat_cell_chat_from_location = 0x7f030001;
        public static final int chat_cell_chat_from_pic = 0x7f030002;
        public static final int chat_cell_chat_from_text = 0x7f030003;
        public static final int chat_cell_chat_from_voice = 0x7f030004;
        public static final int chat_cell_chat_to_location = 0x7f030006;
        public static final int chat_cell_chat_to_pic = 0x7f030007;
        public static final int chat_cell_chat_to_text = 0x7f030008;
        public static final int chat_cell_chat_to_voice = 0x7f030009;
        public static final int chat_chat_activity= 0x7f03000a;
        public static final int chat_chat_voice_bg= 0x7f03000c;
        public static final int chat_chat_emoji_layout = 0x7f03000b;
        public static final int chat_cell_chat_msg= 0x7f030005;
        public static final int chat_popu_chat_copy = 0x7f03000d;
        // 以上是聊天界面

        public static final int dll_attach_page=0x7f03000e;
        public static final int dll_bottom_input=0x7f03000f;
        public static final int dll_downloaddialog=0x7f030010;
        /** app意见反馈 */
        public static final int dll_feedback_activity=0x7f030011;
        public static final int dll_findpwd1_activity=0x7f030012;
        public static final int dll_findpwd2_activity=0x7f030013;
        public static final int dll_info_cell=0x7f030014;
        public static final int dll_info_detail_activity=0x7f030015;
        public static final int dll_info_detail_cell=0x7f030016;
        public static final int dll_info_edit_activity=0x7f030017;
        public static final int dll_info_member_cell=0x7f030018;
        public static final int dll_info_member_check_activity=0x7f030019;
        public static final int dll_info_member_edit_activity=0x7f03001a;
        public static final int dll_info_talk_cell=0x7f03001b;
        public static final int dll_info_talk_detail_activity=0x7f03001c;
        public static final int dll_info_talk_edit_activity=0x7f03001d;
        public static final int dll_info_type_cell=0x7f03001e;
        public static final int dll_input_activity=0x7f03001f;
        public static final int dll_lic_activity=0x7f030020;
        /** ListView显示界面 */
        public static final int dll_listview_activity=0x7f030021;
        public static final int dll_login_activity=0x7f030022;
        /** 主界面 */
        public static final int dll_main_activity=0x7f030023;
        public static final int dll_me_cell=0x7f030024;
        public static final int dll_me_cell_friend=0x7f030025;
        public static final int dll_me_cell_info=0x7f030026;
        public static final int dll_me_cell_loginout=0x7f030027;
        public static final int dll_me_cell_msg=0x7f030028;
        public static final int dll_me_cell_self=0x7f030029;
        public static final int dll_me_cell_self_with_shop=0x7f03002a;
        public static final int dll_me_cell_share=0x7f03002b;
        public static final int dll_me_cell_system=0x7f03002c;
        public static final int dll_msg_cell=0x7f03002d;
        public static final int dll_page_bar=0x7f03002e;
        public static final int dll_popu_input=0x7f03002f;
        public static final int dll_regist1_activity=0x7f030030;
        public static final int dll_regist2_activity=0x7f030031;
        public static final int dll_regist3_activity=0x7f030032;
        public static final int dll_search_bar=0x7f030033;
        public static final int dll_shop_edit_activity=0x7f030034;
        public static final int dll_shop_edit_activity_extrafield=0x7f030035;
        public static final int dll_simple_cell=0x7f030036;
        public static final int dll_tab_item=0x7f030037;
        public static final int dll_title_bar=0x7f030038;
        public static final int dll_user_detail_activity=0x7f030039;
        /** 用户信息编辑 */
        public static final int dll_user_edit_activity=0x7f03003a;
        public static final int dll_user_edit_activity_extrafield=0x7f03003b;
        public static final int dll_welcome_activity=0x7f03003c;
        /** 地图界面 */
        public static final int map_activity_map=0x7f03003e;
        /** 标注位置界面 */
        public static final int map_activity_set_location=0x7f03003f;
        public static final int pull_refresh_pull_to_load_footer=0x7f030040;
        public static final int pull_refresh_pull_to_refresh_header=0x7f030041;
        public static final int pull_refresh_pull_to_refresh_header2=0x7f030042;
        /** 选择图片GridView的布局文件 */
        public static final int selectphoto_grid=0x7f030043;
        /** 选择图片GridView的布局文件 */
        public static final int selectphoto_item_published_grida=0x7f030044;
        public static final int selectphoto_plugin_camera_album=0x7f030045;
        public static final int selectphoto_plugin_camera_gallery=0x7f030046;
        public static final int selectphoto_plugin_camera_image_file=0x7f030047;
        public static final int selectphoto_plugin_camera_select_folder=0x7f030048;
        public static final int selectphoto_plugin_camera_select_imageview=0x7f030049;
        public static final int selectphoto_plugin_camera_show_all_photo=0x7f03004a;
        /** 底部弹出相册选择操作 */
        public static final int selectphoto_popu_photo=0x7f03004b;
        /** 图片预览界面的布局文件 */
        public static final int selectphoto_preview=0x7f03004c;
        /** 图片预览界面的布局文件 */
        public static final int selectphoto_preview_page=0x7f03004d;
        public static final int share_activity=0x7f03004e;
        public static final int zxing_activity_scan=0x7f03004f;
        public static final int zxing_activity_scan_result=0x7f030050;
    }
    public static final class raw {
        public static final int zxing_beep=0x7f060000;
        public static final int zxing_citycode=0x7f060001;
    }
    public static final class string {
    	
    	public static final int agreement_Title = 0x7f0b00d7;
    	public static final int agreement_Title_1 = 0x7f0b00d8;
    	public static final int agreement_Title_2 = 0x7f0b00d9;
    	public static final int agreement_Title_3 = 0x7f0b00da;
    	public static final int agreement_Title_4 = 0x7f0b00db;
    	public static final int agreement_1= 0x7f0b00dc;
    	public static final int agreement_1_1= 0x7f0b00dd;
    	public static final int agreement_1_1_content= 0x7f0b00de;
    	public static final int agreement_1_2= 0x7f0b00df;
    	public static final int agreement_1_2_content= 0x7f0b00e0;
    	public static final int agreement_2= 0x7f0b00e1;
    	public static final int agreement_2_1= 0x7f0b00e2;
    	public static final int agreement_2_1_content= 0x7f0b00e3;
    	public static final int agreement_2_2= 0x7f0b00e4;
    	public static final int agreement_2_2_1= 0x7f0b00e5;
    	public static final int agreement_2_2_2= 0x7f0b00e6;
    	public static final int agreement_2_3= 0x7f0b00e7;
    	public static final int agreement_2_3_1= 0x7f0b00e8;
    	public static final int agreement_2_3_2= 0x7f0b00e9;
    	public static final int agreement_3= 0x7f0b00ea;
    	public static final int agreement_3_1= 0x7f0b00eb;
    	public static final int agreement_3_2= 0x7f0b00ec;
    	public static final int agreement_3_3= 0x7f0b00ed;
    	public static final int agreement_3_4= 0x7f0b00ee;
    	public static final int agreement_4= 0x7f0b00ef;
    	public static final int agreement_4_1= 0x7f0b00f0;
    	public static final int agreement_4_2= 0x7f0b00f1;
    	public static final int agreement_4_3= 0x7f0b00f2;
    	public static final int agreement_5= 0x7f0b00f3;
    	public static final int agreement_5_1= 0x7f0b00f4;
    	public static final int agreement_5_2= 0x7f0b00f5;
    	public static final int agreement_5_3= 0x7f0b00f6;
    	public static final int agreement_5_4= 0x7f0b00f7;
    	public static final int agreement_5_5= 0x7f0b00f8;
    	public static final int agreement_5_6= 0x7f0b00f9;
    	public static final int agreement_6= 0x7f0b00fa;
    	public static final int agreement_6_1= 0x7f0b00fb;
    	public static final int agreement_6_1_1= 0x7f0b00fc;
    	public static final int agreement_6_1_2= 0x7f0b00fd;
    	public static final int agreement_6_1_3= 0x7f0b00fe;
    	public static final int agreement_6_1_4= 0x7f0b00ff;
    	public static final int agreement_6_2= 0x7f0b0100;
    	public static final int agreement_6_2_1= 0x7f0b0101;
    	public static final int agreement_6_2_2= 0x7f0b0102;
    	public static final int agreement_6_2_3= 0x7f0b0103;
    	public static final int agreement_6_2_4= 0x7f0b0104;
    	public static final int agreement_6_2_4_1= 0x7f0b0105;
    	public static final int agreement_6_2_4_2= 0x7f0b0106;
    	public static final int agreement_6_2_4_3= 0x7f0b0107;
    	public static final int agreement_6_2_5= 0x7f0b0108;
    	public static final int agreement_6_2_5_1= 0x7f0b0109;
    	public static final int agreement_6_2_5_2= 0x7f0b010a;
    	public static final int agreement_6_2_5_3= 0x7f0b010b;
    	public static final int agreement_6_2_5_4= 0x7f0b010c;
    	public static final int agreement_6_2_5_5= 0x7f0b010d;
    	public static final int agreement_6_3= 0x7f0b010e;
    	public static final int agreement_6_3_1= 0x7f0b010f;
    	public static final int agreement_6_3_2= 0x7f0b0110;
    	public static final int agreement_7= 0x7f0b0111;
    	public static final int agreement_7_1= 0x7f0b0112;
    	public static final int agreement_7_1_1= 0x7f0b0113;
    	public static final int agreement_7_1_2= 0x7f0b0114;
    	public static final int agreement_7_1_2_1= 0x7f0b0115;
    	public static final int agreement_7_1_2_2= 0x7f0b0116;
    	public static final int agreement_7_1_2_3= 0x7f0b0117;
    	public static final int agreement_7_1_2_4= 0x7f0b0118;
    	public static final int agreement_7_1_2_5= 0x7f0b0119;
    	public static final int agreement_7_2= 0x7f0b011a;
    	public static final int agreement_7_2_content= 0x7f0b011b;
    	public static final int agreement_7_2_1= 0x7f0b011c;
    	public static final int agreement_7_2_2= 0x7f0b011d;
    	public static final int agreement_7_2_3= 0x7f0b011e;
    	public static final int agreement_7_2_4= 0x7f0b011f;
    	public static final int agreement_7_2_5= 0x7f0b0120;
    	public static final int agreement_7_2_6= 0x7f0b0121;
    	public static final int agreement_7_2_7= 0x7f0b0122;
    	public static final int agreement_7_2_8= 0x7f0b0123;
    	public static final int agreement_7_3= 0x7f0b0124;
    	public static final int agreement_7_3_content= 0x7f0b0125;
    	public static final int agreement_7_3_1= 0x7f0b0126;
    	public static final int agreement_7_3_2= 0x7f0b0127;
    	public static final int agreement_7_3_3= 0x7f0b0128;
    	public static final int agreement_7_3_4= 0x7f0b0129;
    	public static final int agreement_7_3_5= 0x7f0b012a;
    	public static final int agreement_7_3_6= 0x7f0b012b;
    	public static final int agreement_7_3_7= 0x7f0b012c;
    	public static final int agreement_7_3_8= 0x7f0b012d;
    	public static final int agreement_7_4= 0x7f0b012e;
    	public static final int agreement_7_4_content= 0x7f0b012f;
    	public static final int agreement_7_5= 0x7f0b0130;
    	public static final int agreement_7_5_1= 0x7f0b0131;
    	public static final int agreement_7_5_2= 0x7f0b0132;
    	public static final int agreement_7_5_3= 0x7f0b0133;
    	public static final int agreement_8= 0x7f0b0134;
    	public static final int agreement_8_1= 0x7f0b0135;
    	public static final int agreement_8_2= 0x7f0b0136;
    	public static final int agreement_9= 0x7f0b0137;
    	public static final int agreement_9_1= 0x7f0b0138;
    	public static final int agreement_9_2= 0x7f0b0139;
    	public static final int agreement_9_3= 0x7f0b013a;
    	public static final int agreement_9_4= 0x7f0b013b;
    	public static final int agreement_10= 0x7f0b013c;
    	public static final int agreement_10_1= 0x7f0b013d;
    	public static final int agreement_10_2= 0x7f0b013e;
    	public static final int agreement_10_3= 0x7f0b013f;
    	public static final int agreement_11= 0x7f0b0140;
    	public static final int agreement_11_1= 0x7f0b0141;
    	public static final int agreement_11_2= 0x7f0b0142;
    	public static final int agreement_11_3= 0x7f0b0143;
    	public static final int agreement_11_4= 0x7f0b0144;
    	public static final int agreement_11_5= 0x7f0b0145;
    	public static final int agreement_11_6= 0x7f0b0146;
        
        public static final int app_name=0x7f0b0000;
        public static final int nil=0x7f0b0001;
        public static final int chat_Time_morning=0x7f0b00d1;
        public static final int chat_Time_afternoon=0x7f0b00d2;
        public static final int chat_Date_day=0x7f0b00d3;
        public static final int chat_Day_month=0x7f0b00d4;
        public static final int chat_Day_yesterday=0x7f0b00d5;
        public static final int agreement=0x7f0b00d6;
        
        public static final int use_login_button=0x7f0b01ce;

        /** 粘贴 */
        public static final int chat_paste=0x7f0b00c4;
        public static final int chat_copy=0x7f0b00c3;
        /** 复制成功 */
		public static final int chat_copySuccessful=0x7f0b00c5;
        public static final int chat_pic=0x7f0b00c6;
		public static final int chat_location=0x7f0b00c7;
        /** 按住说话,进行录语音 */
        public static final int chat_pressToSpeak=0x7f0b00c8;
		/** 点击发送按键的默认值 */
        public static final int chat_send=0x7f0b00c9;
		/** 键面默认显示内容 */
        public static final int chat_default_content = 0x7f0b00ca;
		/** 键面默认显示的时间值 */
		public static final int chat_default_time = 0x7f0b00cb;
		/** 短时间语音提示 */
		public static final int chat_voice_time = 0x7f0b00cc;
		/** 内容为空 */
		public static final int chat_contentsIsNull = 0x7f0b00cd;
		/** 给自己不能发送消息 */
		public static final int chat_error_toMySelf= 0x7f0b00ce;
		public static final int chat_delete = 0x7f0b00d0;
		/** 是否删除提示 */
        public static final int chat_del_tip = 0x7f0b00cf;

		public static final int dll_friend = 0x7f0b0054;
		public static final int dll_find_friend_by_contact = 0x7f0b0055;
		public static final int dll_find_friend_by_mobile = 0x7f0b0056;
		public static final int dll_finish = 0x7f0b004b;
		public static final int dll_can_not_select_photo = 0x7f0b0007;
		public static final int dll_can_not_cut_photo = 0x7f0b0006;
		public static final int dll_app_error = 0x7f0b0005;
		/** 内存不足 */
		public static final int dll_memory_low = 0x7f0b0009;
		public static final int dll_can_not_camera_to_file = 0x7f0b0008;
		/** 请选择*/
		public static final int dll_please_select = 0x7f0b0011;
		/** 照相*/
		public static final int dll_take_picture = 0x7f0b0012;
		/** 从相册选择*/
		public static final int dll_from_pic = 0x7f0b0013;
		/**不能为空*/
		public static final int dll_popu_inut_can_null = 0x7f0b0015;
		/** 提示 */
		public static final int dll_dialog_alert = 0x7f0b0014;
		/** 下载文件完成 */
		public static final int dll_downloadFileFinish = 0x7f0b0016;
		/** 下载文件失败 */
		public static final int dll_downloadFailure = 0x7f0b0017;
		public static final int dll_isTheNewVersion = 0x7f0b0018;
		/** 发现新版本 */
		public static final int dll_appUpdate = 0x7f0b0019;
		/** 立即下载 */
		public static final int dll_appUpdate_download = 0x7f0b001a;
		public static final int dll_appUpdate_Yes = 0x7f0b001b;
		/** 继续使用 */
		public static final int dll_appUpdate_Later = 0x7f0b001c;
		/** 更新中 */
		public static final int dll_appUpdate_loading = 0x7f0b001d;
		public static final int dll_search_hint = 0x7f0b001e;
		public static final int dll_search_button_text = 0x7f0b001f;
		public static final int dll_language = 0x7f0b0020;
		public static final int dll_language_En = 0x7f0b0021;
		public static final int dll_language_Ch = 0x7f0b0022;
		public static final int dll_uploadofflineImageTip = 0x7f0b002b;
		/** 上传未能上传的离线图片 */
		public static final int dll_uploadofflineImageSuccessful = 0x7f0b002c;
		/** 从服务器上删除 */
		public static final int dll_delete_photo_on_server = 0x7f0b002d;
		public static final int dll_delete_photo_on_server_confim = 0x7f0b002e;
		/** 现在离您 */
		public static final int dll_distance_Meters = 0x7f0b002f;
		/** 约10米 */
		public static final int dll_distance_10Meters = 0x7f0b0030;
		/** 约15米 */
		public static final int dll_distance_15Meters = 0x7f0b0031;
		/** 约20米 */
		public static final int dll_distance_20Meters = 0x7f0b0032;
		/** 约25米 */
		public static final int dll_distance_25Meters = 0x7f0b0033;
		/** 约30米 */
		public static final int dll_distance_30Meters = 0x7f0b0034;
		/** 公里 */
		public static final int dll_distance_KM = 0x7f0b0035;
		/** email */
		public static final int dll_email = 0x7f0b0038;
		public static final int dll_mobile = 0x7f0b0037;
		public static final int dll_me = 0x7f0b0036;
		public static final int dll_login = 0x7f0b003a;
		/** 注册新用户 */
		public static final int dll_registNewUser = 0x7f0b003b;
		/** 用户名已注册  */
		public static final int dll_emaillExist = 0x7f0b003d;
		/** 手机号已注册 */
		public static final int dll_mobielExist = 0x7f0b003c;
		/** 忘记密码 */
		public static final int dll_forgetPWD = 0x7f0b003e;
		public static final int dll_mobileAreacode = 0x7f0b003f;
		/** 用户名不能为空  */
		public static final int dll_email_isnull = 0x7f0b0040;
		/**  用户名格式有误*/
		public static final int dll_email_iserror = 0x7f0b0041;
		/** 手机号不能为空  */
		public static final int dll_mobile_isnull = 0x7f0b0042;
		/**  手机号格式有误*/
		public static final int dll_mobile_iserror = 0x7f0b0043;
		/** 密码不能为空 */
		public static final int dll_pwd_isnull = 0x7f0b0044;
		/** 短信验证码发送中... */
		public static final int dll_smsCode_sending = 0x7f0b0045;
		/** 短信验证码不能为空 */
		public static final int dll_smsCode_isnull = 0x7f0b0046;
		/** 短信验证码格式有误  */
		public static final int dll_smsCode_iserror = 0x7f0b0047;
		/** 注册 */
		public static final int dll_regist = 0x7f0b0049;
		/** 下一步 */
		public static final int dll_nextStep = 0x7f0b004a;
		/** 获取短信验证码 */
		public static final int dll_getSMSCode = 0x7f0b004d;
		/** 短信验证码 */
		public static final int dll_smsCode = 0x7f0b004c;
		public static final int dll_pwd_toolTip = 0x7f0b004e;
		public static final int dll_reSendSmsCode = 0x7f0b004f;
		/** 重新获取短信验证码 */
		public static final int dll_reSendSMSCodeMessage = 0x7f0b0050;
		public static final int dll_reSetPWD = 0x7f0b0051;
		/** 发送找回密码邮件成功，请到邮箱查看 */
		public static final int dll_find_pwd_sendmail_ok = 0x7f0b0052;
		/** 确定退出应用 */
		public static final int dll_exitAppWithback = 0x7f0b0053;
		/** 意见反馈 */
		public static final int dll_feedback = 0x7f0b0057;
		/** 您的意见或建议 */
		public static final int dll_feedback_hit = 0x7f0b0058;
		/** 意见反馈内容不能为空  */
		public static final int dll_feedback_isnull = 0x7f0b0059;
		/** 意见反馈成功感谢您的支持  */
		public static final int dll_feedback_ok = 0x7f0b005a;
		/** 确定清除缓存 */
		public static final int dll_clean_cache = 0x7f0b005b;
		/** 清除缓存将删除用户调用的临时数据。 */
		public static final int dll_clean_cache_will_lose_tmp = 0x7f0b005c;
		/** 清除缓存成功  */
		public static final int dll_deleteCacheSuccessful = 0x7f0b005d;
		/** 清除缓存失败，请稍后操作  */
		public static final int dll_deleteCacheFailure = 0x7f0b005e;
		public static final int dll_clean=0x7f0b005f;
		public static final int dll_check_version=0x7f0b0060;
		public static final int dll_admin=0x7f0b0061;

		/** 动弹 */
		public static final int dll_me_publish = 0x7f0b0067;
		/** 加入 */
		public static final int dll_me_join = 0x7f0b0066;
		/** 关注 */
		public static final int dll_me_follow = 0x7f0b0065;
		public static final int dll_date = 0x7f0b0063;
		/** 修改 */
		public static final int dll_edit = 0x7f0b00a6;
		/** 详情 */
		public static final int dll_detail = 0x7f0b00a7;
		public static final int dll_waiting_ws_runing = 0x7f0b000a;
		public static final int dll_user_name = 0x7f0b006d;
		/** 请输入用户名  */
		public static final int dll_user_name_isnull = 0x7f0b006e;
		public static final int dll_pwd=0x7f0b0039;
		/** 注册新门店 */
		public static final int dll_regist_new_shop = 0x7f0b0070;
		public static final int dll_regist_exist_shop = 0x7f0b0071;
		public static final int dll_sex = 0x7f0b0072;
		public static final int dll_sex_boy=0x7f0b0073;
		public static final int dll_sex_girl=0x7f0b0074;
		public static final int dll_birthday = 0x7f0b0076;
		public static final int dll_weixin = 0x7f0b0078;
		public static final int dll_qq = 0x7f0b0077;
		public static final int dll_sinaWeibo = 0x7f0b0079;
		public static final int dll_actName = 0x7f0b0075;
		public static final int dll_shop_id = 0x7f0b0068;
		/** 门店id不能空 */
		public static final int dll_shop_id_isnull = 0x7f0b0069;
		/** 门店id格式有误 */
		public static final int dll_shop_id_iserror = 0x7f0b006a;
		/** 门店名称 */
		public static final int dll_shop_name = 0x7f0b006b;
		/** 门店名称不能空 */
		public static final int dll_shop_name_isnull = 0x7f0b006c;
		/** 门店ID已被注册 */
		public static final int dll_shop_id_regist = 0x7f0b006f;
		/** 同意以下门店的授权许可协议并注册 */
		public static final int dll_regist_agreed_lic = 0x7f0b0048;
		/** 有 */
		public static final int dll_yes = 0x7f0b000d;
		/** 无 */
		public static final int dll_no = 0x7f0b000e;
		/** 完成 */
		public static final int dll_ok = 0x7f0b000b;
		public static final int dll_cancel=0x7f0b000c;
		public static final int dll_delete=0x7f0b000f;
		/** 您确定要删除此条记录吗？ */
		public static final int dll_delete_confim = 0x7f0b0010;
		public static final int dll_choosePhotos=0x7f0b0023;
		public static final int dll_selectPhotoFinish=0x7f0b0024;
		public static final int dll_preview=0x7f0b0025;
		public static final int dll_photoAlbum=0x7f0b0026;
		/** 添加照片 */
		public static final int dll_ChooseManyPictures=0x7f0b0027;
		public static final int dll_default_hint_input=0x7f0b0028;
		public static final int dll_default_hint_select=0x7f0b0029;
		public static final int dll_uploadImaging=0x7f0b002a;
		/** 位置信息服务异常，请稍后提示。 */
		public static final int map_error = 0x7f0b014e;
		public static final int map_no_location = 0x7f0b014f;
		public static final int map_my_location = 0x7f0b0150;
		public static final int map_set_dialog_title = 0x7f0b014c;
		public static final int map_set_location_dialog_title = 0x7f0b014d;
		/** 标注位置 */
		public static final int map_set_location = 0x7f0b014b;
		public static final int map_setup_baidu = 0x7f0b0149;
		public static final int map_setup_soso = 0x7f0b014a;
		public static final int map_navigation_waitng = 0x7f0b0147;
		public static final int map_navigation_no_baidu_and_soso = 0x7f0b0148;
		public static final int map_lat_lng_setted = 0x7f0b0152;
		public static final int map_location_error = 0x7f0b0151;
		/** 旧地址(正在加载...) */
		public static final int map_address_old_new = 0x7f0b0153;
		public static final int map_address_use_new = 0x7f0b0154;
		public static final int map_address_use_old = 0x7f0b0155;
		public static final int map_route_error = 0x7f0b0156;
		public static final int dll_objct_null = 0x7f0b0092;
		public static final int dll_address = 0x7f0b0093;


		// 以下是动态中的资源
		public static final int dll_info_state_del = 0x7f0b0088;
		public static final int dll_info_state_normal = 0x7f0b0089;
		public static final int dll_info_authentication = 0x7f0b008a;
		public static final int dll_info_AuthenticationState_null = 0x7f0b008b;
		public static final int dll_info_AuthenticationState_in= 0x7f0b008c;
		public static final int dll_info_AuthenticationState_yes = 0x7f0b008d;
		public static final int dll_info_AuthenticationState_no = 0x7f0b008e;
		public static final int dll_shop_authentication = 0x7f0b0083;
		public static final int dll_shop_AuthenticationState_null = 0x7f0b0084;
		public static final int dll_shop_AuthenticationState_in= 0x7f0b0085;
		public static final int dll_shop_AuthenticationState_yes = 0x7f0b0086;
		public static final int dll_shop_AuthenticationState_no = 0x7f0b0087;
		public static final int dll_shop_state_del = 0x7f0b0081;
		public static final int dll_shop_state_normal = 0x7f0b0082;
		public static final int dll_user_AuthenticationState_null = 0x7f0b007d;
		public static final int dll_user_AuthenticationState_in= 0x7f0b007e;
		public static final int dll_user_AuthenticationState_yes = 0x7f0b007f;
		public static final int dll_user_AuthenticationState_no = 0x7f0b0080;
		public static final int dll_user_authentication = 0x7f0b007c;
		public static final int dll_user_state_del = 0x7f0b007a;
		public static final int dll_user_state_normal = 0x7f0b007b;

		public static final int dll_shop_edit = 0x7f0b0091;
		public static final int dll_tel = 0x7f0b0094;
		public static final int dll_fax = 0x7f0b0095;
		public static final int dll_lat_lng = 0x7f0b0096;
		public static final int dll_linkman = 0x7f0b009c;
		public static final int dll_remark = 0x7f0b009a;
		public static final int dll_fansNeedCheck = 0x7f0b009b;

		public static final int dll_web = 0x7f0b0097;
		public static final int dll_shop_web = 0x7f0b0098;
		public static final int dll_shop_weixin = 0x7f0b0099;
		public static final int dll_extrafield = 0x7f0b008f;
		public static final int dll_user_edit = 0x7f0b0090;
		public static final int dll_add = 0x7f0b00a5;
		public static final int dll_msg_new = 0x7f0b0064;
		/** 退出登录 */
		public static final int dll_login_out = 0x7f0b0062;
	    public static final int zero = 0x7f0b0002;
	    public static final int dll_ws_net_error = 0x7f0b0003;
	    public static final int dll_ws_server_error = 0x7f0b0004;
	    
	    public static final int dll_info_title = 0x7f0b00a8;
	    public static final int dll_info_content = 0x7f0b00aa;
	    public static final int dll_info_eTitle = 0x7f0b00a9;
	    public static final int dll_info_eContent = 0x7f0b00ab;
	    public static final int dll_info_webContent = 0x7f0b00ac;
	    public static final int dll_info = 0x7f0b00a3;
	    public static final int dll_info_type = 0x7f0b00a2;
	    public static final int dll_info_otherType = 0x7f0b00a4;
	    public static final int dll_info_commend = 0x7f0b00b3;
	    public static final int dll_info_essence = 0x7f0b00b5;
	    public static final int dll_info_authenticationOK = 0x7f0b00b6;
	    public static final int dll_info_timeout = 0x7f0b00b7;
	    public static final int dll_info_activeDate = 0x7f0b00ad;
	    public static final int dll_info_youJoined = 0x7f0b00b9;
	    public static final int dll_info_youFollowed = 0x7f0b00ba;
	    public static final int dll_info_memberNeedCheck = 0x7f0b00ae;
	    public static final int dll_info_memberMaxCount = 0x7f0b00af;
	    public static final int dll_info_memberMax = 0x7f0b00b8;
	    public static final int dll_info_follow = 0x7f0b00b0;
	    public static final int dll_info_talk = 0x7f0b00b1;
	    public static final int dll_info_member = 0x7f0b00b2;
	    public static final int dll_info_member_sex = 0x7f0b00b4;
	    public static final int dll_info_member_count = 0x7f0b00bc;
	    public static final int dll_info_talk_count = 0x7f0b00bb;
	    public static final int dll_info_member_hint= 0x7f0b00bf;
	    public static final int dll_info_talk_hint = 0x7f0b00bd;
	    public static final int dll_info_talk_not_null= 0x7f0b00be;
	    public static final int dll_info_member_CheckYes= 0x7f0b00c0;
	    public static final int dll_info_member_CheckNo= 0x7f0b00c1;
	    public static final int dll_info_member_Checking= 0x7f0b00c2;
	    public static final int dll_save_Info_change_Authentication= 0x7f0b009d;
	    public static final int dll_save_user_change_Authentication= 0x7f0b009e;
	    public static final int dll_save_shop_change_Authentication= 0x7f0b009f;
	    public static final int dll_save_change_Authentication_confim= 0x7f0b00a0;
	    public static final int dll_save_ok= 0x7f0b00a1;
	    
		public static final int share_error = 0x7f0b01d2;
		public static final int share_ok = 0x7f0b01d0;
		public static final int share_cancel = 0x7f0b01d1;
		public static final int share_my_friend = 0x7f0b01cf;
		public static final int share_please_input = 0x7f0b01d3;
		
		public static final int share_to_baidutieba= 0x7f0b01c8;
		public static final int share_to_qzone= 0x7f0b01c9;
		public static final int share_to_qq= 0x7f0b01ca;
		public static final int share_to_qzone_default= 0x7f0b01cd;
		public static final int share_to_mingdao= 0x7f0b01cc;
		public static final int mingdao_share_content = 0x7f0b01cb;
		public static final int alipay = 0x7f0b01c7;
		public static final int facebookmessenger = 0x7f0b01c3;
		public static final int baidutieba = 0x7f0b01c4;
		public static final int laiwang = 0x7f0b01c5;
		public static final int laiwangmoments = 0x7f0b01c6;
		public static final int kakaotalk = 0x7f0b01b7;
		public static final int kakaostory = 0x7f0b01b8;
		public static final int line = 0x7f0b01b9;
		public static final int whatsapp = 0x7f0b01bb;
		public static final int bluetooth = 0x7f0b01ba;
		public static final int instapaper_email = 0x7f0b01be;
		public static final int instapaper_pwd = 0x7f0b01bf;
		public static final int instapaper = 0x7f0b01bd;
		public static final int instapaper_login = 0x7f0b01c0;
		public static final int instapaper_logining = 0x7f0b01c1;
		public static final int instapager_email_or_password_incorrect = 0x7f0b01c2;
		public static final int pocket = 0x7f0b01bc;
		public static final int douban = 0x7f0b01a7;
		public static final int youdao = 0x7f0b01a8;
		public static final int evernote = 0x7f0b01a9;
		public static final int linkedin = 0x7f0b01aa;
		public static final int googleplus = 0x7f0b01ab;	
		public static final int foursquare = 0x7f0b01ac;
		public static final int pinterest = 0x7f0b01ae;
		public static final int flickr = 0x7f0b01af;
		public static final int tumblr = 0x7f0b01b0;
		public static final int dropbox = 0x7f0b01b1;
		public static final int vkontakte = 0x7f0b01b2;
		public static final int instagram = 0x7f0b01b3;
		public static final int yixin = 0x7f0b01b4;
		public static final int yixinmoments = 0x7f0b01b5;
		public static final int mingdao = 0x7f0b01b6;
		public static final int kaixin = 0x7f0b01a1;
		public static final int sohumicroblog = 0x7f0b01a4;
		public static final int sohusuishenkan = 0x7f0b01a5;
		public static final int neteasemicroblog = 0x7f0b01a6;
		public static final int twitter = 0x7f0b019f;
		public static final int facebook = 0x7f0b019e;
		public static final int renren = 0x7f0b01a0;
		public static final int email = 0x7f0b01a2;
		public static final int shortmessage = 0x7f0b01a3;
		public static final int tencentweibo = 0x7f0b0199;
		public static final int qq = 0x7f0b01ad;
		public static final int qzone = 0x7f0b019a;
		public static final int wechat = 0x7f0b019b;
		public static final int wechatmoments = 0x7f0b019c;
		public static final int wechatfavorite = 0x7f0b019d;
		public static final int sinaweibo = 0x7f0b0198;
		
		public static final int ssdk_recomm_share_share_to_another_plats= 0x7f0b0177;
		public static final int ssdk_recomm_download= 0x7f0b0179;
		public static final int ssdk_recomm_view_count= 0x7f0b017a;
		public static final int ssdk_recomm_friends_sharing= 0x7f0b017b;
		public static final int ssdk_recomm_share_before_second= 0x7f0b017c;
		public static final int ssdk_recomm_share_before_minute= 0x7f0b017d;
		public static final int ssdk_recomm_share_before_hour= 0x7f0b017e;
		public static final int ssdk_recomm_share_before_date= 0x7f0b017f;
		public static final int ssdk_recomm_share_to= 0x7f0b0180;
		public static final int ssdk_recomm_share_msg_link= 0x7f0b0181;
		public static final int ssdk_recomm_close= 0x7f0b0183;
		public static final int ssdk_recomm_today_news= 0x7f0b0182;
		public static final int ssdk_recomm_click_for_more= 0x7f0b0184;
		public static final int ssdk_recomm_app_friends_title= 0x7f0b0178;
		public static final int ssdk_recomm_webpage_def_title= 0x7f0b0185;
		public static final int ssdk_recomm_share_completed= 0x7f0b0186;
		public static final int ssdk_recomm_share_failed= 0x7f0b0187;
		public static final int weibo_oauth_regiseter= 0x7f0b0188;
		public static final int weibo_upload_content= 0x7f0b018a;
		
		public static final int alipay_client_inavailable= 0x7f0b0197;
		public static final int google_plus_client_inavailable= 0x7f0b018c;
		public static final int qq_client_inavailable= 0x7f0b018d;
		public static final int pinterest_client_inavailable= 0x7f0b018e;
		public static final int instagram_client_inavailable= 0x7f0b018f;
		public static final int wechat_client_inavailable= 0x7f0b018b;
		public static final int yixin_client_inavailable= 0x7f0b0190;
		public static final int line_client_inavailable= 0x7f0b0191;
		public static final int kakaotalk_client_inavailable= 0x7f0b0192;
		public static final int kakaostory_client_inavailable= 0x7f0b0193;
		public static final int whatsapp_client_inavailable= 0x7f0b0194;
		public static final int baidutieba_client_inavailable= 0x7f0b0195;
		public static final int laiwang_client_inavailable= 0x7f0b0196;
		
		public static final int website= 0x7f0b0189;
		
		public static final int instapager_login_html= 0x7f0b01d4;
		
		public static final int zxing_preferences_name= 0x7f0b01eb;
		
		public static final int zxing_preferences_actions_title= 0x7f0b01d5;
		public static final int zxing_preferences_auto_focus_title= 0x7f0b01d6;
		public static final int zxing_preferences_bulk_mode_summary= 0x7f0b01d7;
		public static final int zxing_preferences_bulk_mode_title= 0x7f0b01d8;
		public static final int zxing_preferences_copy_to_clipboard_title= 0x7f0b01d9;
		public static final int zxing_preferences_custom_product_search_summary= 0x7f0b01da;
		public static final int zxing_preferences_custom_product_search_title= 0x7f0b01db;
		public static final int zxing_preferences_decode_1D_title= 0x7f0b01dc;
		public static final int zxing_preferences_decode_Data_Matrix_title= 0x7f0b01dd;
		public static final int zxing_preferences_decode_QR_title= 0x7f0b01de;
		public static final int zxing_preferences_device_bug_workarounds_title= 0x7f0b01df;
		public static final int zxing_preferences_disable_continuous_focus_summary= 0x7f0b01e0;
		public static final int zxing_preferences_disable_continuous_focus_title= 0x7f0b01e1;
		public static final int zxing_preferences_disable_exposure_title= 0x7f0b01e2;
		public static final int zxing_preferences_front_light_auto= 0x7f0b01e3;
		public static final int zxing_preferences_front_light_off= 0x7f0b01e4;
		public static final int zxing_preferences_front_light_on= 0x7f0b01e5;
		public static final int zxing_preferences_front_light_summary= 0x7f0b01e6;
		public static final int zxing_preferences_front_light_title= 0x7f0b01e7;
		public static final int zxing_preferences_general_title= 0x7f0b01e8;
		public static final int zxing_preferences_invert_scan_summary= 0x7f0b01e9;
		public static final int zxing_preferences_invert_scan_title= 0x7f0b01ea;
		public static final int zxing_preferences_play_beep_title= 0x7f0b01ec;
		public static final int zxing_preferences_remember_duplicates_summary= 0x7f0b01ed;
		public static final int zxing_preferences_remember_duplicates_title= 0x7f0b01ee;
		public static final int zxing_preferences_result_title= 0x7f0b01ef;
		public static final int zxing_preferences_scanning_title= 0x7f0b01f0;
		public static final int zxing_preferences_search_country= 0x7f0b01f1;
		public static final int zxing_preferences_supplemental_summary= 0x7f0b01f2;
		public static final int zxing_preferences_supplemental_title= 0x7f0b01f3;
		public static final int zxing_preferences_try_bsplus= 0x7f0b01f4;
		public static final int zxing_preferences_try_bsplus_summary= 0x7f0b01f5;
		public static final int zxing_preferences_vibrate_title= 0x7f0b01f6;
		public static final int zxing_scan_result= 0x7f0b01fb;
		public static final int zxing_scan_code= 0x7f0b01f9;
		public static final int zxing_scan_select= 0x7f0b01f8;
		public static final int zxing_scan_tips= 0x7f0b01f7;
		public static final int zxing_open_url= 0x7f0b01fa;
		
		// photoSelector
		public static final int selectphoto_photo= 0x7f0b016d;
		public static final int selectphoto_finish= 0x7f0b016b;
		public static final int selectphoto_only_choose_num= 0x7f0b016a;
		public static final int selectphoto_invalidSD= 0x7f0b016c;
		public static final int selectphoto_album= 0x7f0b016e;
		public static final int selectphoto_unfinished= 0x7f0b0170;
		public static final int selectphoto_preview= 0x7f0b016f;
		public static final int selectphoto_camera_cancel= 0x7f0b0171;
		
		public static final int selectphoto_no_photo= 0x7f0b0172;
		public static final int selectphoto_camera_back= 0x7f0b0174;
		public static final int selectphoto_camera_del= 0x7f0b0173;
		public static final int selectphoto_camera_select= 0x7f0b0175;
		public static final int selectphoto_photo_notsave= 0x7f0b0176;

		//pull to refresh
		public static final int pull_to_refresh_pushmsg_center_pull_down_text= 0x7f0b015a;
		public static final int pull_to_refresh_pushmsg_center_pull_up_text= 0x7f0b0159;
		public static final int pull_to_refresh_pushmsg_center_pull_release_text= 0x7f0b015b;
		public static final int pull_to_refresh_pushmsg_center_pull_down_update_time= 0x7f0b015c;
		public static final int pull_to_refresh_pushmsg_center_load_more_ongoing_text= 0x7f0b015d;
		public static final int pull_to_refresh_nil= 0x7f0b0157;
		public static final int pull_to_refresh_pushmsg_center_no_more_msg= 0x7f0b0158;
		public static final int pull_to_refresh_header_hint_normal2= 0x7f0b0162;
		public static final int pull_to_refresh_header_hint_normal= 0x7f0b0161;
		public static final int pull_to_refresh_header_hint_ready= 0x7f0b0163;
		public static final int pull_to_refresh_header_hint_loading= 0x7f0b0164;
		public static final int pull_to_refresh_header_last_time= 0x7f0b0165;
		public static final int pull_to_refresh_footer_hint_ready= 0x7f0b0166;
		public static final int pull_to_refresh_refreshing_label= 0x7f0b0167;
		public static final int pull_to_refresh_no_more_data= 0x7f0b0168;
		public static final int pull_to_refresh_network_error= 0x7f0b0169;
		
		public static final int pull_to_refresh_xsearch_loading= 0x7f0b015e;
		public static final int pull_to_refresh_picture_load_image_failed= 0x7f0b015f;
		public static final int pull_to_refresh_picture_image_loading= 0x7f0b0160;
    }
    public static final class style {
        public static final int AppTheme=0x7f0c0000;
        /** 透明样式 */
        public static final int dll_Transparent=0x7f0c0001;
        public static final int dll_activity_default=0x7f0c0002;
        /** 页面切换动画 */
        public static final int dll_anim_Push_Activity=0x7f0c0003;
        /** listview 默认样式 */
        public static final int dll_listView_default=0x7f0c0004;
        public static final int dll_right_arrow=0x7f0c0005;
        public static final int dll_h_gray_line = 0x7f0c0006;
        public static final int dll_v_gray_line = 0x7f0c0007;
        public static final int dll_sep_lbl=0x7f0c0008;
        public static final int dll_dot_big=0x7f0c0009;
        public static final int dll_dot_small=0x7f0c000a;
        public static final int dll_ll_focusable=0x7f0c000b;
        public static final int dll_popu_up=0x7f0c000c;
        public static final int dll_popu_dropdown=0x7f0c000d;
        public static final int dll_progressBarStyleLarge=0x7f0c000f;
        public static final int dll_space_view=0x7f0c000e;
        public static final int dll_view_group=0x7f0c0010;
        public static final int dll_view_row=0x7f0c0011;
        public static final int dll_view_row_lbl_name=0x7f0c0012;
        public static final int dll_view_row_lbl_right=0x7f0c0013;
        public static final int dll_edit_group=0x7f0c0014;
        public static final int dll_edit_row=0x7f0c0015;
        public static final int dll_edit_lbl_left=0x7f0c0016;
        public static final int dll_edit_edit_right=0x7f0c0017;
        /** 选择图片GridView节点 */
        public static final int selectphoto_grid_panel=0x7f0c0018;
        /** 缩略图 */
        public static final int selectphoto_grid_image=0x7f0c0019;
        public static final int selectphoto_grid_progressbar=0x7f0c001a;
        public static final int selectphoto_grid_lbl_notsave=0x7f0c001b;
        public static final int chat_progressBarStyleLarge=0x7f0c001c;
        public static final int chat_VoiceDialogStyle=0x7f0c001d;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView. */
        public static final int[] dll_CircleImageView={ 0x7f010000, 0x7f010001 };
        /**
          <p>This symbol is the offset where the {@link com.pelbenia.R.attr#border_color}
          attribute's value can be found in the {@link #dll_CircleImageView} array.

          @attr name com.pelbenia:border_color
        */
        public static final int dll_CircleImageView_border_color=1;
        /**
          <p>This symbol is the offset where the {@link com.pelbenia.R.attr#border_width}
          attribute's value can be found in the {@link #dll_CircleImageView} array.

          @attr name com.pelbenia:border_width
        */
        public static final int dll_CircleImageView_border_width=0;
        /** Attributes that can be used with a RoundedImageView. */
        public static final int[] dll_RoundedImageView={ 0x0101011d, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        /**
          @attr name com.pelbenia:border_width_rounded
        */
        public static final int dll_RoundedImageView_border_width_rounded=2;
        /**
          @attr name com.pelbenia:mutate_background
        */
        public static final int dll_RoundedImageView_mutate_background=4;
        /**
          <p>This symbol is the offset where the {@link com.pelbenia.R.attr#border_color_rounded}
          attribute's value can be found in the {@link #dll_RoundedImageView} array.

          @attr name com.pelbenia:border_color_rounded
        */
        public static final int dll_RoundedImageView_border_color_rounded=3;
        /**
          <p>This symbol is the offset where the {@link com.pelbenia.R.attr#corner_radius}
          attribute's value can be found in the {@link #dll_RoundedImageView} array.

          @attr name com.pelbenia:corner_radius
        */
        public static final int dll_RoundedImageView_corner_radius=1;
        /**Controls how to scale or move the image when its size does not match
the bounds of an ImageView.

          @attr name android:scaleType
        */
        public static final int dll_RoundedImageView_android_scaleType=0;
        public static final int dll_RoundedImageView_oval=5;
        public static final int dll_FancyCoverFlow_actionDistance=5;
        public static final int dll_FancyCoverFlow_maxRotation=3;
        public static final int dll_FancyCoverFlow_scaleDownGravity=4;
        public static final int dll_FancyCoverFlow_unselectedAlpha=0;
        public static final int dll_FancyCoverFlow_unselectedSaturation=1;
        public static final int dll_FancyCoverFlow_unselectedScale=2;
        /** Attributes that can be used with a FancyCoverFlow.
    @see #dll_FancyCoverFlow_unselectedAlpha
    @see #dll_FancyCoverFlow_unselectedSaturation
    @see #dll_FancyCoverFlow_unselectedScale
    @see #dll_FancyCoverFlow_maxRotation
    @see #dll_FancyCoverFlow_scaleDownGravity
    @see #dll_FancyCoverFlow_actionDistance
     */
    public static final int[] dll_FancyCoverFlow={
    	0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
    	};
    }
    public static final class xml {
        public static final int preferences_zxing=0x7f050000;
    }
}
