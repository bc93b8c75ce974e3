/*
 * Maps view-id names to fixed int values through public static final int fields, each a
 * compile-time constant that javac inlines into every class reading it, so a changed value needs
 * those readers recompiled. Fields run alphabetically from action0 to wrap_content, then continue
 * in an unsorted block from test onward. Values lie between 2131623936 and 2131624352, and no two
 * fields share a value, so a switch over them can tell every id apart.
 */
package com.welmebex.mp.resource;

/**
 * Final with no declared constructor: it cannot be extended, yet Java's implicit public
 * constructor still exists; all members are static, so no instance is needed.
 */
public final class IdRes {
    /**
     * Source order does not follow value order: action0 is 2131624241 while the next name,
     * action_bar, is 2131624026.
     */
    public static final int action0 = 2131624241;
    public static final int action_bar = 2131624026;
    /**
     * The smallest value in the class; from here, 2131623936 through 2131624040 form an unbroken
     * run shared by names scattered over the alphabetical list, such as home at 2131623940 and
     * select_dialog_listview at 2131624040.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624025;
    public static final int action_bar_root = 2131624021;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131623998;
    public static final int action_bar_title = 2131623997;
    public static final int action_context_bar = 2131624027;
    public static final int action_divider = 2131624245;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624023;
    public static final int action_mode_bar_stub = 2131624022;
    public static final int action_mode_close_button = 2131623999;
    /**
     * The largest value in the class, three above emptyText at 2131624349.
     */
    public static final int action_settings = 2131624352;
    public static final int activity_chooser_view_content = 2131624000;
    public static final int alertTitle = 2131624010;
    public static final int always = 2131623982;
    public static final int beginning = 2131623980;
    public static final int bottom = 2131623965;
    /**
     * btn_one through btn_eight and then btn_night take 2131624225 to 2131624233 one apart,
     * followed by btn_clear, btn_zero and btn_ok at 2131624234 to 2131624236, an order that
     * differs from the alphabetical one here.
     */
    public static final int btn_clear = 2131624234;
    public static final int btn_eight = 2131624232;
    public static final int btn_five = 2131624229;
    public static final int btn_four = 2131624228;
    public static final int btn_night = 2131624233;
    public static final int btn_ok = 2131624236;
    public static final int btn_one = 2131624225;
    public static final int btn_pay_way_mpos = 2131624265;
    public static final int btn_pay_way_skd = 2131624264;
    public static final int btn_seven = 2131624231;
    public static final int btn_six = 2131624230;
    public static final int btn_three = 2131624227;
    public static final int btn_two = 2131624226;
    public static final int btn_zero = 2131624235;
    public static final int buttonPanel = 2131624016;
    public static final int cancel_action = 2131624242;
    public static final int center = 2131623966;
    public static final int center_horizontal = 2131623967;
    public static final int center_vertical = 2131623968;
    public static final int checkbox = 2131624018;
    public static final int chronometer = 2131624248;
    public static final int clip_horizontal = 2131623969;
    public static final int clip_vertical = 2131623970;
    public static final int collapseActionView = 2131623983;
    public static final int contentPanel = 2131624011;
    public static final int country = 2131624191;
    public static final int customPanel = 2131624014;
    public static final int custom = 2131624015;
    public static final int decor_content_parent = 2131624024;
    public static final int default_activity_button = 2131624003;
    public static final int disableHome = 2131623952;
    public static final int dialog = 2131623987;
    public static final int dropdown = 2131623988;
    public static final int edit_query = 2131624028;
    public static final int emptyImage = 2131624348;
    public static final int emptyLayout = 2131624347;
    public static final int emptyText = 2131624349;
    public static final int end = 2131623971;
    public static final int end_padder = 2131624253;
    public static final int enterAlways = 2131623959;
    public static final int enterAlwaysCollapsed = 2131623960;
    public static final int exitUntilCollapsed = 2131623961;
    public static final int expand_activities_button = 2131624001;
    public static final int expanded_menu = 2131624017;
    public static final int fill = 2131623972;
    public static final int fill_horizontal = 2131623973;
    public static final int fill_vertical = 2131623974;
    public static final int fixed = 2131623989;
    /**
     * The head_ ids hold 2131624215 to 2131624219 in the order contentLayout, arrowImageView,
     * progressBar, tipsTextView, lastUpdatedTextView.
     */
    public static final int head_arrowImageView = 2131624216;
    public static final int head_contentLayout = 2131624215;
    public static final int head_lastUpdatedTextView = 2131624219;
    public static final int head_progressBar = 2131624217;
    public static final int head_tipsTextView = 2131624218;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623953;
    public static final int icon = 2131624005;
    public static final int ifRoom = 2131623984;
    public static final int image = 2131624002;
    public static final int info = 2131624252;
    public static final int item_touch_helper_previous_elevation = 2131623941;
    public static final int left = 2131623975;
    public static final int line1 = 2131624246;
    public static final int line3 = 2131624250;
    public static final int listMode = 2131623949;
    public static final int list_item = 2131624004;
    public static final int media_actions = 2131624244;
    public static final int middle = 2131623981;
    public static final int mini = 2131623979;
    public static final int multiply = 2131623992;
    public static final int never = 2131623985;
    public static final int none = 2131623954;
    public static final int normal = 2131623950;
    public static final int parallax = 2131623963;
    public static final int parentPanel = 2131624007;
    public static final int peBtnCancle = 2131624261;
    public static final int peBtnOk = 2131624262;
    public static final int peIvBox = 2131624259;
    /**
     * Each peLy field here is one below its peId partner declared in the unsorted block, e.g.
     * peLyCountry 2131624287 and peIdCountry 2131624288, or peLyType 2131624281 and peIdType
     * 2131624282.
     */
    public static final int peLyCountry = 2131624287;
    public static final int peLyName = 2131624285;
    public static final int peLyNumber = 2131624283;
    public static final int peLyTel = 2131624291;
    public static final int peLyType = 2131624281;
    public static final int pin = 2131623964;
    public static final int popup_timer = 2131624341;
    /**
     * The missing spaces around the equals sign mean nothing to Java; 2131624267 places this
     * between head_layout (2131624266) and tips (2131624268).
     */
    public static final int post_title=2131624267;
    public static final int progress_circular = 2131623942;
    public static final int progress_horizontal = 2131623943;
    public static final int radio = 2131624020;
    public static final int right = 2131623976;
    public static final int screen = 2131623993;
    public static final int scroll = 2131623962;
    public static final int scrollView = 2131624012;
    public static final int scrollable = 2131623990;
    public static final int search_badge = 2131624030;
    public static final int search_bar = 2131624029;
    public static final int search_button = 2131624031;
    public static final int search_close_btn = 2131624036;
    public static final int search_edit_frame = 2131624032;
    public static final int search_go_btn = 2131624038;
    public static final int search_mag_icon = 2131624033;
    public static final int search_plate = 2131624034;
    public static final int search_src_text = 2131624035;
    public static final int search_voice_btn = 2131624039;
    public static final int select_dialog_listview = 2131624040;
    public static final int shortcut = 2131624019;
    public static final int showCustom = 2131623955;
    public static final int showHome = 2131623956;
    public static final int showTitle = 2131623957;
    public static final int snackbar_action = 2131624240;
    public static final int snackbar_text = 2131624239;
    public static final int split_action_bar = 2131623944;
    public static final int src_atop = 2131623994;
    public static final int src_in = 2131623995;
    public static final int src_over = 2131623996;
    public static final int start = 2131623977;
    public static final int status_bar_latest_event_content = 2131624243;
    public static final int submit_area = 2131624037;
    public static final int tabMode = 2131623951;
    public static final int text = 2131624251;
    public static final int text2 = 2131624249;
    public static final int textSpacerNoButtons = 2131624013;
    public static final int time = 2131624247;
    public static final int timer_group = 2131624340;
    public static final int title = 2131624006;
    public static final int title_template = 2131624009;
    public static final int top = 2131623978;
    public static final int topPanel = 2131624008;
    public static final int up = 2131623947;
    public static final int useLogo = 2131623958;
    public static final int view_offset_helper = 2131623948;
    public static final int withText = 2131623986;
    public static final int wrap_content = 2131623991;
    /**
     * The unsorted block starts here; test holds 2131624346, between sideBar (2131624345) and
     * emptyLayout (2131624347).
     */
    public static final int test=2131624346;
    /**
     * tbarImgBack and tbarImgIcon (2131623945, 2131623946) fall inside the low run, between
     * split_action_bar and up.
     */
    public static final int tbarImgBack=2131623945;
    public static final int email=2131624269;
    public static final int sideBar=2131624345;
    public static final int side_name=2131624343;
    public static final int side_layout=2131624342;
    public static final int side_list=2131624344;
    public static final int bank_list=2131624280;
    public static final int etPECardNo=2131624279;
    public static final int btnPESubmit=2131624293;
    /**
     * Same name as DrawableRes.refresh_btn (2130837615) but a different value; statically
     * importing both classes' members would make the simple name ambiguous, so qualify it as
     * IdRes.refresh_btn.
     */
    public static final int refresh_btn=2131624329;
    public static final int wvSimple=2131624263;
    public static final int tbarImgIcon=2131623946;
    public static final int peIdName=2131624286;
    public static final int peLyAddress=2131624289;

