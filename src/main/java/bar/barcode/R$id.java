/*
 * Defines public int constants whose values rise by exactly one from 0x7f090000 to 0x7f090300,
 * following the character-code order of their names. Nothing is computed at run time and no state
 * changes: each field is static, final and set from a literal, so readers always see fixed values
 * and no call order applies. Each field is a compile-time constant, so Java copies its value into
 * any class that reads it when that class is compiled, and any of them may serve as a switch case
 * label.
 */
package bar.barcode;

/**
 * The class is final and every member is static, so it serves only as a holder for the fields
 * below. The '$' in its name is an ordinary Java identifier character, so source refers to a field
 * as R$id.ALT, or as bar.barcode.R$id.ALT from another package without an import. Values are
 * copied into readers at compile time, so editing a number here changes nothing in an already
 * compiled reader until that reader is compiled again.
 */
public final class R$id {
  /**
   * The base value 0x7f090000 is 127 × 16777216 + 9 × 65536 = 2131296256 in decimal. Every later
   * constant equals this base plus its position in the list, so a name's offset is its value minus
   * 0x7f090000; ALT is offset 0. All values lie between 2131296256 and 2131297024, below
   * Integer.MAX_VALUE (2147483647), so every one is positive and none is zero.
   */
  public static final int ALT = 0x7f090000;

  /**
   * The four names sharing this prefix occupy offsets 1 through 4. After the common prefix and
   * underscore they compare by character code: "da" comes before "dr" because 'a' (97) is below
   * 'r' (114), and both come before 's' and 'v'. The list is ordered by raw character code, not by
   * word meaning, for every name in it.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090001;

  public static final int BaseQuickAdapter_dragging_support = 0x7f090002;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090003;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090004;

  /**
   * CTRL (offset 5), FUNCTION (6) and FixedBehind (7) follow the rule that uppercase letters,
   * codes 65 to 90, sort before lowercase ones, codes 97 to 122: FUNCTION precedes FixedBehind
   * because its second letter 'U' is 85 while 'i' is 105. Offset 6 added to the base gives
   * 2131296262 for FUNCTION.
   */
  public static final int CTRL = 0x7f090005;

  public static final int FUNCTION = 0x7f090006;

  public static final int FixedBehind = 0x7f090007;

  public static final int FixedFront = 0x7f090008;

  /**
   * META at offset 9 sits before MatchLayout at 0x0a = 10 for the same reason, 'E' (69) being
   * below 'a' (97). Hex offsets continue 0x0a, 0x0b and so on, so each step of one in hex is still
   * a step of one in decimal.
   */
  public static final int META = 0x7f090009;

  public static final int MatchLayout = 0x7f09000a;

  public static final int SHIFT = 0x7f09000b;

  /**
   * SYM at 0x0c precedes Scale at 0x0d since 'Y' (89) is below 'c' (99). Translate at 0x0e closes
   * the run of 15 uppercase-initial names at offsets 0 to 14.
   */
  public static final int SYM = 0x7f09000c;

  public static final int Scale = 0x7f09000d;

  public static final int Translate = 0x7f09000e;

  /**
   * First lowercase-initial name, at offset 0x0f = 15. No uppercase-initial name follows it
   * anywhere in the list, so every later name is compared only against other lowercase-initial
   * names.
   */
  public static final int account_wrapper = 0x7f09000f;

  /**
   * When one name is a prefix of another, the shorter sorts first; when two names differ at a
   * digit versus an underscore, the digit sorts first because '0' is 48 and '_' is 95. So action0
   * (0x10) precedes action_bar (0x11), which precedes action_bar_activity_content (0x12).
   */
  public static final int action0 = 0x7f090010;

  public static final int action_bar = 0x7f090011;

  public static final int action_bar_activity_content = 0x7f090012;

  public static final int action_bar_container = 0x7f090013;

  public static final int action_bar_root = 0x7f090014;

  public static final int action_bar_spinner = 0x7f090015;

  public static final int action_bar_subtitle = 0x7f090016;

  public static final int action_bar_title = 0x7f090017;

  public static final int action_container = 0x7f090018;

  public static final int action_context_bar = 0x7f090019;

  public static final int action_divider = 0x7f09001a;

  public static final int action_image = 0x7f09001b;

  public static final int action_menu_divider = 0x7f09001c;

  public static final int action_menu_presenter = 0x7f09001d;

  public static final int action_mode_bar = 0x7f09001e;

  public static final int action_mode_bar_stub = 0x7f09001f;

  public static final int action_mode_close_button = 0x7f090020;

  public static final int action_text = 0x7f090021;

  /**
   * actions (0x22) comes after action_text (0x21) and every other action_ name, because at the
   * first point of difference '_' (95) is below 's' (115). A lowercase letter after a shared stem
   * always sorts after an underscore in that position.
   */
  public static final int actions = 0x7f090022;

  public static final int activity_chooser_view_content = 0x7f090023;

  public static final int ad_frame_easy_photos = 0x7f090024;

  public static final int add = 0x7f090025;

  public static final int advice_about = 0x7f090026;

  public static final int advice_lay = 0x7f090027;

  public static final int alertTitle = 0x7f090028;

  public static final int all = 0x7f090029;

  public static final int always = 0x7f09002a;

  public static final int animal_type = 0x7f09002b;

  public static final int async = 0x7f09002c;

  public static final int auto = 0x7f09002d;

  public static final int auto_focus = 0x7f09002e;

  public static final int back_img = 0x7f09002f;

  public static final int back_img_in = 0x7f090030;

  public static final int bag_num = 0x7f090031;

  public static final int bannerContainer = 0x7f090032;

  public static final int bannerDefaultImage = 0x7f090033;

  public static final int bannerTitle = 0x7f090034;

  public static final int bannerViewPager = 0x7f090035;

  public static final int banner_indicator_container = 0x7f090036;

  public static final int barrier = 0x7f090037;

  public static final int beginning = 0x7f090038;

  public static final int bgaqrcode_camera_preview = 0x7f090039;

  public static final int blocking = 0x7f09003a;

  public static final int bottom = 0x7f09003b;

  public static final int bottom_choice = 0x7f09003c;

  public static final int bottom_first_bottom = 0x7f09003d;

  public static final int bottom_first_top = 0x7f09003e;

  public static final int bottom_fourth_bottom = 0x7f09003f;

  public static final int bottom_fourth_top = 0x7f090040;

