/*
 * Maps each string resource name to the int ID that Android resource lookups take, as public
 * static final int constants with no methods, state or call order. Callers pass a field, for
 * example app_name, to a platform lookup such as Context.getString(int), and the platform returns
 * the text for the active configuration; the int itself holds no text. The IDs share the prefix
 * 0x7f11 and rise by one per field in the order written, which follows the character-code order of
 * the names. Because each value is a compile-time constant, javac copies it into every class that
 * reads it.
 */
package com.jalsavik.zhaimao.find;

/**
 * Declared final with only a private constructor, so it cannot be subclassed or instantiated from
 * outside and works purely as a namespace of constants. The dollar sign is an ordinary identifier
 * character in Java, so this is a top-level class whose name is literally R$string; a fully
 * qualified reference is com.jalsavik.zhaimao.find.R$string.
 */
public final class R$string {
  /**
   * Each ID packs three parts in the Android layout 0xPPTTEEEE: package byte 0x7f, type byte 0x11,
   * and a 16-bit entry index, here 0x0000. In decimal this first value is 127 × 16777216 + 17 ×
   * 65536 + 0 = 2131820544, the number that appears when an ID is logged as a plain int.
   */
  public static final int Download_the_pictures = 0x7f110000;

  /**
   * Entry indexes climb by exactly one from field to field, so this second entry is 0x7f110001, or
   * 2131820545. Inserting a name in the middle of the sorted run shifts every later index by one,
   * so any code that stores a raw number instead of the field name would then point at a different
   * string.
   */
  public static final int Download_the_pictures_new = 0x7f110001;

  public static final int Is_download_voice_click_later = 0x7f110002;

  public static final int Recording_without_permission = 0x7f110003;

  public static final int Send_voice_need_sdcard_support = 0x7f110004;

  public static final int The_recording_time_is_too_short = 0x7f110005;

  /**
   * Names are ordered by character code, not case-insensitively: the capitalised names above come
   * first because 'D', 'I', 'R', 'S' and 'T' (0x44 to 0x54) all sort below lowercase 'a' (0x61),
   * so the abc_ run starts only at index 0x06.
   */
  public static final int abc_action_bar_home_description = 0x7f110006;

  public static final int abc_action_bar_up_description = 0x7f110007;

  public static final int abc_action_menu_overflow_description = 0x7f110008;

  public static final int abc_action_mode_done = 0x7f110009;

  public static final int abc_activity_chooser_view_see_all = 0x7f11000a;

  public static final int abc_activitychooserview_choose_application = 0x7f11000b;

  public static final int abc_capital_off = 0x7f11000c;

  public static final int abc_capital_on = 0x7f11000d;

  public static final int abc_menu_alt_shortcut_label = 0x7f11000e;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f11000f;

  public static final int abc_menu_delete_shortcut_label = 0x7f110010;

  public static final int abc_menu_enter_shortcut_label = 0x7f110011;

  public static final int abc_menu_function_shortcut_label = 0x7f110012;

  public static final int abc_menu_meta_shortcut_label = 0x7f110013;

  public static final int abc_menu_shift_shortcut_label = 0x7f110014;

  public static final int abc_menu_space_shortcut_label = 0x7f110015;

  public static final int abc_menu_sym_shortcut_label = 0x7f110016;

  public static final int abc_prepend_shortcut_label = 0x7f110017;

  public static final int abc_search_hint = 0x7f110018;

  public static final int abc_searchview_description_clear = 0x7f110019;

  public static final int abc_searchview_description_query = 0x7f11001a;

  public static final int abc_searchview_description_search = 0x7f11001b;

  public static final int abc_searchview_description_submit = 0x7f11001c;

  public static final int abc_searchview_description_voice = 0x7f11001d;

  public static final int abc_shareactionprovider_share_with = 0x7f11001e;

  public static final int abc_shareactionprovider_share_with_application = 0x7f11001f;

  public static final int abc_toolbar_collapse_description = 0x7f110020;

  /**
   * Reading an index: 0x7f110021 has entry 0x21, which is 33 decimal, so about_us_text_1 is the
   * thirty-fourth entry counting from index 0. The five about_us_text_ names take 0x21 to 0x25 in
   * the numeric order of their suffixes.
   */
  public static final int about_us_text_1 = 0x7f110021;

