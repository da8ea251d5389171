/*
 * Mirrors resource IDs from com.alipay.mobile.share.R into public static int fields, grouped by
 * resource kind: styles, strings, layouts, view IDs, drawables, dimensions, attributes and
 * styleable arrays. It covers every entry of ShareApiResources, plus further layouts, view IDs and
 * drawables, and the title bar and search bar attribute sets. Each nested class copies its values
 * from R the first time one of its fields is read. The fields are non-final, so they are not
 * compile-time constants and cannot be used as switch case labels. The styleable group pairs int[]
 * attribute arrays with index fields, and the two are meant to be read together through a
 * TypedArray.
 */
package com.alipay.mobile.share.ui;

import com.alipay.mobile.share.R;

/**
 * Only the nested classes carry fields, and the JVM initializes each one separately. For example,
 * reading a title bar dimension does not pull in the string IDs.
 */
public final class ShareUiResources {
	/**
	 * Same three style IDs as ShareApiResources.style, read from the same R fields, so both
	 * classes resolve to identical values.
	 */
	public static final class style {
		public static int dialogButtonStyle = R.style.dialogButtonStyle;
		public static int friend_item_view = R.style.friend_item_view;
		public static int share_select_dialog = R.style.share_select_dialog;
	}

	/**
	 * Same string IDs, in the same order, as ShareApiResources.string. The two classes are
	 * independent, so an entry added to one does not appear in the other; a string needed through
	 * both must be declared in both.
	 */
	public static final class string {
		public static int about_check_new_app = R.string.about_check_new_app;
		public static int about_confirm = R.string.about_confirm;
		public static int about_copyright1 = R.string.about_copyright1;
		public static int about_feedback = R.string.about_feedback;
		public static int about_feedback_cant_empty = R.string.about_feedback_cant_empty;
		public static int about_feedback_submit = R.string.about_feedback_submit;
		public static int about_goto_score = R.string.about_goto_score;
		public static int about_is_new_client = R.string.about_is_new_client;
		public static int about_update_find_new_version = R.string.about_update_find_new_version;
		public static int about_update_force_process = R.string.about_update_force_process;
		public static int about_update_next_time_to_choice = R.string.about_update_next_time_to_choice;
		public static int about_update_now = R.string.about_update_now;
		public static int about_version = R.string.about_version;
		public static int about_version_desc = R.string.about_version_desc;
		public static int app_name = R.string.app_name;
		public static int cancel = R.string.cancel;
		public static int commit_error = R.string.commit_error;
		public static int commit_success = R.string.commit_success;
		public static int dingding_not_install = R.string.dingding_not_install;
		public static int dingding_not_support_api = R.string.dingding_not_support_api;
		public static int disk_error = R.string.disk_error;
		public static int drawbmp = R.string.drawbmp;
		public static int edit_text_box_notify = R.string.edit_text_box_notify;
		public static int feedback_send_ok = R.string.feedback_send_ok;
		public static int imgpreview = R.string.imgpreview;
		public static int laiwang_def_title = R.string.laiwang_def_title;
		public static int laiwang_not_install = R.string.laiwang_not_install;
		public static int link_copy_success = R.string.link_copy_success;
		public static int loading_now = R.string.loading_now;
		public static int most_select_pic = R.string.most_select_pic;
		public static int most_select_pic_count = R.string.most_select_pic_count;
		public static int multi_picture_selected_full = R.string.multi_picture_selected_full;
		public static int net_not_connected = R.string.net_not_connected;
		public static int photo_is_invalid = R.string.photo_is_invalid;
		public static int please_input_feed_back = R.string.please_input_feed_back;
		public static int please_input_feedback_phone = R.string.please_input_feedback_phone;
		public static int please_input_mobile_no = R.string.please_input_mobile_no;
		public static int please_input_right_mobile_no = R.string.please_input_right_mobile_no;
		public static int preview = R.string.preview;
		public static int share_auth = R.string.share_auth;
		public static int share_auth_fail = R.string.share_auth_fail;
		public static int share_fail = R.string.share_fail;
		public static int share_friend = R.string.share_friend;
		public static int share_loading = R.string.share_loading;
		public static int share_name_laiwang = R.string.share_name_laiwang;
		public static int share_name_laiwang_timeline = R.string.share_name_laiwang_timeline;
		public static int share_name_linkcopy = R.string.share_name_linkcopy;
		public static int share_name_sms = R.string.share_name_sms;
		public static int share_name_weibo = R.string.share_name_weibo;
		public static int share_ok = R.string.share_ok;
		public static int share_search = R.string.share_search;
		public static int share_str = R.string.share_str;
		public static int share_success = R.string.share_success;
		public static int share_to_weibo = R.string.share_to_weibo;
		public static int share_uninstall = R.string.share_uninstall;
		public static int total_pic = R.string.total_pic;
		public static int total_pic_count = R.string.total_pic_count;
		public static int tryAgin = R.string.tryAgin;
		public static int update_now = R.string.update_now;
		public static int useragent = R.string.useragent;
		public static int warnning = R.string.warnning;
		public static int weixin_not_install = R.string.weixin_not_install;
		public static int weixin_not_support_api = R.string.weixin_not_support_api;
		public static int feed_screen_shot = R.string.feed_screen_shot;
        public static int feed_photo = R.string.feed_photo;
        public static int feed_no_photo = R.string.feed_no_photo;
        public static int feed_assistant = R.string.feed_assistant;
        public static int feed_go_assistant = R.string.feed_go_assistant;
        public static int feed_back_floatwindow = R.string.feed_back_floatwindow;
        public static int feed_network_error = R.string.feed_network_error;
        public static int feed_add_picture = R.string.feed_add_picture;
        public static int feed_has_selected = R.string.feed_has_selected;
        public static int feed_completed = R.string.feed_completed;
        public static int feed_max_pics = R.string.feed_max_pics;
        public static int feed_close_floatwindow = R.string.feed_close_floatwindow;
        public static int flow_network_error = R.string.flow_network_error;
	}

