package com.evdetor.tracker;

public final class R {

    public static final class anim {
        public static final int error_frame_in = 2130771996;

        private anim() {
        }
    }

    public static final class attr {
        public static final int fontPath = 2130968943;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099682;
        public static final int grey = 2131099762;
        public static final int ic_launcher_alt_background = 2131099765;
        public static final int main = 2131100198;
        public static final int mainDark = 2131100199;
        public static final int perm_info = 2131100446;
        public static final int perm_ok = 2131100447;
        public static final int perm_warn = 2131100448;
        public static final int purple_200 = 2131100457;
        public static final int purple_500 = 2131100458;
        public static final int purple_700 = 2131100459;
        public static final int red = 2131100460;
        public static final int teal_200 = 2131100478;
        public static final int teal_700 = 2131100479;
        public static final int white = 2131100487;

        private color() {
        }
    }

    public static final class drawable {
        public static final int alpha = 2131230840;
        public static final int ap = 2131230841;
        public static final int arrow_red = 2131230842;
        public static final int baseline_arrow_back_ios_grey_500_24dp = 2131230845;
        public static final int baseline_call_white_24dp = 2131230846;
        public static final int baseline_info_black_24dp = 2131230847;
        public static final int baseline_key_black_24dp = 2131230848;
        public static final int baseline_keyboard_arrow_left_black_24dp = 2131230849;
        public static final int baseline_location_on_black_24dp = 2131230850;
        public static final int baseline_settings_black_24dp = 2131230851;
        public static final int baseline_settings_colored_24dp = 2131230852;
        public static final int bell = 2131230853;
        public static final int bottom_rounded_rectangle = 2131230855;
        public static final int button_main_bg = 2131230864;
        public static final int button_main_bg_green = 2131230865;
        public static final int button_main_grey_bg = 2131230866;
        public static final int button_white_bg = 2131230867;
        public static final int car = 2131230868;
        public static final int car_green = 2131230869;
        public static final int car_off = 2131230870;
        public static final int car_on = 2131230871;
        public static final int circle_grey = 2131230872;
        public static final int circle_primary = 2131230873;
        public static final int ic_baseline_access_time_24 = 2131230909;
        public static final int ic_baseline_add_24 = 2131230910;
        public static final int ic_baseline_arrow_circle_left_24 = 2131230911;
        public static final int ic_baseline_arrow_circle_right_24 = 2131230912;
        public static final int ic_baseline_arrow_forward_24 = 2131230913;
        public static final int ic_baseline_article_24 = 2131230914;
        public static final int ic_baseline_calendar_month_24 = 2131230915;
        public static final int ic_baseline_confirmation_number_24 = 2131230916;
        public static final int ic_baseline_contact_support_24 = 2131230917;
        public static final int ic_baseline_delete_24 = 2131230918;
        public static final int ic_baseline_directions_24 = 2131230919;
        public static final int ic_baseline_directions_car_24 = 2131230920;
        public static final int ic_baseline_edit_24 = 2131230921;
        public static final int ic_baseline_fingerprint_24 = 2131230922;
        public static final int ic_baseline_format_list_bulleted_24 = 2131230923;
        public static final int ic_baseline_gps_fixed_24 = 2131230924;
        public static final int ic_baseline_key_24 = 2131230925;
        public static final int ic_baseline_language_24 = 2131230926;
        public static final int ic_baseline_location_on_24 = 2131230927;
        public static final int ic_baseline_logout_24 = 2131230928;
        public static final int ic_baseline_manage_accounts_24 = 2131230929;
        public static final int ic_baseline_monitor_24 = 2131230930;
        public static final int ic_baseline_notifications_active_24 = 2131230931;
        public static final int ic_baseline_notifications_none_24 = 2131230932;
        public static final int ic_baseline_phone_android_24 = 2131230933;
        public static final int ic_baseline_public_24 = 2131230934;
        public static final int ic_baseline_remove_24 = 2131230935;
        public static final int ic_baseline_search_24 = 2131230936;
        public static final int ic_baseline_settings_applications_24 = 2131230937;
        public static final int ic_baseline_sim_card_24 = 2131230938;
        public static final int ic_baseline_sync_24 = 2131230939;
        public static final int ic_baseline_translate_24 = 2131230940;
        public static final int ic_baseline_update_24 = 2131230941;
        public static final int ic_chevron_down = 2131230948;
        public static final int ic_close = 2131230951;
        public static final int ic_launcher_background = 2131230953;
        public static final int ic_launcher_foreground = 2131230954;
        public static final int ic_map_type = 2131230958;
        public static final int ic_perm_info = 2131230963;
        public static final int ic_perm_ok = 2131230964;
        public static final int ic_perm_siren = 2131230965;
        public static final int ic_perm_warn = 2131230966;
        public static final int ic_restart = 2131230967;
        public static final int ir = 2131230969;
        public static final int pin_a = 2131231067;
        public static final int pin_b = 2131231068;
        public static final int remote = 2131231070;
        public static final int route_stop = 2131231071;
        public static final int ta = 2131231074;
        public static final int text_input_bg = 2131231076;
        public static final int top_rounded_rectangle = 2131231079;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appBar = 2131296367;
        public static final int btn1Start = 2131296386;
        public static final int btn2Time = 2131296387;
        public static final int btn3Pass = 2131296388;
        public static final int btn4Net = 2131296389;
        public static final int btn5Apn = 2131296390;
        public static final int btn6Dns = 2131296391;
        public static final int btn7Done = 2131296392;
        public static final int btn_login = 2131296393;
        public static final int btn_primary = 2131296394;
        public static final int btn_register = 2131296395;
        public static final int btn_secondary = 2131296396;
        public static final int button_Configuration = 2131296398;
        public static final int button_back = 2131296399;
        public static final int button_cancel = 2131296400;
        public static final int button_courses = 2131296401;
        public static final int button_demo = 2131296402;
        public static final int button_direction = 2131296403;
        public static final int button_edit = 2131296404;
        public static final int button_gps = 2131296405;
        public static final int button_language = 2131296406;
        public static final int button_learn = 2131296407;
        public static final int button_lock = 2131296408;
        public static final int button_map_change = 2131296409;
        public static final int button_map_style = 2131296410;
        public static final int button_map_zoom_in = 2131296411;
        public static final int button_map_zoom_out = 2131296412;
        public static final int button_next = 2131296413;
        public static final int button_ok = 2131296414;
        public static final int button_power_off = 2131296415;
        public static final int button_power_on = 2131296416;
        public static final int button_previous = 2131296417;
        public static final int button_privacy_policy = 2131296418;
        public static final int button_remove = 2131296419;
        public static final int button_select_end_date = 2131296420;
        public static final int button_select_end_time = 2131296421;
        public static final int button_select_start_date = 2131296422;
        public static final int button_select_start_time = 2131296423;
        public static final int button_server = 2131296424;
        public static final int button_site = 2131296425;
        public static final int button_submit = 2131296426;
        public static final int button_unlock = 2131296427;
        public static final int button_whatsapp = 2131296428;
        public static final int card_alert = 2131296435;
        public static final int card_detail = 2131296436;
        public static final int card_event = 2131296437;
        public static final int card_history = 2131296438;
        public static final int card_nav_info = 2131296439;
        public static final int card_spinner = 2131296440;
        public static final int checkbox_device = 2131296451;
        public static final int fab_add = 2131296533;
        public static final int fab_call = 2131296534;
        public static final int frame_main = 2131296555;
        public static final int image_car = 2131296581;
        public static final int image_logo = 2131296582;
        public static final int image_remote = 2131296583;
        public static final int imgClose = 2131296584;
        public static final int input_current_pass = 2131296591;
        public static final int input_email = 2131296592;
        public static final int input_mobile = 2131296593;
        public static final int input_name = 2131296594;
        public static final int input_new_pass_1 = 2131296595;
        public static final int input_new_pass_2 = 2131296596;
        public static final int input_password = 2131296597;
        public static final int input_server_address = 2131296598;
        public static final int input_sim_number = 2131296599;
        public static final int input_value = 2131296600;
        public static final int iv_icon = 2131296605;
        public static final int layout_admin = 2131296610;
        public static final int layout_alert = 2131296611;
        public static final int layout_boot = 2131296612;
        public static final int layout_define_admin = 2131296613;
        public static final int layout_devices = 2131296614;
        public static final int layout_dialog = 2131296615;
        public static final int layout_event = 2131296616;
        public static final int layout_events = 2131296617;
        public static final int layout_fingerprint = 2131296618;
        public static final int layout_help_me = 2131296619;
        public static final int layout_language = 2131296620;
        public static final int layout_logout = 2131296621;
        public static final int layout_over_speed = 2131296622;
        public static final int layout_pwd = 2131296623;
        public static final int layout_pwd_account = 2131296624;
        public static final int layout_sens = 2131296625;
        public static final int layout_spinners = 2131296626;
        public static final int layout_status = 2131296627;
        public static final int layout_sync = 2131296628;
        public static final int linLoading = 2131296633;
        public static final int logo = 2131296640;
        public static final int map = 2131296642;
        public static final int map_callout = 2131296643;
        public static final int map_callout_text = 2131296644;
        public static final int navigation = 2131296708;
        public static final int navigation_about = 2131296709;
        public static final int navigation_location = 2131296717;
        public static final int navigation_remote = 2131296718;
        public static final int navigation_settings = 2131296719;
        public static final int osm = 2131296750;
        public static final int permission_status_card = 2131296765;
        public static final int permission_status_chevron = 2131296766;
        public static final int permission_status_container = 2131296767;
        public static final int permission_status_header = 2131296768;
        public static final int permission_status_section = 2131296769;
        public static final int pgLoading = 2131296770;
        public static final int progress_loading = 2131296780;
        public static final int progress_steps = 2131296781;
        public static final int radio_en = 2131296783;
        public static final int radio_fa = 2131296784;
        public static final int radio_fr = 2131296785;
        public static final int radio_language = 2131296786;
        public static final int recycler_admins = 2131296789;
        public static final int recycler_alerts = 2131296790;
        public static final int recycler_devices = 2131296791;
        public static final int recycler_events = 2131296792;
        public static final int recycler_history = 2131296793;
        public static final int row_enable = 2131296801;
        public static final int row_icon = 2131296802;
        public static final int row_status = 2131296804;
        public static final int row_title = 2131296805;
        public static final int seekbar = 2131296827;
        public static final int speedView = 2131296848;
        public static final int spinner_alert_type = 2131296849;
        public static final int spinner_dates = 2131296850;
        public static final int spinner_devices = 2131296851;
        public static final int spinner_devices_groups = 2131296852;
        public static final int spinner_names = 2131296853;
        public static final int spinner_servers = 2131296854;
        public static final int switch_alert = 2131296879;
        public static final int switch_battery = 2131296880;
        public static final int switch_battery_low = 2131296881;
        public static final int switch_boot = 2131296882;
        public static final int switch_fingerprint = 2131296883;
        public static final int switch_gprd = 2131296884;
        public static final int switch_spy = 2131296885;
        public static final int switch_switch = 2131296886;
        public static final int tab_layout = 2131296888;
        public static final int text_a = 2131296910;
        public static final int text_address = 2131296911;
        public static final int text_app_name = 2131296912;
        public static final int text_b = 2131296913;
        public static final int text_car = 2131296914;
        public static final int text_created = 2131296915;
        public static final int text_d = 2131296916;
        public static final int text_device_model = 2131296917;
        public static final int text_device_name = 2131296918;
        public static final int text_devices = 2131296919;
        public static final int text_distance = 2131296920;
        public static final int text_end = 2131296921;
        public static final int text_end_date = 2131296922;
        public static final int text_end_time = 2131296923;
        public static final int text_expire = 2131296924;
        public static final int text_imei = 2131296925;
        public static final int text_last_sync = 2131296929;
        public static final int text_message = 2131296930;
        public static final int text_name = 2131296931;
        public static final int text_nav_info = 2131296932;
        public static final int text_notice = 2131296933;
        public static final int text_number = 2131296934;
        public static final int text_offline_banner = 2131296935;
        public static final int text_over_speed = 2131296936;
        public static final int text_p = 2131296937;
        public static final int text_phone = 2131296938;
        public static final int text_rubika = 2131296939;
        public static final int text_sensors = 2131296940;
        public static final int text_sim_number = 2131296941;
        public static final int text_site = 2131296942;
        public static final int text_speed = 2131296943;
        public static final int text_speed_avg = 2131296944;
        public static final int text_speed_top = 2131296945;
        public static final int text_start = 2131296946;
        public static final int text_start_date = 2131296947;
        public static final int text_start_time = 2131296948;
        public static final int text_support_telegram = 2131296949;
        public static final int text_telegram = 2131296950;
        public static final int text_time = 2131296951;
        public static final int text_title = 2131296952;
        public static final int text_total_time = 2131296953;
        public static final int text_version = 2131296954;
        public static final int text_whatsapp = 2131296955;
        public static final int tvAddress = 2131296980;
        public static final int tvData = 2131296981;
        public static final int tvExpDate = 2131296982;
        public static final int tvExpire = 2131296983;
        public static final int tvExpired = 2131296984;
        public static final int tvExpiredCall = 2131296985;
        public static final int tvTitle = 2131296986;
        public static final int tvWait = 2131296987;
        public static final int tv_desc = 2131296988;
        public static final int tv_status = 2131296989;
        public static final int tv_step = 2131296990;
        public static final int tv_title = 2131296992;
        public static final int view_pager = 2131297000;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_admins = 2131492892;
        public static final int activity_alerts = 2131492893;
        public static final int activity_course = 2131492894;
        public static final int activity_devices = 2131492895;
        public static final int activity_event_map = 2131492896;
        public static final int activity_events = 2131492897;
        public static final int activity_login = 2131492898;
        public static final int activity_main = 2131492899;
        public static final int activity_maps = 2131492900;
        public static final int activity_notice = 2131492901;
        public static final int activity_permissions_onboarding = 2131492902;
        public static final int activity_splash = 2131492903;
        public static final int activity_start = 2131492904;
        public static final int dialog_add_alert = 2131492922;
        public static final int dialog_config = 2131492923;
        public static final int dialog_courses = 2131492924;
        public static final int dialog_define_admin = 2131492925;
        public static final int dialog_edit_device = 2131492926;
        public static final int dialog_expire = 2131492927;
        public static final int dialog_language = 2131492928;
        public static final int dialog_pwd = 2131492930;
        public static final int dialog_pwd_account = 2131492931;
        public static final int dialog_sens = 2131492932;
        public static final int dialog_server = 2131492933;
        public static final int fragment_about = 2131492935;
        public static final int fragment_course = 2131492936;
        public static final int fragment_history = 2131492937;
        public static final int fragment_location = 2131492938;
        public static final int fragment_remote = 2131492939;
        public static final int fragment_settings = 2131492940;
        public static final int fragment_tabbed = 2131492941;
        public static final int row_admin = 2131493014;
        public static final int row_alert = 2131493015;
        public static final int row_device = 2131493016;
        public static final int row_device_checkbox = 2131493017;
        public static final int row_event = 2131493018;
        public static final int row_history = 2131493019;
        public static final int row_map_custom_info = 2131493020;
        public static final int temp = 2131493026;
        public static final int view_permission_row = 2131493027;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_navigation = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_alt = 2131689473;
        public static final int ic_launcher_alt_foreground = 2131689474;
        public static final int ic_launcher_alt_round = 2131689475;
        public static final int ic_launcher_round = 2131689476;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int acc_off = 2131820544;
        public static final int acc_on = 2131820545;
        public static final int alert = 2131820546;
        public static final int button_click = 2131820547;
        public static final int car_hit = 2131820548;
        public static final int car_off = 2131820549;
        public static final int car_on = 2131820550;
        public static final int device_battery = 2131820551;
        public static final int door_open = 2131820552;
        public static final int need_help = 2131820554;
        public static final int notice = 2131820555;
        public static final int notification = 2131820556;
        public static final int pop = 2131820557;
        public static final int remote_lock = 2131820558;
        public static final int remote_unlock = 2131820559;
        public static final int warnning = 2131820560;

