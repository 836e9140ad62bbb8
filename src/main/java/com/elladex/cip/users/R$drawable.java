/*
 * Maps drawable-style names to int identifiers so callers can refer to a resource by a field name
 * rather than by a raw number. The class has no methods and no mutable state. Each field is a
 * public static final int with a constant initializer, so Java copies the value into each class
 * that reads it, and a changed value only reaches a caller once that caller is recompiled. Every
 * value shown shares the upper 16 bits 0x7f08, and the low 16 bits tell entries apart, from 0x0006
 * up to 0x0289. Fields are not declared in value order, so a field's numeric neighbour has to be
 * found by value, not by its position in the file.
 */
package com.elladex.cip.users;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, but every member is static and no instance is needed to read a value. All
 * values lie between 0x7f080006 and 0x7f080289, below 0x7fffffff, so each one is a positive int
 * and a check such as id > 0 holds for all of them.
 */
public final class R$drawable {

    /**
     * The file opens mid-range: this value, 0x0131, and the next, 0x0132, are consecutive, while
     * the lowest value in the class, 0x0006, is declared further down. Reading the declarations
     * top to bottom therefore does not walk the numbers in order.
     */
    public static final int dialog_menu_down3x = 0x7f080131;

    public static final int dialog_menu_up3x = 0x7f080132;

    /**
     * The divider entries take 0x0133 through 0x0137 with no gap. The value after divider_ver,
     * 0x0138, belongs to drawableSlotDj, which is declared much lower in the file. Adding a
     * constant between them would mean shifting either that field or the divider run.
     */
    public static final int divider = 0x7f080133;

    public static final int divider_account = 0x7f080134;

    public static final int divider_card_button_space = 0x7f080135;

    public static final int divider_padding_left = 0x7f080136;

    public static final int divider_ver = 0x7f080137;

    /**
     * This is the smallest value in the class, 0x0006. drawableSlotA0 through drawableSlotA9
     * follow at 0x0007 through 0x0010, one apart. So A9 plus one, 0x0010 + 1 = 0x0011, is exactly
     * the value of abc_ab_share_pack_mtrl_alpha.
     */
    public static final int drawableSlotA = 0x7f080006;

    public static final int drawableSlotA0 = 0x7f080007;

    public static final int drawableSlotA1 = 0x7f080008;

    public static final int drawableSlotA2 = 0x7f080009;

    public static final int drawableSlotA3 = 0x7f08000a;

    public static final int drawableSlotA4 = 0x7f08000b;

    public static final int drawableSlotA5 = 0x7f08000c;

    public static final int drawableSlotA6 = 0x7f08000d;

    public static final int drawableSlotA7 = 0x7f08000e;

    public static final int drawableSlotA8 = 0x7f08000f;

    public static final int drawableSlotA9 = 0x7f080010;

    /**
     * The abc_ run is contiguous. It covers 83 declarations, from 0x0011 here to abc_vector_test
     * at 0x0063, and 0x0063 − 0x0011 + 1 = 83, so no value inside that span belongs to a field
     * outside the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080011;

    public static final int abc_action_bar_item_background_material = 0x7f080012;

    public static final int abc_btn_borderless_material = 0x7f080013;

    public static final int abc_btn_check_material = 0x7f080014;

    /**
     * The _000 and _015 pair take adjacent values, 0x0015 and 0x0016. The numeric suffix in a name
     * carries no arithmetic link to the value: 015 does not appear in 0x0016.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080015;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080016;

    public static final int abc_btn_colored_material = 0x7f080017;

    public static final int abc_btn_default_mtrl_shape = 0x7f080018;

    public static final int abc_btn_radio_material = 0x7f080019;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001a;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001b;

    /**
     * The suffixes 00001 and 00012 map to 0x001c and 0x001d, one apart, which again shows that
     * digits in a name are not an offset into the value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001c;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001d;

    public static final int abc_cab_background_internal_bg = 0x7f08001e;

    public static final int abc_cab_background_top_material = 0x7f08001f;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080020;

    public static final int abc_control_background_material = 0x7f080021;

    public static final int abc_dialog_material_background = 0x7f080022;

    public static final int abc_edit_text_material = 0x7f080023;

    public static final int abc_ic_ab_back_material = 0x7f080024;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080025;

    public static final int abc_ic_clear_material = 0x7f080026;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080027;

    public static final int abc_ic_go_search_api_material = 0x7f080028;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080029;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002a;

    public static final int abc_ic_menu_overflow_material = 0x7f08002b;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002c;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002d;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002e;

    public static final int abc_ic_search_api_material = 0x7f08002f;

    public static final int abc_ic_star_black_16dp = 0x7f080030;

    public static final int abc_ic_star_black_36dp = 0x7f080031;

    public static final int abc_ic_star_black_48dp = 0x7f080032;

    public static final int abc_ic_star_half_black_16dp = 0x7f080033;

    public static final int abc_ic_star_half_black_36dp = 0x7f080034;

    public static final int abc_ic_star_half_black_48dp = 0x7f080035;

    public static final int abc_ic_voice_search_api_material = 0x7f080036;

    public static final int abc_item_background_holo_dark = 0x7f080037;

    public static final int abc_item_background_holo_light = 0x7f080038;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080039;

    public static final int abc_list_focused_holo = 0x7f08003a;

    public static final int abc_list_longpressed_holo = 0x7f08003b;

    public static final int abc_list_pressed_holo_dark = 0x7f08003c;

    public static final int abc_list_pressed_holo_light = 0x7f08003d;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003e;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003f;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080040;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080041;

    public static final int abc_list_selector_holo_dark = 0x7f080042;

    public static final int abc_list_selector_holo_light = 0x7f080043;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080044;

    public static final int abc_popup_background_mtrl_mult = 0x7f080045;

    public static final int abc_ratingbar_indicator_material = 0x7f080046;

    public static final int abc_ratingbar_material = 0x7f080047;

    public static final int abc_ratingbar_small_material = 0x7f080048;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080049;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004a;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004b;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004c;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004d;

    public static final int abc_seekbar_thumb_material = 0x7f08004e;

    public static final int abc_seekbar_tick_mark_material = 0x7f08004f;

    public static final int abc_seekbar_track_material = 0x7f080050;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080051;

    public static final int abc_spinner_textfield_background_material = 0x7f080052;

    public static final int abc_switch_thumb_material = 0x7f080053;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080054;

    public static final int abc_tab_indicator_material = 0x7f080055;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080056;

    public static final int abc_text_cursor_material = 0x7f080057;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080058;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080059;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005a;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005b;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005c;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08005d;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;

    public static final int abc_textfield_search_material = 0x7f080062;

    /**
     * This is the last value of the abc_ run, 0x0063. The next value, 0x0064, opens the account_
     * group declared directly below, so the two runs meet without a gap.
     */
    public static final int abc_vector_test = 0x7f080063;

