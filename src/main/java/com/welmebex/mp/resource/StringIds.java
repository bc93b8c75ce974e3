/*
 * Assigns fixed int identifiers to names, and every value shares the upper half 0x7f07, so entries
 * differ only in the low 16 bits. Each field is a compile-time constant, so other classes receive
 * the literal when they are compiled, and changing a number here leaves earlier-built callers on
 * the old value until they are recompiled. Because the constants are distinct, any set of them can
 * serve as case labels in one switch. Nothing ties a number to a real entry, so a mistyped value
 * compiles and fails only where it is looked up.
 */
package com.welmebex.mp.resource;

/**
 * Final, with no state or methods; every member is a public static final int that other classes
 * read directly.
 */
public final class StringIds {

    /**
     * URL_ACCESS_NETWORK and URL_ASSCEE take 0x9a and 0x9b. Despite the prefix they are plain int
     * identifiers, and together with LoadContent and four abc_ values they fill 0x99 to 0x9f
     * completely.
     */
    public static final int URL_ACCESS_NETWORK = 0x7f07009a;
    public static final int URL_ASSCEE = 0x7f07009b;
    /**
     * The abc_ block mixes two ranges. Thirteen values run from 0x000 to 0x00c in declaration
     * order. Four take 0x09c to 0x09f: the two description_format entries, abc_search_hint and
     * abc_toolbar_collapse_description. No constant in the class uses 0x00d through 0x098.
     */
    public static final int abc_action_bar_home_description = 0x7f070000;
    public static final int abc_action_bar_home_description_format = 0x7f07009c;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f07009d;
    public static final int abc_action_bar_up_description = 0x7f070001;
    public static final int abc_action_menu_overflow_description = 0x7f070002;
    public static final int abc_action_mode_done = 0x7f070003;
    public static final int abc_activity_chooser_view_see_all = 0x7f070004;
    public static final int abc_activitychooserview_choose_application = 0x7f070005;
    public static final int abc_search_hint = 0x7f07009e;
    public static final int abc_searchview_description_clear = 0x7f070006;
    public static final int abc_searchview_description_query = 0x7f070007;
    public static final int abc_searchview_description_search = 0x7f070008;
    public static final int abc_searchview_description_submit = 0x7f070009;
    public static final int abc_searchview_description_voice = 0x7f07000a;
    public static final int abc_shareactionprovider_share_with = 0x7f07000b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f07000c;
    public static final int abc_toolbar_collapse_description = 0x7f07009f;
    /**
     * From here through tochose the values rise strictly in declaration order, from 0x0a1 to
     * 0x14c, so within this stretch a field's place in the list matches its place in the
     * numbering. The run has holes, starting with 0x0a0 between abc_toolbar_collapse_description
     * (0x09f) and this field.
     */
    public static final int account_area_no_empty = 0x7f0700a1;
    public static final int account_password_no_empty = 0x7f0700a2;
    public static final int action_settings = 0x7f0700a3;
    public static final int address = 0x7f0700a4;
    public static final int app_name = 0x7f0700a5;
    public static final int appbar_scrolling_view_behavior = 0x7f0700a6;
    public static final int banddingerror = 0x7f0700a7;
    public static final int banddingok = 0x7f0700a8;
    public static final int bank_phone = 0x7f0700a9;
    public static final int billaddress = 0x7f0700aa;
    public static final int billemail = 0x7f0700ab;
    public static final int billpost = 0x7f0700ac;
    public static final int billstreat = 0x7f0700ad;
    public static final int cancel = 0x7f0700ae;
    public static final int cardAddress = 0x7f0700af;
    public static final int card_allow_date = 0x7f0700b0;
    public static final int card_allow_month = 0x7f0700b1;
    public static final int card_allow_year = 0x7f0700b2;
    public static final int card_cvv2_no_empty = 0x7f0700b3;
    public static final int card_date_no_empty = 0x7f0700b4;
    public static final int card_password_no_empty = 0x7f0700b5;
    public static final int card_safecode_no_empty = 0x7f0700b6;
    public static final int card_typ_no_empty = 0x7f0700b7;
    public static final int cardbind = 0x7f0700b8;
    public static final int cardbindfailure = 0x7f0700b9;
    public static final int cardbindmsg = 0x7f0700ba;
    public static final int cardexpiremonth = 0x7f0700bb;
    public static final int cardexpireyear = 0x7f0700bc;
    public static final int cardholder = 0x7f0700bd;
    public static final int cardno = 0x7f0700be;
    public static final int cardnoerror = 0x7f0700bf;
    public static final int cardorphoneerror = 0x7f0700c0;
    public static final int cardphone = 0x7f0700c1;
    public static final int cardpufa_hint = 0x7f0700c2;
    public static final int cardpufa_hintall = 0x7f0700c3;
    public static final int cardtypeerror = 0x7f0700c4;
    public static final int checkcode = 0x7f0700c5;
    public static final int checksmscode = 0x7f0700c6;
    public static final int checkuser = 0x7f0700c7;
    public static final int clear = 0x7f0700c8;
    public static final int click_reload = 0x7f0700c9;
    public static final int continue_pay = 0x7f0700ca;
    /**
     * 0x0cb is unused: continue_pay is 0x0ca and cvv2error skips straight to 0x0cc.
     */
    public static final int cvv2error = 0x7f0700cc;
    public static final int cvv2message = 0x7f0700cd;
    public static final int data_check_error = 0x7f0700ce;
    public static final int data_handle_error = 0x7f0700cf;
    public static final int data_request_failed = 0x7f0700d0;
    public static final int data_verify_error = 0x7f0700d1;
    public static final int deal_failed = 0x7f0700d2;
    public static final int deal_state_error = 0x7f0700d3;
    /**
     * Two more holes fall nearby: 0x0d4 before email_no_empty and 0x0d7 between email_send_fail
     * and error_tip.
     */
    public static final int email_no_empty = 0x7f0700d5;
    public static final int email_send_fail = 0x7f0700d6;
    public static final int error_tip = 0x7f0700d8;
    public static final int exitbind = 0x7f0700d9;
    public static final int failed_verify = 0x7f0700da;

