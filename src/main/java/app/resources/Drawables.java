/*
 * Pairs each drawable name with a fixed int constant. Every value begins with the same 0x7f08
 * prefix, so none can equal a Dimens value, which all begin with 0x7f07. The values rise strictly
 * in the order of the alphabetically sorted names, for example from 0x7f080014 for
 * abc_ab_share_pack_mtrl_alpha to 0x7f08013a for tooltip_frame_light, so each value is unique. The
 * fields are compile-time constants, so javac copies them into the classes that read them, and
 * those classes must be recompiled to see a changed value.
 */
package app.resources;

/**
 * A final class of static constants with no methods and no mutable state. Its members are read
 * directly, for example Drawables.notification_bg yields 0x7f080103. A new entry should keep the
 * 0x7f08 prefix and a value not already used here, so that lookups by value stay unambiguous
 * across both resource classes.
 */
public final class Drawables {

  /** Drawable. */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080014;

  /** Drawable. */
  public static final int abc_action_bar_item_background_material = 0x7f080015;

  /** Drawable. */
  public static final int abc_btn_borderless_material = 0x7f080016;

  /** Drawable. */
  public static final int abc_btn_check_material = 0x7f080017;

  /** Drawable. */
  public static final int abc_btn_check_material_anim = 0x7f080018;

  /** Drawable. */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080019;

  /** Drawable. */
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001a;

  /** Drawable. */
  public static final int abc_btn_colored_material = 0x7f08001b;

  /** Drawable. */
  public static final int abc_btn_default_mtrl_shape = 0x7f08001c;

  /** Drawable. */
  public static final int abc_btn_radio_material = 0x7f08001d;

  /** Drawable. */
  public static final int abc_btn_radio_material_anim = 0x7f08001e;

  /** Drawable. */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001f;

  /** Drawable. */
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080020;

  /** Drawable. */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080021;

  /** Drawable. */
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080022;

  /** Drawable. */
  public static final int abc_cab_background_internal_bg = 0x7f080023;

  /** Drawable. */
  public static final int abc_cab_background_top_material = 0x7f080024;

  /** Drawable. */
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080025;

  /** Drawable. */
  public static final int abc_control_background_material = 0x7f080026;

  /** Drawable. */
  public static final int abc_dialog_material_background = 0x7f080027;

  /** Drawable. */
  public static final int abc_edit_text_material = 0x7f080028;

  /** Drawable. */
  public static final int abc_ic_ab_back_material = 0x7f080029;

  /** Drawable. */
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002a;

  /** Drawable. */
  public static final int abc_ic_clear_material = 0x7f08002b;

  /** Drawable. */
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002c;

  /** Drawable. */
  public static final int abc_ic_go_search_api_material = 0x7f08002d;

  /** Drawable. */
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002e;

  /** Drawable. */
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002f;

  /** Drawable. */
  public static final int abc_ic_menu_overflow_material = 0x7f080030;

  /** Drawable. */
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080031;

  /** Drawable. */
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080032;

  /** Drawable. */
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080033;

  /** Drawable. */
  public static final int abc_ic_search_api_material = 0x7f080034;

  /** Drawable. */
  public static final int abc_ic_star_black_16dp = 0x7f080035;

  /** Drawable. */
  public static final int abc_ic_star_black_36dp = 0x7f080036;

  /** Drawable. */
  public static final int abc_ic_star_black_48dp = 0x7f080037;

  /** Drawable. */
  public static final int abc_ic_star_half_black_16dp = 0x7f080038;

  /** Drawable. */
  public static final int abc_ic_star_half_black_36dp = 0x7f080039;

  /** Drawable. */
  public static final int abc_ic_star_half_black_48dp = 0x7f08003a;

  /** Drawable. */
  public static final int abc_ic_voice_search_api_material = 0x7f08003b;

  /** Drawable. */
  public static final int abc_item_background_holo_dark = 0x7f08003c;

  /** Drawable. */
  public static final int abc_item_background_holo_light = 0x7f08003d;

  /** Drawable. */
  public static final int abc_list_divider_material = 0x7f08003e;

  /** Drawable. */
  public static final int abc_list_divider_mtrl_alpha = 0x7f08003f;

  /** Drawable. */
  public static final int abc_list_focused_holo = 0x7f080040;

  /** Drawable. */
  public static final int abc_list_longpressed_holo = 0x7f080041;