    /**
     * The account_ group holds 17 declarations from 0x0064 to account_yinhangka at 0x0074, and
     * 0x0074 − 0x0064 + 1 = 17. The run is therefore unbroken and in declaration order.
     */
    public static final int account_daizhifu = 0x7f080064;

    public static final int account_dingdan = 0x7f080065;

    public static final int account_head_bg = 0x7f080066;

    public static final int account_jihuofuwu = 0x7f080067;

    public static final int account_jipiao = 0x7f080068;

    public static final int account_kabao = 0x7f080069;

    public static final int account_lianxiwomen = 0x7f08006a;

    public static final int account_passport = 0x7f08006b;

    public static final int account_qianbao = 0x7f08006c;

    public static final int account_quanyibangding = 0x7f08006d;

    public static final int account_saoyisao = 0x7f08006e;

    public static final int account_shenfenbangding = 0x7f08006f;

    public static final int account_shezhi = 0x7f080070;

    public static final int account_weishiyong = 0x7f080071;

    public static final int account_xinglipai = 0x7f080072;

    public static final int account_yaoqinghaoyou = 0x7f080073;

    public static final int account_yinhangka = 0x7f080074;

    /**
     * The five activity_binding_scanedluggagetag_ entries take 0x0075 through 0x0079.
     * activity_point_fiftypoint follows directly at 0x007a.
     */
    public static final int activity_binding_scanedluggagetag_bindinglayout_center = 0x7f080075;

    public static final int activity_binding_scanedluggagetag_bindinglayout_left = 0x7f080076;

    public static final int activity_binding_scanedluggagetag_bindinglayout_right = 0x7f080077;

    public static final int activity_binding_scanedluggagetag_edittext_icon = 0x7f080078;

    public static final int activity_binding_scanedluggagetag_icon = 0x7f080079;

    public static final int activity_point_fiftypoint = 0x7f08007a;

    public static final int activity_point_tobuy = 0x7f08007b;

    public static final int activity_point_toget = 0x7f08007c;

    public static final int add_rightnow = 0x7f08007d;

    public static final int aeroplane = 0x7f08007e;

    public static final int area_search = 0x7f08007f;

    public static final int arrows_down = 0x7f080080;

    /**
     * avd_hide_password is 0x0081 and avd_show_password is 0x0082. The next field, back_btn_cion,
     * is 0x0084, one step beyond. The skipped 0x0083 is held by drawableSlotB in the slot block
     * below.
     */
    public static final int avd_hide_password = 0x7f080081;

    public static final int avd_show_password = 0x7f080082;

    public static final int back_btn_cion = 0x7f080084;

    public static final int bank_right_add_icon = 0x7f080085;

    public static final int bank_right_ok_bg = 0x7f080086;

    public static final int bank_right_right_dtails_bindcard = 0x7f080087;

    public static final int bank_right_right_dtails_use = 0x7f080088;

    public static final int bank_right_scan_cion = 0x7f080089;

    /**
     * The bd_ocr_ group is contiguous: 17 declarations from 0x008a to bd_ocr_take_photo_selector
     * at 0x009a, and 0x009a − 0x008a + 1 = 17.
     */
    public static final int bd_ocr_cancel = 0x7f08008a;

    public static final int bd_ocr_close = 0x7f08008b;

    public static final int bd_ocr_confirm = 0x7f08008c;

    public static final int bd_ocr_gallery = 0x7f08008d;

    public static final int bd_ocr_hint_align_bank_card = 0x7f08008e;

    public static final int bd_ocr_hint_align_id_card = 0x7f08008f;

    public static final int bd_ocr_hint_align_id_card_back = 0x7f080090;

    public static final int bd_ocr_id_card_locator_back = 0x7f080091;

    public static final int bd_ocr_id_card_locator_front = 0x7f080092;

    public static final int bd_ocr_light_off = 0x7f080093;

    public static final int bd_ocr_light_on = 0x7f080094;

    public static final int bd_ocr_reset = 0x7f080095;

    public static final int bd_ocr_rotate = 0x7f080096;

    public static final int bd_ocr_round_corner = 0x7f080097;

    public static final int bd_ocr_take_photo_highlight = 0x7f080098;

    public static final int bd_ocr_take_photo_normal = 0x7f080099;

    public static final int bd_ocr_take_photo_selector = 0x7f08009a;

    /**
     * bg11 at 0x009b starts the bg_ run that ends at bg_white_yuanjiao, 0x00d4. That is 58
     * declarations, and 0x00d4 − 0x009b + 1 = 58, so the run has no gaps.
     */
    public static final int bg11 = 0x7f08009b;

    public static final int bg_account_vip = 0x7f08009c;

    public static final int bg_authorize_white_yuanjiao = 0x7f08009d;

    public static final int bg_black_white_yuanjiao = 0x7f08009e;

    public static final int bg_black_yuanjiao = 0x7f08009f;

    public static final int bg_black_zhijiao = 0x7f0800a0;

    public static final int bg_btn_golden = 0x7f0800a1;

    public static final int bg_btn_gray = 0x7f0800a2;

    public static final int bg_btn_orange = 0x7f0800a3;

    public static final int bg_btn_payway_btn = 0x7f0800a4;

    public static final int bg_btn_white = 0x7f0800a5;

    public static final int bg_btn_white_yuanjiao = 0x7f0800a6;

    public static final int bg_btn_yuanjiaobiankuang = 0x7f0800a7;

    public static final int bg_button = 0x7f0800a8;

    public static final int bg_button_blackgold = 0x7f0800a9;

    public static final int bg_button_blackgold_mid = 0x7f0800aa;

    public static final int bg_button_blackgold_small = 0x7f0800ab;

    public static final int bg_button_blackgold_textcolor = 0x7f0800ac;

