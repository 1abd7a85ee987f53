package com.solvetro.doors2.beta;

public final class R {
	public static final class attr {
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int confirm_logout = 0x7f01000c;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int done_button_background = 0x7f010006;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int done_button_text = 0x7f010004;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int extra_fields = 0x7f010001;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int fetch_user_info = 0x7f01000d;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int is_cropped = 0x7f010011;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int login_text = 0x7f01000e;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int logout_text = 0x7f01000f;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int multi_select = 0x7f010007;
		/**
		 * <p>
		 * May be one of the following constant values.
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Constant</th>
		 * <th>Value</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>small</code></td>
		 * <td>0</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>normal</code></td>
		 * <td>1</td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>large</code></td>
		 * <td>2</td>
		 * <td></td>
		 * </tr>
		 * </table>
		 */
		public static final int preset_size = 0x7f010010;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int radius_in_meters = 0x7f010008;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int results_limit = 0x7f010009;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int search_text = 0x7f01000a;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int show_pictures = 0x7f010000;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int show_search_box = 0x7f01000b;
		/**
		 * <p>
		 * May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int show_title_bar = 0x7f010002;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int title_bar_background = 0x7f010005;
		/**
		 * <p>
		 * May be a string value, using '\\;' to escape characters such as
		 * '\\n' or '\\uxxxx' for a unicode character.
		 */
		public static final int title_text = 0x7f010003;
	}