  /** Drawable. */
  public static final int abc_list_pressed_holo_dark = 0x7f080042;

  /** Drawable. */
  public static final int abc_list_pressed_holo_light = 0x7f080043;

  /** Drawable. */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080044;

  /** Drawable. */
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080045;

  /** Drawable. */
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080046;

  /** Drawable. */
  public static final int abc_list_selector_disabled_holo_light = 0x7f080047;

  /** Drawable. */
  public static final int abc_list_selector_holo_dark = 0x7f080048;

  /** Drawable. */
  public static final int abc_list_selector_holo_light = 0x7f080049;

  /** Drawable. */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08004a;

  /** Drawable. */
  public static final int abc_popup_background_mtrl_mult = 0x7f08004b;

  /** Drawable. */
  public static final int abc_ratingbar_indicator_material = 0x7f08004c;

  /** Drawable. */
  public static final int abc_ratingbar_material = 0x7f08004d;

  /** Drawable. */
  public static final int abc_ratingbar_small_material = 0x7f08004e;

  /** Drawable. */
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004f;

  /** Drawable. */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080050;

  /** Drawable. */
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080051;

  /** Drawable. */
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080052;

  /** Drawable. */
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080053;

  /** Drawable. */
  public static final int abc_seekbar_thumb_material = 0x7f080054;

  /** Drawable. */
  public static final int abc_seekbar_tick_mark_material = 0x7f080055;

  /** Drawable. */
  public static final int abc_seekbar_track_material = 0x7f080056;

  /** Drawable. */
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080057;

  /** Drawable. */
  public static final int abc_spinner_textfield_background_material = 0x7f080058;

  /** Drawable. */
  public static final int abc_switch_thumb_material = 0x7f080059;

  /** Drawable. */
  public static final int abc_switch_track_mtrl_alpha = 0x7f08005a;

  /** Drawable. */
  public static final int abc_tab_indicator_material = 0x7f08005b;

  /** Drawable. */
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005c;

  /** Drawable. */
  public static final int abc_text_cursor_material = 0x7f08005d;

  /** Drawable. */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005e;

  /** Drawable. */
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005f;

  /** Drawable. */
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080060;

  /** Drawable. */
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080061;

  /** Drawable. */
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080062;

  /** Drawable. */
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080063;

  /** Drawable. */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080064;

  /** Drawable. */
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080065;

  /** Drawable. */
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080066;

  /** Drawable. */
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080067;

  /** Drawable. */
  public static final int abc_textfield_search_material = 0x7f080068;

  /** Drawable. */
  public static final int abc_vector_test = 0x7f080069;

  /** Drawable. */
  public static final int btn_checkbox_checked_mtrl = 0x7f080073;

  /** Drawable. */
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080074;

  /** Drawable. */
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080075;

  /** Drawable. */
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080076;

  /** Drawable. */
  public static final int btn_radio_off_mtrl = 0x7f080078;

  /** Drawable. */
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080079;

  /** Drawable. */
  public static final int btn_radio_on_mtrl = 0x7f08007a;

  /** Drawable. */
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007b;

  /** Drawable. */
  public static final int notification_action_background = 0x7f080102;

  /** Drawable. */
  public static final int notification_bg = 0x7f080103;

  /** Drawable. */
  public static final int notification_bg_low = 0x7f080104;

  /** Drawable. */
  public static final int notification_bg_low_normal = 0x7f080105;

  /** Drawable. */
  public static final int notification_bg_low_pressed = 0x7f080106;

  /** Drawable. */
  public static final int notification_bg_normal = 0x7f080107;

  /** Drawable. */
  public static final int notification_bg_normal_pressed = 0x7f080108;

  /** Drawable. */
  public static final int notification_icon_background = 0x7f080109;

  /** Drawable. */
  public static final int notification_template_icon_bg = 0x7f08010a;

  /** Drawable. */
  public static final int notification_template_icon_low_bg = 0x7f08010b;

  /** Drawable. */
  public static final int notification_tile_bg = 0x7f08010c;

  /** Drawable. */
  public static final int notify_panel_notification_icon_bg = 0x7f08010d;

  /** Drawable. */
  public static final int tooltip_frame_dark = 0x7f080139;

  /** Drawable. */
  public static final int tooltip_frame_light = 0x7f08013a;
}
