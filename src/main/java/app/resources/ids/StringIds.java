/*
 * Holds named int constants, one per string name, as public static final fields for other code to
 * read. Most are set where they are declared, and four are left blank and assigned once in a
 * static initializer that runs when the class is initialized.
 */
package app.resources.ids;

/**
 * Declared final, so it cannot be subclassed, and all of its data lives in static fields.
 */
public final class StringIds
{
    /**
     * Values rise with declaration order, though not always by one: abc_font_family_title_material
     * is 2131689491 and abc_search_hint is 2131689502. Fields set inline are compile-time
     * constants, so code compiled against them copies the number in rather than reading this
     * class.
     */
    public static final int 
        abc_action_bar_home_description = 2131689472,
        abc_action_bar_up_description = 2131689473,
        abc_action_menu_overflow_description = 2131689474,
        abc_action_mode_done = 2131689475,
        abc_activity_chooser_view_see_all = 2131689476,
        abc_activitychooserview_choose_application = 2131689477,
        abc_capital_off = 2131689478,
        abc_capital_on = 2131689479,
        abc_font_family_body_1_material = 2131689480,
        abc_font_family_body_2_material = 2131689481,
        abc_font_family_button_material = 2131689482,
        abc_font_family_caption_material = 2131689483,
        abc_font_family_display_1_material = 2131689484,
        abc_font_family_display_2_material = 2131689485,
        abc_font_family_display_3_material = 2131689486,
        abc_font_family_display_4_material = 2131689487,
        abc_font_family_headline_material = 2131689488,
        abc_font_family_menu_material = 2131689489,
        abc_font_family_subhead_material = 2131689490,
        abc_font_family_title_material = 2131689491,
        abc_search_hint = 2131689502,
        abc_searchview_description_clear = 2131689503,
        abc_searchview_description_query = 2131689504,
        abc_searchview_description_search = 2131689505,
        abc_searchview_description_submit = 2131689506,
        abc_searchview_description_voice = 2131689507,
        abc_shareactionprovider_share_with = 2131689508,
        abc_shareactionprovider_share_with_application = 2131689509,
        abc_toolbar_collapse_description = 2131689510,
        mr_button_content_description = 2131689635,
        mr_cast_button_connected = 2131689636,
        mr_cast_button_connecting = 2131689637,
        mr_cast_button_disconnected = 2131689638,
        mr_chooser_searching = 2131689639,
        mr_chooser_title = 2131689640,
        mr_controller_album_art = 2131689641,
        mr_controller_casting_screen = 2131689642,
        mr_controller_close_description = 2131689643,
        mr_controller_collapse_group,
        mr_controller_disconnect = 2131689645,
        mr_controller_expand_group,
        mr_controller_no_info_available = 2131689647,
        mr_controller_no_media_selected = 2131689648,
        mr_controller_pause = 2131689649,
        mr_controller_play = 2131689650,
        mr_controller_stop = 2131689651,
        mr_controller_stop_casting = 2131689652,
        mr_controller_volume_slider = 2131689653,
        mr_system_route_name,
        mr_user_route_category_name,
        search_menu_title = 2131689669,
        status_bar_notification_info_overflow = 2131689671;

    static {
        // Each blank final must be assigned exactly once here, or compilation fails. Because they
        // are set in an initializer, they are not compile-time constants: they cannot be switch
        // case labels and are read from this class at run time. Each value fills its gap in the
        // sequence, so 2131689644 falls between close_description at 2131689643 and disconnect at
        // 2131689645.
        mr_controller_collapse_group = 2131689644;
        mr_controller_expand_group = 2131689646;
        // mr_controller_volume_slider is 2131689653, so these two take the next values, 2131689654
        // and 2131689655.
        mr_system_route_name = 2131689654;
        mr_user_route_category_name = 2131689655;
    }
    
}