  public static final int about_us_text_2 = 0x7f110022;

  public static final int about_us_text_3 = 0x7f110023;

  public static final int about_us_text_4 = 0x7f110024;

  public static final int about_us_text_5 = 0x7f110025;

  public static final int activity_bundle = 0x7f110026;

  /**
   * Java rejects two fields with the same name in one class, so a duplicate name cannot appear
   * here. Distinct names could in principle share a value, but with indexes rising by one each
   * value is unique. Comparing IDs with == or using them as map keys relies on that uniqueness.
   */
  public static final int ad_daiban_one_content1 = 0x7f110027;

  public static final int ad_daiban_three_content1 = 0x7f110028;

  public static final int ad_daiban_title = 0x7f110029;

  /**
   * Digit suffixes sort ahead of underscore suffixes because '1' (0x31) is below '_' (0x5f). So
   * ad_daiban_title, title1, title2 and title3 (0x29 to 0x2c) come before ad_daiban_title_one,
   * title_three and title_two, which run one, three, two in letter order rather than counting
   * order.
   */
  public static final int ad_daiban_title1 = 0x7f11002a;

  public static final int ad_daiban_title2 = 0x7f11002b;

  public static final int ad_daiban_title3 = 0x7f11002c;

  public static final int ad_daiban_title_one = 0x7f11002d;

  public static final int ad_daiban_title_three = 0x7f11002e;

  public static final int ad_daiban_title_two = 0x7f11002f;

  public static final int ad_daiban_two_content1 = 0x7f110030;

  public static final int ad_daiban_two_content2 = 0x7f110031;

  /**
   * Spelled-out numbers sort as words, so ad_wuye_end_five (0x32) comes before four, one, three
   * and two. Adding one to an ID therefore does not move to the next number-named text; callers
   * that need a sequence must list the fields explicitly.
   */
  public static final int ad_wuye_end_five = 0x7f110032;

  public static final int ad_wuye_end_four = 0x7f110033;

  public static final int ad_wuye_end_one = 0x7f110034;

  public static final int ad_wuye_end_three = 0x7f110035;

  public static final int ad_wuye_end_two = 0x7f110036;

  /**
   * Every value here carries type byte 0x11, which marks these IDs as strings in this app's table.
   * Passing one to a lookup for another resource kind, or passing another kind's ID to getString,
   * does not convert the ID and fails at run time rather than at compile time, since all are plain
   * ints.
   */
  public static final int ad_wuye_title = 0x7f110037;

  public static final int ad_wuye_title1 = 0x7f110038;

  public static final int ad_wuye_title2 = 0x7f110039;

  public static final int ad_wuye_title_five = 0x7f11003a;

  public static final int ad_wuye_title_five_content1 = 0x7f11003b;

  public static final int ad_wuye_title_five_content2 = 0x7f11003c;

  public static final int ad_wuye_title_five_content3 = 0x7f11003d;

  public static final int ad_wuye_title_five_content4 = 0x7f11003e;

  public static final int ad_wuye_title_five_content5 = 0x7f11003f;

  public static final int ad_wuye_title_five_content6 = 0x7f110040;

  public static final int ad_wuye_title_five_content7 = 0x7f110041;

  public static final int ad_wuye_title_four = 0x7f110042;

  public static final int ad_wuye_title_four_content1 = 0x7f110043;

  public static final int ad_wuye_title_four_content2 = 0x7f110044;

  public static final int ad_wuye_title_four_content3 = 0x7f110045;

  public static final int ad_wuye_title_four_content4 = 0x7f110046;

  public static final int ad_wuye_title_four_content5 = 0x7f110047;

  public static final int ad_wuye_title_four_content6 = 0x7f110048;

  public static final int ad_wuye_title_four_content7 = 0x7f110049;

  public static final int ad_wuye_title_one = 0x7f11004a;

  public static final int ad_wuye_title_one_content1 = 0x7f11004b;

  public static final int ad_wuye_title_one_content2 = 0x7f11004c;