  public static final int bottom_second_bottom = 0x7f090041;

  public static final int bottom_second_top = 0x7f090042;

  public static final int bottom_third_bottom = 0x7f090043;

  public static final int bottom_third_top = 0x7f090044;

  /**
   * btnCancel (0x45) and btnSubmit (0x46) precede the underscore names because 'C' and 'S' are
   * below '_'. btn_RFID (0x47) leads the underscore names because 'R' (82) sorts below every
   * lowercase letter. The btn_ names run from 0x47 to btn_submit at 0x55: 0x55 − 0x47 = 14, so
   * there are 15 of them.
   */
  public static final int btnCancel = 0x7f090045;

  public static final int btnSubmit = 0x7f090046;

  public static final int btn_RFID = 0x7f090047;

  public static final int btn_add_batch_num = 0x7f090048;

  public static final int btn_add_ear_many = 0x7f090049;

  public static final int btn_add_ear_num = 0x7f09004a;

  public static final int btn_add_scan_package = 0x7f09004b;

  public static final int btn_back = 0x7f09004c;

  public static final int btn_complete = 0x7f09004d;

  public static final int btn_grant = 0x7f09004e;

  public static final int btn_grant_package = 0x7f09004f;

  public static final int btn_login = 0x7f090050;

  public static final int btn_next = 0x7f090051;

  public static final int btn_ok = 0x7f090052;

  public static final int btn_regist = 0x7f090053;

  public static final int btn_scan = 0x7f090054;

  public static final int btn_submit = 0x7f090055;

  public static final int bulb = 0x7f090056;

  public static final int buttonPanel = 0x7f090057;

  public static final int cancel_action = 0x7f090058;

  /**
   * cancel_action (0x58) and cancle (0x59) are separate constants with values one apart. Each name
   * reads its own value, so using one where the other is meant yields a different int with no
   * compile error, as with every pair of similar names in this list.
   */
  public static final int cancle = 0x7f090059;

  public static final int cancle_cache = 0x7f09005a;

  /**
   * The cb_ names span 0x5b to 0x61, which is 0x61 − 0x5b + 1 = 7 constants. cb_wear (0x60)
   * precedes cb_wear_immune (0x61) because a name that is a prefix of another sorts first.
   */
  public static final int cb_cow = 0x7f09005b;

  public static final int cb_immune = 0x7f09005c;

  public static final int cb_pig = 0x7f09005d;

  public static final int cb_rem = 0x7f09005e;

  public static final int cb_sheep = 0x7f09005f;

  public static final int cb_wear = 0x7f090060;

  public static final int cb_wear_immune = 0x7f090061;

  public static final int center = 0x7f090062;

  public static final int center_crop = 0x7f090063;

  public static final int center_horizontal = 0x7f090064;

  public static final int center_inside = 0x7f090065;

  public static final int center_vertical = 0x7f090066;

  public static final int certificate_wrapper = 0x7f090067;

  public static final int chains = 0x7f090068;

  public static final int chcek_condition = 0x7f090069;

  public static final int check_all = 0x7f09006a;

  public static final int check_none = 0x7f09006b;

  public static final int check_pdf = 0x7f09006c;

  public static final int checkbox = 0x7f09006d;

  public static final int choice_type = 0x7f09006e;

  public static final int chronometer = 0x7f09006f;

  public static final int circleIndicator = 0x7f090070;

  public static final int clean_check = 0x7f090071;

  public static final int clip_horizontal = 0x7f090072;

  public static final int clip_vertical = 0x7f090073;

  public static final int collapseActionView = 0x7f090074;

  public static final int confim = 0x7f090075;

  public static final int confim_cache = 0x7f090076;

  public static final int container = 0x7f090077;

  public static final int content = 0x7f090078;

  public static final int contentPanel = 0x7f090079;

  public static final int content_container = 0x7f09007a;

  public static final int coordinator = 0x7f09007b;

  public static final int cow_id = 0x7f09007c;

  public static final int cow_num = 0x7f09007d;

  public static final int custom = 0x7f09007e;

  public static final int customPanel = 0x7f09007f;

  public static final int cv_capture = 0x7f090080;

  public static final int day = 0x7f090081;

  public static final int decor_content_parent = 0x7f090082;

  public static final int default_activity_button = 0x7f090083;

  public static final int degree_seek_bar = 0x7f090084;

  public static final int design_bottom_sheet = 0x7f090085;

  public static final int design_menu_item_action_area = 0x7f090086;

  public static final int design_menu_item_action_area_stub = 0x7f090087;

  public static final int design_menu_item_text = 0x7f090088;

  public static final int design_navigation_view = 0x7f090089;

  public static final int dialog_layout = 0x7f09008a;

  public static final int dialog_sure_btn = 0x7f09008b;

  public static final int dialog_tilte = 0x7f09008c;

  public static final int dimensions = 0x7f09008d;

  public static final int direct = 0x7f09008e;

  public static final int disableHome = 0x7f09008f;

  public static final int ear_num = 0x7f090090;

  public static final int edit_query = 0x7f090091;

  public static final int end = 0x7f090092;

  public static final int end_padder = 0x7f090093;

  public static final int enterAlways = 0x7f090094;

  public static final int enterAlwaysCollapsed = 0x7f090095;

  public static final int et = 0x7f090096;

  /**
   * The et_ names run from et_account at 0x97 to et_total at 0xb4: 0xb4 − 0x97 = 0x1d = 29, so 30
   * constants carry this prefix.
   */
  public static final int et_account = 0x7f090097;

  public static final int et_addrdetail = 0x7f090098;

  public static final int et_address = 0x7f090099;

  public static final int et_animal_owner = 0x7f09009a;

  public static final int et_animal_owner_phone = 0x7f09009b;

  public static final int et_cont = 0x7f09009c;

  public static final int et_count = 0x7f09009d;

  public static final int et_cownum = 0x7f09009e;

  public static final int et_day_ages = 0x7f09009f;

  public static final int et_ear_num = 0x7f0900a0;

  public static final int et_ear_num_end = 0x7f0900a1;

  public static final int et_eight = 0x7f0900a2;

  public static final int et_email = 0x7f0900a3;

  /**
   * et_farmnam (0xa4) and et_farmname (0xa5) are distinct constants one apart. Because every value
   * in the list differs, any two names, these two included, may appear as case labels in the same
   * switch. Java rejects a switch whose labels repeat a value, so giving any field here a value
   * already used by another would make such a switch fail to compile.
   */
  public static final int et_farmnam = 0x7f0900a4;