    public static final int peIdType=2131624282;
    public static final int peIdNumber=2131624284;
    public static final int peIdTel=2131624292;
    public static final int peIdCountry=2131624288;
    public static final int peIdAddress=2131624290;
    public static final int pfk_tel=2131624201;
    public static final int fk_email=2131624202;
    public static final int peBtnSubmit=2131624203;
    public static final int peTvKcInfo=2131624260;
    public static final int peEtUI=2131624313;
    public static final int peLyUI=2131624312;
    public static final int peBtnMP=2131624323;

    /**
     * peRlMP, peBtnMP, peEtMP, peIvStatus, peTvStatus, peTvOid and peTvAmount run 2131624322 to
     * 2131624328 in that order, unlike the declaration order; refresh_btn follows at 2131624329.
     */
    public static final int peIvStatus=2131624325;
    public static final int peTvOid=2131624327;
    public static final int peTvAmount=2131624328;
    public static final int peTvStatus=2131624326;
    public static final int peRlMP=2131624322;
    public static final int head_layout=2131624266;
    public static final int peEtUP=2131624321;
    public static final int peLyUP=2131624320;

    public static final int et_password=2131624224;
    public static final int peEtMP=2131624324;

    public static final int tv_keyTitle=2131624223;
    /**
     * Each peEt field is one above its peLy partner, e.g. peLyCN 2131624294 and peEtCN 2131624295;
     * the fourteen pairs CN, CT, CH, ID, IN, CE, CV, CP, MN, UI, CD, IS, EM, UP fill 2131624294
     * through 2131624321 without a gap.
     */
    public static final int peEtCH=2131624299;
    public static final int peEtCN=2131624295;
    public static final int peEtCT=2131624297;
    public static final int peLyCH=2131624298;
    public static final int peLyCN=2131624294;
    public static final int peLyCT=2131624296;
    public static final int peEtEM=2131624319;
    public static final int peLyEM=2131624318;
    public static final int peEtCV=2131624307;
    public static final int peLyCV=2131624306;