  public static final int ad_wuye_title_six = 0x7f11004d;

  public static final int ad_wuye_title_six_content1 = 0x7f11004e;

  public static final int ad_wuye_title_six_content2 = 0x7f11004f;

  public static final int ad_wuye_title_three = 0x7f110050;

  public static final int ad_wuye_title_three_content1 = 0x7f110051;

  public static final int ad_wuye_title_three_content2 = 0x7f110052;

  public static final int ad_wuye_title_three_content3 = 0x7f110053;

  public static final int ad_wuye_title_three_content4 = 0x7f110054;

  public static final int ad_wuye_title_three_content5 = 0x7f110055;

  public static final int ad_wuye_title_three_content6 = 0x7f110056;

  public static final int ad_wuye_title_three_content7 = 0x7f110057;

  public static final int ad_wuye_title_two = 0x7f110058;

  public static final int ad_wuye_title_two_content1 = 0x7f110059;

  public static final int ad_wuye_title_two_content2 = 0x7f11005a;

  public static final int add_tag = 0x7f11005b;

  public static final int all_text = 0x7f11005c;

  /**
   * Like every field here, app_name is only a lookup key: the text is resolved at run time from
   * the resource table, so the same int can yield different text per locale without any change to
   * this class. Index 0x5d gives 2131820544 + 93 = 2131820637.
   */
  public static final int app_name = 0x7f11005d;

  public static final int appbar_scrolling_view_behavior = 0x7f11005e;

  public static final int apply_for_ = 0x7f11005f;

  public static final int at_your_in_group = 0x7f110060;

  public static final int attach_file = 0x7f110061;

  public static final int attach_forward_text = 0x7f110062;

  public static final int attach_location = 0x7f110063;

  public static final int attach_pic_text = 0x7f110064;

  public static final int attach_picture = 0x7f110065;

  public static final int attach_smile = 0x7f110066;

  public static final int attach_take_pic = 0x7f110067;

  public static final int attach_take_pic_text = 0x7f110068;

  public static final int attach_video = 0x7f110069;

  public static final int aurora_symbol_second = 0x7f11006a;

  public static final int auth_text_note_2 = 0x7f11006b;

  public static final int back = 0x7f11006c;

  /**
   * Fields whose names end in key hold an int resource ID, not the key text. Reading the
   * configured value takes a resource lookup with this ID, and the ID stays 0x7f11006d whatever
   * text the resource holds.
   */
  public static final int baidu_lbsapi_key = 0x7f11006d;

  public static final int baidu_tj_key = 0x7f11006e;

  public static final int bottom_sheet_behavior = 0x7f11006f;

  public static final int btn_text_send = 0x7f110070;

  public static final int btn_text_speak = 0x7f110071;

  public static final int btn_text_speak_over = 0x7f110072;

  public static final int build_community = 0x7f110073;

  public static final int button_pushtotalk = 0x7f110074;

  public static final int button_send = 0x7f110075;

  public static final int buy_house = 0x7f110076;

  public static final int cant_find_pictures = 0x7f110077;

  public static final int character_counter_content_description = 0x7f110078;

  public static final int character_counter_overflowed_content_description = 0x7f110079;

  /**
   * An ID carries no information about placeholders. If the string it resolves to contains format
   * specifiers, Resources.getString(int, Object...) fills them, and passing too few arguments
   * shows up as a formatting exception at run time, not as a compile error.
   */
  public static final int character_counter_pattern = 0x7f11007a;

  public static final int chat = 0x7f11007b;

  public static final int chat_link_deal = 0x7f11007c;

  public static final int chat_link_house = 0x7f11007d;

  public static final int chengweilinli_text = 0x7f11007e;

  public static final int chengweilinli_text_1 = 0x7f11007f;

  public static final int chip_text = 0x7f110080;

  public static final int clear_text_end_icon_content_description = 0x7f110081;

  public static final int comment_more = 0x7f110082;

  public static final int community = 0x7f110083;

  public static final int community_expert = 0x7f110084;

  public static final int community_text = 0x7f110085;

  public static final int connect_failuer_toast = 0x7f110086;

  public static final int cp_hint_search_box = 0x7f110087;