  public static final int et_farmname = 0x7f0900a5;

  public static final int et_gro = 0x7f0900a6;

  public static final int et_idcar = 0x7f0900a7;

  public static final int et_input_ensure_password = 0x7f0900a8;

  public static final int et_input_password = 0x7f0900a9;

  public static final int et_login_certificate = 0x7f0900aa;

  public static final int et_month = 0x7f0900ab;

  public static final int et_phone = 0x7f0900ac;

  public static final int et_phone_number = 0x7f0900ad;

  public static final int et_pignum = 0x7f0900ae;

  public static final int et_psw = 0x7f0900af;

  public static final int et_raise_code = 0x7f0900b0;

  public static final int et_ramark = 0x7f0900b1;

  public static final int et_realname = 0x7f0900b2;

  public static final int et_sheepnum = 0x7f0900b3;

  public static final int et_total = 0x7f0900b4;

  public static final int exitUntilCollapsed = 0x7f0900b5;

  public static final int expand_activities_button = 0x7f0900b6;

  public static final int expanded_menu = 0x7f0900b7;

  public static final int fab = 0x7f0900b8;

  public static final int fab_camera = 0x7f0900b9;

  public static final int feedBack = 0x7f0900ba;

  public static final int fill = 0x7f0900bb;

  public static final int fill_horizontal = 0x7f0900bc;

  public static final int fill_vertical = 0x7f0900bd;

  public static final int filled = 0x7f0900be;

  /**
   * first (0xbf) and first_ (0xc0) are separate constants. The trailing underscore makes a longer
   * name that has the shorter one as its prefix, so it sorts directly after it and takes the next
   * value.
   */
  public static final int first = 0x7f0900bf;

  public static final int first_ = 0x7f0900c0;

  public static final int fit_center = 0x7f0900c1;

  public static final int fit_end = 0x7f0900c2;

  public static final int fit_start = 0x7f0900c3;

  public static final int fit_xy = 0x7f0900c4;

  public static final int five = 0x7f0900c5;

  public static final int fixed = 0x7f0900c6;

  public static final int fl_camera = 0x7f0900c7;

  public static final int fl_fragment = 0x7f0900c8;

  public static final int flash_light_ll = 0x7f0900c9;

  public static final int flash_light_text = 0x7f0900ca;

  public static final int forever = 0x7f0900cb;

  public static final int four = 0x7f0900cc;

  public static final int fragment_preview = 0x7f0900cd;

  public static final int ghost_view = 0x7f0900ce;

  public static final int glide_custom_view_target_tag = 0x7f0900cf;

  public static final int gone = 0x7f0900d0;

  public static final int grant_ex = 0x7f0900d1;

  public static final int grant_title = 0x7f0900d2;

  public static final int grid = 0x7f0900d3;

  public static final int gro_choice = 0x7f0900d4;

  public static final int group_divider = 0x7f0900d5;

  public static final int groups = 0x7f0900d6;

  /**
   * guideline (0xd7), guideline2 (0xd8) and guideline3 (0xd9) follow prefix-first order and then
   * digit order, so the bare name has the lowest value of the three.
   */
  public static final int guideline = 0x7f0900d7;

  public static final int guideline2 = 0x7f0900d8;

  public static final int guideline3 = 0x7f0900d9;

  public static final int home = 0x7f0900da;

  public static final int homeAsUp = 0x7f0900db;

  public static final int hour = 0x7f0900dc;

  public static final int icon = 0x7f0900dd;

  public static final int icon_group = 0x7f0900de;

  public static final int id_footer_loading = 0x7f0900df;

  public static final int id_t = 0x7f0900e0;

  public static final int ifRoom = 0x7f0900e1;

  public static final int image = 0x7f0900e2;

  public static final int img_btn = 0x7f0900e3;

  public static final int indication = 0x7f0900e4;

  public static final int indicatorInside = 0x7f0900e5;

  public static final int info = 0x7f0900e6;

  public static final int inside = 0x7f0900e7;

  public static final int invisible = 0x7f0900e8;

  public static final int italic = 0x7f0900e9;

  public static final int item_bag = 0x7f0900ea;

  public static final int item_cb = 0x7f0900eb;

  public static final int item_touch_helper_previous_elevation = 0x7f0900ec;

  public static final int item_tv = 0x7f0900ed;

  /**
   * iv1 (0xee), ivFlash (0xef) and ivScan (0xf0) sort ahead of every iv_ name because '1' (49),
   * 'F' (70) and 'S' (83) are all below '_' (95). The iv_ names run from iv_account at 0xf1 to
   * iv_yellow at 0x123: 0x123 − 0xf1 = 0x32 = 50, giving 51 of them.
   */
  public static final int iv1 = 0x7f0900ee;

  public static final int ivFlash = 0x7f0900ef;

  public static final int ivScan = 0x7f0900f0;

  public static final int iv_account = 0x7f0900f1;

  public static final int iv_album_cover = 0x7f0900f2;

  public static final int iv_album_items = 0x7f0900f3;

  public static final int iv_back = 0x7f0900f4;

  public static final int iv_back_base = 0x7f0900f5;

  public static final int iv_black = 0x7f0900f6;

  public static final int iv_blue = 0x7f0900f7;

  public static final int iv_certificate_image = 0x7f0900f8;

  public static final int iv_check = 0x7f0900f9;

  public static final int iv_choice_bacterinid = 0x7f0900fa;

  public static final int iv_choice_date = 0x7f0900fb;

  public static final int iv_choice_owner = 0x7f0900fc;

  public static final int iv_clean_account = 0x7f0900fd;

  public static final int iv_clean_base = 0x7f0900fe;

  /**
   * iv_clean_psw at offset 0xff = 255 is followed directly by iv_clear at 0x100 = 256. The low
   * byte wraps to 00 while the next hex digit increments, and the values stay consecutive across
   * that boundary with no gap.
   */
  public static final int iv_clean_psw = 0x7f0900ff;

  public static final int iv_clear = 0x7f090100;

  public static final int iv_close = 0x7f090101;

  public static final int iv_corner = 0x7f090102;

  public static final int iv_cyan = 0x7f090103;

  public static final int iv_delete = 0x7f090104;

  public static final int iv_flip = 0x7f090105;

