/*
 * Pairs each dimension name with a fixed int constant. Every value begins with the same 0x7f07
 * prefix. The values rise strictly in the order the names are listed, and the names are sorted
 * alphabetically, so no two names share a value. The fields are static final ints set from
 * literals, so javac inlines them into every class that reads them. A changed value therefore
 * reaches those classes only after they are recompiled. Nothing here holds state or depends on
 * call order.
 */
package app.resources;

/**
 * A final class that holds only constants and declares no methods. It cannot be subclassed, and
 * its members are read statically: for example, Dimens.tooltip_margin yields 0x7f070181. A new
 * entry needs a value that is unique within this class and keeps the 0x7f07 prefix. That keeps it
 * apart from the Drawables values, which all begin with 0x7f08.
 */
public final class Dimens {

  /** Dimension. */
  public static final int abc_action_bar_content_inset_material = 0x7f070004;

  /** Dimension. */
  public static final int abc_action_bar_content_inset_with_nav = 0x7f070005;

  /** Dimension. */
  public static final int abc_action_bar_default_height_material = 0x7f070006;

  /** Dimension. */
  public static final int abc_action_bar_default_padding_end_material = 0x7f070007;

  /** Dimension. */
  public static final int abc_action_bar_default_padding_start_material = 0x7f070008;

  /** Dimension. */
  public static final int abc_action_bar_elevation_material = 0x7f070009;

  /** Dimension. */
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000a;

  /** Dimension. */
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000b;

  /** Dimension. */
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000c;

  /** Dimension. */
  public static final int abc_action_bar_stacked_max_height = 0x7f07000d;

  /** Dimension. */
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000e;

  /** Dimension. */
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000f;

  /** Dimension. */
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070010;

  /** Dimension. */
  public static final int abc_action_button_min_height_material = 0x7f070011;

  /** Dimension. */
  public static final int abc_action_button_min_width_material = 0x7f070012;

  /** Dimension. */
  public static final int abc_action_button_min_width_overflow_material = 0x7f070013;

  /** Dimension. */
  public static final int abc_alert_dialog_button_bar_height = 0x7f070014;

  /** Dimension. */
  public static final int abc_alert_dialog_button_dimen = 0x7f070015;

  /** Dimension. */
  public static final int abc_button_inset_horizontal_material = 0x7f070016;

  /** Dimension. */
  public static final int abc_button_inset_vertical_material = 0x7f070017;

  /** Dimension. */
  public static final int abc_button_padding_horizontal_material = 0x7f070018;

  /** Dimension. */
  public static final int abc_button_padding_vertical_material = 0x7f070019;

  /** Dimension. */
  public static final int abc_cascading_menus_min_smallest_width = 0x7f07001a;

  /** Dimension. */
  public static final int abc_config_prefDialogWidth = 0x7f07001b;

  /** Dimension. */
  public static final int abc_control_corner_material = 0x7f07001c;

  /** Dimension. */
  public static final int abc_control_inset_material = 0x7f07001d;

  /** Dimension. */
  public static final int abc_control_padding_material = 0x7f07001e;

  /** Dimension. */
  public static final int abc_dialog_corner_radius_material = 0x7f07001f;

  /** Dimension. */
  public static final int abc_dialog_fixed_height_major = 0x7f070020;

  /** Dimension. */
  public static final int abc_dialog_fixed_height_minor = 0x7f070021;

  /** Dimension. */
  public static final int abc_dialog_fixed_width_major = 0x7f070022;

  /** Dimension. */
  public static final int abc_dialog_fixed_width_minor = 0x7f070023;

  /** Dimension. */
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070024;

  /** Dimension. */
  public static final int abc_dialog_list_padding_top_no_title = 0x7f070025;

  /** Dimension. */
  public static final int abc_dialog_min_width_major = 0x7f070026;

  /** Dimension. */
  public static final int abc_dialog_min_width_minor = 0x7f070027;

  /** Dimension. */
  public static final int abc_dialog_padding_material = 0x7f070028;

  /** Dimension. */
  public static final int abc_dialog_padding_top_material = 0x7f070029;

  /** Dimension. */
  public static final int abc_dialog_title_divider_material = 0x7f07002a;

  /** Dimension. */
  public static final int abc_disabled_alpha_material_dark = 0x7f07002b;

  /** Dimension. */
  public static final int abc_disabled_alpha_material_light = 0x7f07002c;

  /** Dimension. */
  public static final int abc_dropdownitem_icon_width = 0x7f07002d;

  /** Dimension. */
  public static final int abc_dropdownitem_text_padding_left = 0x7f07002e;

  /** Dimension. */
  public static final int abc_dropdownitem_text_padding_right = 0x7f07002f;

  /** Dimension. */
  public static final int abc_edit_text_inset_bottom_material = 0x7f070030;

  /** Dimension. */
  public static final int abc_edit_text_inset_horizontal_material = 0x7f070031;

  /** Dimension. */
  public static final int abc_edit_text_inset_top_material = 0x7f070032;

  /** Dimension. */
  public static final int abc_floating_window_z = 0x7f070033;

  /** Dimension. */
  public static final int abc_list_item_height_large_material = 0x7f070034;

  /** Dimension. */
  public static final int abc_list_item_height_material = 0x7f070035;

  /** Dimension. */
  public static final int abc_list_item_height_small_material = 0x7f070036;

  /** Dimension. */
  public static final int abc_list_item_padding_horizontal_material = 0x7f070037;

  /** Dimension. */
  public static final int abc_panel_menu_list_width = 0x7f070038;

  /** Dimension. */
  public static final int abc_progress_bar_height_material = 0x7f070039;

  /** Dimension. */
  public static final int abc_search_view_preferred_height = 0x7f07003a;