  public static final int cp_hot_city = 0x7f110088;

  public static final int cp_located_city = 0x7f110089;

  public static final int cp_located_failed = 0x7f11008a;

  public static final int cp_locating = 0x7f11008b;

  public static final int cp_nothing_found = 0x7f11008c;

  public static final int cp_select_city = 0x7f11008d;

  public static final int deal_text = 0x7f11008e;

  public static final int delete_conversation_messages = 0x7f11008f;

  public static final int delete_message = 0x7f110090;

  public static final int easemob_app_key = 0x7f110091;

  public static final int entrust_consult_one = 0x7f110092;

  public static final int entrust_consult_two = 0x7f110093;

  public static final int entrust_phone = 0x7f110094;

  public static final int entrust_tip = 0x7f110095;

  /**
   * Names are used exactly as spelled. The enturst_ entries sort after entrust_tip because 'r'
   * (0x72) is below 'u' (0x75) at the fourth letter, and renaming either spelling changes every
   * place that refers to the field by name.
   */
  public static final int enturst_add = 0x7f110096;

  public static final int enturst_add_tip = 0x7f110097;

  public static final int enturst_list = 0x7f110098;

  public static final int enturst_record = 0x7f110099;

  public static final int enturst_select_community = 0x7f11009a;

  public static final int error_icon_content_description = 0x7f11009b;

  public static final int error_send_invalid_content = 0x7f11009c;

  public static final int error_send_not_in_the_group = 0x7f11009d;

  public static final int expert = 0x7f11009e;

  public static final int exposed_dropdown_menu_content_description = 0x7f11009f;

  public static final int fab_transformation_scrim_behavior = 0x7f1100a0;

  public static final int fab_transformation_sheet_behavior = 0x7f1100a1;

  public static final int file = 0x7f1100a2;

  public static final int gif_tag = 0x7f1100a3;

  public static final int head_line = 0x7f1100a4;

  public static final int hello_blank_fragment = 0x7f1100a5;

  public static final int help_item_0 = 0x7f1100a6;

  public static final int help_item_1 = 0x7f1100a7;

  public static final int help_item_2 = 0x7f1100a8;

  public static final int help_item_3 = 0x7f1100a9;

  public static final int help_item_4 = 0x7f1100aa;

  public static final int help_item_5 = 0x7f1100ab;

  public static final int help_item_6 = 0x7f1100ac;

  public static final int help_item_7 = 0x7f1100ad;

  public static final int help_item_8 = 0x7f1100ae;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100af;

  public static final int home_text_1 = 0x7f1100b0;

  public static final int home_text_2 = 0x7f1100b1;

  public static final int hot_plate = 0x7f1100b2;

  public static final int house = 0x7f1100b3;

  public static final int house_main = 0x7f1100b4;

  public static final int house_more = 0x7f1100b5;

  public static final int house_pic = 0x7f1100b6;

  public static final int html_dark_format_house_1 = 0x7f1100b7;

  public static final int html_dark_format_house_2 = 0x7f1100b8;

  public static final int html_dark_format_house_3 = 0x7f1100b9;

  public static final int html_dark_format_house_4 = 0x7f1100ba;

  public static final int html_dark_format_house_5 = 0x7f1100bb;

  public static final int html_dark_format_house_6 = 0x7f1100bc;

  public static final int icon_content_description = 0x7f1100bd;

  public static final int invite_friends = 0x7f1100be;

  public static final int involved_f_text_1 = 0x7f1100bf;

  public static final int itention_tip_one = 0x7f1100c0;

  public static final int itention_tip_two = 0x7f1100c1;

  public static final int jg_channel_name_p_default = 0x7f1100c2;

  public static final int jg_channel_name_p_high = 0x7f1100c3;

  public static final int jg_channel_name_p_low = 0x7f1100c4;

  public static final int jg_channel_name_p_min = 0x7f1100c5;

  public static final int kefu_phone1 = 0x7f1100c6;

  public static final int kefu_phone2 = 0x7f1100c7;

  public static final int kefu_phone_text = 0x7f1100c8;