  public static final int iv_gray = 0x7f090106;

  public static final int iv_green = 0x7f090107;

  public static final int iv_hide_show_psw = 0x7f090108;

  public static final int iv_mirror = 0x7f090109;

  public static final int iv_orange = 0x7f09010a;

  public static final int iv_padding = 0x7f09010b;

  public static final int iv_password = 0x7f09010c;

  public static final int iv_phone_image = 0x7f09010d;

  public static final int iv_photo = 0x7f09010e;

  public static final int iv_play = 0x7f09010f;

  public static final int iv_purple = 0x7f090110;

  public static final int iv_qrcode = 0x7f090111;

  public static final int iv_red = 0x7f090112;

  public static final int iv_rem_pass = 0x7f090113;

  public static final int iv_replace = 0x7f090114;

  public static final int iv_rotate = 0x7f090115;

  public static final int iv_scan = 0x7f090116;

  public static final int iv_search = 0x7f090117;

  public static final int iv_second_menu = 0x7f090118;

  public static final int iv_select_all = 0x7f090119;

  public static final int iv_selected = 0x7f09011a;

  public static final int iv_selector = 0x7f09011b;

  public static final int iv_show_ensurepass = 0x7f09011c;

  public static final int iv_show_pass = 0x7f09011d;

  public static final int iv_title = 0x7f09011e;

  public static final int iv_title_detail = 0x7f09011f;

  public static final int iv_top = 0x7f090120;

  public static final int iv_user_head = 0x7f090121;

  public static final int iv_white = 0x7f090122;

  public static final int iv_yellow = 0x7f090123;

  public static final int labeled = 0x7f090124;

  public static final int largeLabel = 0x7f090125;

  public static final int left = 0x7f090126;

  public static final int line = 0x7f090127;

  public static final int line1 = 0x7f090128;

  public static final int line3 = 0x7f090129;

  public static final int lingyong_jigou = 0x7f09012a;

  public static final int lingyong_renyuan = 0x7f09012b;

  public static final int list = 0x7f09012c;

  public static final int listMode = 0x7f09012d;

  public static final int list_item = 0x7f09012e;

  public static final int ll = 0x7f09012f;

  /**
   * ll_1 through ll_5 (0x130 to 0x134) come before ll_addo because digits, codes 48 to 57, sort
   * below lowercase letters. The ll_ names run to ll_total at 0x15c: 0x15c − 0x130 = 0x2c = 44, so
   * there are 45 of them.
   */
  public static final int ll_1 = 0x7f090130;

  public static final int ll_2 = 0x7f090131;

  public static final int ll_3 = 0x7f090132;

  public static final int ll_4 = 0x7f090133;

  public static final int ll_5 = 0x7f090134;

  public static final int ll_addo = 0x7f090135;

  public static final int ll_bottom = 0x7f090136;

  public static final int ll_check_total = 0x7f090137;

  public static final int ll_color = 0x7f090138;

  public static final int ll_content = 0x7f090139;

  public static final int ll_cow = 0x7f09013a;

  public static final int ll_cowcount = 0x7f09013b;

  public static final int ll_edit = 0x7f09013c;

  public static final int ll_end = 0x7f09013d;

  public static final int ll_farmname = 0x7f09013e;

  public static final int ll_five = 0x7f09013f;

  public static final int ll_four = 0x7f090140;

  public static final int ll_fourth = 0x7f090141;

  public static final int ll_head = 0x7f090142;

  public static final int ll_history_tongji = 0x7f090143;

  public static final int ll_input_account = 0x7f090144;

  public static final int ll_input_addrdetail = 0x7f090145;

  public static final int ll_input_address = 0x7f090146;

  public static final int ll_input_email = 0x7f090147;

  public static final int ll_input_idcard = 0x7f090148;

  public static final int ll_left = 0x7f090149;

  public static final int ll_medical_choice = 0x7f09014a;

  public static final int ll_menu = 0x7f09014b;

  public static final int ll_middle = 0x7f09014c;

  public static final int ll_pig = 0x7f09014d;

  public static final int ll_pigcount = 0x7f09014e;

  public static final int ll_regist = 0x7f09014f;

  public static final int ll_reload = 0x7f090150;

  public static final int ll_right = 0x7f090151;

  public static final int ll_root = 0x7f090152;

  public static final int ll_scan = 0x7f090153;

  public static final int ll_select_all_ear = 0x7f090154;

  public static final int ll_sheep = 0x7f090155;

  public static final int ll_sheepcount = 0x7f090156;

  public static final int ll_six = 0x7f090157;

  public static final int ll_temp = 0x7f090158;

  public static final int ll_time = 0x7f090159;

  public static final int ll_title = 0x7f09015a;

  public static final int ll_top = 0x7f09015b;

  public static final int ll_total = 0x7f09015c;

  /**
   * loadView (0x15d), load_view (0x161) and loading_view (0x165) are three different constants,
   * each four apart. At the fifth character 'V' (86) is below '_' (95), which is below 'i' (105).
   * The load_more_ names and loading_data fill the gaps between them.
   */
  public static final int loadView = 0x7f09015d;

  public static final int load_more_load_end_view = 0x7f09015e;

  public static final int load_more_load_fail_view = 0x7f09015f;

  public static final int load_more_loading_view = 0x7f090160;

  public static final int load_view = 0x7f090161;

  public static final int loading_data = 0x7f090162;

  public static final int loading_progress = 0x7f090163;

  public static final int loading_text = 0x7f090164;

  public static final int loading_view = 0x7f090165;

  public static final int login_content = 0x7f090166;

  public static final int login_ex = 0x7f090167;

  public static final int login_out = 0x7f090168;

  public static final int logo = 0x7f090169;

  /**
   * The lv_ names run from lv_choice at 0x16a to lv_immune at 0x170, which is seven constants
   * ordered by the letter after the underscore.
   */
  public static final int lv_choice = 0x7f09016a;

  public static final int lv_content = 0x7f09016b;

  public static final int lv_data_source = 0x7f09016c;

  public static final int lv_farms = 0x7f09016d;

  public static final int lv_grant_nums = 0x7f09016e;

  public static final int lv_history = 0x7f09016f;

  public static final int lv_immune = 0x7f090170;

