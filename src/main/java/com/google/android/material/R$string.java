package com.google.android.material;

/**
 * Resource IDs for string resources, one int constant per string, passed to calls such as
 * Resources.getString or Context.getString. Each ID has the 0x7f package prefix of the app's own
 * resources and the 0x11 string type byte, so every value here lies between 0x7f110000 and
 * 0x7f11ffff. The IDs are assigned per build and are not stable, so code must refer to these
 * constants and never store or hardcode the numeric values. Fields are listed in name order, and
 * the values rise with that order.
 */
public final class R$string {
    /**
     * IDs that are not contiguous are normal here. For example, abc_toolbar_collapse_description
     * is 0x7f110024 and the next field is 0x7f110028; the numbers in between belong to string
     * entries not referenced by this class.
     */
    public static final int abc_action_bar_home_description = 0x7f11000a;
    public static final int abc_action_bar_up_description = 0x7f11000b;
    public static final int abc_action_menu_overflow_description = 0x7f11000c;
    public static final int abc_action_mode_done = 0x7f11000d;
    public static final int abc_activity_chooser_view_see_all = 0x7f11000e;
    public static final int abc_activitychooserview_choose_application = 0x7f11000f;
    public static final int abc_capital_off = 0x7f110010;
    public static final int abc_capital_on = 0x7f110011;
    public static final int abc_menu_alt_shortcut_label = 0x7f110012;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110013;
    public static final int abc_menu_delete_shortcut_label = 0x7f110014;
    public static final int abc_menu_enter_shortcut_label = 0x7f110015;
    public static final int abc_menu_function_shortcut_label = 0x7f110016;
    public static final int abc_menu_meta_shortcut_label = 0x7f110017;
    public static final int abc_menu_shift_shortcut_label = 0x7f110018;
    public static final int abc_menu_space_shortcut_label = 0x7f110019;
    public static final int abc_menu_sym_shortcut_label = 0x7f11001a;
    public static final int abc_prepend_shortcut_label = 0x7f11001b;
    public static final int abc_search_hint = 0x7f11001c;
    public static final int abc_searchview_description_clear = 0x7f11001d;
    public static final int abc_searchview_description_query = 0x7f11001e;
    public static final int abc_searchview_description_search = 0x7f11001f;
    public static final int abc_searchview_description_submit = 0x7f110020;
    public static final int abc_searchview_description_voice = 0x7f110021;
    public static final int abc_shareactionprovider_share_with = 0x7f110022;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110023;
    public static final int abc_toolbar_collapse_description = 0x7f110024;
    public static final int appbar_scrolling_view_behavior = 0x7f110028;
    public static final int bottom_sheet_behavior = 0x7f110029;
    public static final int character_counter_content_description = 0x7f11006e;
    public static final int character_counter_overflowed_content_description = 0x7f11006f;
    /**
     * A format pattern resource, so callers pass arguments through getString with format args
     * rather than reading it as plain text.
     */
    public static final int character_counter_pattern = 0x7f110070;
    public static final int chip_text = 0x7f110071;
    public static final int clear_text_end_icon_content_description = 0x7f110072;
    public static final int error_icon_content_description = 0x7f11008d;
    public static final int exposed_dropdown_menu_content_description = 0x7f11008f;
    /**
     * This and the other "behavior" entries hold class names that are read as strings, not
     * user-visible text. Renaming the referenced class without updating the string breaks lookup
     * when the behavior is loaded.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f110090;
    public static final int fab_transformation_sheet_behavior = 0x7f110091;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f11009e;
    public static final int icon_content_description = 0x7f11009f;
    public static final int mtrl_badge_numberless_content_description = 0x7f1100a3;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1100a4;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100a5;
    public static final int mtrl_picker_a11y_next_month = 0x7f1100a6;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1100a7;
    public static final int mtrl_picker_announce_current_selection = 0x7f1100a8;
    public static final int mtrl_picker_cancel = 0x7f1100a9;
    public static final int mtrl_picker_confirm = 0x7f1100aa;
    public static final int mtrl_picker_date_header_selected = 0x7f1100ab;
    public static final int mtrl_picker_date_header_title = 0x7f1100ac;
    public static final int mtrl_picker_date_header_unselected = 0x7f1100ad;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1100ae;
    public static final int mtrl_picker_invalid_format = 0x7f1100af;
    public static final int mtrl_picker_invalid_format_example = 0x7f1100b0;
    public static final int mtrl_picker_invalid_format_use = 0x7f1100b1;
    public static final int mtrl_picker_invalid_range = 0x7f1100b2;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1100b3;
    public static final int mtrl_picker_out_of_range = 0x7f1100b4;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100b5;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100b6;
    public static final int mtrl_picker_range_header_selected = 0x7f1100b7;
    public static final int mtrl_picker_range_header_title = 0x7f1100b8;
    public static final int mtrl_picker_range_header_unselected = 0x7f1100b9;
    public static final int mtrl_picker_save = 0x7f1100ba;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1100bb;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100bc;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100bd;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1100be;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1100bf;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1100c0;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100c1;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100c2;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100c3;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100c4;
    public static final int password_toggle_content_description = 0x7f1100cd;
    /**
     * The path_password entries are string resources used as path data, not display text, so they
     * must not be translated or reworded.
     */
    public static final int path_password_eye = 0x7f1100ce;
    public static final int path_password_eye_mask_strike_through = 0x7f1100cf;
    public static final int path_password_eye_mask_visible = 0x7f1100d0;
    public static final int path_password_strike_through = 0x7f1100d1;
    public static final int search_menu_title = 0x7f1100db;
    public static final int status_bar_notification_info_overflow = 0x7f1100e0;
}