  /**
   * This nine-entry run, indexes 0xc9 to 0xd1, is contiguous only because the names share one
   * prefix. Its neighbours, kefu_phone_text at 0xc8 and loading at 0xd2, show that any grouping
   * comes purely from the sort order, not from a declared block.
   */
  public static final int library_android_database_sqlcipher_author = 0x7f1100c9;

  public static final int library_android_database_sqlcipher_authorWebsite = 0x7f1100ca;

  public static final int library_android_database_sqlcipher_isOpenSource = 0x7f1100cb;

  public static final int library_android_database_sqlcipher_libraryDescription = 0x7f1100cc;

  public static final int library_android_database_sqlcipher_libraryName = 0x7f1100cd;

  public static final int library_android_database_sqlcipher_libraryVersion = 0x7f1100ce;

  public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f1100cf;

  public static final int library_android_database_sqlcipher_licenseLink = 0x7f1100d0;

  public static final int library_android_database_sqlcipher_repositoryLink = 0x7f1100d1;

  public static final int loading = 0x7f1100d2;

  public static final int loan_calculater = 0x7f1100d3;

  public static final int loan_calculater1 = 0x7f1100d4;

  public static final int loan_calculater_result = 0x7f1100d5;

  public static final int location_prefix = 0x7f1100d6;

  public static final int location_recv = 0x7f1100d7;

  public static final int look_more = 0x7f1100d8;

  public static final int look_service = 0x7f1100d9;

  public static final int main_commission_text = 0x7f1100da;

  public static final int main_communication_text = 0x7f1100db;

  public static final int main_home_text = 0x7f1100dc;

  public static final int main_mine_text = 0x7f1100dd;

  public static final int menu_layout_text_1 = 0x7f1100de;

  public static final int menu_layout_text_2 = 0x7f1100df;

  public static final int menu_layout_text_3 = 0x7f1100e0;

  public static final int menu_layout_text_4 = 0x7f1100e1;

  public static final int menu_layout_text_5 = 0x7f1100e2;

  public static final int menu_layout_text_6 = 0x7f1100e3;

  public static final int menu_layout_text_7 = 0x7f1100e4;

  public static final int menu_layout_text_8 = 0x7f1100e5;

  public static final int mid_wuye_help = 0x7f1100e6;

  public static final int move_up_to_cancel = 0x7f1100e7;

  /**
   * The mtrl_ entries run from 0xe8 to 0x10a. The index passes from 0xff to 0x100 inside the run,
   * at mtrl_picker_text_input_date_hint; this carries no risk because the entry field is sixteen
   * bits wide and holds indexes up to 0xffff within type 0x11.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1100e8;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1100e9;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100ea;

  public static final int mtrl_picker_a11y_next_month = 0x7f1100eb;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1100ec;

  public static final int mtrl_picker_announce_current_selection = 0x7f1100ed;

  public static final int mtrl_picker_cancel = 0x7f1100ee;

  public static final int mtrl_picker_confirm = 0x7f1100ef;

  public static final int mtrl_picker_date_header_selected = 0x7f1100f0;

  public static final int mtrl_picker_date_header_title = 0x7f1100f1;

  public static final int mtrl_picker_date_header_unselected = 0x7f1100f2;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1100f3;

  public static final int mtrl_picker_invalid_format = 0x7f1100f4;

  public static final int mtrl_picker_invalid_format_example = 0x7f1100f5;

  public static final int mtrl_picker_invalid_format_use = 0x7f1100f6;

  public static final int mtrl_picker_invalid_range = 0x7f1100f7;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1100f8;

  public static final int mtrl_picker_out_of_range = 0x7f1100f9;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100fa;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100fb;

  public static final int mtrl_picker_range_header_selected = 0x7f1100fc;

  public static final int mtrl_picker_range_header_title = 0x7f1100fd;

  public static final int mtrl_picker_range_header_unselected = 0x7f1100fe;

  public static final int mtrl_picker_save = 0x7f1100ff;

  public static final int mtrl_picker_text_input_date_hint = 0x7f110100;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110101;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110102;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110103;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110104;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110105;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110106;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110107;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110108;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110109;

  public static final int mtrl_slider_range_content_description = 0x7f11010a;

  public static final int my_order = 0x7f11010b;

  public static final int net_error_msg = 0x7f11010c;

  public static final int new_expert = 0x7f11010d;

  public static final int new_house = 0x7f11010e;

  public static final int news_guide = 0x7f11010f;

  public static final int news_new = 0x7f110110;

  public static final int news_story = 0x7f110111;

  public static final int no_more_messages = 0x7f110112;

  /**
   * Underscores and uppercase letters inside a name follow the same byte order. no_more_messages
   * (0x112) precedes this field because '_' is below 't' at the third character, and the
   * note_ZY_content_text_ entries (0x113 to 0x118) precede note_ZY_txt because 'c' is below 't'
   * after the shared prefix.
   */
  public static final int note_ZY_content_text_1 = 0x7f110113;