  /**
   * The m_ names run from m_back_line at 0x171 to m_top_bar_layout at 0x17d: 0x17d − 0x171 = 12,
   * so there are 13. m_tool_bar (0x17a) precedes m_tool_bar_bottom_line (0x17b) by the prefix
   * rule.
   */
  public static final int m_back_line = 0x7f090171;

  public static final int m_bar_root_view = 0x7f090172;

  public static final int m_bottom_bar = 0x7f090173;

  public static final int m_bottom_layout = 0x7f090174;

  public static final int m_root_view = 0x7f090175;

  public static final int m_second_level_menu = 0x7f090176;

  public static final int m_seek_bar = 0x7f090177;

  public static final int m_selector = 0x7f090178;

  public static final int m_selector_root = 0x7f090179;

  public static final int m_tool_bar = 0x7f09017a;

  public static final int m_tool_bar_bottom_line = 0x7f09017b;

  public static final int m_top_bar = 0x7f09017c;

  public static final int m_top_bar_layout = 0x7f09017d;

  public static final int masked = 0x7f09017e;

  public static final int matrix = 0x7f09017f;

  public static final int media_actions = 0x7f090180;

  public static final int medical_hint = 0x7f090181;

  public static final int message = 0x7f090182;

  public static final int middle = 0x7f090183;

  public static final int min = 0x7f090184;

  public static final int mini = 0x7f090185;

  /**
   * Six names with this prefix occupy 0x186 to 0x18b. The picture_ pair precedes the preview_ pair
   * because 'i' (105) is below 'r' (114), and within each pair _begin precedes _end because 'b' is
   * below 'e'.
   */
  public static final int mlkit_camera_auto_focus = 0x7f090186;

  public static final int mlkit_camera_ha_quit = 0x7f090187;

  public static final int mlkit_camera_picture_ha_begin = 0x7f090188;

  public static final int mlkit_camera_picture_ha_end = 0x7f090189;

  public static final int mlkit_camera_preview_ha_begin = 0x7f09018a;

  public static final int mlkit_camera_preview_ha_end = 0x7f09018b;

  public static final int module_iv = 0x7f09018c;

  public static final int month = 0x7f09018d;

  public static final int mtrl_child_content_container = 0x7f09018e;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09018f;

  public static final int multiply = 0x7f090190;

  public static final int mz_banner_item_tag = 0x7f090191;

  public static final int mzbanner_vp = 0x7f090192;

  public static final int mzbanner_vp_view = 0x7f090193;

  public static final int navigation_header_container = 0x7f090194;

  public static final int need_choi = 0x7f090195;

  public static final int need_gro = 0x7f090196;

  public static final int need_people = 0x7f090197;

  public static final int never = 0x7f090198;

  public static final int none = 0x7f090199;

  public static final int normal = 0x7f09019a;

  public static final int notification_background = 0x7f09019b;

  public static final int notification_main_column = 0x7f09019c;

  public static final int notification_main_column_container = 0x7f09019d;

  public static final int npb = 0x7f09019e;

  public static final int numIndicator = 0x7f09019f;

  public static final int numIndicatorInside = 0x7f0901a0;

  public static final int one = 0x7f0901a1;

  public static final int options1 = 0x7f0901a2;

  public static final int options2 = 0x7f0901a3;

  public static final int options3 = 0x7f0901a4;

  public static final int optionspicker = 0x7f0901a5;

  public static final int outline = 0x7f0901a6;

  public static final int outmost_container = 0x7f0901a7;

  public static final int packed = 0x7f0901a8;

  public static final int parallax = 0x7f0901a9;

  public static final int parent = 0x7f0901aa;

  public static final int parentPanel = 0x7f0901ab;

  public static final int parent_matrix = 0x7f0901ac;

  public static final int pb = 0x7f0901ad;

  /**
   * The pd_ names run from pd_char_fragment at 0x1ae to pd_suggestion_list at 0x1ca: 0x1ca − 0x1ae
   * = 0x1c = 28, so there are 29. All of them precede pdf_view (0x1cb) because '_' (95) is below
   * 'f' (102).
   */
  public static final int pd_char_fragment = 0x7f0901ae;

  public static final int pd_emoji_back = 0x7f0901af;

  public static final int pd_input_audio = 0x7f0901b0;

  public static final int pd_input_emoji = 0x7f0901b1;

  public static final int pd_input_key = 0x7f0901b2;

  public static final int pd_input_plugin = 0x7f0901b3;

  public static final int pd_input_record = 0x7f0901b4;

  public static final int pd_input_send = 0x7f0901b5;

  public static final int pd_input_text = 0x7f0901b6;

  public static final int pd_message_back = 0x7f0901b7;

  public static final int pd_message_content_back = 0x7f0901b8;

  public static final int pd_message_feedback_down = 0x7f0901b9;

  public static final int pd_message_feedback_up = 0x7f0901ba;

  public static final int pd_message_item_cover = 0x7f0901bb;

  public static final int pd_message_item_digest = 0x7f0901bc;

  public static final int pd_message_item_duration = 0x7f0901bd;

  public static final int pd_message_item_image = 0x7f0901be;

  public static final int pd_message_item_title = 0x7f0901bf;

  public static final int pd_message_list = 0x7f0901c0;

  public static final int pd_message_portrait_l = 0x7f0901c1;

  public static final int pd_message_portrait_r = 0x7f0901c2;

  public static final int pd_message_time = 0x7f0901c3;

  public static final int pd_plgin_back = 0x7f0901c4;

  public static final int pd_plgin_item_image = 0x7f0901c5;

  public static final int pd_plgin_item_title = 0x7f0901c6;

  public static final int pd_record_back = 0x7f0901c7;

  public static final int pd_record_state = 0x7f0901c8;

  public static final int pd_record_volume = 0x7f0901c9;

  public static final int pd_suggestion_list = 0x7f0901ca;

  public static final int pdf_view = 0x7f0901cb;

  public static final int percent = 0x7f0901cc;

  public static final int photo_drawee_view = 0x7f0901cd;

  public static final int pin = 0x7f0901ce;

  public static final int progress = 0x7f0901cf;

  public static final int progressBar = 0x7f0901d0;

  public static final int progress_circular = 0x7f0901d1;

  public static final int progress_frame = 0x7f0901d2;

  public static final int progress_horizontal = 0x7f0901d3;

  public static final int promptTV = 0x7f0901d4;

  public static final int puzzle = 0x7f0901d5;

  public static final int puzzle_view = 0x7f0901d6;