	/**
	 * Layout IDs for inflation. Only layout_share_select is shared with ShareApiResources; the ap_
	 * entries exist only here.
	 */
	public static final class layout {
        public static int ap_activity_transparent = R.layout.ap_activity_transparent;
        public static int ap_footview_more_loading = R.layout.ap_footview_more_loading;
        public static int ap_friend_item_view = R.layout.ap_friend_item_view;
        public static int ap_layout_weibo_auth = R.layout.ap_layout_weibo_auth;
        public static int ap_layout_weibo_edit = R.layout.ap_layout_weibo_edit;
        public static int ap_search_bar = R.layout.ap_search_bar;
        public static int ap_title_bar = R.layout.ap_title_bar;
        public static int ap_weibo_friend_list = R.layout.ap_weibo_friend_list;
        public static int layout_share_select = R.layout.layout_share_select;
	}

	/**
	 * View IDs for findViewById, which returns null when the inflated tree lacks the ID. The class
	 * is named Id, not id, so references read ShareUiResources.Id.title_bar. The fields titleBar
	 * and title_bar are each copied from their own R entry, so one cannot stand in for the other.
	 */
	public static final class Id {
        public static int at_frind_view = R.id.at_frind_view;
        public static int at_urer_search_bar = R.id.at_urer_search_bar;
        public static int auth_web_page = R.id.auth_web_page;
        public static int avatar_iv = R.id.avatar_iv;
		public static int btn_cancel = R.id.btn_cancel;
        public static int btn_search_bar_clear = R.id.btn_search_bar_clear;
        public static int edit_text_box_notify_view = R.id.edit_text_box_notify_view;
        public static int edit_text_layout = R.id.edit_text_layout;
        public static int frind_list = R.id.frind_list;
		public static int grid_view = R.id.grid_view;
        public static int layout_past = R.id.layout_past;
        public static int layout_viewgroup = R.id.layout_viewgroup;
        public static int search_bar_button = R.id.search_bar_button;
        public static int search_bar_button_text = R.id.search_bar_button_text;
        public static int search_bar_icon = R.id.search_bar_icon;
        public static int search_bar_inputbox = R.id.search_bar_inputbox;
        public static int search_bar_inputbox_layout = R.id.search_bar_inputbox_layout;
        public static int search_bar_inputbox_layout_target = R.id.search_bar_inputbox_layout_target;
        public static int search_bar_inputbox_target = R.id.search_bar_inputbox_target;
        public static int search_bar_search_btn_target = R.id.search_bar_search_btn_target;
        public static int share_content = R.id.share_content;
        public static int share_img = R.id.share_img;
        public static int switch_container = R.id.switch_container;
        public static int titleBar = R.id.titleBar;
        public static int title_bar = R.id.title_bar;
        public static int title_bar_back_button = R.id.title_bar_back_button;
        public static int title_bar_generic_button = R.id.title_bar_generic_button;
        public static int title_bar_left_button = R.id.title_bar_left_button;
        public static int title_bar_progress = R.id.title_bar_progress;
        public static int title_bar_right_button = R.id.title_bar_right_button;
        public static int title_bar_title = R.id.title_bar_title;
        public static int title_bar_title_second = R.id.title_bar_title_second;
        public static int title_bar_top_ll = R.id.title_bar_top_ll;
        public static int titlebar_kenel = R.id.titlebar_kenel;
        public static int usename_tv = R.id.usename_tv;
	}