  public static final int note_ZY_content_text_2 = 0x7f110114;

  public static final int note_ZY_content_text_3 = 0x7f110115;

  public static final int note_ZY_content_text_4 = 0x7f110116;

  public static final int note_ZY_content_text_5 = 0x7f110117;

  public static final int note_ZY_content_text_6 = 0x7f110118;

  public static final int note_ZY_txt = 0x7f110119;

  public static final int old_house = 0x7f11011a;

  public static final int out_rent_house = 0x7f11011b;

  public static final int outer_title = 0x7f11011c;

  public static final int outer_title_month = 0x7f11011d;

  public static final int outer_title_year = 0x7f11011e;

  public static final int password_toggle_content_description = 0x7f11011f;

  public static final int path_password_eye = 0x7f110120;

  public static final int path_password_eye_mask_strike_through = 0x7f110121;

  public static final int path_password_eye_mask_visible = 0x7f110122;

  public static final int path_password_strike_through = 0x7f110123;

  /**
   * The twenty payeco_ entries span 0x124 to 0x137, a difference of 0x13 plus one. Within them
   * payeco_keyboard (0x126) sorts before payeco_keyboard_character (0x127), because a name that is
   * a prefix of another comes first.
   */
  public static final int payeco_confirm = 0x7f110124;

  public static final int payeco_error_get_order_error = 0x7f110125;

  public static final int payeco_keyboard = 0x7f110126;

  public static final int payeco_keyboard_character = 0x7f110127;

  public static final int payeco_keyboard_confirm = 0x7f110128;

  public static final int payeco_keyboard_delete = 0x7f110129;

  public static final int payeco_keyboard_digital = 0x7f11012a;

  public static final int payeco_keyboard_edit_hint = 0x7f11012b;

  public static final int payeco_keyboard_next = 0x7f11012c;

  public static final int payeco_keyboard_pre = 0x7f11012d;

  public static final int payeco_keyboard_symbol = 0x7f11012e;

  public static final int payeco_keyboard_tips = 0x7f11012f;

  public static final int payeco_networkError = 0x7f110130;

  public static final int payeco_pay_cvn2 = 0x7f110131;

  public static final int payeco_pay_validate = 0x7f110132;

  public static final int payeco_plugin_initing = 0x7f110133;

  public static final int payeco_plugin_pay_fail = 0x7f110134;

  public static final int payeco_plugin_pay_init_fail = 0x7f110135;

  public static final int payeco_plugin_pay_verify_fail = 0x7f110136;

  public static final int payeco_prompt = 0x7f110137;

  public static final int person_expert = 0x7f110138;

  public static final int person_page_text = 0x7f110139;

  public static final int person_text_1 = 0x7f11013a;

  public static final int person_text_2 = 0x7f11013b;

  public static final int person_text_3 = 0x7f11013c;

  /**
   * Eight pickerview_ entries occupy 0x13d to 0x144. Their order (cancel, day, hours, minutes,
   * month, seconds, submit, year) is alphabetical, so minutes sits between hours and month, not
   * next to seconds.
   */
  public static final int pickerview_cancel = 0x7f11013d;

  public static final int pickerview_day = 0x7f11013e;

  public static final int pickerview_hours = 0x7f11013f;

  public static final int pickerview_minutes = 0x7f110140;

  public static final int pickerview_month = 0x7f110141;

  public static final int pickerview_seconds = 0x7f110142;