	public static final class color {
		public static final int com_facebook_blue = 0x7f060002;
		public static final int com_facebook_loginview_text_color = 0x7f060006;
		public static final int com_facebook_picker_search_bar_background = 0x7f060000;
		/**
		 * Text color for the search edit text
		 */
		public static final int com_facebook_picker_search_bar_text = 0x7f060001;
		/**
		 * Colors for the com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f060004;
		/**
		 * Colors for the com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f060003;
		/**
		 * Colors for the com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f060005;
	}

	public static final class dimen {
		/**
		 * Internal values for the com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_loginview_compound_drawable_padding = 0x7f050008;
		public static final int com_facebook_loginview_padding_bottom = 0x7f050007;
		public static final int com_facebook_loginview_padding_left = 0x7f050004;
		public static final int com_facebook_loginview_padding_right = 0x7f050005;
		public static final int com_facebook_loginview_padding_top = 0x7f050006;
		public static final int com_facebook_loginview_text_size = 0x7f050009;
		/**
		 * Internal values for the com.facebook.widget.PickerFragment
		 */
		public static final int com_facebook_picker_divider_width = 0x7f050001;
		/**
		 * Internal values for the com.facebook.widget.PlacePickerFragment
		 */
		public static final int com_facebook_picker_place_image_size = 0x7f050000;
		/**
		 * Internal values for the com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f050003;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f050002;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f05000c;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f05000b;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f05000a;
	}

	public static final class drawable {
		public static final int com_facebook_button_blue = 0x7f020000;
		/**
		 * Drawable for com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_button_blue_focused = 0x7f020001;
		/**
		 * Drawable for com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_button_blue_normal = 0x7f020002;
		/**
		 * Drawable for com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_button_blue_pressed = 0x7f020003;
		/**
		 * Icons for the check box for list items
		 */
		public static final int com_facebook_button_check = 0x7f020004;
		public static final int com_facebook_button_check_off = 0x7f020005;
		public static final int com_facebook_button_check_on = 0x7f020006;
		/**
		 * Drawables for the com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_button_grey_focused = 0x7f020007;
		public static final int com_facebook_button_grey_normal = 0x7f020008;
		public static final int com_facebook_button_grey_pressed = 0x7f020009;
		public static final int com_facebook_close = 0x7f02000a;
		/**
		 * Drawable for com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_inverse_icon = 0x7f02000b;
		/**
		 * Drawable to be used as a divider between picker list items.
		 */
		public static final int com_facebook_list_divider = 0x7f02000c;
		public static final int com_facebook_list_section_header_background = 0x7f02000d;
		/**
		 * Facebook logos
		 */
		public static final int com_facebook_loginbutton_silver = 0x7f02000e;
		public static final int com_facebook_logo = 0x7f02000f;
		public static final int com_facebook_picker_default_separator_color = 0x7f020021;
		/**
		 * Drawable used as the list view item background. It handles background. in various states.
		 */
		public static final int com_facebook_picker_item_background = 0x7f020010;
		/**
		 * Drawable for the state when list item is focused.
		 */
		public static final int com_facebook_picker_list_focused = 0x7f020011;
		/**
		 * Drawable for the state when list item is being long pressed.
		 */
		public static final int com_facebook_picker_list_longpressed = 0x7f020012;
		/**
		 * Drawable for the state when list item is being pressed.
		 */
		public static final int com_facebook_picker_list_pressed = 0x7f020013;
		/**
		 * Drawable used as the list view selector.
		 */
		public static final int com_facebook_picker_list_selector = 0x7f020014;
		/**
		 * Drawable used as the list view selector background.
		 */
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020015;
		/**
		 * Drawable for the state when list item is being disabled.
		 */
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020016;
		/**
		 * Icons for the search box
		 */
		public static final int com_facebook_picker_magnifier = 0x7f020017;
		/**
		 * Drawable for the com.facebook.widget.FacebookFragment
		 */
		public static final int com_facebook_picker_top_button = 0x7f020018;
		public static final int com_facebook_place_default_icon = 0x7f020019;
		/**
		 * Drawable for the com.facebook.widget.ProfilePictureView
		 */
		public static final int com_facebook_profile_default_icon = 0x7f02001a;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f02001b;
		public static final int com_facebook_profile_picture_blank_square = 0x7f02001c;
		/**
		 * Drawables for com.facebook.widget.PickerFragment title bar
		 */
		public static final int com_facebook_top_background = 0x7f02001d;
		public static final int com_facebook_top_button = 0x7f02001e;
		/**
		 * Drawables for com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f02001f;
		public static final int ic_launcher = 0x7f020020;
	}

	public static final class id {
		public static final int com_facebook_login_activity_progress_bar = 0x7f040005;
		public static final int com_facebook_picker_activity_circle = 0x7f040004;
		/**
		 * List item check box, for multi selection
		 */
		public static final int com_facebook_picker_checkbox = 0x7f040007;
		/**
		 * List item check box stub
		 */
		public static final int com_facebook_picker_checkbox_stub = 0x7f04000b;
		public static final int com_facebook_picker_divider = 0x7f04000f;
		/**
		 * Done button on the top bar of the picker
		 */
		public static final int com_facebook_picker_done_button = 0x7f04000e;
		/**
		 * The picture of the list item
		 */
		public static final int com_facebook_picker_image = 0x7f040008;
		/**
		 * List section header
		 */
		public static final int com_facebook_picker_list_section_header = 0x7f04000c;
		/**
		 * The ListView the Picker will show, if not provided by the layout
		 */
		public static final int com_facebook_picker_list_view = 0x7f040003;
		/**
		 * The picture of the profile
		 */
		public static final int com_facebook_picker_profile_pic_stub = 0x7f040009;
		public static final int com_facebook_picker_row_activity_circle = 0x7f040006;
		/**
		 * The name of the list item
		 */
		public static final int com_facebook_picker_title = 0x7f04000a;
		/**
		 * The included title bar of the picker, if not provided by the layout
		 */
		public static final int com_facebook_picker_title_bar = 0x7f040011;
		/**
		 * Title bar stub
		 */
		public static final int com_facebook_picker_title_bar_stub = 0x7f040010;
		/**
		 * The top bar of the picker, it holds the subtitle text and the done button
		 */
		public static final int com_facebook_picker_top_bar = 0x7f04000d;
		/**
		 * Search text field in the search box
		 */
		public static final int com_facebook_picker_search_text = 0x7f040014;
		/**
		 * The included search bar of the picker, if not provided by the layout
		 */
		public static final int com_facebook_search_bar_view = 0x7f040013;
		/**
		 * Subtitle text on the title bar
		 */
		public static final int picker_subtitle = 0x7f040012;
		/**
		 * User settings fragment layout:
		 */
		public static final int com_facebook_usersettingsfragment_login_button = 0x7f040017;
		public static final int com_facebook_usersettingsfragment_logo_image = 0x7f040015;
		public static final int com_facebook_usersettingsfragment_profile_name = 0x7f040016;
		/**
		 * Profile picture preset sizes
		 */
		public static final int large = 0x7f040002;
		public static final int normal = 0x7f040001;
		public static final int small = 0x7f040000;
	}