    public static final int bg_button_left = 0x7f0800ad;

    public static final int bg_button_left_white = 0x7f0800ae;

    public static final int bg_button_no_corner = 0x7f0800af;

    public static final int bg_button_orange = 0x7f0800b0;

    public static final int bg_button_right = 0x7f0800b1;

    public static final int bg_button_share_detail = 0x7f0800b2;

    public static final int bg_button_small_color = 0x7f0800b3;

    public static final int bg_button_small_white = 0x7f0800b4;

    public static final int bg_button_white = 0x7f0800b5;

    public static final int bg_button_white_with_click_red = 0x7f0800b6;

    public static final int bg_button_yellow = 0x7f0800b7;

    public static final int bg_card_place_holder = 0x7f0800b8;

    public static final int bg_carddetails_cardname = 0x7f0800b9;

    public static final int bg_coupon_disable = 0x7f0800ba;

    public static final int bg_coupon_enable = 0x7f0800bb;

    public static final int bg_cursur_yellow = 0x7f0800bc;

    public static final int bg_edittext_biankuang = 0x7f0800bd;

    public static final int bg_editview = 0x7f0800be;

    public static final int bg_footstep = 0x7f0800bf;

    public static final int bg_gift_insurance = 0x7f0800c0;

    public static final int bg_gift_insurance_used = 0x7f0800c1;

    public static final int bg_login = 0x7f0800c2;

    public static final int bg_login_tab_left_normal = 0x7f0800c3;

    public static final int bg_login_tab_left_selected = 0x7f0800c4;

    public static final int bg_login_tab_right_normal = 0x7f0800c5;

    public static final int bg_login_tab_right_selected = 0x7f0800c6;

    public static final int bg_mainpage_hangbantixing = 0x7f0800c7;

    public static final int bg_meal_viewpager_item = 0x7f0800c8;

    public static final int bg_my_card_content_btn = 0x7f0800c9;

    public static final int bg_my_card_content_btn_yellow = 0x7f0800ca;

    public static final int bg_my_point = 0x7f0800cb;

    public static final int bg_passport_qrcode = 0x7f0800cc;

    public static final int bg_recharge_button = 0x7f0800cd;

    public static final int bg_shape_card_board = 0x7f0800ce;

    public static final int bg_shape_white = 0x7f0800cf;

    public static final int bg_shape_white_12dp = 0x7f0800d0;

    public static final int bg_toast = 0x7f0800d1;

    public static final int bg_union_vip_dialog = 0x7f0800d2;

    public static final int bg_use_service = 0x7f0800d3;

    public static final int bg_white_yuanjiao = 0x7f0800d4;

    /**
     * The bga_ entries take 0x00d5 through 0x00db, directly after the bg_ run. bind3x continues at
     * 0x00dc.
     */
    public static final int bga_baseadapter_divider_shape = 0x7f0800d5;

    public static final int bga_baseadapter_white_gray = 0x7f0800d6;

    public static final int bga_pp_rotate_progress_bar = 0x7f0800d7;

    public static final int bga_pp_selector_btn_confirm = 0x7f0800d8;

    public static final int bga_pp_selector_item_folder = 0x7f0800d9;

    public static final int bga_pp_shape_dialog_bg = 0x7f0800da;

    public static final int bga_pp_shape_photo_folder_pw_bg = 0x7f0800db;

    public static final int bind3x = 0x7f0800dc;

    public static final int bind_card = 0x7f0800dd;

    public static final int boarding_pass = 0x7f0800de;

    /**
     * The btn_keyboard_ entries run from 0x00df to btn_keyboard_key_space at 0x00e9.
     * call_dialog_bg then jumps to 0x00eb, because 0x00ea is held by drawableSlotC.
     */
    public static final int btn_keyboard_abc_key = 0x7f0800df;

    public static final int btn_keyboard_key = 0x7f0800e0;

    public static final int btn_keyboard_key2 = 0x7f0800e1;

    public static final int btn_keyboard_key3 = 0x7f0800e2;

    public static final int btn_keyboard_key_123 = 0x7f0800e3;

    public static final int btn_keyboard_key_change = 0x7f0800e4;

    public static final int btn_keyboard_key_delete = 0x7f0800e5;

    public static final int btn_keyboard_key_num_delete = 0x7f0800e6;

    public static final int btn_keyboard_key_pull = 0x7f0800e7;

    public static final int btn_keyboard_key_shift = 0x7f0800e8;

    public static final int btn_keyboard_key_space = 0x7f0800e9;

    public static final int call_dialog_bg = 0x7f0800eb;

    public static final int call_dialog_confirm = 0x7f0800ec;

    public static final int call_dialog_content = 0x7f0800ed;

    public static final int call_dialog_layout_close = 0x7f0800ee;

    public static final int card_buy_btn = 0x7f0800ef;

    public static final int card_detail_img = 0x7f0800f0;

    public static final int card_detail_img_bg = 0x7f0800f1;

    public static final int card_details_cardname_bg = 0x7f0800f2;

    public static final int card_details_cover = 0x7f0800f3;

    public static final int card_details_default = 0x7f0800f4;

    public static final int check_no = 0x7f0800f5;

    public static final int check_yes = 0x7f0800f6;

    public static final int china_mobile3x = 0x7f0800f7;

    public static final int chose_mycoupon_icon = 0x7f0800f8;

    public static final int circle = 0x7f0800f9;

    public static final int clean_icon = 0x7f0800fa;

    /**
     * The cmbkb_ group is contiguous: 16 declarations from 0x00fb to cmbkb_sym_keyboard_space at
     * 0x010a, and 0x010a − 0x00fb + 1 = 16.
     */
    public static final int cmbkb_backspace_dark_icon = 0x7f0800fb;

    public static final int cmbkb_backspace_icon = 0x7f0800fc;

    public static final int cmbkb_bg = 0x7f0800fd;

    public static final int cmbkb_btn_keyboard_key = 0x7f0800fe;

    public static final int cmbkb_btn_normal = 0x7f0800ff;

    public static final int cmbkb_btn_pressed = 0x7f080100;

    public static final int cmbkb_emotionstore_progresscancelbtn = 0x7f080101;

    public static final int cmbkb_key_delete_normal = 0x7f080102;

    public static final int cmbkb_list_separator = 0x7f080103;