    /**
     * The seven for_ constants take 0x0db to 0x0e1 consecutively, continuing directly from
     * failed_verify at 0x0da.
     */
    public static final int for_hometown = 0x7f0700db;
    public static final int for_idcard = 0x7f0700dc;
    public static final int for_passport = 0x7f0700dd;
    public static final int for_police = 0x7f0700de;
    public static final int for_solider_card = 0x7f0700df;
    public static final int for_soliderer = 0x7f0700e0;
    public static final int for_taiwan = 0x7f0700e1;
    public static final int getsmscode = 0x7f0700e2;
    public static final int go_setting = 0x7f0700e3;
    public static final int gobind = 0x7f0700e4;
    public static final int gopay = 0x7f0700e5;
    /**
     * hello_world at 0x0e9 leaves 0x0e6 to 0x0e8 unused after gopay.
     */
    public static final int hello_world = 0x7f0700e9;
    public static final int idaddress = 0x7f0700ea;
    public static final int idcard_no_avilable = 0x7f0700eb;
    public static final int idno = 0x7f0700ec;
    public static final int idtype = 0x7f0700ed;
    public static final int import_bank_pass = 0x7f0700ee;
    public static final int import_card_safenum = 0x7f0700ef;
    public static final int import_sms_code = 0x7f0700f0;
    public static final int import_success_idcard = 0x7f0700f1;
    public static final int kaitong_failed = 0x7f0700f2;
    public static final int loadTitle = 0x7f0700f3;
    public static final int load_ask = 0x7f0700f4;
    public static final int messageprompts = 0x7f0700f5;
    /**
     * 0x0f6 and 0x0f7 are skipped between messageprompts and modifycardno.
     */
    public static final int modifycardno = 0x7f0700f8;
    public static final int month_ = 0x7f0700f9;
    public static final int moreabout = 0x7f0700fa;
    public static final int msgPayOK = 0x7f0700fb;
    public static final int name_no_empty = 0x7f0700fc;
    public static final int net_error = 0x7f0700fd;
    public static final int net_tip = 0x7f0700fe;
    public static final int networkerror = 0x7f0700ff;
    public static final int next_step = 0x7f070100;
    public static final int nexttime = 0x7f070101;
    public static final int no_defind_state = 0x7f070102;
    public static final int no_network = 0x7f070103;
    public static final int ok = 0x7f070104;
    public static final int order_count = 0x7f070105;
    public static final int order_name = 0x7f070106;
    public static final int order_number = 0x7f070107;
    public static final int order_type = 0x7f070108;
    public static final int ordererror = 0x7f070109;
    public static final int orderstatus = 0x7f07010a;
    public static final int out = 0x7f07010b;
    public static final int outnet_no_empty = 0x7f07010c;
    public static final int paper_number_no_empty = 0x7f07010d;
    public static final int paper_typ_no_empty = 0x7f07010e;
    /**
     * 0x10f and 0x110 are skipped between paper_typ_no_empty and pay_failed.
     */
    public static final int pay_failed = 0x7f070111;
    public static final int pay_no_complete = 0x7f070112;
    public static final int pay_success = 0x7f070113;
    public static final int pay_unknown = 0x7f070114;
    public static final int paystatus = 0x7f070115;
    public static final int phonecalling = 0x7f070116;
    public static final int phoneno = 0x7f070117;
    public static final int phonenoerror = 0x7f070118;
    /**
     * This is the widest hole in the stretch: the eight values 0x119 to 0x120 lie between
     * phonenoerror and please_import_sms.
     */
    public static final int please_import_sms = 0x7f070121;
    public static final int pleaseinputcardinfo = 0x7f070122;
    /**
     * rebandding at 0x126 and request_datano_empty at 0x129 leave 0x123 to 0x125 and 0x127 to
     * 0x128 unused.
     */
    public static final int rebandding = 0x7f070126;
    public static final int request_datano_empty = 0x7f070129;
    public static final int requesterror = 0x7f07012a;
    public static final int reset = 0x7f07012b;
    public static final int result_finish = 0x7f07012c;
    public static final int result_refresh = 0x7f07012d;
    public static final int result_wait = 0x7f07012e;
    /**
     * retry_net (0x130) and search_deal (0x132) each follow a one-value gap.
     */
    public static final int retry_net = 0x7f070130;
    public static final int search_deal = 0x7f070132;
    public static final int selece_card_type = 0x7f070133;
    public static final int send_email = 0x7f070134;
    public static final int send_sms_first = 0x7f070135;
    public static final int sendyemail = 0x7f070136;
    public static final int server_error = 0x7f070137;
    public static final int set_network = 0x7f070138;
    public static final int sex_no_empty = 0x7f070139;
    public static final int sms_no_empty = 0x7f07013a;
    /**
     * sms_send_fail, sms_send_failed, sms_send_success and sms_send_successed are four separate
     * values, 0x13b to 0x13e, so moving a caller from one name to its near twin changes which
     * entry it gets.
     */
    public static final int sms_send_fail = 0x7f07013b;
    public static final int sms_send_failed = 0x7f07013c;
    public static final int sms_send_success = 0x7f07013d;
    public static final int sms_send_successed = 0x7f07013e;
    public static final int smscodetypeerror = 0x7f07013f;
    public static final int smsmessage = 0x7f070140;
    /**
     * 0x141 and 0x142 are skipped before this field.
     */
    public static final int status_bar_notification_info_overflow = 0x7f070143;
    public static final int submit = 0x7f070144;
    public static final int success_verify = 0x7f070145;
    /**
     * tel_no_empty (0x146) and tel_no_enmpty (0x147) are likewise distinct constants with
     * different values.
     */
    public static final int tel_no_empty = 0x7f070146;
    public static final int tel_no_enmpty = 0x7f070147;
    public static final int text_cvhint = 0x7f070148;
    public static final int timeout = 0x7f070149;
    public static final int tip = 0x7f07014a;
    public static final int tip_out = 0x7f07014b;
    public static final int tochose = 0x7f07014c;