  public static final int radio = 0x7f0901d7;

  public static final int rb_farm = 0x7f0901d8;

  public static final int rb_farmer = 0x7f0901d9;

  public static final int refreshLayout = 0x7f0901da;

  public static final int region_choice = 0x7f0901db;

  public static final int regist = 0x7f0901dc;

  public static final int rg_role = 0x7f0901dd;

  public static final int right = 0x7f0901de;

  public static final int right_icon = 0x7f0901df;

  public static final int right_side = 0x7f0901e0;

  public static final int rim = 0x7f0901e1;

  public static final int rl = 0x7f0901e2;

  /**
   * The rl_ names run from rl_bag_num at 0x1e3 to rl_write_off_reason at 0x1f6: 0x1f6 − 0x1e3 =
   * 0x13 = 19, so there are 20 of them.
   */
  public static final int rl_bag_num = 0x7f0901e3;

  public static final int rl_batcher = 0x7f0901e4;

  public static final int rl_certificate = 0x7f0901e5;

  public static final int rl_clear_ear = 0x7f0901e6;

  public static final int rl_clear_medical = 0x7f0901e7;

  public static final int rl_ear_num = 0x7f0901e8;

  public static final int rl_ensure_pass = 0x7f0901e9;

  public static final int rl_left = 0x7f0901ea;

  public static final int rl_module = 0x7f0901eb;

  public static final int rl_organize = 0x7f0901ec;

  public static final int rl_pass = 0x7f0901ed;

  public static final int rl_permissions_view = 0x7f0901ee;

  public static final int rl_phone_login = 0x7f0901ef;

  public static final int rl_right = 0x7f0901f0;

  public static final int rl_root = 0x7f0901f1;

  /**
   * rl_sacn (0x1f2) and rl_scan (0x1f3) hold consecutive but different values. At the fifth
   * character 'a' (97) is below 'c' (99), so rl_sacn gets the lower value, and neither name can
   * stand in for the other.
   */
  public static final int rl_sacn = 0x7f0901f2;

  public static final int rl_scan = 0x7f0901f3;

  public static final int rl_statics_num = 0x7f0901f4;

  public static final int rl_time = 0x7f0901f5;

  public static final int rl_write_off_reason = 0x7f0901f6;

  public static final int root = 0x7f0901f7;

  public static final int root_view_album_items = 0x7f0901f8;

  public static final int rules = 0x7f0901f9;

  public static final int rv_album_items = 0x7f0901fa;

  public static final int rv_photos = 0x7f0901fb;

  public static final int rv_preview_selected_photos = 0x7f0901fc;

  public static final int rv_puzzle_template = 0x7f0901fd;

  public static final int rv_scan_list = 0x7f0901fe;

  public static final int rv_topbar = 0x7f0901ff;

  /**
   * save_image_matrix at 0x7f090200 sits at offset 512. The list crosses this second 256-boundary
   * without a gap, just as it does at offset 0x100.
   */
  public static final int save_image_matrix = 0x7f090200;

  public static final int save_non_transition_alpha = 0x7f090201;

  public static final int save_scale_type = 0x7f090202;

  public static final int scan_area = 0x7f090203;

  public static final int scan_base = 0x7f090204;

  public static final int scan_ex = 0x7f090205;

  public static final int scan_off_back_img_out = 0x7f090206;

  public static final int scan_off_corn = 0x7f090207;

  public static final int scan_title = 0x7f090208;

  public static final int scan_touch_view = 0x7f090209;

  /**
   * The seven scankit_ names occupy 0x20a to 0x210. scankit_decode precedes scankit_decode_failed
   * and scankit_decode_succeeded by the prefix rule, and those two are ordered by 'f' (102) versus
   * 's' (115).
   */
  public static final int scankit_decode = 0x7f09020a;

  public static final int scankit_decode_failed = 0x7f09020b;

  public static final int scankit_decode_succeeded = 0x7f09020c;

  public static final int scankit_launch_product_query = 0x7f09020d;

  public static final int scankit_quit = 0x7f09020e;

  public static final int scankit_restart_preview = 0x7f09020f;

  public static final int scankit_return_scan_result = 0x7f090210;

  public static final int screen = 0x7f090211;

  public static final int scroll = 0x7f090212;

  public static final int scrollIndicatorDown = 0x7f090213;

  public static final int scrollIndicatorUp = 0x7f090214;

  public static final int scrollView = 0x7f090215;

  public static final int scrollable = 0x7f090216;

  public static final int seach = 0x7f090217;

  public static final int search_badge = 0x7f090218;

  public static final int search_bar = 0x7f090219;

  public static final int search_button = 0x7f09021a;

  public static final int search_clear = 0x7f09021b;

  public static final int search_close_btn = 0x7f09021c;

  public static final int search_edit_frame = 0x7f09021d;

  public static final int search_go_btn = 0x7f09021e;

  public static final int search_mag_icon = 0x7f09021f;

  public static final int search_plate = 0x7f090220;

  public static final int search_src_text = 0x7f090221;

  public static final int search_voice_btn = 0x7f090222;

  public static final int second = 0x7f090223;

  public static final int second_ = 0x7f090224;

  public static final int select_dialog_listview = 0x7f090225;

  public static final int selected = 0x7f090226;

  public static final int shapeLoadingView = 0x7f090227;

  public static final int shortcut = 0x7f090228;

  public static final int showCustom = 0x7f090229;

  public static final int showHome = 0x7f09022a;

  public static final int showTitle = 0x7f09022b;

  public static final int six = 0x7f09022c;

  public static final int smallLabel = 0x7f09022d;

  public static final int snackbar_action = 0x7f09022e;

  public static final int snackbar_text = 0x7f09022f;

  public static final int snap = 0x7f090230;

  public static final int snapMargins = 0x7f090231;

  public static final int spacer = 0x7f090232;

  public static final int split_action_bar = 0x7f090233;

  public static final int spread = 0x7f090234;

  public static final int spread_inside = 0x7f090235;

  public static final int src_atop = 0x7f090236;

  public static final int src_in = 0x7f090237;

  public static final int src_over = 0x7f090238;

  /**
   * The five srl_classics_ names take 0x239 to 0x23d, ordered arrow, center, progress, title,
   * update by their first differing letter.
   */
  public static final int srl_classics_arrow = 0x7f090239;

  public static final int srl_classics_center = 0x7f09023a;