    public static final int cmbkb_logo = 0x7f080104;

    public static final int cmbkb_shift_actived = 0x7f080105;

    public static final int cmbkb_shift_dark_normal = 0x7f080106;

    public static final int cmbkb_shift_normal = 0x7f080107;

    public static final int cmbkb_space = 0x7f080108;

    public static final int cmbkb_space_dark = 0x7f080109;

    public static final int cmbkb_sym_keyboard_space = 0x7f08010a;

    public static final int concierge_car = 0x7f08010b;

    /**
     * The coupon_ entries take 0x010c through 0x011b. concierge_car sits just before them at
     * 0x010b.
     */
    public static final int coupon_all_cash = 0x7f08010c;

    public static final int coupon_all_discount = 0x7f08010d;

    public static final int coupon_car_cash = 0x7f08010e;

    public static final int coupon_car_discount = 0x7f08010f;

    public static final int coupon_cash = 0x7f080110;

    public static final int coupon_details_btn = 0x7f080111;

    public static final int coupon_discount = 0x7f080112;

    public static final int coupon_drink_cash = 0x7f080113;

    public static final int coupon_drink_discount = 0x7f080114;

    public static final int coupon_expire_cash = 0x7f080115;

    public static final int coupon_expire_discount = 0x7f080116;

    public static final int coupon_flight_cash = 0x7f080117;

    public static final int coupon_flight_discount = 0x7f080118;

    public static final int coupon_unable_cash = 0x7f080119;

    public static final int coupon_unable_discount = 0x7f08011a;

    public static final int coupon_use_btn = 0x7f08011b;

    /**
     * cycle_pager_shape_selected and cycle_pager_shape_unselected are 0x011c and 0x011d. date then
     * starts at 0x0120, because 0x011e and 0x011f are held by drawableSlotD and drawableSlotDa.
     */
    public static final int cycle_pager_shape_selected = 0x7f08011c;

    public static final int cycle_pager_shape_unselected = 0x7f08011d;

    /**
     * date, date1 and date_white take 0x0120 through 0x0122. The following four values, 0x0123
     * through 0x0126, are drawableSlotDb through drawableSlotDe, so design_ starts at 0x0127.
     */
    public static final int date = 0x7f080120;

    public static final int date1 = 0x7f080121;

    public static final int date_white = 0x7f080122;

    /**
     * The design_ entries take 0x0127 through 0x012c. drawableSlotDf through drawableSlotDi then
     * fill 0x012d through 0x0130, and dialog_menu_down3x at 0x0131 resumes the named run.
     */
    public static final int design_bottom_navigation_item_background = 0x7f080127;

    public static final int design_fab_background = 0x7f080128;

    public static final int design_ic_visibility = 0x7f080129;

    public static final int design_ic_visibility_off = 0x7f08012a;

    public static final int design_password_eye = 0x7f08012b;

    public static final int design_snackbar_background = 0x7f08012c;

    /**
     * The drawableSlot fields from here down are declared together, but their values are scattered
     * from 0x0083 to 0x0284. Each one sits next to a named field's value. For example, this one,
     * 0x0083, lies between avd_show_password at 0x0082 and back_btn_cion at 0x0084.
     */
    public static final int drawableSlotB = 0x7f080083;

    /**
     * 0x00ea lies between btn_keyboard_key_space at 0x00e9 and call_dialog_bg at 0x00eb.
     */
    public static final int drawableSlotC = 0x7f0800ea;

    /**
     * This value and the next, 0x011e and 0x011f, sit between cycle_pager_shape_unselected at
     * 0x011d and date at 0x0120.
     */
    public static final int drawableSlotD = 0x7f08011e;

    public static final int drawableSlotDa = 0x7f08011f;

    /**
     * drawableSlotDb through drawableSlotDe take the four values 0x0123 through 0x0126, between
     * date_white at 0x0122 and design_bottom_navigation_item_background at 0x0127.
     */
    public static final int drawableSlotDb = 0x7f080123;

    public static final int drawableSlotDc = 0x7f080124;

    public static final int drawableSlotDd = 0x7f080125;

    public static final int drawableSlotDe = 0x7f080126;

    /**
     * drawableSlotDf through drawableSlotDi take 0x012d through 0x0130, between
     * design_snackbar_background at 0x012c and dialog_menu_down3x at 0x0131.
     */
    public static final int drawableSlotDf = 0x7f08012d;

    public static final int drawableSlotDg = 0x7f08012e;

    public static final int drawableSlotDh = 0x7f08012f;

    public static final int drawableSlotDi = 0x7f080130;

    /**
     * drawableSlotDj through drawableSlotDu are twelve fields on 0x0138 through 0x0143, and 0x0143
     * − 0x0138 + 1 = 12. They fill the gap from divider_ver at 0x0137 to duihuan at 0x0144.
     */
    public static final int drawableSlotDj = 0x7f080138;

    public static final int drawableSlotDk = 0x7f080139;

    public static final int drawableSlotDl = 0x7f08013a;

    public static final int drawableSlotDm = 0x7f08013b;

    public static final int drawableSlotDn = 0x7f08013c;

    public static final int drawableSlotDo = 0x7f08013d;

    public static final int drawableSlotDp = 0x7f08013e;

    public static final int drawableSlotDq = 0x7f08013f;

    public static final int drawableSlotDr = 0x7f080140;

    public static final int drawableSlotDs = 0x7f080141;

    public static final int drawableSlotDt = 0x7f080142;

    public static final int drawableSlotDu = 0x7f080143;

    /**
     * drawableSlotDv is 0x0145, one above duihuan at 0x0144, so the slot run is split by that
     * named entry. drawableSlotDw through drawableSlotDz then take 0x0146 through 0x0149.
     */
    public static final int drawableSlotDv = 0x7f080145;

    public static final int drawableSlotDw = 0x7f080146;

    public static final int drawableSlotDx = 0x7f080147;

    public static final int drawableSlotDy = 0x7f080148;

    public static final int drawableSlotDz = 0x7f080149;

    /**
     * drawableSlotE at 0x014a and drawableSlotF at 0x014b follow drawableSlotDz, 0x0149. They sit
     * directly before find_img1 at 0x014c.
     */
    public static final int drawableSlotE = 0x7f08014a;

    public static final int drawableSlotF = 0x7f08014b;