	/**
	 * Drawable IDs. The ap_ entries exist only here, and the rest match
	 * ShareApiResources.drawable. Only the ID is stored; no Drawable is cached.
	 */
	public static final class drawable {
        public static int ap_app_titlebar_bg = R.drawable.ap_app_titlebar_bg;
        public static int ap_def_share_icon = R.drawable.ap_def_share_icon;
        public static int ap_input_normal = R.drawable.ap_input_normal;
        public static int ap_search_bar_clear_btn = R.drawable.ap_search_bar_clear_btn;
        public static int ap_search_bar_unactivity_icon = R.drawable.ap_search_bar_unactivity_icon;
        public static int ap_search_bg = R.drawable.ap_search_bg;
        public static int ap_title_bar_btn_bg = R.drawable.ap_title_bar_btn_bg;
        public static int ap_title_bar_btn_bg_press = R.drawable.ap_title_bar_btn_bg_press;
        public static int ap_user_head_cover = R.drawable.ap_user_head_cover;
		public static int bottom_dialog_bg = R.drawable.bottom_dialog_bg;
		public static int btn_dialog_bg = R.drawable.btn_dialog_bg;
		public static int btn_dialog_bg_press = R.drawable.btn_dialog_bg_press;
		public static int dark_trans = R.drawable.dark_trans;
		public static int dark_trans_125 = R.drawable.dark_trans_125;
		public static int dialog_button_bg = R.drawable.dialog_button_bg;
		public static int selector_share_item = R.drawable.selector_share_item;
	}

    /**
     * Dimension resource IDs. Resources.getDimensionPixelSize converts one into pixels for the
     * current screen density; for example, a value declared as 20dp becomes 40 px at density 2.0.
     */
    public static final class dimen {
        public static int title_bar_icon_height = R.dimen.title_bar_icon_height;
        public static int title_bar_icon_margin_right = R.dimen.title_bar_icon_margin_right;
        public static int title_bar_icon_margin_right_generic = R.dimen.title_bar_icon_margin_right_generic;
        public static int title_bar_icon_margin_seperator = R.dimen.title_bar_icon_margin_seperator;
        public static int title_bar_icon_width = R.dimen.title_bar_icon_width;
    }

