package com.zk.xiaogua.bfcq;

public final class R {
    public static final class anim {
        public static final int zk_loading_anim = 0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        /**  Customize your theme here. 
         */
        public static final int colorAccent=0x7f070000;
        public static final int colorPrimary=0x7f070001;
        public static final int colorPrimaryDark=0x7f070002;
        public static final int dalan_black=0x7f070003;
        public static final int dalan_blue=0x7f070004;
        public static final int dalan_btn_cyan=0x7f070005;
        public static final int dalan_exit_background=0x7f070006;
        public static final int dalan_exit_btn_gray=0x7f070007;
        public static final int dalan_exit_text_gray=0x7f070008;
        public static final int dalan_frame_gray_white=0x7f070009;
        public static final int dalan_gray=0x7f07000a;
        public static final int dalan_orange=0x7f07000b;
        public static final int dalan_split_line_gray_white=0x7f07000c;
        public static final int dalan_text_blue=0x7f07000d;
        public static final int dalan_text_gray_black=0x7f07000e;
        public static final int dalan_text_gray_white_hint=0x7f07000f;
        public static final int dalan_text_light_grey=0x7f070010;
        public static final int dalan_uc_split_line_gray_white=0x7f070011;
        public static final int dalan_uc_text_gray_black=0x7f070012;
        public static final int dalan_uc_transparent=0x7f070013;
        public static final int dalan_uc_white=0x7f070014;
        public static final int dalan_white=0x7f070015;
        public static final int zk_button_blue_default=0x7f070016;
        public static final int zk_button_blue_press=0x7f070017;
        public static final int zk_button_white_default=0x7f070018;
        public static final int zk_button_white_press=0x7f070019;
        public static final int zk_list_item_click_drawable=0x7f07001a;
        public static final int zk_list_item_click_focused=0x7f07001b;
        public static final int zk_list_item_click_pressed=0x7f07001c;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int dalan_btn_height=0x7f060002;
        public static final int dalan_btn_margin_bottom=0x7f060003;
        public static final int dalan_btn_margin_top=0x7f060004;
        /** 登录框里按钮文本的左边距
         */
        public static final int dalan_button_textView_margin=0x7f060005;
        public static final int dalan_check_box_protocol_margin=0x7f060006;
        public static final int dalan_check_box_protocol_width=0x7f060007;
        public static final int dalan_close_btn_width=0x7f060008;
        public static final int dalan_edge_width=0x7f060009;
        public static final int dalan_editText_margin=0x7f06000a;
        public static final int dalan_etx_height=0x7f06000b;
        public static final int dalan_flyt_width=0x7f06000c;
        public static final int dalan_iv_height=0x7f06000d;
        public static final int dalan_left_tab_width=0x7f06000e;
        public static final int dalan_logo_height=0x7f06000f;
        public static final int dalan_main_height=0x7f060010;
        public static final int dalan_main_width=0x7f060011;
        public static final int dalan_margin_12=0x7f060012;
        public static final int dalan_margin_protocol_width=0x7f060013;
        public static final int dalan_protocol_scrollView_height=0x7f060014;
        /**  "？" 字体下边距
         */
        public static final int dalan_question_mark_padding=0x7f060015;
        public static final int dalan_right_padding_16=0x7f060016;
        /**  柱形标签距离上下边界的边距
         */
        public static final int dalan_split_line_margin=0x7f060017;
        public static final int dalan_split_line_width=0x7f060018;
        public static final int dalan_text_size_btn_verification_code=0x7f060019;
        public static final int dalan_text_size_etx=0x7f06001a;
        public static final int dalan_text_size_left_tab=0x7f06001b;
        public static final int dalan_text_size_privilege_instruction=0x7f06001c;
        /** 协议字体
         */
        public static final int dalan_text_size_protocol=0x7f06001d;
        /**  提示字体
         */
        public static final int dalan_text_size_support_bind_tel=0x7f06001e;
        public static final int dalan_uc_red_point_margin=0x7f06001f;
        /**  个人中心栏目间的分隔条距离上下边缘的距离
         */
        public static final int dalan_uc_split_line_margin=0x7f060020;
        public static final int dalan_uc_split_line_width=0x7f060021;
        /**  左边中间位置的灰色间隔线长度
         */
        public static final int dalan_uc_tab_driver_margin=0x7f060022;
        public static final int dalan_uc_tab_height=0x7f060023;
        public static final int dalan_uc_tab_width=0x7f060024;
        public static final int dalan_uc_text_drawable_padding=0x7f060025;
        public static final int dalan_uc_text_size_left_tab=0x7f060026;
        public static final int dalan_uc_triangle_margin=0x7f060027;
        public static final int dalan_uc_user_center_width=0x7f060028;
        public static final int dalan_view_padding_8=0x7f060029;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int chameleon_splashscreen_0=0x7f020001;
        public static final int xigua_logo_3=0x7f020002;
        public static final int zk_account_button=0x7f020003;
        public static final int zk_account_button_bottm=0x7f020004;
        public static final int zk_account_button_bottm_default=0x7f020005;
        public static final int zk_account_button_bottm_press=0x7f020006;
        public static final int zk_account_button_top=0x7f020007;
        public static final int zk_account_button_top_default=0x7f020008;
        public static final int zk_account_button_top_press=0x7f020009;
        public static final int zk_account_fresh=0x7f02000a;
        public static final int zk_agreement_check=0x7f02000b;
        public static final int zk_agreement_not_check=0x7f02000c;
        public static final int zk_anim_background=0x7f02000d;
        public static final int zk_arrow_down=0x7f02000e;
        public static final int zk_arrow_icon=0x7f02000f;
        public static final int zk_bind_tel_privilege=0x7f020010;
        public static final int zk_btn_back=0x7f020011;
        public static final int zk_btn_bind_phone=0x7f020012;
        public static final int zk_btn_real_name=0x7f020013;
        public static final int zk_btn_reset_pass=0x7f020014;
        public static final int zk_button_blue=0x7f020015;
        public static final int zk_button_blue_default=0x7f020016;
        public static final int zk_button_blue_press=0x7f020017;
        public static final int zk_close=0x7f020018;
        public static final int zk_core_toast=0x7f020019;
        public static final int zk_exit_hot=0x7f02001a;
        public static final int zk_exit_welfare=0x7f02001b;
        public static final int zk_float_btn_cs_e_mail=0x7f02001c;
        public static final int zk_float_btn_cs_phone=0x7f02001d;
        public static final int zk_float_btn_cs_qq=0x7f02001e;
        public static final int zk_float_btn_wx_qq=0x7f02001f;
        public static final int zk_h5_loaded=0x7f020020;
        public static final int zk_image_float_left=0x7f020021;
        public static final int zk_image_float_logo=0x7f020022;
        public static final int zk_image_float_menu_bg=0x7f020023;
        public static final int zk_image_float_right=0x7f020024;
        public static final int zk_list_item_click=0x7f020025;
        public static final int zk_loading_progressbar=0x7f020026;
        public static final int zk_logo=0x7f020027;
        public static final int zk_menu_account=0x7f020028;
        public static final int zk_menu_bg=0x7f020029;
        public static final int zk_menu_fb=0x7f02002a;
        public static final int zk_notice_btn_bg=0x7f02002b;
        public static final int zk_password_clear=0x7f02002c;
        public static final int zk_password_hide=0x7f02002d;
        public static final int zk_password_show=0x7f02002e;
        public static final int zk_progressbar=0x7f02002f;
        public static final int zk_sdk_version_bg=0x7f020030;
        public static final int zk_selector_checkbox_agreement=0x7f020031;
        public static final int zk_selector_checkbox_password=0x7f020032;
        public static final int zk_selector_color_btn_exit_game=0x7f020033;
        public static final int zk_selector_color_btn_exit_hot=0x7f020034;
        public static final int zk_selector_color_btn_exit_welfare=0x7f020035;
        public static final int zk_selector_color_tv=0x7f020036;
        public static final int zk_selector_lv_item_account=0x7f020037;
        public static final int zk_selector_rbtn_img=0x7f020038;
        public static final int zk_selector_rbtn_text_color=0x7f020039;
        public static final int zk_service_bg=0x7f02003a;
        public static final int zk_shape_bg=0x7f02003b;
        public static final int zk_shape_btn_cyan_default=0x7f02003c;
        public static final int zk_shape_edit_text=0x7f02003d;
        public static final int zk_shape_verification_code=0x7f02003e;
        public static final int zk_triangle=0x7f02003f;
        public static final int zk_uc_btn_reload=0x7f020040;
        public static final int zk_uc_float_button_hide_left=0x7f020041;
        public static final int zk_uc_float_button_hide_left_red=0x7f020042;
        public static final int zk_uc_float_button_hide_right=0x7f020043;
        public static final int zk_uc_float_button_hide_right_red=0x7f020044;
        public static final int zk_uc_float_button_show=0x7f020045;
        public static final int zk_uc_float_button_show_left_red=0x7f020046;
        public static final int zk_uc_float_button_show_right_red=0x7f020047;
        public static final int zk_uc_leftbar_area_nor=0x7f020048;
        public static final int zk_uc_leftbar_area_pre=0x7f020049;
        public static final int zk_uc_leftbar_bbs_nor=0x7f02004a;
        public static final int zk_uc_leftbar_bbs_pre=0x7f02004b;
        public static final int zk_uc_leftbar_gift_nor=0x7f02004c;
        public static final int zk_uc_leftbar_gift_pre=0x7f02004d;
        public static final int zk_uc_leftbar_help_nor=0x7f02004e;
        public static final int zk_uc_leftbar_help_pre=0x7f02004f;
        public static final int zk_uc_leftbar_id_nor=0x7f020050;
        public static final int zk_uc_leftbar_id_pre=0x7f020051;
        public static final int zk_uc_leftbar_newgame_nor=0x7f020052;
        public static final int zk_uc_leftbar_newgame_pre=0x7f020053;
        public static final int zk_uc_leftbar_parents_nor=0x7f020054;
        public static final int zk_uc_leftbar_parents_pre=0x7f020055;
        public static final int zk_uc_leftbar_realname_nor=0x7f020056;
        public static final int zk_uc_leftbar_realname_pre=0x7f020057;
        public static final int zk_uc_level_list_float_button=0x7f020058;
        public static final int zk_uc_no_net=0x7f020059;
        public static final int zk_uc_selector_cb_button=0x7f02005a;
        public static final int zk_uc_selector_img_area=0x7f02005b;
        public static final int zk_uc_selector_img_bbs=0x7f02005c;
        public static final int zk_uc_selector_img_gift=0x7f02005d;
        public static final int zk_uc_selector_img_help=0x7f02005e;
        public static final int zk_uc_selector_img_id=0x7f02005f;
        public static final int zk_uc_selector_img_new=0x7f020060;
        public static final int zk_uc_selector_img_parents=0x7f020061;
        public static final int zk_uc_selector_img_realname=0x7f020062;
        public static final int zk_uc_selector_rbtn_text_color=0x7f020063;
        public static final int zk_uc_selector_tv_bulletin_color=0x7f020064;
        public static final int zk_uc_selector_tv_color=0x7f020065;
        public static final int zk_uc_shape_red_point=0x7f020066;
        public static final int zk_uc_triangle=0x7f020067;
        public static final int zk_uc_triangle_hide=0x7f020068;
        public static final int zk_white=0x7f020069;
    }
    public static final class id {
        public static final int dalan_btn_at_once_bind=0x7f080005;
        public static final int dalan_btn_at_once_register=0x7f08004f;
        public static final int dalan_btn_bind_tel_get_verification_code=0x7f080003;
        public static final int dalan_btn_bind_tel_ok=0x7f080004;
        public static final int dalan_btn_continue_game=0x7f080011;
        public static final int dalan_btn_enter_game=0x7f080041;
        public static final int dalan_btn_exit_game=0x7f080010;
        public static final int dalan_btn_exit_hot=0x7f080014;
        public static final int dalan_btn_exit_welfare=0x7f080013;
        public static final int dalan_btn_forget_password_get_verification_code=0x7f080017;
        public static final int dalan_btn_forget_password_ok=0x7f080019;
        public static final int dalan_btn_jump_url=0x7f08008a;
        public static final int dalan_btn_pay_cancel=0x7f080031;
        public static final int dalan_btn_pay_continue=0x7f080032;
        public static final int dalan_btn_register=0x7f080057;
        public static final int dalan_btn_reset_password_ok=0x7f080023;
        public static final int dalan_btn_sms_login_get_verification_code=0x7f080027;
        public static final int dalan_btn_sms_login_ok=0x7f080028;
        public static final int dalan_chk_agreement=0x7f08004c;
        public static final int dalan_chk_old_password=0x7f080021;
        public static final int dalan_chk_password=0x7f080029;
        public static final int dalan_close=0x7f08000c;
        public static final int dalan_etx_bind_tel_tel=0x7f080001;
        public static final int dalan_etx_bind_tel_verification_code=0x7f080002;
        public static final int dalan_etx_forget_password_password=0x7f080018;
        public static final int dalan_etx_forget_password_tel=0x7f080015;
        public static final int dalan_etx_forget_password_verification_code=0x7f080016;
        public static final int dalan_etx_login_account=0x7f08003f;
        public static final int dalan_etx_login_password=0x7f080040;
        public static final int dalan_etx_one_key_register_password=0x7f08004a;
        public static final int dalan_etx_register_account=0x7f080055;
        public static final int dalan_etx_register_password=0x7f080056;
        public static final int dalan_etx_reset_password_account=0x7f08001f;
        public static final int dalan_etx_reset_password_new_password=0x7f080022;
        public static final int dalan_etx_reset_password_old_password=0x7f080020;
        public static final int dalan_etx_sms_login_tel=0x7f080025;
        public static final int dalan_etx_sms_login_verification_code=0x7f080026;
        public static final int dalan_flyt_container=0x7f08000b;
        public static final int dalan_flyt_fragment_container=0x7f08000d;
        public static final int dalan_group_tab=0x7f08006c;
        public static final int dalan_imgBtn_account_fresh=0x7f080049;
        public static final int dalan_imgBtn_float_window=0x7f080088;
        public static final int dalan_imgBtn_password_clear=0x7f08004b;
        public static final int dalan_iv_choose_account=0x7f080046;
        /**  左栏的退出按钮
         */
        public static final int dalan_iv_exit=0x7f080012;
        public static final int dalan_llyt_one_key_login_account=0x7f080044;
        public static final int dalan_rbtn_tab_login=0x7f08006f;
        public static final int dalan_rbtn_tab_one_key_login=0x7f08006d;
        public static final int dalan_rbtn_tab_register=0x7f08006e;
        public static final int dalan_rbtn_tab_service=0x7f080070;
        public static final int dalan_stl_tab=0x7f08001c;
        public static final int dalan_tv_forget_account=0x7f080042;
        public static final int dalan_tv_forget_password=0x7f080043;
        public static final int dalan_tv_item=0x7f08007d;
        public static final int dalan_tv_message=0x7f08002a;
        /**  绑定手机提示框
         */
        public static final int dalan_tv_not_bind_tel=0x7f08001a;
        public static final int dalan_tv_protocol=0x7f08004d;
        public static final int dalan_tv_register_instruction=0x7f08004e;
        public static final int dalan_tv_reset_password=0x7f080047;
        public static final int dalan_tv_reset_password_forget_password=0x7f080024;
        public static final int dalan_tv_sms_login=0x7f08001b;
        public static final int dalan_tx_one_key_login_account=0x7f080045;
        public static final int dalan_tx_one_key_register_account=0x7f080048;
        public static final int dalan_uc_btn_reload=0x7f080082;
        public static final int dalan_uc_flyt=0x7f08007f;
        /**  左栏列表项
         */
        public static final int dalan_uc_item_cb_triangle=0x7f080085;
        public static final int dalan_uc_item_ctv=0x7f080084;
        public static final int dalan_uc_item_iv_ren_point=0x7f080087;
        public static final int dalan_uc_item_tv_driver=0x7f080086;
        public static final int dalan_uc_iv_no_net=0x7f080081;
        public static final int dalan_uc_lv_left_bar=0x7f08007e;
        public static final int dalan_uc_transparent=0x7f080080;
        public static final int dalan_uc_wb=0x7f080083;
        public static final int dalan_viewpager_game_bulletin=0x7f08001d;
        public static final int dalan_wv_notice=0x7f080089;
        public static final int dalan_wv_service=0x7f080062;
        public static final int izk_TextView01=0x7f08005f;
        public static final int izk_linearLayout1=0x7f080059;
        public static final int izk_linearLayout2=0x7f080065;
        public static final int izk_linearLayout3=0x7f080063;
        public static final int izk_linearLayout4=0x7f080064;
        public static final int izk_scrollView1=0x7f080058;
        public static final int izk_textView2=0x7f080061;
        public static final int izk_textView3=0x7f08005a;
        public static final int izk_textView4=0x7f08005b;
        public static final int izk_textView5=0x7f08005d;
        public static final int jh_scroll_view_protocol=0x7f080071;
        /**  loading 相关
         */
        public static final int ll_dialog=0x7f08002b;
        public static final int ll_menu=0x7f08008b;
        public static final int pb_progress_bar=0x7f08002c;
        public static final int pj_float_view=0x7f08008e;
        public static final int pj_float_view_icon_imageView=0x7f08008f;
        public static final int pj_float_view_icon_notify=0x7f080090;
        /**  菜单
         */
        public static final int tv_account=0x7f08008c;
        public static final int tv_feedback=0x7f08008d;
        public static final int tv_loading=0x7f08002d;
        public static final int tv_text=0x7f08006b;
        public static final int view_holder=0x7f080000;
        public static final int wv_h5=0x7f08001e;
        public static final int zk_container_layout_main_frame=0x7f08000a;
        /**  账号管理
         */
        public static final int zk_float_btn_account_back=0x7f080008;
        public static final int zk_float_btn_account_bind_phone_code=0x7f080038;
        public static final int zk_float_btn_account_bind_phone_get_code=0x7f08003a;
        public static final int zk_float_btn_account_bind_phone_number=0x7f08003e;
        public static final int zk_float_btn_account_bind_phone_send=0x7f080009;
        public static final int zk_float_btn_account_bind_phone_user_name=0x7f08003b;
        public static final int zk_float_btn_account_item_bindPhone=0x7f080077;
        public static final int zk_float_btn_account_item_icon=0x7f080074;
        public static final int zk_float_btn_account_item_image=0x7f080075;
        public static final int zk_float_btn_account_item_layout=0x7f080073;
        public static final int zk_float_btn_account_item_name=0x7f080076;
        public static final int zk_float_btn_account_listView=0x7f080069;
        public static final int zk_float_btn_account_real_name_name=0x7f080052;
        public static final int zk_float_btn_account_real_name_number=0x7f080054;
        public static final int zk_float_btn_account_reset_pass_new_pass=0x7f08005e;
        public static final int zk_float_btn_account_reset_pass_new_pass_two=0x7f080060;
        public static final int zk_float_btn_account_reset_pass_old_pass=0x7f08005c;
        public static final int zk_float_btn_account_reset_pass_user_name=0x7f080050;
        public static final int zk_float_btn_account_sa=0x7f08006a;
        public static final int zk_float_btn_account_title=0x7f080007;
        public static final int zk_float_btn_account_user_image=0x7f080067;
        public static final int zk_float_btn_account_user_name=0x7f080068;
        /**  客服
         */
        public static final int zk_float_btn_cs_item_btn=0x7f08007b;
        public static final int zk_float_btn_cs_item_icon=0x7f080078;
        public static final int zk_float_btn_cs_item_name=0x7f080079;
        public static final int zk_float_btn_cs_item_number=0x7f08007a;
        public static final int zk_float_btn_cs_item_time=0x7f08007c;
        public static final int zk_float_btn_cs_listview=0x7f08000e;
        public static final int zk_float_btn_tv_version=0x7f08000f;
        public static final int zk_linearLayout1=0x7f080034;
        public static final int zk_linearLayout2=0x7f080039;
        public static final int zk_linearLayout3=0x7f080035;
        public static final int zk_linearLayout4=0x7f080036;
        public static final int zk_ll_loading_dialog=0x7f08002e;
        public static final int zk_lv_account=0x7f080072;
        public static final int zk_pb_loading_progress_bar=0x7f08002f;
        /**  身份证
         */
        public static final int zk_real_name_id_card=0x7f080053;
        /**  账号.名字
         */
        public static final int zk_real_name_name=0x7f080051;
        public static final int zk_relativeLayout1=0x7f080006;
        /**  最外层 布局
         */
        public static final int zk_scrollView1=0x7f080033;
        public static final int zk_textView1=0x7f080066;
        public static final int zk_textView2=0x7f08003d;
        public static final int zk_textView3=0x7f080037;
        public static final int zk_textView4=0x7f08003c;
        /**  loading 相关
         */
        public static final int zk_tv_loading_remind=0x7f080030;
    }
    public static final class layout {
        /**  绑定手机
         */
        public static final int zk_activity_bind_tel=0x7f040000;
        public static final int zk_activity_bind_tel_instruction=0x7f040001;
        public static final int zk_activity_common_fragment_container=0x7f040002;
        public static final int zk_activity_container_flyt=0x7f040003;
        public static final int zk_activity_container_fragment=0x7f040004;
        /**  客服
         */
        public static final int zk_activity_customer_service=0x7f040005;
        public static final int zk_activity_exit=0x7f040006;
        public static final int zk_activity_exit_push=0x7f040007;
        /**  重置密码
         */
        public static final int zk_activity_forget_password=0x7f040008;
        /**  游戏公告
         */
        public static final int zk_activity_game_bulletin=0x7f040009;
        /**  h5 界面
         */
        public static final int zk_activity_h5_wv=0x7f04000a;
        public static final int zk_activity_reset_password=0x7f04000b;
        public static final int zk_activity_sms_login=0x7f04000c;
        public static final int zk_checkbox_password=0x7f04000d;
        public static final int zk_core_toast=0x7f04000e;
        public static final int zk_dialog_h5_loading=0x7f04000f;
        public static final int zk_dialog_loading=0x7f040010;
        /**  充值提示框
         */
        public static final int zk_dialog_pay_quit=0x7f040011;
        public static final int zk_dialog_pay_realname=0x7f040012;
        public static final int zk_fragment_bind_phone=0x7f040013;
        public static final int zk_fragment_login=0x7f040014;
        public static final int zk_fragment_one_key_login=0x7f040015;
        public static final int zk_fragment_one_key_register=0x7f040016;
        public static final int zk_fragment_real_name=0x7f040017;
        public static final int zk_fragment_register=0x7f040018;
        public static final int zk_fragment_reset_pass=0x7f040019;
        public static final int zk_fragment_service=0x7f04001a;
        public static final int zk_fragment_unbind_phone=0x7f04001b;
        public static final int zk_fragment_usercenter=0x7f04001c;
        public static final int zk_item_tv_tab=0x7f04001d;
        public static final int zk_llyt_left_tab=0x7f04001e;
        public static final int zk_llyt_protocol=0x7f04001f;
        public static final int zk_lv_account=0x7f040020;
        public static final int zk_lv_account_item=0x7f040021;
        public static final int zk_lv_customer_service_item=0x7f040022;
        public static final int zk_tv_lv_account=0x7f040023;
        /**  个人中心
         */
        public static final int zk_uc_activity_user_center=0x7f040024;
        public static final int zk_uc_fragment_webview=0x7f040025;
        public static final int zk_uc_item_left_bar=0x7f040026;
        /**  浮动按钮
         */
        public static final int zk_uc_server_float_window=0x7f040027;
        public static final int zk_viewpager_wv_btn=0x7f040028;
        public static final int zk_widget_float_view=0x7f040029;
    }
    public static final class mipmap {
        /**  The ic_launcher is a set of density-based versions of the default icon which is used for both debug and production builds. During a production build, the files in these folders are automatically stripped from the resulting APK and replaced by production-ready icons.  To launch your app, select Run > Run from the menu bar if you're developing in Android Studio.  You can also choose to run your app from the command line using Gradle. For help using Gradle, read Building Your Project with Gradle. To build the APK for a production build, choose Build > Generate Signed APK from the menu bar if you're using Android Studio. If you're using Gradle from the command line, use the assembleRelease task.  For more information on building your project, read Building Your Project with Gradle.  
         */
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        /**  These resources are around just to allow their values to be customized for different hardware and product builds. 
         */
        public static final int app_name=0x7f090000;
        public static final int dalan_account=0x7f090001;
        /** 登录
         */
        public static final int dalan_account_login=0x7f090002;
        /** 注册
         */
        public static final int dalan_account_register=0x7f090003;
        /**  绑定手机
         */
        public static final int dalan_btn_at_once_bind=0x7f090004;
        public static final int dalan_btn_bind=0x7f090005;
        public static final int dalan_btn_cancel=0x7f090006;
        /**  进入游戏
         */
        public static final int dalan_btn_enter_game=0x7f090007;
        /**  退出游戏
         */
        public static final int dalan_btn_exit_game=0x7f090008;
        public static final int dalan_btn_get_verification_code=0x7f090009;
        public static final int dalan_btn_ok=0x7f09000a;
        public static final int dalan_btn_register=0x7f09000b;
        public static final int dalan_confirm_exit=0x7f09000c;
        /**  客服中心
         */
        public static final int dalan_customer_service=0x7f09000d;
        public static final int dalan_dialog_pay_quit_btn_close=0x7f09000e;
        public static final int dalan_dialog_pay_quit_btn_continue=0x7f09000f;
        public static final int dalan_dialog_pay_quit_text_detail=0x7f090010;
        public static final int dalan_dialog_pay_quit_text_title=0x7f090011;
        public static final int dalan_dialog_pay_realname_btn_close=0x7f090012;
        public static final int dalan_dialog_pay_realname_btn_continue=0x7f090013;
        public static final int dalan_dialog_pay_realname_text_detail=0x7f090014;
        public static final int dalan_forget_account=0x7f090015;
        public static final int dalan_forget_password=0x7f090016;
        public static final int dalan_input_account=0x7f090017;
        public static final int dalan_input_bind_tel=0x7f090018;
        public static final int dalan_input_new_password=0x7f090019;
        public static final int dalan_input_new_password_instruction=0x7f09001a;
        public static final int dalan_input_old_password=0x7f09001b;
        public static final int dalan_input_password=0x7f09001c;
        public static final int dalan_input_tel=0x7f09001d;
        public static final int dalan_input_verification_code=0x7f09001e;
        public static final int dalan_login_success=0x7f09001f;
        public static final int dalan_not_bind_tel=0x7f090020;
        public static final int dalan_number_filter=0x7f090021;
        public static final int dalan_one_key_login=0x7f090022;
        public static final int dalan_one_key_register=0x7f090023;
        public static final int dalan_password=0x7f090024;
        public static final int dalan_password_instruction=0x7f090025;
        public static final int dalan_please_bind_tel=0x7f090026;
        public static final int dalan_privilege_instruction=0x7f090027;
        public static final int dalan_protocol=0x7f090028;
        public static final int dalan_register_instruction=0x7f090029;
        public static final int dalan_register_success=0x7f09002a;
        public static final int dalan_reset_password=0x7f09002b;
        public static final int dalan_reset_password_success=0x7f09002c;
        public static final int dalan_string_filter=0x7f09002d;
        public static final int dalan_support_bind_tel=0x7f09002e;
        public static final int dalan_uc_reload=0x7f09002f;
        public static final int dalan_user_agreement=0x7f090030;
        public static final int dalan_verification_code_login=0x7f090031;
        public static final int zk_reset_password_success=0x7f090032;
    }
    public static final class style {
        public static final int dalan_TranslucentTypeFace=0x7f0a0000;
        public static final int dalan_account_edittext=0x7f0a0001;
        public static final int dalan_base_edittext=0x7f0a0002;
        public static final int dalan_btn_verification_code=0x7f0a0003;
        public static final int dalan_cyan_button=0x7f0a0004;
        public static final int dalan_cyan_button_low=0x7f0a0005;
        public static final int dalan_dialog_pay_quit_btn=0x7f0a0006;
        public static final int dalan_frame_edittext=0x7f0a0007;
        public static final int dalan_frame_edittext_low=0x7f0a0008;
        public static final int dalan_frame_llyt=0x7f0a0009;
        public static final int dalan_frame_llyt_low=0x7f0a000a;
        public static final int dalan_framelayout_llyt=0x7f0a000b;
        public static final int dalan_iv_triangle=0x7f0a000c;
        public static final int dalan_left_tab_llyt=0x7f0a000d;
        public static final int dalan_left_tab_text_view=0x7f0a000e;
        public static final int dalan_password_edittext=0x7f0a000f;
        public static final int dalan_radio_button_tab=0x7f0a0010;
        public static final int dalan_right_tab_llyt=0x7f0a0011;
        public static final int dalan_text_view_black=0x7f0a0012;
        public static final int dalan_text_view_black_left_padding=0x7f0a0013;
        public static final int dalan_textview=0x7f0a0014;
        public static final int dalan_tv_split_line=0x7f0a0015;
        public static final int dalan_uc_radio_button_tab=0x7f0a0016;
        public static final int dalan_uc_tv_split_line=0x7f0a0017;
        public static final int h5_loading_dialog=0x7f0a0018;
        public static final int zk_load_dialog=0x7f0a0019;
    }
}