    /**
     * 0x0152 lies between flight_checkin_second at 0x0151 and get3x at 0x0153.
     */
    public static final int drawableSlotG = 0x7f080152;

    /**
     * 0x0156 lies between gongshangyinhang3x at 0x0155 and hangbantixing_details_added_ic at
     * 0x0157.
     */
    public static final int drawableSlotH = 0x7f080156;

    /**
     * 0x015b lies between hot_sell at 0x015a and ic_account_default_avator at 0x015c, the first
     * value of the ic_ run.
     */
    public static final int drawableSlotI = 0x7f08015b;

    /**
     * 0x01d6 lies between item_mainpage_hbtx_location_ic at 0x01d5 and jifenzunxiang_fukuan at
     * 0x01d7.
     */
    public static final int drawableSlotJ = 0x7f0801d6;

    /**
     * 0x01dd lies between jihuofuwu at 0x01dc and keyboard_abc_general_nom at 0x01de.
     */
    public static final int drawableSlotK = 0x7f0801dd;

    public static final int drawableSlotL = 0x7f0801ef;

    public static final int drawableSlotM = 0x7f0801f6;

    /**
     * 0x0217 lies between mycarcoupon_bg at 0x0216 and navigation_empty_icon at 0x0218.
     */
    public static final int drawableSlotN = 0x7f080217;

    /**
     * drawableSlotO at 0x0229 follows notify_panel_notification_icon_bg at 0x0228. drawableSlotP
     * at 0x022c follows order_success_icon at 0x022b and precedes pay_img at 0x022d.
     */
    public static final int drawableSlotO = 0x7f080229;

    public static final int drawableSlotP = 0x7f08022c;

    /**
     * drawableSlotQ at 0x0238 sits between pointshop3x at 0x0237 and qr_capture at 0x0239.
     * drawableSlotR at 0x0243 sits between quit_settings_unuse at 0x0242 and right_circle_8686 at
     * 0x0244.
     */
    public static final int drawableSlotQ = 0x7f080238;

    public static final int drawableSlotR = 0x7f080243;

    /**
     * 0x0248 lies between rounded_edittext at 0x0247 and saoyisao3x at 0x0249.
     */
    public static final int drawableSlotS = 0x7f080248;

    /**
     * 0x026e lies between switch_orange_track_selector at 0x026d and tab_indicator_background at
     * 0x026f.
     */
    public static final int drawableSlotT = 0x7f08026e;

    /**
     * drawableSlotU at 0x0278 sits between traveltools_head_item at 0x0277 and
     * use_service_close_icon at 0x0279. drawableSlotV at 0x027c sits after use_service_right_icon
     * at 0x027b.
     */
    public static final int drawableSlotU = 0x7f080278;

    public static final int drawableSlotV = 0x7f08027c;

    /**
     * drawableSlotW at 0x027e and drawableSlotX at 0x027f fill the space from
     * view_line_item_border at 0x027d to xie at 0x0280.
     */
    public static final int drawableSlotW = 0x7f08027e;

    public static final int drawableSlotX = 0x7f08027f;

    /**
     * drawableSlotY at 0x0281 sits between xie at 0x0280 and yunshanfu at 0x0282. drawableSlotZ at
     * 0x0284 sits between yw_1222 at 0x0283 and zunxiang_liangbaijifen at 0x0285.
     */
    public static final int drawableSlotY = 0x7f080281;

    public static final int drawableSlotZ = 0x7f080284;

    /**
     * Declared here by name, but its value, 0x0144, sits inside the slot range: one above
     * drawableSlotDu at 0x0143 and one below drawableSlotDv at 0x0145.
     */
    public static final int duihuan = 0x7f080144;

    public static final int find_img1 = 0x7f08014c;

    public static final int find_img2 = 0x7f08014d;

    public static final int flash_default = 0x7f08014e;

    public static final int flash_open = 0x7f08014f;

    public static final int flight_checkin = 0x7f080150;

    public static final int flight_checkin_second = 0x7f080151;

    public static final int get3x = 0x7f080153;

    public static final int get_already = 0x7f080154;

    public static final int gongshangyinhang3x = 0x7f080155;

    public static final int hangbantixing_details_added_ic = 0x7f080157;

    public static final int hangbantixing_mylistitem_righttop_icon = 0x7f080158;

    public static final int heng = 0x7f080159;

    public static final int hot_sell = 0x7f08015a;

    /**
     * The ic_ run is contiguous. It covers 108 declarations from 0x015c to ic_yuan_white at
     * 0x01c7, and 0x01c7 − 0x015c + 1 = 108, so inserting a field inside it would collide with an
     * existing value unless the rest are shifted.
     */
    public static final int ic_account_default_avator = 0x7f08015c;

    public static final int ic_account_default_avator_transparent = 0x7f08015d;

    public static final int ic_account_message = 0x7f08015e;

    public static final int ic_account_order = 0x7f08015f;

    public static final int ic_all_service = 0x7f080160;

    public static final int ic_arrow_right = 0x7f080161;

    public static final int ic_baggage = 0x7f080162;

    public static final int ic_bind_card = 0x7f080163;

    public static final int ic_buy_card = 0x7f080164;

    public static final int ic_card_logo = 0x7f080165;

    public static final int ic_check_box_checked = 0x7f080166;

    public static final int ic_check_box_unchecked = 0x7f080167;

    public static final int ic_close = 0x7f080168;

    public static final int ic_coupon_backgroun = 0x7f080169;

    public static final int ic_coupon_price = 0x7f08016a;

    public static final int ic_delete = 0x7f08016b;

    public static final int ic_drop_down_mutil_select_indicator = 0x7f08016c;

    public static final int ic_drop_down_selected_icon = 0x7f08016d;

    public static final int ic_drop_down_selected_icon_yellow = 0x7f08016e;

    public static final int ic_drop_down_unselected_icon = 0x7f08016f;

    public static final int ic_empty_content = 0x7f080170;

    public static final int ic_entertainment = 0x7f080171;

    public static final int ic_exchange = 0x7f080172;

    public static final int ic_expire = 0x7f080173;

    /**
     * ic_flght_date, 0x0174, and ic_flight_date, 0x0175, differ by one letter but are separate
     * constants. Choosing one by its spelling yields a different value.
     */
    public static final int ic_flght_date = 0x7f080174;