  public static final int srl_classics_progress = 0x7f09023b;

  public static final int srl_classics_title = 0x7f09023c;

  public static final int srl_classics_update = 0x7f09023d;

  public static final int standard = 0x7f09023e;

  public static final int start = 0x7f09023f;

  public static final int status_bar_latest_event_content = 0x7f090240;

  public static final int stretch = 0x7f090241;

  public static final int submenuarrow = 0x7f090242;

  public static final int submit_area = 0x7f090243;

  public static final int surfaceView = 0x7f090244;

  public static final int sv_preview = 0x7f090245;

  public static final int tabMode = 0x7f090246;

  public static final int table_moudle = 0x7f090247;

  /**
   * The five tag_ names take 0x248 to 0x24c. tag_unhandled_key_event_manager precedes
   * tag_unhandled_key_listeners because 'e' is below 'l'.
   */
  public static final int tag_item_bean = 0x7f090248;

  public static final int tag_position = 0x7f090249;

  public static final int tag_transition_group = 0x7f09024a;

  public static final int tag_unhandled_key_event_manager = 0x7f09024b;

  public static final int tag_unhandled_key_listeners = 0x7f09024c;

  public static final int text = 0x7f09024d;

  public static final int text2 = 0x7f09024e;

  public static final int textSpacerNoButtons = 0x7f09024f;

  public static final int textSpacerNoTitle = 0x7f090250;

  public static final int textStart = 0x7f090251;

  public static final int text_input_password_toggle = 0x7f090252;

  public static final int textinput_counter = 0x7f090253;

  public static final int textinput_error = 0x7f090254;

  public static final int textinput_helper_text = 0x7f090255;

  public static final int third = 0x7f090256;

  public static final int three = 0x7f090257;

  public static final int time = 0x7f090258;

  public static final int time_end = 0x7f090259;

  public static final int time_start = 0x7f09025a;

  public static final int timepicker = 0x7f09025b;

  public static final int tips = 0x7f09025c;

  public static final int title = 0x7f09025d;

  public static final int titleDividerNoCustom = 0x7f09025e;

  public static final int titleView = 0x7f09025f;

  public static final int title_scan = 0x7f090260;

  public static final int title_template = 0x7f090261;

  public static final int tl_wean = 0x7f090262;

  public static final int top = 0x7f090263;

  public static final int topPanel = 0x7f090264;

  public static final int top_condition = 0x7f090265;

  public static final int top_first_ = 0x7f090266;

  public static final int top_second_ = 0x7f090267;

  public static final int total_era_num = 0x7f090268;

  public static final int total_medical_num = 0x7f090269;

  public static final int touch_outside = 0x7f09026a;

  public static final int transition_current_scene = 0x7f09026b;

  public static final int transition_layout_save = 0x7f09026c;

  public static final int transition_position = 0x7f09026d;

  public static final int transition_scene_layoutid_cache = 0x7f09026e;

  public static final int transition_transform = 0x7f09026f;

  /**
   * tvTitle (0x270) precedes every tv_ name because 'T' (84) sorts below '_' (95).
   */
  public static final int tvTitle = 0x7f090270;

  /**
   * The tv_ names run from tv_album_items at 0x271 to tv_yoohoomis at 0x2e0: 0x2e0 − 0x271 = 0x6f
   * = 111, so there are 112 constants, more than twice the 51 iv_ names.
   */
  public static final int tv_album_items = 0x7f090271;

  public static final int tv_album_name = 0x7f090272;

  public static final int tv_album_photos_count = 0x7f090273;

  /**
   * tv_animai_type (0x274) and tv_animal_type (0x277) are distinct constants that differ at one
   * letter, 'i' (105) versus 'l' (108). tv_animal_owner and tv_animal_owner_phone sort between
   * them and take 0x275 and 0x276.
   */
  public static final int tv_animai_type = 0x7f090274;

  public static final int tv_animal_owner = 0x7f090275;

  public static final int tv_animal_owner_phone = 0x7f090276;

  public static final int tv_animal_type = 0x7f090277;

  public static final int tv_auth_code_btn = 0x7f090278;

  public static final int tv_back = 0x7f090279;

  public static final int tv_bacterinid = 0x7f09027a;

  public static final int tv_bag_num = 0x7f09027b;

  public static final int tv_bathcer = 0x7f09027c;

  public static final int tv_cancle = 0x7f09027d;

  public static final int tv_check = 0x7f09027e;

  public static final int tv_choice_title = 0x7f09027f;

  public static final int tv_clear = 0x7f090280;

  public static final int tv_confim = 0x7f090281;

  public static final int tv_content = 0x7f090282;

  public static final int tv_content1 = 0x7f090283;

  /**
   * tv_content (0x282), tv_content1 (0x283) and tv_content_1 (0x284) are three separate constants.
   * The bare name comes first, then the digit suffix, because '1' (49) is below '_' (95).
   */
  public static final int tv_content_1 = 0x7f090284;

  public static final int tv_content_2 = 0x7f090285;

  public static final int tv_content_3 = 0x7f090286;

  public static final int tv_content_4 = 0x7f090287;

  public static final int tv_content_5 = 0x7f090288;

  public static final int tv_content_ear = 0x7f090289;

  public static final int tv_count = 0x7f09028a;

  public static final int tv_cow = 0x7f09028b;

  public static final int tv_cowcount = 0x7f09028c;

  public static final int tv_date = 0x7f09028d;

  public static final int tv_day_ages = 0x7f09028e;

  public static final int tv_district = 0x7f09028f;

  public static final int tv_done = 0x7f090290;

  public static final int tv_ear = 0x7f090291;

  public static final int tv_ear_num = 0x7f090292;

  public static final int tv_earnum = 0x7f090293;

  public static final int tv_edit = 0x7f090294;

  public static final int tv_farm = 0x7f090295;

  public static final int tv_farmer = 0x7f090296;

  public static final int tv_farmname = 0x7f090297;

  public static final int tv_first = 0x7f090298;

  public static final int tv_five = 0x7f090299;

  public static final int tv_four = 0x7f09029a;

  public static final int tv_hint = 0x7f09029b;

  public static final int tv_homeplace = 0x7f09029c;

  public static final int tv_ignore = 0x7f09029d;

  public static final int tv_immune = 0x7f09029e;

  public static final int tv_key = 0x7f09029f;

  public static final int tv_left_regist = 0x7f0902a0;