  public static final int pickerview_submit = 0x7f110143;

  public static final int pickerview_year = 0x7f110144;

  /**
   * picture at 0x145 precedes every picture_ name, and the run continues to picture_warning at
   * 0x16e, 42 entries counting picture itself. In decimal the first is 2131820544 + 325 =
   * 2131820869.
   */
  public static final int picture = 0x7f110145;

  public static final int picture_all_audio = 0x7f110146;

  public static final int picture_audio = 0x7f110147;

  public static final int picture_audio_empty = 0x7f110148;

  public static final int picture_audio_error = 0x7f110149;

  public static final int picture_camera = 0x7f11014a;

  public static final int picture_camera_roll = 0x7f11014b;

  public static final int picture_cancel = 0x7f11014c;

  public static final int picture_completed = 0x7f11014d;

  public static final int picture_confirm = 0x7f11014e;

  public static final int picture_done = 0x7f11014f;

  public static final int picture_done_front_num = 0x7f110150;

  public static final int picture_empty = 0x7f110151;

  public static final int picture_empty_audio_title = 0x7f110152;

  public static final int picture_empty_title = 0x7f110153;

  public static final int picture_error = 0x7f110154;

  public static final int picture_jurisdiction = 0x7f110155;

  public static final int picture_long_chart = 0x7f110156;

  public static final int picture_message_audio_max_num = 0x7f110157;

  public static final int picture_message_max_num = 0x7f110158;

  public static final int picture_message_video_max_num = 0x7f110159;

  public static final int picture_min_img_num = 0x7f11015a;

  public static final int picture_min_video_num = 0x7f11015b;

  public static final int picture_pause_audio = 0x7f11015c;

  public static final int picture_photograph = 0x7f11015d;

  public static final int picture_play_audio = 0x7f11015e;

  public static final int picture_please = 0x7f11015f;

  public static final int picture_please_select = 0x7f110160;

  public static final int picture_preview = 0x7f110161;

  public static final int picture_prompt = 0x7f110162;

  public static final int picture_prompt_content = 0x7f110163;

  public static final int picture_quit_audio = 0x7f110164;

  public static final int picture_record_video = 0x7f110165;

  public static final int picture_rule = 0x7f110166;

  public static final int picture_save_error = 0x7f110167;

  public static final int picture_save_success = 0x7f110168;

  public static final int picture_stop_audio = 0x7f110169;

  public static final int picture_take_picture = 0x7f11016a;

  public static final int picture_tape = 0x7f11016b;

  public static final int picture_video_error = 0x7f11016c;

  public static final int picture_video_toast = 0x7f11016d;

  public static final int picture_warning = 0x7f11016e;

  public static final int proxy_text_1 = 0x7f11016f;

  public static final int proxy_text_2 = 0x7f110170;

  public static final int proxy_text_3 = 0x7f110171;

  /**
   * The three pull_to_refresh_from_bottom_ entries (0x172 to 0x174) come before
   * pull_to_refresh_pull_label (0x175) because 'f' is below 'p' at the first character after the
   * shared pull_to_refresh_ prefix.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 0x7f110172;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f110173;

  public static final int pull_to_refresh_from_bottom_release_label = 0x7f110174;

  public static final int pull_to_refresh_pull_label = 0x7f110175;

  public static final int pull_to_refresh_refreshing_label = 0x7f110176;

  public static final int pull_to_refresh_release_label = 0x7f110177;

  public static final int rationale_ask_again = 0x7f110178;

  public static final int read_more = 0x7f110179;

  public static final int receive_the_passthrough = 0x7f11017a;

  public static final int recoding_fail = 0x7f11017b;

  public static final int recommended_community = 0x7f11017c;

  public static final int recommended_house = 0x7f11017d;

  public static final int release_to_cancel = 0x7f11017e;

  public static final int rent_house = 0x7f11017f;

  public static final int rent_text = 0x7f110180;

  public static final int request_rent_house = 0x7f110181;

  public static final int sale_house = 0x7f110182;

  public static final int save = 0x7f110183;

  public static final int sd_card_does_not_exist = 0x7f110184;

  public static final int sdcard_not_exist_toast = 0x7f110185;

  public static final int search_expert_text_1 = 0x7f110186;

  public static final int search_menu_title = 0x7f110187;

  /**
   * Mixed-case names interleave with snake_case ones by raw code. selectCommunity (0x188) lands
   * before select_properties (0x189) because 'C' (0x43) is below '_' (0x5f), yet after
   * search_menu_title because 'l' follows 'a' at the third letter.
   */
  public static final int selectCommunity = 0x7f110188;

