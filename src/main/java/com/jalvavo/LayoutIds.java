/*
 * Integer layout resource ids read by name; VideoGridAdapter.getView inflates vid_grid_item from
 * here once for each new grid cell.
 */
package com.jalvavo;

/**
 * Values are neither contiguous nor in declaration order (the activity_ entries after vid_item are
 * lower), so no id can be derived from another by arithmetic or position; refer to each one by
 * name.
 */
public final class LayoutIds {
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    /**
     * Numbering jumps here from the abc_ block, and the values in between are not declared in this
     * class.
     */
    public static final int notification_media_action = 0x7f040028;
    public static final int notification_media_cancel_action = 0x7f040029;
    public static final int notification_template_big_media = 0x7f04002a;
    public static final int notification_template_big_media_narrow = 0x7f04002b;
    public static final int notification_template_lines = 0x7f04002c;
    public static final int notification_template_media = 0x7f04002d;
    public static final int notification_template_part_chronometer = 0x7f04002e;
    public static final int notification_template_part_time = 0x7f04002f;
    public static final int select_dialog_item_material = 0x7f040031;
    public static final int select_dialog_multichoice_material = 0x7f040032;
    public static final int select_dialog_singlechoice_material = 0x7f040033;
    public static final int support_simple_spinner_dropdown_item = 0x7f040034;
    /**
     * The per-cell layout; ViewHolder expects it to hold views with the ids thumb, vid_duration
     * and menu, otherwise findViewById leaves those fields null.
     */
    public static final int vid_grid_item = 0x7f040035;
    public static final int vid_item = 0x7f040036;
    public static final int activity_about = 0x7f040019;
    public static final int activity_help = 0x7f04001a;
    public static final int activity_vidgrid = 0x7f04001e;
    public static final int fbd_activity_main = 0x7f040021;
}