    /**
     * The tv_ constants, 39 in all, cover every value from 0x14d to 0x173 with no holes, yet they
     * are declared in clusters rather than in numeric order. tv_ok (0x160) comes first, while the
     * smallest, tv_agree (0x14d), appears further down. Check a new value against the whole range,
     * not just its neighbours.
     */
    public static final int tv_ok = 0x7f070160;
    public static final int tv_logout = 0x7f07015e;
    public static final int tv_cardpass = 0x7f070153;
    public static final int tv_getpass = 0x7f07015a;
    public static final int tv_sendbank_pass = 0x7f07016e;

    /**
     * Values in this cluster are scattered: 0x162, 0x161, 0x157, 0x167, 0x155, 0x159, 0x158 and
     * 0x168 in declaration order.
     */
    public static final int tv_papertype = 0x7f070162;
    public static final int tv_papernum = 0x7f070161;
    public static final int tv_country = 0x7f070157;
    public static final int tv_province = 0x7f070167;
    public static final int tv_city = 0x7f070155;
    public static final int tv_email = 0x7f070159;
    public static final int tv_customerknow = 0x7f070158;
    public static final int tv_quit = 0x7f070168;

    /**
     * Again out of order: 0x15f, 0x172, 0x15c, 0x171 and 0x15d.
     */
    public static final int tv_name = 0x7f07015f;
    public static final int tv_user = 0x7f070172;
    public static final int tv_idcard = 0x7f07015c;
    public static final int tv_tel = 0x7f070171;
    public static final int tv_import_idcard = 0x7f07015d;