  public static final int select_properties = 0x7f110189;

  public static final int select_renthouse = 0x7f11018a;

  public static final int send_fail = 0x7f11018b;

  public static final int send_failure_please = 0x7f11018c;

  public static final int send_house = 0x7f11018d;

  public static final int share_text_1 = 0x7f11018e;

  public static final int share_text_2 = 0x7f11018f;

  public static final int share_text_3 = 0x7f110190;

  public static final int share_tip = 0x7f110191;

  public static final int shenqingdaiban_text = 0x7f110192;

  public static final int sign_in = 0x7f110193;

  public static final int sign_in_success = 0x7f110194;

  public static final int skip = 0x7f110195;

  /**
   * Since each field is a constant variable, it can serve as a case label in a switch on an int.
   * If two labels in one switch had the same value, the compiler would reject the duplicate case;
   * the one-step spacing between fields rules that out. This index, 0x196, is 2131820950 in
   * decimal.
   */
  public static final int status_bar_notification_info_overflow = 0x7f110196;

  public static final int submit = 0x7f110197;

  public static final int tax_calculater = 0x7f110198;

  public static final int text_ack_msg = 0x7f110199;

  public static final int text_delivered_msg = 0x7f11019a;

  public static final int text_empty = 0x7f11019b;

  public static final int text_learn_more = 0x7f11019c;

  public static final int text_retry = 0x7f11019d;

  public static final int tip_no_data = 0x7f11019e;

  public static final int title_activity_message_transpond = 0x7f11019f;

  public static final int title_house_focus = 0x7f1101a0;

  public static final int title_settings_dialog = 0x7f1101a1;

  public static final int transition_home_community = 0x7f1101a2;

  public static final int transition_home_expert = 0x7f1101a3;

  public static final int transition_home_house = 0x7f1101a4;

  public static final int transition_home_news = 0x7f1101a5;

  public static final int tv_entrust_house = 0x7f1101a6;

  public static final int tv_message = 0x7f1101a7;

  public static final int tv_phone = 0x7f1101a8;

  /**
   * The five ucrop_ entries (0x1a9 to 0x1ad) follow tv_phone because 'u' comes after 't', and
   * video, voice, voice_call and warn_str carry on from 0x1ae.
   */
  public static final int ucrop_error_input_data_is_absent = 0x7f1101a9;

  public static final int ucrop_label_edit_photo = 0x7f1101aa;

  public static final int ucrop_label_original = 0x7f1101ab;

  public static final int ucrop_menu_crop = 0x7f1101ac;

  public static final int ucrop_mutate_exception_hint = 0x7f1101ad;

  public static final int video = 0x7f1101ae;

  public static final int voice = 0x7f1101af;

  public static final int voice_call = 0x7f1101b0;

  public static final int warn_str = 0x7f1101b1;

  public static final int wuye_expert = 0x7f1101b2;

  public static final int wuye_help = 0x7f1101b3;

  /**
   * xg_v2_access_id (0x1b4) sorts before xg_v2_access_key (0x1b5) because 'i' is below 'k' at the
   * first differing character.
   */
  public static final int xg_v2_access_id = 0x7f1101b4;

  public static final int xg_v2_access_key = 0x7f1101b5;

  /**
   * Last entry: index 0x1b6 is 438, giving 2131820544 + 438 = 2131820982, the highest string ID in
   * this class. A new name that sorts after zm_help_text would take 0x1b7 without shifting any
   * existing value.
   */
  public static final int zm_help_text = 0x7f1101b6;

  /**
   * Private and empty, so code outside the class cannot create instances. All access goes through
   * the static fields, which need no initialisation order because their values are fixed at
   * compile time.
   */
  private R$string() {
  }
}