        private raw() {
        }
    }

    public static final class string {
        public static final int acc_off = 2131886108;
        public static final int acc_on = 2131886109;
        public static final int active = 2131886110;
        public static final int admin_added_successfully = 2131886111;
        public static final int admin_cleared = 2131886112;
        public static final int admin_mobile_number = 2131886113;
        public static final int admin_removed_successfully = 2131886114;
        public static final int alarm_name = 2131886115;
        public static final int alarms_activate = 2131886116;
        public static final int alarms_deactivate = 2131886117;
        public static final int alert = 2131886118;
        public static final int alert_added_succ = 2131886119;
        public static final int alert_remove_succ = 2131886120;
        public static final int alerts = 2131886121;
        public static final int alfa_tech_corp = 2131886122;
        public static final int all_devices = 2131886123;
        public static final int app_name = 2131886125;
        public static final int auto_revoke_desc = 2131886127;
        public static final int autostart_info_desc = 2131886128;
        public static final int autostart_info_title = 2131886129;
        public static final int battery_desc = 2131886130;
        public static final int battery_low_succ = 2131886131;
        public static final int battery_low_title = 2131886132;
        public static final int battery_low_un_succ = 2131886133;
        public static final int battery_succ = 2131886134;
        public static final int battery_title = 2131886135;
        public static final int battery_un_succ = 2131886136;
        public static final int biometric_read_error = 2131886137;
        public static final int btn_emergency = 2131886144;
        public static final int cancel = 2131886152;
        public static final int car_acc = 2131886153;
        public static final int car_acc_alarm = 2131886154;
        public static final int car_battery = 2131886155;
        public static final int car_battery_alarm = 2131886156;
        public static final int car_course = 2131886157;
        public static final int car_door = 2131886158;
        public static final int car_door_alarm = 2131886159;
        public static final int car_electricity = 2131886160;
        public static final int car_off_succ = 2131886161;
        public static final int car_on_succ = 2131886162;
        public static final int car_or_device_name = 2131886163;
        public static final int car_sensor = 2131886164;
        public static final int car_sensor_alarm = 2131886165;
        public static final int car_status = 2131886166;
        public static final int cfg_1_start = 2131886167;
        public static final int cfg_2 = 2131886168;
        public static final int cfg_3 = 2131886169;
        public static final int cfg_4 = 2131886170;
        public static final int cfg_5 = 2131886171;
        public static final int cfg_6 = 2131886172;
        public static final int cfg_7 = 2131886173;
        public static final int change_account_password = 2131886174;
        public static final int changes_queued_offline = 2131886175;
        public static final int close = 2131886180;
        public static final int closed = 2131886181;
        public static final int cmd_0 = 2131886182;
        public static final int cmd_1 = 2131886183;
        public static final int cmd_10 = 2131886184;
        public static final int cmd_11 = 2131886185;
        public static final int cmd_12 = 2131886186;
        public static final int cmd_13 = 2131886187;
        public static final int cmd_14 = 2131886188;
        public static final int cmd_15 = 2131886189;
        public static final int cmd_15_off = 2131886190;
        public static final int cmd_15_on = 2131886191;
        public static final int cmd_16 = 2131886192;
        public static final int cmd_2 = 2131886193;
        public static final int cmd_3 = 2131886194;
        public static final int cmd_4 = 2131886195;
        public static final int cmd_7 = 2131886196;
        public static final int cmd_8 = 2131886197;
        public static final int cmd_9 = 2131886198;
        public static final int cmd_lock = 2131886199;
        public static final int cmd_runs_speed_low = 2131886200;
        public static final int cmd_send_failed = 2131886201;
        public static final int cmd_sent_succ = 2131886202;
        public static final int config_sent = 2131886221;
        public static final int connect = 2131886223;
        public static final int contact_support = 2131886224;
        public static final int days_left = 2131886225;
        public static final int deactive = 2131886226;
        public static final int default_web_client_id = 2131886229;
        public static final int demo_desc = 2131886230;
        public static final int device_change_password = 2131886231;
        public static final int device_expire_ = 2131886232;
        public static final int device_is_off = 2131886233;
        public static final int device_is_on = 2131886234;
        public static final int device_nae = 2131886235;
        public static final int device_name = 2131886236;
        public static final int device_serial_ = 2131886237;
        public static final int device_type = 2131886238;
        public static final int devices = 2131886239;
        public static final int disconnect = 2131886243;
        public static final int dismiss = 2131886244;
        public static final int duplicat_number = 2131886245;
        public static final int edit_alert = 2131886246;
        public static final int edit_data = 2131886247;
        public static final int ended_day = 2131886248;
        public static final int enter_to_app = 2131886249;
        public static final int enter_value = 2131886250;
        public static final int err_sim_full = 2131886251;
        public static final int error_contact_support = 2131886253;
        public static final int error_ecured = 2131886254;
        public static final int error_reading_contact = 2131886256;
        public static final int expire_end = 2131886257;
        public static final int expire_phone = 2131886258;
        public static final int expired_txt = 2131886259;
        public static final int firstConfig = 2131886271;
        public static final int firstConfig_help = 2131886272;
        public static final int firstConfig_wait_help = 2131886273;
        public static final int first_sync_desc = 2131886274;
        public static final int gcm_defaultSenderId = 2131886275;
        public static final int get_address = 2131886279;
        public static final int google_api_key = 2131886280;
        public static final int google_app_id = 2131886281;
        public static final int google_crash_reporting_api_key = 2131886282;
        public static final int google_maps_key = 2131886283;
        public static final int google_storage_bucket = 2131886284;
        public static final int gps = 2131886285;
        public static final int hello_blank_fragment = 2131886286;
        public static final int help_me_cancel = 2131886287;
        public static final int help_me_succ = 2131886288;
        public static final int incorrect_email = 2131886291;
        public static final int incorrect_login = 2131886292;
        public static final int incorrect_mobile_number = 2131886293;
        public static final int internet = 2131886294;
        public static final int just_now = 2131886296;
        public static final int last_sync_prefix = 2131886297;
        public static final int loading = 2131886298;
        public static final int login_by_fingerpront = 2131886299;
        public static final int login_title = 2131886300;
        public static final int map_api = 2131886317;
        public static final int mic_activated = 2131886347;
        public static final int miui_desc = 2131886348;
        public static final int miui_perms_desc = 2131886349;
        public static final int mobile_alarm = 2131886350;
        public static final int msg_active_boot = 2131886351;
        public static final int nav_about_us = 2131886414;
        public static final int nav_location = 2131886415;
        public static final int nav_remote = 2131886416;
        public static final int nav_settings = 2131886417;
        public static final int nice = 2131886418;
        public static final int no = 2131886419;
        public static final int no_biometric_sensor = 2131886420;
        public static final int no_car_selected = 2131886421;
        public static final int no_cars_found = 2131886422;
        public static final int no_courses_found = 2131886423;
        public static final int no_data = 2131886424;
        public static final int no_internet = 2131886425;
        public static final int no_name_entered = 2131886426;
        public static final int none_sim_number_desc = 2131886427;
        public static final int not_submited = 2131886428;
        public static final int notification_guide = 2131886429;
        public static final int now_setting = 2131886430;
        public static final int number_added = 2131886431;
        public static final int offline_showing_cached = 2131886432;
        public static final int ok = 2131886433;
        public static final int oops = 2131886434;
        public static final int open = 2131886435;
        public static final int operation_succ = 2131886436;
        public static final int overspeed = 2131886437;
        public static final int overspeed_kph = 2131886438;
        public static final int pass_change_succ = 2131886439;
        public static final int password_empty = 2131886440;
        public static final int password_incorrect = 2131886441;
        public static final int password_not_confirmed = 2131886442;
        public static final int perm_allow = 2131886448;
        public static final int perm_auto_revoke_desc = 2131886449;
        public static final int perm_auto_revoke_title = 2131886450;
        public static final int perm_auto_start_desc = 2131886451;
        public static final int perm_auto_start_title = 2131886452;
        public static final int perm_battery_desc = 2131886453;
        public static final int perm_battery_title = 2131886454;
        public static final int perm_enable = 2131886455;
        public static final int perm_finish = 2131886456;
        public static final int perm_location_desc = 2131886457;
        public static final int perm_location_title = 2131886458;
        public static final int perm_lock_screen_desc = 2131886459;
        public static final int perm_lock_screen_title = 2131886460;
        public static final int perm_miui_other_desc = 2131886461;
        public static final int perm_miui_other_title = 2131886462;
        public static final int perm_next = 2131886463;
        public static final int perm_notifications_desc = 2131886464;
        public static final int perm_notifications_title = 2131886465;
        public static final int perm_open_settings = 2131886466;
        public static final int perm_privacy_summary_desc = 2131886467;
        public static final int perm_privacy_summary_title = 2131886468;
        public static final int perm_siren_desc = 2131886469;
        public static final int perm_siren_title = 2131886470;
        public static final int perm_skip = 2131886471;
        public static final int perm_sms_receive_desc = 2131886472;
        public static final int perm_sms_receive_title = 2131886473;
        public static final int perm_sms_send_desc = 2131886474;
        public static final int perm_sms_send_title = 2131886475;
        public static final int perm_status_granted = 2131886477;
        public static final int perm_status_manual = 2131886478;
        public static final int perm_status_needed = 2131886479;
        public static final int perm_status_section_title = 2131886480;
        public static final int perm_step_x_of_y = 2131886481;
        public static final int permission_required = 2131886482;
        public static final int permissions_desc = 2131886483;
        public static final int please_wait = 2131886484;
        public static final int plz_close_door = 2131886485;
        public static final int privacy_policy = 2131886486;
        public static final int privacy_policy_content = 2131886487;
        public static final int privacy_policy_title = 2131886488;
        public static final int project_id = 2131886489;
        public static final int protocol_tv = 2131886490;
        public static final int requeird_fields = 2131886491;
        public static final int row_alert_cars = 2131886492;
        public static final int row_event_car_name_ = 2131886493;
        public static final int row_event_name_ = 2131886494;
        public static final int row_event_overspeed_ = 2131886495;
        public static final int row_event_speed_ = 2131886496;
        public static final int rubika = 2131886497;
        public static final int screen_overlay_desc = 2131886498;
        public static final int second_hint = 2131886503;
        public static final int see_list = 2131886504;
        public static final int select_a_device = 2131886505;
        public static final int select_direction_app = 2131886506;
        public static final int select_end_date = 2131886507;
        public static final int select_start_date = 2131886508;
        public static final int send_sms = 2131886509;
        public static final int sending_cmd = 2131886510;
        public static final int sens_high = 2131886511;
        public static final int sens_low = 2131886512;
        public static final int sens_medium = 2131886513;
        public static final int sensativity_succ = 2131886514;
        public static final int service_running = 2131886515;
        public static final int set_alarm = 2131886516;
        public static final int sim_configed = 2131886519;
        public static final int sim_hint = 2131886520;
        public static final int sim_number = 2131886521;
        public static final int sim_number_ = 2131886522;
        public static final int sms_unknown = 2131886523;
        public static final int spy_deactivated = 2131886524;
        public static final int spy_mode = 2131886525;
        public static final int start_boot = 2131886526;
        public static final int start_drive = 2131886527;
        public static final int stop_time = 2131886529;
        public static final int stop_time_hint = 2131886530;
        public static final int stop_time_minute = 2131886531;
        public static final int stop_time_minute_idle_hint = 2131886532;
        public static final int stop_time_tv = 2131886533;
        public static final int switch_succ = 2131886534;
        public static final int switch_title = 2131886535;
        public static final int switch_un_succ = 2131886536;
        public static final int sync_never = 2131886537;
        public static final int telegram_channel = 2131886538;
        public static final int telegram_support = 2131886539;
        public static final int text_admin_exist = 2131886540;
        public static final int text_admin_limit = 2131886541;
        public static final int text_admin_ok = 2131886542;
        public static final int text_app_demo = 2131886543;
        public static final int text_avg_speed = 2131886544;
        public static final int text_call = 2131886545;
        public static final int text_cancel = 2131886546;
        public static final int text_car_acc_alert = 2131886547;
        public static final int text_car_courses = 2131886548;
        public static final int text_change_server = 2131886549;
        public static final int text_changes_succ = 2131886550;
        public static final int text_changing_fail = 2131886551;
        public static final int text_course = 2131886552;
        public static final int text_courses = 2131886553;
        public static final int text_created_at = 2131886554;
        public static final int text_current_pass = 2131886555;
        public static final int text_current_week = 2131886556;
        public static final int text_custom_server = 2131886557;
        public static final int text_define_admin = 2131886558;
        public static final int text_define_admin_synce = 2131886559;
        public static final int text_delete = 2131886560;
        public static final int text_device_simnumber = 2131886561;
        public static final int text_distance = 2131886562;
        public static final int text_duration = 2131886563;
        public static final int text_edit = 2131886564;
        public static final int text_end_date = 2131886565;
        public static final int text_end_time = 2131886566;
        public static final int text_enter = 2131886567;
        public static final int text_event_location = 2131886568;
        public static final int text_gps_off = 2131886569;
        public static final int text_hint_new_server = 2131886570;
        public static final int text_hour = 2131886571;
        public static final int text_input_email = 2131886572;
        public static final int text_input_password = 2131886573;
        public static final int text_invalid_server_address = 2131886574;
        public static final int text_kilometer = 2131886575;
        public static final int text_kph = 2131886576;
        public static final int text_language = 2131886577;
        public static final int text_last_hour = 2131886578;
        public static final int text_last_two_day = 2131886579;
        public static final int text_loading = 2131886580;
        public static final int text_logout = 2131886581;
        public static final int text_logout_warn = 2131886582;
        public static final int text_max_speed = 2131886583;
        public static final int text_minute = 2131886584;
        public static final int text_move_duration = 2131886585;
        public static final int text_new_pass = 2131886586;
        public static final int text_new_pass_confirm = 2131886587;
        public static final int text_notifications = 2131886588;
        public static final int text_or = 2131886589;
        public static final int text_parked_car = 2131886590;
        public static final int text_pick_from_contacts = 2131886591;
        public static final int text_remove = 2131886592;
        public static final int text_select_language = 2131886593;
        public static final int text_select_time = 2131886594;
        public static final int text_sens_level = 2131886595;
        public static final int text_server = 2131886596;
        public static final int text_server_1 = 2131886597;
        public static final int text_server_2 = 2131886598;
        public static final int text_show_courses = 2131886599;
        public static final int text_speed = 2131886600;
        public static final int text_start_date = 2131886601;
        public static final int text_start_time = 2131886602;
        public static final int text_submit = 2131886603;
        public static final int text_support = 2131886604;
        public static final int text_sync = 2131886605;
        public static final int text_sync_succ = 2131886606;
        public static final int text_syncing = 2131886607;
        public static final int text_time_ = 2131886608;
        public static final int text_today = 2131886609;
        public static final int text_tutorials = 2131886610;
        public static final int text_website = 2131886611;
        public static final int text_yesterday = 2131886612;
        public static final int title_activity_maps = 2131886613;
        public static final int tracker_activated = 2131886614;
        public static final int tracker_alarm = 2131886615;
        public static final int tracker_battery_low = 2131886616;
        public static final int tracker_deactivated = 2131886617;
        public static final int try_again = 2131886618;
        public static final int turn_off_acc = 2131886619;
        public static final int unauthorized_number = 2131886620;
        public static final int unknown = 2131886621;
        public static final int unknown_content = 2131886622;
        public static final int version = 2131886623;
        public static final int warning = 2131886624;
        public static final int whatsapp = 2131886625;
        public static final int yes = 2131886626;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Alhpa = 2131952144;

        private style() {
        }
    }

    public static final class xml {
        public static final int network = 2132082688;

        private xml() {
        }
    }

    private R() {
    }
}