	public static final class layout {
		public static final int com_facebook_friendpickerfragment = 0x7f030000;
		public static final int com_facebook_login_activity_layout = 0x7f030001;
		public static final int com_facebook_picker_activity_circle_row = 0x7f030002;
		public static final int com_facebook_picker_checkbox = 0x7f030003;
		public static final int com_facebook_picker_image = 0x7f030004;
		/**
		 * This is used to show list item in a PickerFragment.
		 */
		public static final int com_facebook_picker_list_row = 0x7f030005;
		/**
		 * List section header layout
		 */
		public static final int com_facebook_picker_list_section_header = 0x7f030006;
		public static final int com_facebook_picker_search_box = 0x7f030007;
		public static final int com_facebook_picker_title_bar = 0x7f030008;
		public static final int com_facebook_picker_title_bar_stub = 0x7f030009;
		public static final int com_facebook_placepickerfragment = 0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000b;
		public static final int com_facebook_search_bar_layout = 0x7f03000c;
		public static final int com_facebook_usersettingsfragment = 0x7f03000d;
	}

	public static final class string {
		public static final int app_name = 0x7f070019;
		public static final int com_facebook_choose_friends = 0x7f07000f;
		/**
		 * Default text for the ok button on the LoginActivity
		 */
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f070000;
		public static final int com_facebook_internet_permission_error_message = 0x7f070013;
		public static final int com_facebook_internet_permission_error_title = 0x7f070012;
		public static final int com_facebook_loading = 0x7f070011;
		/**
		 * Default texts for com.facebook.widget.LoginButton
		 */
		public static final int com_facebook_loginview_cancel_action = 0x7f070006;
		public static final int com_facebook_loginview_log_in_button = 0x7f070002;
		public static final int com_facebook_loginview_log_out_action = 0x7f070005;
		public static final int com_facebook_loginview_log_out_button = 0x7f070001;
		public static final int com_facebook_loginview_logged_in_as = 0x7f070003;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070004;
		public static final int com_facebook_logo_content_description = 0x7f070007;
		/**
		 * Default text for the com.facebook.widget.PickerFragment title bar
		 */
		public static final int com_facebook_nearby = 0x7f070010;
		/**
		 * Default text for the com.facebook.widget.FacebookFragment
		 */
		public static final int com_facebook_picker_done_button_text = 0x7f07000e;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f07000c;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f07000b;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f07000d;
		/**
		 * Graph error strings
		 */
		public static final int com_facebook_requesterror_password_changed = 0x7f070016;
		public static final int com_facebook_requesterror_permissions = 0x7f070018;
		public static final int com_facebook_requesterror_reconnect = 0x7f070017;
		public static final int com_facebook_requesterror_relogin = 0x7f070015;
		public static final int com_facebook_requesterror_web_login = 0x7f070014;
		/**
		 * Default strings for the com.facebook.widget.UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f070008;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f070009;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f07000a;
		public static final int facebook_app_id = 0x7f07001a;
		public static final int title_facebook_login = 0x7f07001b;
	}

	public static final class style {
		public static final int com_facebook_loginview_default_style = 0x7f080000;
		public static final int com_facebook_loginview_silver_style = 0x7f080001;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a FriendPickerFragment.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_friend_picker_fragment_multi_select com.facebook:multi_select}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_friend_picker_fragment_multi_select
		 */
		public static final int[] com_facebook_friend_picker_fragment = { 0x7f010007 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#multi_select} attribute's value can be
		 * found in the {@link #com_facebook_friend_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:multi_select
		 */
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		/**
		 * Attributes that can be used with a LoginView.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_login_view_confirm_logout com.facebook:confirm_logout}</code></td>
		 * <td>Boolean indicating whether the logout button should prompt a confirmation dialog before logging the user
		 * out</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_login_view_fetch_user_info com.facebook:fetch_user_info}</code></td>
		 * <td>Specifies whether the login button should display the user's name in the log out button, if the
		 * application has permissions to see it (via the <code>user_status</code> permission.)</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_login_view_login_text com.facebook:login_text}</code></td>
		 * <td>String to use for the logged out state of the LoginButton control.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_login_view_logout_text com.facebook:logout_text}</code></td>
		 * <td>String to use for the logged in state of the LoginButton control.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_login_view_confirm_logout
		 * @see #com_facebook_login_view_fetch_user_info
		 * @see #com_facebook_login_view_login_text
		 * @see #com_facebook_login_view_logout_text
		 */
		public static final int[] com_facebook_login_view = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#confirm_logout} attribute's value can be
		 * found in the {@link #com_facebook_login_view} array.
		 * 
		 * 
		 * @attr name com.facebook:confirm_logout
		 */
		public static final int com_facebook_login_view_confirm_logout = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#fetch_user_info} attribute's value can be
		 * found in the {@link #com_facebook_login_view} array.
		 * 
		 * 
		 * @attr name com.facebook:fetch_user_info
		 */
		public static final int com_facebook_login_view_fetch_user_info = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#login_text} attribute's value can be
		 * found in the {@link #com_facebook_login_view} array.
		 * 
		 * 
		 * @attr name com.facebook:login_text
		 */
		public static final int com_facebook_login_view_login_text = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#logout_text} attribute's value can be
		 * found in the {@link #com_facebook_login_view} array.
		 * 
		 * 
		 * @attr name com.facebook:logout_text
		 */
		public static final int com_facebook_login_view_logout_text = 3;
		/**
		 * Attributes that can be used with a PickerFragment.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_done_button_background com.facebook:done_button_background}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_done_button_text com.facebook:done_button_text}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_extra_fields com.facebook:extra_fields}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_show_pictures com.facebook:show_pictures}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_show_title_bar com.facebook:show_title_bar}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_title_bar_background com.facebook:title_bar_background}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_picker_fragment_title_text com.facebook:title_text}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_picker_fragment_done_button_background
		 * @see #com_facebook_picker_fragment_done_button_text
		 * @see #com_facebook_picker_fragment_extra_fields
		 * @see #com_facebook_picker_fragment_show_pictures
		 * @see #com_facebook_picker_fragment_show_title_bar
		 * @see #com_facebook_picker_fragment_title_bar_background
		 * @see #com_facebook_picker_fragment_title_text
		 */
		public static final int[] com_facebook_picker_fragment = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#done_button_background} attribute's value
		 * can be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:done_button_background
		 */
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#extra_fields} attribute's value can be
		 * found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:extra_fields
		 */
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#show_title_bar} attribute's value can be
		 * found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:show_title_bar
		 */
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#title_text} attribute's value can be
		 * found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:title_text
		 */
		public static final int com_facebook_picker_fragment_title_text = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#done_button_text} attribute's value can be
		 * found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:done_button_text
		 */
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#title_bar_background} attribute's value can
		 * be found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:title_bar_background
		 */
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#show_pictures} attribute's value can be
		 * found in the {@link #com_facebook_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:show_pictures
		 */
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		/**
		 * Attributes that can be used with a PlacePickerFragment.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters com.facebook:radius_in_meters}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_place_picker_fragment_results_limit com.facebook:results_limit}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_place_picker_fragment_search_text com.facebook:search_text}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_place_picker_fragment_show_search_box
		 * com.facebook:show_search_box}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_place_picker_fragment_radius_in_meters
		 * @see #com_facebook_place_picker_fragment_results_limit
		 * @see #com_facebook_place_picker_fragment_search_text
		 * @see #com_facebook_place_picker_fragment_show_search_box
		 */
		public static final int[] com_facebook_place_picker_fragment = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#radius_in_meters} attribute's value can be
		 * found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:radius_in_meters
		 */
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#results_limit} attribute's value can be
		 * found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:results_limit
		 */
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#search_text} attribute's value can be
		 * found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:search_text
		 */
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#show_search_box} attribute's value can be
		 * found in the {@link #com_facebook_place_picker_fragment} array.
		 * 
		 * 
		 * @attr name com.facebook:show_search_box
		 */
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		/**
		 * Attributes that can be used with a ProfilePictureView.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_profile_picture_view_is_cropped com.facebook:is_cropped}</code></td>
		 * <td>Indicates whether the image should be cropped to a circle.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #com_facebook_profile_picture_view_preset_size com.facebook:preset_size}</code></td>
		 * <td>The pre-set size of the profile picture to request.</td>
		 * </tr>
		 * </table>
		 * 
		 * @see #com_facebook_profile_picture_view_is_cropped
		 * @see #com_facebook_profile_picture_view_preset_size
		 */
		public static final int[] com_facebook_profile_picture_view = { 0x7f010010, 0x7f010011 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#is_cropped} attribute's value can be
		 * found in the {@link #com_facebook_profile_picture_view} array.
		 * 
		 * 
		 * @attr name com.facebook:is_cropped
		 */
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.solvetro.doors2.beta.R.attr#preset_size} attribute's value can be
		 * found in the {@link #com_facebook_profile_picture_view} array.
		 * 
		 * 
		 * @attr name com.facebook:preset_size
		 */
		public static final int com_facebook_profile_picture_view_preset_size = 0;
	}
}
