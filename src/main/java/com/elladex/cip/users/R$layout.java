/*
 * Holds 405 int constants, one per layout name, and nothing else but an empty public constructor,
 * so code reads them statically as R$layout.name without making an instance. Every value shares
 * the high half 0x7f0b, and the low half counts up by one in declaration order, from 0x0000 at
 * abc_action_bar_title_item to 0x0194 at widget_picknumber_dialog_item. Each value is therefore
 * distinct, and a field's position in the list can be read straight from its low half. The final
 * class cannot be subclassed, so these fields are the only names in this table.
 */
package com.elladex.cip.users;

/**
 * <p><b>包名：</b>com.elladex.cip.users</p>
 * <p><b>说明：</b>com.elladex.cip.users:R$layout</p>
 */
public final class R$layout {
    /**
     * First entry of the table, at low half 0, so its index is its value minus the shared base
     * 0x7f0b0000. Each field below is one more than the field above it, which keeps every value
     * distinct. A name inserted mid-list has to shift all later values to keep that rule.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    /**
     * Each field is static final with a constant initializer, so Java inlines the number into
     * every class that reads it. A changed value reaches a caller only once that caller is
     * compiled again; an already compiled class keeps using the old number.
     */
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
    public static final int abc_action_menu_item_layout = 0x7f0b0003;
    public static final int abc_action_menu_layout = 0x7f0b0004;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int abc_action_mode_close_item_material = 0x7f0b0006;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int abc_dialog_title_material = 0x7f0b000c;
    public static final int abc_expanded_menu_layout = 0x7f0b000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
    public static final int abc_list_menu_item_icon = 0x7f0b000f;
    public static final int abc_list_menu_item_layout = 0x7f0b0010;
    public static final int abc_list_menu_item_radio = 0x7f0b0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
    public static final int abc_popup_menu_item_layout = 0x7f0b0013;
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int abc_screen_simple = 0x7f0b0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
    public static final int abc_screen_toolbar = 0x7f0b0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
    public static final int abc_search_view = 0x7f0b0019;
    /**
     * Last of the abc_ prefixed names, at 0x1a = 26. With the first at 0, this group holds 27
     * constants, which is why the next field starts at 0x1b.
     */
    public static final int abc_select_dialog_material = 0x7f0b001a;
    /**
     * 0x7f0b001b minus the base 0x7f0b0000 leaves 0x1b, i.e. index 27, which matches the 27 fields
     * declared above it. The activity_ names start here and run through activity_welcome.
     */
    public static final int activity_about = 0x7f0b001b;
    public static final int activity_accident_insurance_form = 0x7f0b001c;
    public static final int activity_account_cancel = 0x7f0b001d;
    public static final int activity_activation_service = 0x7f0b001e;
    public static final int activity_airport_search_list = 0x7f0b001f;
    public static final int activity_album = 0x7f0b0020;
    public static final int activity_auth_web = 0x7f0b0021;
    public static final int activity_bank_chose = 0x7f0b0022;
    public static final int activity_bank_right = 0x7f0b0023;
    public static final int activity_bank_right_details = 0x7f0b0024;
    public static final int activity_bank_right_right_details = 0x7f0b0025;
    public static final int activity_bind_card = 0x7f0b0026;
    public static final int activity_bind_card_bank = 0x7f0b0027;
    public static final int activity_bind_card_bank_info = 0x7f0b0028;
    public static final int activity_bind_card_chose = 0x7f0b0029;
    public static final int activity_bind_rights_bind = 0x7f0b002a;
    public static final int activity_bind_rights_list_info = 0x7f0b002b;
    public static final int activity_bind_rights_main = 0x7f0b002c;
    public static final int activity_binding_explain = 0x7f0b002d;
    public static final int activity_binding_service_explain = 0x7f0b002e;
    public static final int activity_card_bought = 0x7f0b002f;
    public static final int activity_card_detail = 0x7f0b0030;
    public static final int activity_card_qr_code = 0x7f0b0031;
    public static final int activity_cardbought_coupon = 0x7f0b0032;
    public static final int activity_chose_my_coupon = 0x7f0b0033;
    public static final int activity_confirmation_of_order = 0x7f0b0034;
    public static final int activity_ctrip_city_choose = 0x7f0b0035;
    public static final int activity_delay_insurance_form = 0x7f0b0036;
    public static final int activity_find_pwd = 0x7f0b0037;
    public static final int activity_flight_search = 0x7f0b0038;
    public static final int activity_flight_search_by_no = 0x7f0b0039;
    public static final int activity_flight_search_by_place = 0x7f0b003a;
    public static final int activity_footstep = 0x7f0b003b;
    public static final int activity_guide = 0x7f0b003c;
    /**
     * The two suffixed variants that follow are separate fields with their own consecutive values,
     * 0x3e and 0x3f, not aliases of this 0x3d. Code has to name the exact variant it wants.
     */
    public static final int activity_hangbantixing_details = 0x7f0b003d;
    public static final int activity_hangbantixing_details_20170731 = 0x7f0b003e;
    public static final int activity_hangbantixing_details_v1 = 0x7f0b003f;
    public static final int activity_hangbantixing_list = 0x7f0b0040;
    public static final int activity_hangbantixing_searchbyno = 0x7f0b0041;
    public static final int activity_highspeed_recylerview = 0x7f0b0042;
    public static final int activity_id_authentication = 0x7f0b0043;
    public static final int activity_idcard = 0x7f0b0044;
    public static final int activity_image_switcher = 0x7f0b0045;
    public static final int activity_images = 0x7f0b0046;
    public static final int activity_input_text = 0x7f0b0047;
    public static final int activity_insurance_explain = 0x7f0b0048;
    public static final int activity_local_city_chose = 0x7f0b0049;
    public static final int activity_login_or_register = 0x7f0b004a;
    /**
     * activity_main (0x4b) and activity_main_1 (0x4c) are two distinct ids. Swapping one for the
     * other still compiles, because both names exist.
     */
    public static final int activity_main = 0x7f0b004b;
    public static final int activity_main_1 = 0x7f0b004c;
    public static final int activity_massage_chair = 0x7f0b004d;
    public static final int activity_meallist = 0x7f0b004e;
    public static final int activity_message_details = 0x7f0b004f;
    public static final int activity_modify_phone = 0x7f0b0050;
    public static final int activity_modify_pwd = 0x7f0b0051;
    public static final int activity_my_card = 0x7f0b0052;
    public static final int activity_my_coupon = 0x7f0b0053;
    public static final int activity_my_coupon_detail = 0x7f0b0054;
    public static final int activity_my_insurance = 0x7f0b0055;
    public static final int activity_my_wallet = 0x7f0b0056;
    public static final int activity_mycard_serviceregion = 0x7f0b0057;
    public static final int activity_order = 0x7f0b0058;
    public static final int activity_order_detail = 0x7f0b0059;
    public static final int activity_park = 0x7f0b005a;
    public static final int activity_park_check_order = 0x7f0b005b;
    public static final int activity_park_detail = 0x7f0b005c;
    public static final int activity_park_order = 0x7f0b005d;
    public static final int activity_park_take_car = 0x7f0b005e;
    public static final int activity_park_take_car_book = 0x7f0b005f;
    public static final int activity_pay = 0x7f0b0060;
    public static final int activity_person_info = 0x7f0b0061;
    public static final int activity_pingpp_payment = 0x7f0b0062;
    public static final int activity_point_record_list_item = 0x7f0b0063;
    public static final int activity_point_recordofexchange = 0x7f0b0064;
    public static final int activity_point_service_info = 0x7f0b0065;
    public static final int activity_point_service_list = 0x7f0b0066;
    public static final int activity_pointzunxiang = 0x7f0b0067;
    public static final int activity_pointzunxiang_addaccount = 0x7f0b0068;
    public static final int activity_pointzunxiang_getpoint = 0x7f0b0069;
    public static final int activity_pointzunxiang_getpoint_details = 0x7f0b006a;
    public static final int activity_pointzunxiang_qrcodepay = 0x7f0b006b;
    public static final int activity_pointzunxianglist_details = 0x7f0b006c;
    public static final int activity_qr_scan = 0x7f0b006d;
    public static final int activity_recharge = 0x7f0b006e;
    public static final int activity_recharge_detail = 0x7f0b006f;
    /**
     * activity_recycler at 0x70 and activity_recycler_view at 0x71 differ only by a suffix but are
     * different numbers.
     */
    public static final int activity_recycler = 0x7f0b0070;
    public static final int activity_recycler_view = 0x7f0b0071;
    public static final int activity_scale_image = 0x7f0b0072;
    public static final int activity_serve_net = 0x7f0b0073;
    public static final int activity_service_note = 0x7f0b0074;
    public static final int activity_set_pwd = 0x7f0b0075;
    public static final int activity_setting = 0x7f0b0076;
    public static final int activity_simple_chose = 0x7f0b0077;
    public static final int activity_simple_item_detail = 0x7f0b0078;
    /**
     * activity_simple_item_list at 0x79 and activity_simple_itemlist at 0x7a differ only by one
     * underscore. Both are valid names with separate values, so a typo between them compiles
     * without error.
     */
    public static final int activity_simple_item_list = 0x7f0b0079;
    public static final int activity_simple_itemlist = 0x7f0b007a;
    public static final int activity_simple_list = 0x7f0b007b;
    public static final int activity_simple_single_chose = 0x7f0b007c;
    public static final int activity_simple_web = 0x7f0b007d;
    public static final int activity_singlepane_empty = 0x7f0b007e;
    public static final int activity_suggestion = 0x7f0b007f;
    public static final int activity_union_code = 0x7f0b0080;
    public static final int activity_vip_book = 0x7f0b0081;
    public static final int activity_weixin_pay_result = 0x7f0b0082;
    /**
     * activity_welcome at 0x83 = 131 closes the activity_ group. From 0x1b to 0x83 inclusive is
     * 131 - 27 + 1 = 105 constants.
     */
    public static final int activity_welcome = 0x7f0b0083;
    public static final int avatar_large = 0x7f0b0084;
    public static final int avatar_small = 0x7f0b0085;
    public static final int bank_right_search = 0x7f0b0086;
    public static final int bankright_bankdetails = 0x7f0b0087;
    public static final int bankright_pulldownlist_item = 0x7f0b0088;
    /**
     * The bd_ocr_ group has four entries, from 0x89 to 0x8c.
     */
    public static final int bd_ocr_activity_camera = 0x7f0b0089;
    public static final int bd_ocr_confirm_result = 0x7f0b008a;
    public static final int bd_ocr_crop = 0x7f0b008b;
    public static final int bd_ocr_take_picture = 0x7f0b008c;
    /**
     * The bga_ prefixed names run from 0x8d to 0x9b, which is 155 - 141 + 1 = 15 constants, one
     * per line through bga_pp_toolbar_viewstub.
     */
    public static final int bga_baseadapter_empty_view = 0x7f0b008d;
    public static final int bga_baseadapter_item_databinding_dummy = 0x7f0b008e;
    public static final int bga_pp_activity_photo_picker = 0x7f0b008f;
    public static final int bga_pp_activity_photo_picker_preview = 0x7f0b0090;
    public static final int bga_pp_activity_photo_preview = 0x7f0b0091;
    public static final int bga_pp_al_photo_picker = 0x7f0b0092;
    public static final int bga_pp_al_photo_picker_preview = 0x7f0b0093;
    public static final int bga_pp_al_photo_preview = 0x7f0b0094;
    public static final int bga_pp_dialog_loading = 0x7f0b0095;
    public static final int bga_pp_item_nine_photo = 0x7f0b0096;
    public static final int bga_pp_item_photo_camera = 0x7f0b0097;
    public static final int bga_pp_item_photo_folder = 0x7f0b0098;
    public static final int bga_pp_item_photo_picker = 0x7f0b0099;
    public static final int bga_pp_pw_photo_folder = 0x7f0b009a;
    public static final int bga_pp_toolbar_viewstub = 0x7f0b009b;
    public static final int bind_rights_bind_info_list_activity = 0x7f0b009c;
    public static final int bind_rights_bind_info_list_item = 0x7f0b009d;
    /**
     * cmbkeyboard is a single-word name with no group prefix; it takes the next free value, 0x9e =
     * 158.
     */
    public static final int cmbkeyboard = 0x7f0b009e;
    public static final int collection_content = 0x7f0b009f;
    public static final int demo_activity_about_us = 0x7f0b00a0;
    public static final int demo_activity_device_id = 0x7f0b00a1;
    public static final int demo_activity_helper_page = 0x7f0b00a2;
    public static final int demo_activity_main = 0x7f0b00a3;
    public static final int demo_activity_notice_setting = 0x7f0b00a4;
    public static final int demo_activity_setting_notice = 0x7f0b00a5;
    public static final int demo_activity_third_push = 0x7f0b00a6;
    public static final int demo_notification_cus_notif = 0x7f0b00a7;
    /**
     * The design_ names span 0xa8 to 0xb5, which is 181 - 168 + 1 = 14 constants.
     */
    public static final int design_bottom_navigation_item = 0x7f0b00a8;
    public static final int design_bottom_sheet_dialog = 0x7f0b00a9;
    public static final int design_layout_snackbar = 0x7f0b00aa;
    public static final int design_layout_snackbar_include = 0x7f0b00ab;
    public static final int design_layout_tab_icon = 0x7f0b00ac;
    public static final int design_layout_tab_text = 0x7f0b00ad;
    public static final int design_menu_item_action_area = 0x7f0b00ae;
    public static final int design_navigation_item = 0x7f0b00af;
    public static final int design_navigation_item_header = 0x7f0b00b0;
    public static final int design_navigation_item_separator = 0x7f0b00b1;
    public static final int design_navigation_item_subheader = 0x7f0b00b2;
    public static final int design_navigation_menu = 0x7f0b00b3;
    public static final int design_navigation_menu_item = 0x7f0b00b4;
    public static final int design_text_input_password_icon = 0x7f0b00b5;
    /**
     * The dialog_ group holds eight fields, from 0xb6 to 0xbd.
     */
    public static final int dialog_card_pay = 0x7f0b00b6;
    public static final int dialog_common = 0x7f0b00b7;
    public static final int dialog_date_time = 0x7f0b00b8;
    public static final int dialog_fragment_get_photo = 0x7f0b00b9;
    public static final int dialog_menu_home = 0x7f0b00ba;
    public static final int dialog_record_list = 0x7f0b00bb;
    public static final int dialog_share = 0x7f0b00bc;
    public static final int dialog_union_vip_confirm = 0x7f0b00bd;
    /**
     * This name sits at 0xbe, between the dialog_ and find_ names. Value order therefore does not
     * follow a strict alphabetical order of names, so callers must refer to a field by name and
     * never assume it sits at a sorted position.
     */
    public static final int valvanor_layout_web = 0x7f0b00be;
    public static final int find_list_item = 0x7f0b00bf;
    /**
     * The fragment_ group runs from 0xc0 to 0xd5, which is 213 - 192 + 1 = 22 constants.
     */
    public static final int fragment_account = 0x7f0b00c0;
    public static final int fragment_airport_chose = 0x7f0b00c1;
    public static final int fragment_card_bought = 0x7f0b00c2;
    public static final int fragment_chose_couponcode = 0x7f0b00c3;
    public static final int fragment_discovery = 0x7f0b00c4;
    public static final int fragment_find = 0x7f0b00c5;
    public static final int fragment_flight_search = 0x7f0b00c6;
    /**
     * The trailing underscore is part of the identifier fragment_home_. It is the only
     * fragment_home name declared here, at 0xc7 = 199.
     */
    public static final int fragment_home_ = 0x7f0b00c7;
    public static final int fragment_login = 0x7f0b00c8;
    public static final int fragment_my_card = 0x7f0b00c9;
    public static final int fragment_park_order_success = 0x7f0b00ca;
    public static final int fragment_park_stop_car = 0x7f0b00cb;
    public static final int fragment_park_stop_car_finish = 0x7f0b00cc;
    public static final int fragment_park_take_car_book = 0x7f0b00cd;
    public static final int fragment_park_wait_book = 0x7f0b00ce;
    public static final int fragment_park_wait_car = 0x7f0b00cf;
    public static final int fragment_passport = 0x7f0b00d0;
    public static final int fragment_recycler = 0x7f0b00d1;
    public static final int fragment_register = 0x7f0b00d2;
    public static final int fragment_scale_image = 0x7f0b00d3;
    public static final int fragment_take_car_finish = 0x7f0b00d4;
    public static final int fragment_take_car_ing = 0x7f0b00d5;
    public static final int grid_discovery_menu = 0x7f0b00d6;
    public static final int grid_item_find = 0x7f0b00d7;
    public static final int grid_item_home_ad = 0x7f0b00d8;
    public static final int grid_item_home_module = 0x7f0b00d9;
    public static final int grid_item_rest_detail = 0x7f0b00da;
    /**
     * hangbantixing_list at 0xdb and hangbantixing_list_ at 0xdc differ only by a trailing
     * underscore and are distinct values.
     */
    public static final int hangbantixing_list = 0x7f0b00db;
    public static final int hangbantixing_list_ = 0x7f0b00dc;
    public static final int hangbantixing_list_history = 0x7f0b00dd;
    public static final int indeterminate_progress_action = 0x7f0b00de;
    /**
     * A one-word field named input, at 0xdf = 223. It has no group prefix, so searching by prefix
     * will not find it.
     */
    public static final int input = 0x7f0b00df;
    public static final int item_bank_right = 0x7f0b00e0;
    public static final int item_bank_right_details = 0x7f0b00e1;
    public static final int item_hangbantixing = 0x7f0b00e2;
    public static final int item_hangbantixing_foot = 0x7f0b00e3;
    public static final int item_hangbantixing_v1 = 0x7f0b00e4;
    public static final int item_item_total_meallist = 0x7f0b00e5;
    /**
     * The base name is 0xe6. The two numerically suffixed variants after it get their own
     * consecutive ids, 0xe7 and 0xe8.
     */
    public static final int item_mainpage_hangbantixing = 0x7f0b00e6;
    public static final int item_mainpage_hangbantixing_20170801 = 0x7f0b00e7;
    public static final int item_mainpage_hangbantixing_20180601 = 0x7f0b00e8;
    public static final int item_mainpage_meiyou_hangbantixing = 0x7f0b00e9;
    public static final int item_meal_viewpager = 0x7f0b00ea;
    public static final int item_meal_viewpager_more = 0x7f0b00eb;
    public static final int item_meallist = 0x7f0b00ec;
    public static final int item_park_order_date = 0x7f0b00ed;
    public static final int item_park_order_terminal = 0x7f0b00ee;
    public static final int item_payway = 0x7f0b00ef;
    public static final int item_payway_active = 0x7f0b00f0;
    public static final int item_total_meallist = 0x7f0b00f1;
    /**
     * keyboardd_preview is spelled with a double d, and code must use that exact name to reach
     * value 0xf2.
     */
    public static final int keyboardd_preview = 0x7f0b00f2;
    /**
     * The list_item_ group starts here at 0xf3 and ends at list_item_simple_text_img, 0x11b. That
     * is 283 - 243 + 1 = 41 constants.
     */
    public static final int list_item_airport_chose = 0x7f0b00f3;
    public static final int list_item_album = 0x7f0b00f4;
    public static final int list_item_camera = 0x7f0b00f5;
    public static final int list_item_card_bought = 0x7f0b00f6;
    public static final int list_item_card_chose = 0x7f0b00f7;
    public static final int list_item_card_consume = 0x7f0b00f8;
    public static final int list_item_card_pay_dialog = 0x7f0b00f9;
    public static final int list_item_chose_coupon = 0x7f0b00fa;
    public static final int list_item_city_chose_top = 0x7f0b00fb;
    public static final int list_item_coupon = 0x7f0b00fc;
    public static final int list_item_drop_menu = 0x7f0b00fd;
    public static final int list_item_drop_menu_multi = 0x7f0b00fe;
    public static final int list_item_drop_menu_multi_button = 0x7f0b00ff;
    /**
     * The counter passes 0xff here: list_item_drop_menu_multi_button holds 0xff and this field
     * holds 0x100. The low half is a 16-bit count, not a single byte, and the high half stays
     * 0x7f0b.
     */
    public static final int list_item_footstep = 0x7f0b0100;
    public static final int list_item_hangbantixing = 0x7f0b0101;
    public static final int list_item_hangbantixingdetails = 0x7f0b0102;
    public static final int list_item_image = 0x7f0b0103;
    public static final int list_item_insurance_record = 0x7f0b0104;
    public static final int list_item_iv_text = 0x7f0b0105;
    public static final int list_item_load_more_footer = 0x7f0b0106;
    public static final int list_item_main_haowutuijian = 0x7f0b0107;
    public static final int list_item_main_shangwuxiuxi = 0x7f0b0108;
    public static final int list_item_msg_details1 = 0x7f0b0109;
    public static final int list_item_msg_details2 = 0x7f0b010a;
    public static final int list_item_my_consumption = 0x7f0b010b;
    public static final int list_item_mycarcoupon = 0x7f0b010c;
    public static final int list_item_mycoupon = 0x7f0b010d;
    public static final int list_item_order = 0x7f0b010e;
    public static final int list_item_park = 0x7f0b010f;
    public static final int list_item_park_status = 0x7f0b0110;
    public static final int list_item_point_bill = 0x7f0b0111;
    public static final int list_item_point_bill_header = 0x7f0b0112;
    public static final int list_item_pointzunxiang_getpoint = 0x7f0b0113;
    public static final int list_item_pointzunxiang_getpoint_v1 = 0x7f0b0114;
    public static final int list_item_recharge_code = 0x7f0b0115;
    /**
     * list_item_record_dialos is used exactly as spelled. Its value is 0x116 = 278.
     */
    public static final int list_item_record_dialos = 0x7f0b0116;
    public static final int list_item_separate = 0x7f0b0117;
    public static final int list_item_share_detail = 0x7f0b0118;
    public static final int list_item_simple_item = 0x7f0b0119;
    public static final int list_item_simple_text = 0x7f0b011a;
    public static final int list_item_simple_text_img = 0x7f0b011b;
    public static final int list_view_my_card = 0x7f0b011c;
    public static final int load_more = 0x7f0b011d;
    public static final int loading_indicator = 0x7f0b011e;
    /**
     * mycoupon_308 at 0x11f and mycoupon_unuseful_308 at 0x120 share the numeric suffix but are
     * separate ids.
     */
    public static final int mycoupon_308 = 0x7f0b011f;
    public static final int mycoupon_unuseful_308 = 0x7f0b0120;
    /**
     * The notification_ names run from 0x121 to 0x12f, which is 303 - 289 + 1 = 15 constants.
     */
    public static final int notification_action = 0x7f0b0121;
    public static final int notification_action_tombstone = 0x7f0b0122;
    public static final int notification_media_action = 0x7f0b0123;
    public static final int notification_media_cancel_action = 0x7f0b0124;
    public static final int notification_template_big_media = 0x7f0b0125;
    public static final int notification_template_big_media_custom = 0x7f0b0126;
    public static final int notification_template_big_media_narrow = 0x7f0b0127;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b0128;
    public static final int notification_template_custom_big = 0x7f0b0129;
    public static final int notification_template_icon_group = 0x7f0b012a;
    public static final int notification_template_lines_media = 0x7f0b012b;
    public static final int notification_template_media = 0x7f0b012c;
    public static final int notification_template_media_custom = 0x7f0b012d;
    public static final int notification_template_part_chronometer = 0x7f0b012e;
    public static final int notification_template_part_time = 0x7f0b012f;
    public static final int point_service_list_recyclerview_infoitem = 0x7f0b0130;
    public static final int point_service_list_recyclerview_item = 0x7f0b0131;
    public static final int progress_loading = 0x7f0b0132;
    /**
     * querendingdan is a bare name with no prefix, at 0x133 = 307.
     */
    public static final int querendingdan = 0x7f0b0133;
    public static final int recyclerview_item_home = 0x7f0b0134;
    public static final int recyclerview_item_home_firstitem = 0x7f0b0135;
    public static final int refresh_header_simple = 0x7f0b0136;
    public static final int result_pop = 0x7f0b0137;
    public static final int scan2d_control = 0x7f0b0138;
    /**
     * The three select_dialog_ fields take 0x139 to 0x13b; support_simple_spinner_dropdown_item
     * follows at 0x13c.
     */
    public static final int select_dialog_item_material = 0x7f0b0139;
    public static final int select_dialog_multichoice_material = 0x7f0b013a;
    public static final int select_dialog_singlechoice_material = 0x7f0b013b;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b013c;
    public static final int swipeback_layout = 0x7f0b013d;
    public static final int system_message_list_activity = 0x7f0b013e;
    public static final int tab_indicator = 0x7f0b013f;
    public static final int title_bar_point = 0x7f0b0140;
    public static final int tooltip = 0x7f0b0141;
    /**
     * The view_ group is the largest after activity_. It runs from 0x142 to
     * view_use_service_layout at 0x190, which is 400 - 322 + 1 = 79 constants.
     */
    public static final int view_accident_insurance = 0x7f0b0142;
    public static final int view_accompany_dialog_title = 0x7f0b0143;
    public static final int view_account_divider = 0x7f0b0144;
    public static final int view_account_grid_item = 0x7f0b0145;
    public static final int view_account_header = 0x7f0b0146;
    public static final int view_account_items = 0x7f0b0147;
    public static final int view_action_complete = 0x7f0b0148;
    public static final int view_activity_content = 0x7f0b0149;
    public static final int view_airport_chose_letter = 0x7f0b014a;
    public static final int view_airport_chose_top = 0x7f0b014b;
    public static final int view_authorize_layout = 0x7f0b014c;
    public static final int view_auto_loop_image = 0x7f0b014d;
    public static final int view_auto_loop_item_card = 0x7f0b014e;
    public static final int view_auto_loop_layout = 0x7f0b014f;
    public static final int view_button_divider = 0x7f0b0150;
    public static final int view_card_bought = 0x7f0b0151;
    public static final int view_card_bought_order = 0x7f0b0152;
    public static final int view_card_content = 0x7f0b0153;
    public static final int view_coupon_price = 0x7f0b0154;
    public static final int view_date_time_picker = 0x7f0b0155;
    public static final int view_delay_insurance = 0x7f0b0156;
    public static final int view_detail_desc = 0x7f0b0157;
    public static final int view_dialog_accompany_card = 0x7f0b0158;
    /**
     * The six view_divider variants take 0x159 through 0x15e. Each suffix such as _dash or
     * _no_margin is its own field.
     */
    public static final int view_divider = 0x7f0b0159;
    public static final int view_divider_dash = 0x7f0b015a;
    public static final int view_divider_dash_no_margin = 0x7f0b015b;
    public static final int view_divider_large = 0x7f0b015c;
    public static final int view_divider_larger = 0x7f0b015d;
    public static final int view_divider_no_margin = 0x7f0b015e;
    public static final int view_drop_down_menu = 0x7f0b015f;
    /**
     * The view_empty family and its _my_coupon and _sys_msg_list variants sit at 0x160 through
     * 0x165 as separate values.
     */
    public static final int view_empty = 0x7f0b0160;
    public static final int view_empty_my_car_coupon = 0x7f0b0161;
    public static final int view_empty_my_coupon = 0x7f0b0162;
    public static final int view_empty_sys_msg_list = 0x7f0b0163;
    public static final int view_enable_empty_my_coupon = 0x7f0b0164;
    public static final int view_enable_unuse_empty_my_coupon = 0x7f0b0165;
    /**
     * The four view_factory_ fields are 0x166 empty, 0x167 empty_flightlist, 0x168 error and 0x169
     * progress.
     */
    public static final int view_factory_empty = 0x7f0b0166;
    public static final int view_factory_empty_flightlist = 0x7f0b0167;
    public static final int view_factory_error = 0x7f0b0168;
    public static final int view_factory_progress = 0x7f0b0169;
    public static final int view_fragment_content = 0x7f0b016a;
    public static final int view_guide_image_layout = 0x7f0b016b;
    public static final int view_hangbantixing_auto_loop_layout_home = 0x7f0b016c;
    public static final int view_hangbantixing_details_added = 0x7f0b016d;
    public static final int view_hangyi_empty = 0x7f0b016e;
    public static final int view_home_ad_header = 0x7f0b016f;
    public static final int view_line_item = 0x7f0b0170;
    public static final int view_load_more = 0x7f0b0171;
    public static final int view_loading = 0x7f0b0172;
    public static final int view_local_city_chose_letter = 0x7f0b0173;
    public static final int view_login = 0x7f0b0174;
    public static final int view_login_quick = 0x7f0b0175;
    public static final int view_login_sliding_title = 0x7f0b0176;
    public static final int view_menu_submit = 0x7f0b0177;
    public static final int view_modify_login_password = 0x7f0b0178;
    public static final int view_modify_pay_password = 0x7f0b0179;
    public static final int view_my_insurance_empty = 0x7f0b017a;
    public static final int view_original_price = 0x7f0b017b;
    public static final int view_pager_item = 0x7f0b017c;
    public static final int view_park_stop_car_header = 0x7f0b017d;
    public static final int view_park_take_car_ing_finish_base = 0x7f0b017e;
    public static final int view_park_title_line = 0x7f0b017f;
    public static final int view_pay_continue = 0x7f0b0180;
    public static final int view_popup_folder = 0x7f0b0181;
    public static final int view_price = 0x7f0b0182;
    public static final int view_price_small = 0x7f0b0183;
    public static final int view_pull_refresh_recycler = 0x7f0b0184;
    public static final int view_recycler = 0x7f0b0185;
    public static final int view_recycler_image_group = 0x7f0b0186;
    public static final int view_recycler_refresh = 0x7f0b0187;
    public static final int view_recycler_view = 0x7f0b0188;
    /**
     * view_sign at 0x189 is the single-word view_ entry between the recycler and auto_loop names.
     */
    public static final int view_sign = 0x7f0b0189;
    public static final int view_simple_auto_loop_layout = 0x7f0b018a;
    public static final int view_simple_auto_loop_layout_home = 0x7f0b018b;
    public static final int view_system_bar_placeholder = 0x7f0b018c;
    public static final int view_system_bar_placeholder_account = 0x7f0b018d;
    public static final int view_table_park_content = 0x7f0b018e;
    public static final int view_toolbar = 0x7f0b018f;
    public static final int view_use_service_layout = 0x7f0b0190;
    /**
     * The widget_ group closes the table with four fields, 0x191 to 0x194.
     */
    public static final int widget_center_toolbar = 0x7f0b0191;
    public static final int widget_message_dialog = 0x7f0b0192;
    public static final int widget_picknumber_dialog = 0x7f0b0193;
    /**
     * The last value is 0x194 = 404, so indices 0 to 404 give 405 constants in all. A field
     * appended after this one would keep the sequence by taking 0x7f0b0195.
     */
    public static final int widget_picknumber_dialog_item = 0x7f0b0194;

    /**
     * Empty public constructor. Every field is static, so reading a layout id never needs an
     * instance, and any instance made holds no state.
     */
    public R$layout() {
    }
}