    /**
     * The three tv_pay_way constants (0x163 to 0x165) and tv_go_way (0x15b) come ahead of a run
     * that climbs from 0x14d at tv_agree to 0x170 at tv_street.
     */
    public static final int tv_pay_way = 0x7f070163;
    public static final int tv_pay_way_mpos = 0x7f070164;
    public static final int tv_pay_way_skd = 0x7f070165;
    public static final int tv_go_way = 0x7f07015b;
    public static final int tv_agree = 0x7f07014d;
    public static final int tv_area = 0x7f07014e;
    public static final int tv_cancle = 0x7f07014f;
    public static final int tv_card_cvv = 0x7f070150;
    public static final int tv_card_date = 0x7f070151;
    public static final int tv_card_no_way = 0x7f070152;
    public static final int tv_cardtype = 0x7f070154;
    public static final int tv_clear = 0x7f070156;
    public static final int tv_post = 0x7f070166;
    public static final int tv_result1 = 0x7f070169;
    public static final int tv_result2 = 0x7f07016a;
    public static final int tv_result3 = 0x7f07016b;
    public static final int tv_result4 = 0x7f07016c;
    public static final int tv_sex = 0x7f07016f;
    public static final int tv_street = 0x7f070170;

    /**
     * tv_send is 0x16d, and tv_userpass holds 0x173, the top of the tv_ range.
     */
    public static final int tv_send = 0x7f07016d;
    public static final int tv_userpass = 0x7f070173;

    /**
     * undefined_service continues straight on from tv_userpass at 0x174, and the next two fields
     * take 0x175 and 0x176.
     */
    public static final int undefined_service = 0x7f070174;
    public static final int unknown_error = 0x7f070175;
    public static final int unsupport_payment = 0x7f070176;
    /**
     * year_ at 0x17f is the highest value in the class, and 0x177 to 0x17e are unused.
     */
    public static final int year_ = 0x7f07017f;

    /**
     * LoadContent is declared last but holds 0x099, the lowest value above the 0x000 to 0x00c abc_
     * run and the first of the full 0x099 to 0x09f stretch.
     */
    public static final int LoadContent = 0x7f070099;
}