    public static final int ic_flight_date = 0x7f080175;

    public static final int ic_flight_depature = 0x7f080176;

    public static final int ic_flight_destination = 0x7f080177;

    public static final int ic_flight_exchange = 0x7f080178;

    public static final int ic_flight_no = 0x7f080179;

    public static final int ic_flight_query = 0x7f08017a;

    public static final int ic_get_ins = 0x7f08017b;

    public static final int ic_help = 0x7f08017c;

    public static final int ic_high_speed_rail = 0x7f08017d;

    public static final int ic_hotel = 0x7f08017e;

    public static final int ic_image_default = 0x7f08017f;

    public static final int ic_image_delete_icon = 0x7f080180;

    public static final int ic_image_group_camera = 0x7f080181;

    public static final int ic_image_group_folder_check = 0x7f080182;

    public static final int ic_image_group_selected = 0x7f080183;

    public static final int ic_image_group_unselected = 0x7f080184;

    public static final int ic_img_placeholder = 0x7f080185;

    public static final int ic_ins_help = 0x7f080186;

    public static final int ic_insurance = 0x7f080187;

    public static final int ic_insurance_accident = 0x7f080188;

    public static final int ic_insurance_delay = 0x7f080189;

    public static final int ic_insurance_overdue = 0x7f08018a;

    public static final int ic_insurance_used = 0x7f08018b;

    public static final int ic_jifenzunxiang = 0x7f08018c;

    public static final int ic_launcher_share = 0x7f08018d;

    public static final int ic_location = 0x7f08018e;

    public static final int ic_location_details = 0x7f08018f;

    public static final int ic_login_triangle = 0x7f080190;

    public static final int ic_mine_sure = 0x7f080191;

    public static final int ic_my_card_shared = 0x7f080192;

    public static final int ic_my_card_shared_card = 0x7f080193;

    public static final int ic_my_card_shared_old = 0x7f080194;

    public static final int ic_navigation = 0x7f080195;

    public static final int ic_navigation_1 = 0x7f080196;

    public static final int ic_navigation_yellow = 0x7f080197;

    public static final int ic_order_type_insurance = 0x7f080198;

    public static final int ic_order_type_parking = 0x7f080199;

    public static final int ic_order_type_single_service = 0x7f08019a;

    public static final int ic_order_type_vip_card = 0x7f08019b;

    public static final int ic_park_car = 0x7f08019c;

    public static final int ic_park_title_circle = 0x7f08019d;

    public static final int ic_parking = 0x7f08019e;

    public static final int ic_passage = 0x7f08019f;

    public static final int ic_passenger_ticket = 0x7f0801a0;

    public static final int ic_pay_alipay = 0x7f0801a1;

    public static final int ic_pay_cmb = 0x7f0801a2;

    public static final int ic_pay_credit = 0x7f0801a3;

    public static final int ic_pay_upay = 0x7f0801a4;

    public static final int ic_pay_wei = 0x7f0801a5;

    public static final int ic_payway_active = 0x7f0801a6;

    public static final int ic_phone = 0x7f0801a7;

    public static final int ic_photo_default = 0x7f0801a8;

    public static final int ic_refresh = 0x7f0801a9;

    public static final int ic_rest = 0x7f0801aa;

    public static final int ic_scan = 0x7f0801ab;

    public static final int ic_share_circle = 0x7f0801ac;

    public static final int ic_share_contact = 0x7f0801ad;

    public static final int ic_share_weixin = 0x7f0801ae;

    public static final int ic_tab_account = 0x7f0801af;

    public static final int ic_tab_account_normal = 0x7f0801b0;

    public static final int ic_tab_account_selected = 0x7f0801b1;

    public static final int ic_tab_card_bought = 0x7f0801b2;

    public static final int ic_tab_card_bought_normal = 0x7f0801b3;

    public static final int ic_tab_card_bought_selected = 0x7f0801b4;

    public static final int ic_tab_discovery = 0x7f0801b5;

    public static final int ic_tab_discovery_normal = 0x7f0801b6;

    public static final int ic_tab_discovery_selected = 0x7f0801b7;

    public static final int ic_tab_find_normal = 0x7f0801b8;

    public static final int ic_tab_find_selected = 0x7f0801b9;

    public static final int ic_tab_home = 0x7f0801ba;

    public static final int ic_tab_home_normal = 0x7f0801bb;

    public static final int ic_tab_home_selected = 0x7f0801bc;

    public static final int ic_tab_passport = 0x7f0801bd;

    public static final int ic_tab_passport_normal = 0x7f0801be;

    public static final int ic_tab_passport_selected = 0x7f0801bf;

    public static final int ic_take_taxi = 0x7f0801c0;

    public static final int ic_take_taxi_second = 0x7f0801c1;

    public static final int ic_travel = 0x7f0801c2;

    public static final int ic_traveltools_item_right = 0x7f0801c3;

    public static final int ic_used = 0x7f0801c4;

    public static final int ic_vvip = 0x7f0801c5;

    public static final int ic_yuan = 0x7f0801c6;

    public static final int ic_yuan_white = 0x7f0801c7;

    /**
     * The icon_ entries take 0x01c8 through 0x01cf, directly after ic_yuan_white at 0x01c7.
     * image_group_button_background_primary_corner_selector follows at 0x01d0.
     */
    public static final int icon_account_suggestion = 0x7f0801c8;

    public static final int icon_account_vip = 0x7f0801c9;

    public static final int icon_account_vip_right = 0x7f0801ca;

    public static final int icon_account_vip_right_unlogin = 0x7f0801cb;

    public static final int icon_vip = 0x7f0801cc;

    public static final int icon_vip_e1 = 0x7f0801cd;

    public static final int icon_vip_e2 = 0x7f0801ce;

    public static final int icon_vip_e3 = 0x7f0801cf;

    public static final int image_group_button_background_primary_corner_selector = 0x7f0801d0;

    public static final int img_placeholder = 0x7f0801d1;

    public static final int img_placeholder_small = 0x7f0801d2;

    public static final int img_start_page = 0x7f0801d3;

    public static final int item_mainpage_hbtx_flight_ic = 0x7f0801d4;

    public static final int item_mainpage_hbtx_location_ic = 0x7f0801d5;