	/**
	 * IDs of the custom XML attributes that also appear in the styleable arrays below. These
	 * identify the attribute itself, while the styleable index fields give its position inside a
	 * TypedArray, so the two kinds of value cannot be swapped.
	 */
	public static final class attr {
		public static int ap_genericButtonIcon = R.attr.ap_genericButtonIcon;
		public static int ap_genericButtonText = R.attr.ap_genericButtonText;
		public static int ap_leftButtonIcon = R.attr.ap_leftButtonIcon;
		public static int ap_leftText = R.attr.ap_leftText;
		public static int ap_rightButtonIcon = R.attr.ap_rightButtonIcon;
		public static int ap_rightText = R.attr.ap_rightText;
		public static int ap_showBackButton = R.attr.ap_showBackButton;
		public static int ap_showGenericButton = R.attr.ap_showGenericButton;
		public static int ap_showSwitch = R.attr.ap_showSwitch;
		public static int ap_titleText = R.attr.ap_titleText;
		public static int showInputTarget = R.attr.showInputTarget;
	}
    /**
     * Styleable data for obtainStyledAttributes. Each int[] lists attribute IDs, and each
     * Name_attr field is an index into the TypedArray that call returns, not an attribute ID.
     */
    public static final class styleable {
    	/**
    	 * The array reference is assigned, not cloned, so this field and R.styleable.APSearchBar
    	 * point to the same array. Writing into either one changes what both see.
    	 */
    	public static int[] APSearchBar = R.styleable.APSearchBar;
    	/**
    	 * Index of the framework attribute android:maxLength within the APSearchBar array. It lets
    	 * code read that standard attribute from the same TypedArray as showInputTarget, e.g.
    	 * a.getInt(APSearchBar_android_maxLength, -1).
    	 */
    	public static int APSearchBar_android_maxLength = R.styleable.APSearchBar_android_maxLength;
    	public static int APSearchBar_showInputTarget = R.styleable.APSearchBar_showInputTarget;

    	/**
    	 * Attribute set for the title bar. Obtain it with context.obtainStyledAttributes(attrs,
    	 * APTitleBar), read the values through the indexes below, then call recycle on the
    	 * TypedArray.
    	 */
    	public static int[] APTitleBar = R.styleable.APTitleBar;
    	/**
    	 * Use these indexes only with a TypedArray obtained from APTitleBar. Against the
    	 * APSearchBar array they would read an unrelated slot or fall out of range.
    	 */
    	public static int APTitleBar_ap_titleText = R.styleable.APTitleBar_ap_titleText;
    	public static int APTitleBar_ap_genericButtonText = R.styleable.APTitleBar_ap_genericButtonText;
    	public static int APTitleBar_ap_genericButtonIcon = R.styleable.APTitleBar_ap_genericButtonIcon;
    	public static int APTitleBar_ap_leftText = R.styleable.APTitleBar_ap_leftText;
    	public static int APTitleBar_ap_leftButtonIcon = R.styleable.APTitleBar_ap_leftButtonIcon;
    	public static int APTitleBar_ap_rightText = R.styleable.APTitleBar_ap_rightText;
    	public static int APTitleBar_ap_rightButtonIcon = R.styleable.APTitleBar_ap_rightButtonIcon;
    	public static int APTitleBar_ap_showSwitch = R.styleable.APTitleBar_ap_showSwitch;
    	public static int APTitleBar_ap_showGenericButton = R.styleable.APTitleBar_ap_showGenericButton;
    	/**
    	 * When a layout omits an attribute, TypedArray getters return the default passed in at the
    	 * read site. Each of these indexes therefore needs an explicit fallback wherever it is
    	 * read.
    	 */
    	public static int APTitleBar_ap_showBackButton = R.styleable.APTitleBar_ap_showBackButton;
    }
}
