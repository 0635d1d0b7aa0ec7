/*
 * Integer string resource ids read through Context.getString; the share action in
 * VideoMenuItemListener reads app_name and share.
 */
package com.jalvavo;

public final class StringIds {

    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_home_description_format = 0x7f080001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f080002;
    public static final int abc_action_bar_up_description = 0x7f080003;
    public static final int abc_action_menu_overflow_description = 0x7f080004;
    public static final int abc_action_mode_done = 0x7f080005;
    public static final int abc_activity_chooser_view_see_all = 0x7f080006;
    public static final int abc_activitychooserview_choose_application = 0x7f080007;
    public static final int abc_search_hint = 0x7f080008;
    public static final int abc_searchview_description_clear = 0x7f080009;
    public static final int abc_searchview_description_query = 0x7f08000a;
    public static final int abc_searchview_description_search = 0x7f08000b;
    public static final int abc_searchview_description_submit = 0x7f08000c;
    public static final int abc_searchview_description_voice = 0x7f08000d;
    public static final int abc_shareactionprovider_share_with = 0x7f08000e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f08000f;
    public static final int abc_toolbar_collapse_description = 0x7f080010;
    public static final int about = 0x7f080035;
    public static final int about_text = 0x7f080036;
    public static final int activate = 0x7f080038;
    /**
     * Becomes the share intent's EXTRA_SUBJECT.
     */
    public static final int app_name = 0x7f08003b;
    public static final int deactivate = 0x7f08003f;
    public static final int delete = 0x7f080040;
    public static final int help = 0x7f080058;
    public static final int help_text = 0x7f08005a;
    public static final int rename = 0x7f08007a;
    public static final int settings = 0x7f080080;
    /**
     * Becomes the share intent's EXTRA_TEXT; the chooser title "Share Via:" is a literal, not one
     * of these ids.
     */
    public static final int share = 0x7f080081;
    public static final int show_name = 0x7f080084;
    /**
     * Declared last though its value is lower than the entries above; code reads by name, so
     * declaration order carries no meaning.
     */
    public static final int status_bar_notification_info_overflow = 0x7f080031;
}