    /**
     * The jifenzunxiang_ entries take 0x01d7 through 0x01db. drawableSlotJ at 0x01d6 precedes them
     * and jihuofuwu at 0x01dc follows.
     */
    public static final int jifenzunxiang_fukuan = 0x7f0801d7;

    public static final int jifenzunxiang_jifenduihuan = 0x7f0801d8;

    public static final int jifenzunxiang_wodechanpin = 0x7f0801d9;

    public static final int jifenzunxiang_wodejifen = 0x7f0801da;

    public static final int jifenzunxiang_zhongguoyidong = 0x7f0801db;

    public static final int jihuofuwu = 0x7f0801dc;

    /**
     * The keyboard_ run is contiguous: 17 declarations from 0x01de to keyboard_special_nom at
     * 0x01ee, and 0x01ee − 0x01de + 1 = 17.
     */
    public static final int keyboard_abc_general_nom = 0x7f0801de;

    public static final int keyboard_abc_general_press = 0x7f0801df;

    public static final int keyboard_abc_special_delete_nom = 0x7f0801e0;

    public static final int keyboard_abc_special_delete_press = 0x7f0801e1;

    public static final int keyboard_abc_special_nom = 0x7f0801e2;

    public static final int keyboard_abc_special_press = 0x7f0801e3;

    public static final int keyboard_abc_special_shift_nom = 0x7f0801e4;

    public static final int keyboard_abc_special_shift_press = 0x7f0801e5;

    public static final int keyboard_abc_special_space_nom = 0x7f0801e6;

    public static final int keyboard_abc_special_space_press = 0x7f0801e7;

    public static final int keyboard_general_nom = 0x7f0801e8;

    public static final int keyboard_general_press = 0x7f0801e9;

    public static final int keyboard_num_special_delete_nom = 0x7f0801ea;

    public static final int keyboard_num_special_delete_press = 0x7f0801eb;

    public static final int keyboard_pull_nom = 0x7f0801ec;

    public static final int keyboard_pull_press = 0x7f0801ed;

    public static final int keyboard_special_nom = 0x7f0801ee;

    /**
     * ralmebex_progress_horizontal_web_view is 0x01f0, and 0x01ef before it is drawableSlotL.
     * Likewise main_acvite_service_ic at 0x01f7 follows drawableSlotM at 0x01f6.
     */
    public static final int ralmebex_progress_horizontal_web_view = 0x7f0801f0;

    /**
     * line_park_title through logo_yuanjiao_120 take 0x01f1 through 0x01f5, in declaration order,
     * right after ralmebex_progress_horizontal_web_view at 0x01f0.
     */
    public static final int line_park_title = 0x7f0801f1;

    public static final int list_item_hbtxdetails_flightstate_icon = 0x7f0801f2;

    public static final int list_item_myconsume_showdetailsmsg_ic_down = 0x7f0801f3;

    public static final int list_item_myconsume_showdetailsmsg_ic_up = 0x7f0801f4;

    public static final int logo_yuanjiao_120 = 0x7f0801f5;

    /**
     * The main_ entries run from 0x01f7 to main_warning_icon at 0x0204. The values are consecutive
     * even though the names switch prefix partway through.
     */
    public static final int main_acvite_service_ic = 0x7f0801f7;

    public static final int main_anjianhou_invalible = 0x7f0801f8;

    public static final int main_anjianhou_normal = 0x7f0801f9;

    public static final int main_anjianhou_selected = 0x7f0801fa;

    public static final int main_anjianqian_invalible = 0x7f0801fb;

    public static final int main_anjianqian_normal = 0x7f0801fc;

    public static final int main_anjianqian_selected = 0x7f0801fd;

    public static final int main_bank_icon = 0x7f0801fe;

    public static final int main_huiyuan_icon = 0x7f0801ff;

    public static final int main_item2_bg = 0x7f080200;

    public static final int main_jianbian = 0x7f080201;

    public static final int main_top_banner_bg = 0x7f080202;

    public static final int main_warning_arrow = 0x7f080203;

    public static final int main_warning_icon = 0x7f080204;

    public static final int meal_close = 0x7f080205;

    public static final int meal_viewpager_item_bg = 0x7f080206;

    /**
     * message3x at 0x0207 opens the message_ run, which ends at message_system_icon, 0x0213.
     * meal_viewpager_item_bg, 0x0206, comes right before it.
     */
    public static final int message3x = 0x7f080207;

    public static final int message3x_new = 0x7f080208;

    public static final int message_activity_details_icon = 0x7f080209;

    public static final int message_activity_icon = 0x7f08020a;

    public static final int message_count_point = 0x7f08020b;

    public static final int message_count_point_rect = 0x7f08020c;

    public static final int message_flight_chenggong = 0x7f08020d;

    public static final int message_flight_chufa = 0x7f08020e;

    public static final int message_flight_dengji = 0x7f08020f;

    public static final int message_flight_icon = 0x7f080210;

    public static final int message_flight_jiesu = 0x7f080211;

    public static final int message_order_icon = 0x7f080212;

    public static final int message_system_icon = 0x7f080213;

    public static final int msg_b = 0x7f080214;

    public static final int my_card_service_img = 0x7f080215;

    public static final int mycarcoupon_bg = 0x7f080216;

    public static final int navigation_empty_icon = 0x7f080218;

    public static final int no_activity = 0x7f080219;

    public static final int no_flight = 0x7f08021a;

    public static final int no_order = 0x7f08021b;

    public static final int no_system_msg = 0x7f08021c;

    /**
     * The notification_ entries take 0x021d through 0x0227. notify_panel_notification_icon_bg
     * continues at 0x0228, and drawableSlotO then holds 0x0229.
     */
    public static final int notification_action_background = 0x7f08021d;

    public static final int notification_bg = 0x7f08021e;

    public static final int notification_bg_low = 0x7f08021f;

    public static final int notification_bg_low_normal = 0x7f080220;

    public static final int notification_bg_low_pressed = 0x7f080221;

    public static final int notification_bg_normal = 0x7f080222;

    public static final int notification_bg_normal_pressed = 0x7f080223;

    public static final int notification_icon_background = 0x7f080224;

    public static final int notification_template_icon_bg = 0x7f080225;

    public static final int notification_template_icon_low_bg = 0x7f080226;

    public static final int notification_tile_bg = 0x7f080227;