    public static final int peLyMN=2131624310;
    public static final int peEtMN=2131624311;
    public static final int peLyCP=2131624308;
    public static final int peEtCP=2131624309;
    public static final int peLyIS=2131624316;
    public static final int peEtIS=2131624317;
    public static final int peLyCE=2131624304;
    public static final int peEtCE=2131624305;
    public static final int peLyCD=2131624314;
    public static final int peEtCD=2131624315;
    public static final int peLyID=2131624300;
    public static final int peEtID=2131624301;
    public static final int peLyIN=2131624302;
    public static final int peEtIN=2131624303;
    public static final int tips=2131624268;
    /**
     * The order fields run 2131624273 to 2131624278 as peLyOrderCount, peEtOrderCount,
     * peLyOrderNumber, peEtOrderNumber, peLyOrderName, peEtOrderName.
     */
    public static final int peEtOrderName=2131624278;
    public static final int peEtOrderNumber=2131624276;
    public static final int peLyOrderName=2131624277;
    public static final int peEtOrderCount=2131624274;
    public static final int peLyOrderCount=2131624273;
    public static final int peLyOrderNumber=2131624275;



    public static final int send_mail_edit=2131624270;
    /**
     * The address ids interleave: country 2131624191, fk_country_tv 2131624192, fk_country
     * 2131624193, province 2131624194, fk_province_tv, fk_province, province_img, then fk_city,
     * fk_street and fk_post up to 2131624200.
     */
    public static final int fk_country=2131624193;
    public static final int fk_country_tv=2131624192;
    public static final int fk_province=2131624196;
    public static final int fk_province_tv=2131624195;
    public static final int province=2131624194;
    public static final int province_img=2131624197;
    public static final int fk_city=2131624198;
    public static final int fk_street=2131624199;
    public static final int fk_post=2131624200;
    public static final int click=2131624271;
    /**
     * Declared last but not the largest: frame_content is 2131624272, well below action_settings
     * at 2131624352.
     */
    public static final int frame_content=2131624272;
}
