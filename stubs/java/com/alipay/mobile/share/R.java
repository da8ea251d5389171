/*
 * Stand-in for the R class of mPaaS's share bundle (its resources are not served): ids for the fields that
 * ShareUiResources and ShareApiResources mirror, numbered the way aapt numbers them (0x7fTT0000 + n).
 */
package com.alipay.mobile.share;

public final class R {
    public static final class attr {
        public static final int ap_genericButtonIcon = 0x7f010000;
        public static final int ap_genericButtonText = 0x7f010001;
        public static final int ap_leftButtonIcon = 0x7f010002;
        public static final int ap_leftText = 0x7f010003;
        public static final int ap_rightButtonIcon = 0x7f010004;
        public static final int ap_rightText = 0x7f010005;
        public static final int ap_showBackButton = 0x7f010006;
        public static final int ap_showGenericButton = 0x7f010007;
        public static final int ap_showSwitch = 0x7f010008;
        public static final int ap_titleText = 0x7f010009;
        public static final int showInputTarget = 0x7f01000a;
    }
    public static final class dimen {
        public static final int title_bar_icon_height = 0x7f020000;
        public static final int title_bar_icon_margin_right = 0x7f020001;
        public static final int title_bar_icon_margin_right_generic = 0x7f020002;
        public static final int title_bar_icon_margin_seperator = 0x7f020003;
        public static final int title_bar_icon_width = 0x7f020004;
    }
    public static final class drawable {
        public static final int ap_app_titlebar_bg = 0x7f030000;
        public static final int ap_def_share_icon = 0x7f030001;
        public static final int ap_input_normal = 0x7f030002;
        public static final int ap_search_bar_clear_btn = 0x7f030003;
        public static final int ap_search_bar_unactivity_icon = 0x7f030004;
        public static final int ap_search_bg = 0x7f030005;
        public static final int ap_title_bar_btn_bg = 0x7f030006;
        public static final int ap_title_bar_btn_bg_press = 0x7f030007;
        public static final int ap_user_head_cover = 0x7f030008;
        public static final int bottom_dialog_bg = 0x7f030009;
        public static final int btn_dialog_bg = 0x7f03000a;
        public static final int btn_dialog_bg_press = 0x7f03000b;
        public static final int dark_trans = 0x7f03000c;
        public static final int dark_trans_125 = 0x7f03000d;
        public static final int dialog_button_bg = 0x7f03000e;
        public static final int selector_share_item = 0x7f03000f;
    }
    public static final class id {
        public static final int at_frind_view = 0x7f040000;
        public static final int at_urer_search_bar = 0x7f040001;
        public static final int auth_web_page = 0x7f040002;
        public static final int avatar_iv = 0x7f040003;
        public static final int btn_cancel = 0x7f040004;
        public static final int btn_search_bar_clear = 0x7f040005;
        public static final int edit_text_box_notify_view = 0x7f040006;
        public static final int edit_text_layout = 0x7f040007;
        public static final int frind_list = 0x7f040008;
        public static final int grid_view = 0x7f040009;
        public static final int layout_past = 0x7f04000a;
        public static final int layout_viewgroup = 0x7f04000b;
        public static final int search_bar_button = 0x7f04000c;
        public static final int search_bar_button_text = 0x7f04000d;
        public static final int search_bar_icon = 0x7f04000e;
        public static final int search_bar_inputbox = 0x7f04000f;
        public static final int search_bar_inputbox_layout = 0x7f040010;
        public static final int search_bar_inputbox_layout_target = 0x7f040011;
        public static final int search_bar_inputbox_target = 0x7f040012;
        public static final int search_bar_search_btn_target = 0x7f040013;
        public static final int share_content = 0x7f040014;
        public static final int share_img = 0x7f040015;
        public static final int switch_container = 0x7f040016;
        public static final int titleBar = 0x7f040017;
        public static final int title_bar = 0x7f040018;
        public static final int title_bar_back_button = 0x7f040019;
        public static final int title_bar_generic_button = 0x7f04001a;
        public static final int title_bar_left_button = 0x7f04001b;
        public static final int title_bar_progress = 0x7f04001c;
        public static final int title_bar_right_button = 0x7f04001d;
        public static final int title_bar_title = 0x7f04001e;
        public static final int title_bar_title_second = 0x7f04001f;
        public static final int title_bar_top_ll = 0x7f040020;
        public static final int titlebar_kenel = 0x7f040021;
        public static final int usename_tv = 0x7f040022;
    }
    public static final class layout {
        public static final int ap_activity_transparent = 0x7f050000;
        public static final int ap_footview_more_loading = 0x7f050001;
        public static final int ap_friend_item_view = 0x7f050002;
        public static final int ap_layout_weibo_auth = 0x7f050003;
        public static final int ap_layout_weibo_edit = 0x7f050004;
        public static final int ap_search_bar = 0x7f050005;
        public static final int ap_title_bar = 0x7f050006;
        public static final int ap_weibo_friend_list = 0x7f050007;
        public static final int layout_share_select = 0x7f050008;
    }
    public static final class string {
        public static final int about_check_new_app = 0x7f060000;
        public static final int about_confirm = 0x7f060001;
        public static final int about_copyright1 = 0x7f060002;
        public static final int about_feedback = 0x7f060003;
        public static final int about_feedback_cant_empty = 0x7f060004;
        public static final int about_feedback_submit = 0x7f060005;
        public static final int about_goto_score = 0x7f060006;
        public static final int about_is_new_client = 0x7f060007;
        public static final int about_update_find_new_version = 0x7f060008;
        public static final int about_update_force_process = 0x7f060009;
        public static final int about_update_next_time_to_choice = 0x7f06000a;
        public static final int about_update_now = 0x7f06000b;
        public static final int about_version = 0x7f06000c;
        public static final int about_version_desc = 0x7f06000d;
        public static final int app_name = 0x7f06000e;
        public static final int cancel = 0x7f06000f;
        public static final int commit_error = 0x7f060010;
        public static final int commit_success = 0x7f060011;
        public static final int dingding_not_install = 0x7f060012;
        public static final int dingding_not_support_api = 0x7f060013;
        public static final int disk_error = 0x7f060014;
        public static final int drawbmp = 0x7f060015;
        public static final int edit_text_box_notify = 0x7f060016;
        public static final int feedback_send_ok = 0x7f060017;
        public static final int imgpreview = 0x7f060018;
        public static final int laiwang_def_title = 0x7f060019;
        public static final int laiwang_not_install = 0x7f06001a;
        public static final int link_copy_success = 0x7f06001b;
        public static final int loading_now = 0x7f06001c;
        public static final int most_select_pic = 0x7f06001d;
        public static final int most_select_pic_count = 0x7f06001e;
        public static final int multi_picture_selected_full = 0x7f06001f;
        public static final int net_not_connected = 0x7f060020;
        public static final int photo_is_invalid = 0x7f060021;
        public static final int please_input_feed_back = 0x7f060022;
        public static final int please_input_feedback_phone = 0x7f060023;
        public static final int please_input_mobile_no = 0x7f060024;
        public static final int please_input_right_mobile_no = 0x7f060025;
        public static final int preview = 0x7f060026;
        public static final int share_auth = 0x7f060027;
        public static final int share_auth_fail = 0x7f060028;
        public static final int share_fail = 0x7f060029;
        public static final int share_friend = 0x7f06002a;
        public static final int share_loading = 0x7f06002b;
        public static final int share_name_laiwang = 0x7f06002c;
        public static final int share_name_laiwang_timeline = 0x7f06002d;
        public static final int share_name_linkcopy = 0x7f06002e;
        public static final int share_name_sms = 0x7f06002f;
        public static final int share_name_weibo = 0x7f060030;
        public static final int share_ok = 0x7f060031;
        public static final int share_search = 0x7f060032;
        public static final int share_str = 0x7f060033;
        public static final int share_success = 0x7f060034;
        public static final int share_to_weibo = 0x7f060035;
        public static final int share_uninstall = 0x7f060036;
        public static final int total_pic = 0x7f060037;
        public static final int total_pic_count = 0x7f060038;
        public static final int tryAgin = 0x7f060039;
        public static final int update_now = 0x7f06003a;
        public static final int useragent = 0x7f06003b;
        public static final int warnning = 0x7f06003c;
        public static final int weixin_not_install = 0x7f06003d;
        public static final int weixin_not_support_api = 0x7f06003e;
        public static final int feed_screen_shot = 0x7f06003f;
        public static final int feed_photo = 0x7f060040;
        public static final int feed_no_photo = 0x7f060041;
        public static final int feed_assistant = 0x7f060042;
        public static final int feed_go_assistant = 0x7f060043;
        public static final int feed_back_floatwindow = 0x7f060044;
        public static final int feed_network_error = 0x7f060045;
        public static final int feed_add_picture = 0x7f060046;
        public static final int feed_has_selected = 0x7f060047;
        public static final int feed_completed = 0x7f060048;
        public static final int feed_max_pics = 0x7f060049;
        public static final int feed_close_floatwindow = 0x7f06004a;
        public static final int flow_network_error = 0x7f06004b;
    }
    public static final class style {
        public static final int dialogButtonStyle = 0x7f070000;
        public static final int friend_item_view = 0x7f070001;
        public static final int share_select_dialog = 0x7f070002;
    }
    public static final class styleable {
        public static final int[] APSearchBar = {android.R.attr.maxLength, 0x7f01000a};
        public static final int APSearchBar_android_maxLength = 0;
        public static final int APSearchBar_showInputTarget = 1;
        public static final int[] APTitleBar = {0x7f010009, 0x7f010001, 0x7f010000, 0x7f010003, 0x7f010002, 0x7f010005, 0x7f010004, 0x7f010008, 0x7f010007, 0x7f010006};
        public static final int APTitleBar_ap_titleText = 0;
        public static final int APTitleBar_ap_genericButtonText = 1;
        public static final int APTitleBar_ap_genericButtonIcon = 2;
        public static final int APTitleBar_ap_leftText = 3;
        public static final int APTitleBar_ap_leftButtonIcon = 4;
        public static final int APTitleBar_ap_rightText = 5;
        public static final int APTitleBar_ap_rightButtonIcon = 6;
        public static final int APTitleBar_ap_showSwitch = 7;
        public static final int APTitleBar_ap_showGenericButton = 8;
        public static final int APTitleBar_ap_showBackButton = 9;
    }
}