    public static final int notify_panel_notification_icon_bg = 0x7f080228;

    /**
     * order_fail_icon at 0x022a and order_success_icon at 0x022b are adjacent. The next value,
     * 0x022c, is drawableSlotP rather than pay_img, which is 0x022d.
     */
    public static final int order_fail_icon = 0x7f08022a;

    public static final int order_success_icon = 0x7f08022b;

    public static final int pay_img = 0x7f08022d;

    public static final int pingpp_back = 0x7f08022e;

    public static final int plane1 = 0x7f08022f;

    public static final int plane_white = 0x7f080230;

    public static final int plus = 0x7f080231;

    public static final int point_buy = 0x7f080232;

    public static final int point_down = 0x7f080233;

    public static final int point_up = 0x7f080234;

    public static final int pointpointpoint = 0x7f080235;

    public static final int pointpointpoint_128 = 0x7f080236;

    public static final int pointshop3x = 0x7f080237;

    /**
     * The qr_ entries take 0x0239 through 0x023b. drawableSlotQ at 0x0238 sits just below them.
     */
    public static final int qr_capture = 0x7f080239;

    public static final int qr_scan_line = 0x7f08023a;

    public static final int qr_scan_mask = 0x7f08023b;

    /**
     * The seven quit_settings entries take 0x023c through 0x0242, and 0x0242 − 0x023c + 1 = 7.
     */
    public static final int quit_settings = 0x7f08023c;

    public static final int quit_settings_mid = 0x7f08023d;

    public static final int quit_settings_mid_unuse = 0x7f08023e;

    public static final int quit_settings_orange = 0x7f08023f;

    public static final int quit_settings_small = 0x7f080240;

    public static final int quit_settings_small_unuse = 0x7f080241;

    public static final int quit_settings_unuse = 0x7f080242;

    public static final int right_circle_8686 = 0x7f080244;

    public static final int right_order_yellow = 0x7f080245;

    public static final int rotation_refresh = 0x7f080246;

    public static final int rounded_edittext = 0x7f080247;

    public static final int saoyisao3x = 0x7f080249;

    public static final int saoyisao3x_black = 0x7f08024a;

    public static final int search_buy3x = 0x7f08024b;

    public static final int search_icon = 0x7f08024c;

    /**
     * The selected_ and selector_ entries run from 0x024d to selector_coupon_background at 0x0256,
     * with no slot values between them.
     */
    public static final int selected_image_check_box = 0x7f08024d;

    public static final int selector_btn_orange = 0x7f08024e;

    public static final int selector_check_box = 0x7f08024f;

    public static final int selector_check_box_circle = 0x7f080250;

    public static final int selector_check_box_circle1 = 0x7f080251;

    public static final int selector_check_box_circle_pay = 0x7f080252;

    public static final int selector_check_box_up_down = 0x7f080253;

    public static final int selector_check_button = 0x7f080254;

    public static final int selector_color = 0x7f080255;

    public static final int selector_coupon_background = 0x7f080256;

    public static final int shadow_bottom = 0x7f080257;

    public static final int shadow_left = 0x7f080258;

    public static final int shadow_right = 0x7f080259;

    /**
     * The shape_ entries take 0x025a through 0x0264, after the shadow_ trio at 0x0257 through
     * 0x0259.
     */
    public static final int shape_circle_bg = 0x7f08025a;

    public static final int shape_dash_line = 0x7f08025b;

    public static final int shape_gradient = 0x7f08025c;

    public static final int shape_gradient_dark = 0x7f08025d;

    public static final int shape_round_10 = 0x7f08025e;

    public static final int shape_round_10_c9000000 = 0x7f08025f;

    public static final int shape_round_15 = 0x7f080260;

    public static final int shape_round_20 = 0x7f080261;

    public static final int shape_round_black = 0x7f080262;

    public static final int shape_round_yellow_15 = 0x7f080263;

    public static final int shape_round_yellow_18 = 0x7f080264;

    public static final int shiyongwufu = 0x7f080265;

    public static final int simple_item_list_tab_noraml = 0x7f080266;

    public static final int simple_item_list_tab_pressed = 0x7f080267;

    /**
     * The switch_ entries take 0x0268 through 0x026d. drawableSlotT at 0x026e follows before
     * tab_indicator_background at 0x026f.
     */
    public static final int switch_ios_thumb = 0x7f080268;

    public static final int switch_ios_track_off = 0x7f080269;

    public static final int switch_ios_track_on = 0x7f08026a;

    public static final int switch_ios_track_selector = 0x7f08026b;

    public static final int switch_orange_track_on = 0x7f08026c;

    public static final int switch_orange_track_selector = 0x7f08026d;

    public static final int tab_indicator_background = 0x7f08026f;

    public static final int tenpoint = 0x7f080270;

    public static final int third_coupon_icon = 0x7f080271;

    public static final int tips_bg = 0x7f080272;

    public static final int tocheck = 0x7f080273;

    public static final int tooltip_frame_dark = 0x7f080274;

    public static final int tooltip_frame_light = 0x7f080275;

    public static final int topay_img = 0x7f080276;

    public static final int traveltools_head_item = 0x7f080277;

    /**
     * The use_service_ entries take 0x0279 through 0x027b. They are bracketed by drawableSlotU at
     * 0x0278 and drawableSlotV at 0x027c.
     */
    public static final int use_service_close_icon = 0x7f080279;

    public static final int use_service_left_icon = 0x7f08027a;

    public static final int use_service_right_icon = 0x7f08027b;

    public static final int view_line_item_border = 0x7f08027d;

    public static final int xie = 0x7f080280;

    public static final int yunshanfu = 0x7f080282;

    public static final int yw_1222 = 0x7f080283;

    /**
     * The zunxiang_ entries take 0x0285 through 0x0289, right after drawableSlotZ at 0x0284.
     */
    public static final int zunxiang_liangbaijifen = 0x7f080285;

    public static final int zunxiang_shijifen = 0x7f080286;

    public static final int zunxiang_wubaijifen = 0x7f080287;

    public static final int zunxiang_wushijifen = 0x7f080288;

    /**
     * Declared last, this is also the largest value in the class, 0x7f080289. Together with
     * drawableSlotA at 0x7f080006 it bounds every value shown.
     */
    public static final int zunxiang_yibaijifen = 0x7f080289;
}