  /** Dimension. */
  public static final int abc_search_view_preferred_width = 0x7f07003b;

  /** Dimension. */
  public static final int abc_seekbar_track_background_height_material = 0x7f07003c;

  /** Dimension. */
  public static final int abc_seekbar_track_progress_height_material = 0x7f07003d;

  /** Dimension. */
  public static final int abc_select_dialog_padding_start_material = 0x7f07003e;

  /** Dimension. */
  public static final int abc_switch_padding = 0x7f07003f;

  /** Dimension. */
  public static final int abc_text_size_body_1_material = 0x7f070040;

  /** Dimension. */
  public static final int abc_text_size_body_2_material = 0x7f070041;

  /** Dimension. */
  public static final int abc_text_size_button_material = 0x7f070042;

  /** Dimension. */
  public static final int abc_text_size_caption_material = 0x7f070043;

  /** Dimension. */
  public static final int abc_text_size_display_1_material = 0x7f070044;

  /** Dimension. */
  public static final int abc_text_size_display_2_material = 0x7f070045;

  /** Dimension. */
  public static final int abc_text_size_display_3_material = 0x7f070046;

  /** Dimension. */
  public static final int abc_text_size_display_4_material = 0x7f070047;

  /** Dimension. */
  public static final int abc_text_size_headline_material = 0x7f070048;

  /** Dimension. */
  public static final int abc_text_size_large_material = 0x7f070049;

  /** Dimension. */
  public static final int abc_text_size_medium_material = 0x7f07004a;

  /** Dimension. */
  public static final int abc_text_size_menu_header_material = 0x7f07004b;

  /** Dimension. */
  public static final int abc_text_size_menu_material = 0x7f07004c;

  /** Dimension. */
  public static final int abc_text_size_small_material = 0x7f07004d;

  /** Dimension. */
  public static final int abc_text_size_subhead_material = 0x7f07004e;

  /** Dimension. */
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004f;

  /** Dimension. */
  public static final int abc_text_size_title_material = 0x7f070050;

  /** Dimension. */
  public static final int abc_text_size_title_material_toolbar = 0x7f070051;

  /** Dimension. */
  public static final int compat_button_inset_horizontal_material = 0x7f07005e;

  /** Dimension. */
  public static final int compat_button_inset_vertical_material = 0x7f07005f;

  /** Dimension. */
  public static final int compat_button_padding_horizontal_material = 0x7f070060;

  /** Dimension. */
  public static final int compat_button_padding_vertical_material = 0x7f070061;

  /** Dimension. */
  public static final int compat_control_corner_material = 0x7f070062;

  /** Dimension. */
  public static final int compat_notification_large_icon_max_height = 0x7f070063;

  /** Dimension. */
  public static final int compat_notification_large_icon_max_width = 0x7f070064;

  /** Dimension. */
  public static final int disabled_alpha_material_dark = 0x7f07009f;

  /** Dimension. */
  public static final int disabled_alpha_material_light = 0x7f0700a0;

  /** Dimension. */
  public static final int highlight_alpha_material_colored = 0x7f0700a6;

  /** Dimension. */
  public static final int highlight_alpha_material_dark = 0x7f0700a7;

  /** Dimension. */
  public static final int highlight_alpha_material_light = 0x7f0700a8;

  /** Dimension. */
  public static final int hint_alpha_material_dark = 0x7f0700a9;

  /** Dimension. */
  public static final int hint_alpha_material_light = 0x7f0700aa;

  /** Dimension. */
  public static final int hint_pressed_alpha_material_dark = 0x7f0700ab;

  /** Dimension. */
  public static final int hint_pressed_alpha_material_light = 0x7f0700ac;

  /** Dimension. */
  public static final int notification_action_icon_size = 0x7f070156;

  /** Dimension. */
  public static final int notification_action_text_size = 0x7f070157;

  /** Dimension. */
  public static final int notification_big_circle_margin = 0x7f070158;

  /** Dimension. */
  public static final int notification_content_margin_start = 0x7f070159;

  /** Dimension. */
  public static final int notification_large_icon_height = 0x7f07015a;

  /** Dimension. */
  public static final int notification_large_icon_width = 0x7f07015b;

  /** Dimension. */
  public static final int notification_main_column_padding_top = 0x7f07015c;

  /** Dimension. */
  public static final int notification_media_narrow_margin = 0x7f07015d;

  /** Dimension. */
  public static final int notification_right_icon_size = 0x7f07015e;

  /** Dimension. */
  public static final int notification_right_side_padding_top = 0x7f07015f;

  /** Dimension. */
  public static final int notification_small_icon_background_padding = 0x7f070160;

  /** Dimension. */
  public static final int notification_small_icon_size_as_large = 0x7f070161;

  /** Dimension. */
  public static final int notification_subtext_size = 0x7f070162;

  /** Dimension. */
  public static final int notification_top_pad = 0x7f070163;

  /** Dimension. */
  public static final int notification_top_pad_large_text = 0x7f070164;

  /** Dimension. */
  public static final int tooltip_corner_radius = 0x7f07017f;

  /** Dimension. */
  public static final int tooltip_horizontal_padding = 0x7f070180;

  /** Dimension. */
  public static final int tooltip_margin = 0x7f070181;

  /** Dimension. */
  public static final int tooltip_precise_anchor_extra_offset = 0x7f070182;

  /** Dimension. */
  public static final int tooltip_precise_anchor_threshold = 0x7f070183;

  /** Dimension. */
  public static final int tooltip_vertical_padding = 0x7f070184;

  /** Dimension. */
  public static final int tooltip_y_offset_non_touch = 0x7f070185;

  /** Dimension. */
  public static final int tooltip_y_offset_touch = 0x7f070186;
}