  public static final int tv_long_lat = 0x7f0902a1;

  public static final int tv_medical = 0x7f0902a2;

  public static final int tv_medical_producter = 0x7f0902a3;

  public static final int tv_message = 0x7f0902a4;

  public static final int tv_month = 0x7f0902a5;

  public static final int tv_msg = 0x7f0902a6;

  public static final int tv_name = 0x7f0902a7;

  public static final int tv_next = 0x7f0902a8;

  public static final int tv_number = 0x7f0902a9;

  public static final int tv_oper = 0x7f0902aa;

  public static final int tv_organization = 0x7f0902ab;

  public static final int tv_original = 0x7f0902ac;

  public static final int tv_permission = 0x7f0902ad;

  public static final int tv_phone = 0x7f0902ae;

  public static final int tv_pig = 0x7f0902af;

  public static final int tv_pigcount = 0x7f0902b0;

  public static final int tv_preview = 0x7f0902b1;

  public static final int tv_privacy_policy = 0x7f0902b2;

  public static final int tv_progress = 0x7f0902b3;

  public static final int tv_prompt = 0x7f0902b4;

  public static final int tv_puzzle = 0x7f0902b5;

  public static final int tv_registcount = 0x7f0902b6;

  public static final int tv_result = 0x7f0902b7;

  public static final int tv_sample = 0x7f0902b8;

  public static final int tv_save = 0x7f0902b9;

  public static final int tv_scan_code = 0x7f0902ba;

  public static final int tv_scan_num = 0x7f0902bb;

  public static final int tv_scan_total = 0x7f0902bc;

  public static final int tv_second_left = 0x7f0902bd;

  public static final int tv_second_right = 0x7f0902be;

  public static final int tv_selector = 0x7f0902bf;

  public static final int tv_service_agreement = 0x7f0902c0;

  public static final int tv_share = 0x7f0902c1;

  public static final int tv_sheep = 0x7f0902c2;

  public static final int tv_sheepcount = 0x7f0902c3;

  public static final int tv_six = 0x7f0902c4;

  public static final int tv_state = 0x7f0902c5;

  public static final int tv_temp = 0x7f0902c6;

  public static final int tv_template = 0x7f0902c7;

  public static final int tv_text_sticker = 0x7f0902c8;

  public static final int tv_third_left = 0x7f0902c9;

  public static final int tv_third_right = 0x7f0902ca;

  public static final int tv_time = 0x7f0902cb;

  public static final int tv_time_end = 0x7f0902cc;

  public static final int tv_time_start = 0x7f0902cd;

  /**
   * tv_title_1 through tv_title_5 (0x2cf to 0x2d3) sit between the bare tv_title (0x2ce) and
   * tv_title_base (0x2d4), because digits sort below lowercase letters. tv_title_ear takes 0x2d5.
   */
  public static final int tv_title = 0x7f0902ce;

  public static final int tv_title_1 = 0x7f0902cf;

  public static final int tv_title_2 = 0x7f0902d0;

  public static final int tv_title_3 = 0x7f0902d1;

  public static final int tv_title_4 = 0x7f0902d2;

  public static final int tv_title_5 = 0x7f0902d3;

  public static final int tv_title_base = 0x7f0902d4;

  public static final int tv_title_ear = 0x7f0902d5;

  public static final int tv_total = 0x7f0902d6;

  public static final int tv_total_nums = 0x7f0902d7;

  public static final int tv_type = 0x7f0902d8;

  public static final int tv_update_info = 0x7f0902d9;

  public static final int tv_upper = 0x7f0902da;

  public static final int tv_user_regist = 0x7f0902db;

  public static final int tv_value = 0x7f0902dc;

  public static final int tv_version = 0x7f0902dd;

  public static final int tv_version_name = 0x7f0902de;

  public static final int tv_wear = 0x7f0902df;

  public static final int tv_yoohoomis = 0x7f0902e0;

  public static final int two = 0x7f0902e1;

  public static final int uesr_gro = 0x7f0902e2;

  public static final int uniform = 0x7f0902e3;

  public static final int unit = 0x7f0902e4;

  public static final int unlabeled = 0x7f0902e5;

  public static final int up = 0x7f0902e6;

  public static final int update = 0x7f0902e7;

  public static final int update_ex = 0x7f0902e8;

  public static final int update_lay = 0x7f0902e9;

  public static final int useLogo = 0x7f0902ea;

  public static final int used_people = 0x7f0902eb;

  public static final int v_arrow_weibo = 0x7f0902ec;

  public static final int v_selector = 0x7f0902ed;

  public static final int version = 0x7f0902ee;

  /**
   * The five names with this prefix take 0x2ef to 0x2f3: failed_ names first, then loading_, then
   * version_, ordered by 'f' < 'l' < 'v'. Within version_dialog_, cancel precedes commit because
   * 'a' is below 'o'.
   */
  public static final int versionchecklib_failed_dialog_cancel = 0x7f0902ef;

  public static final int versionchecklib_failed_dialog_retry = 0x7f0902f0;

  public static final int versionchecklib_loading_dialog_cancel = 0x7f0902f1;

  public static final int versionchecklib_version_dialog_cancel = 0x7f0902f2;

  public static final int versionchecklib_version_dialog_commit = 0x7f0902f3;

  public static final int view_offset_helper = 0x7f0902f4;

  public static final int view_split = 0x7f0902f5;

  public static final int viewfinderView = 0x7f0902f6;

  public static final int viewpage_moudle = 0x7f0902f7;

  public static final int visible = 0x7f0902f8;

  public static final int vp_wean = 0x7f0902f9;

  public static final int wear_immune_ex = 0x7f0902fa;

  public static final int withText = 0x7f0902fb;

  public static final int wrap = 0x7f0902fc;

  public static final int wrap_content = 0x7f0902fd;

  public static final int write_off_ex = 0x7f0902fe;

  public static final int year = 0x7f0902ff;

  /**
   * Last constant, at offset 0x300 = 768, so counting ALT at offset 0 the list holds 769
   * constants. Its decimal value is 2131296256 + 768 = 2131297024. Any int outside 0x7f090000 to
   * 0x7f090300 matches none of these fields.
   */
  public static final int zxingview = 0x7f090300;

  /**
   * The only constructor is private with an empty body, so no code outside this class can create
   * an instance. Every field is static, so no instance is ever needed to read them.
   */
  private R$id() {}
}
