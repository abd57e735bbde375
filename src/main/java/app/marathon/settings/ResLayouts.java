/*
 * Names int constants under the high part 0x7f0c, rising strictly in alphabetical order and
 * distinct from the 0x7f09 and 0x7f11 values in the other two constant classes. As compile-time
 * constants they are inlined into callers, which must be recompiled if a value changes.
 */
package app.marathon.settings;

public final class ResLayouts {
  public static final int custom_dialog=0x7f0c0039;
  public static final int landing_widget_3=0x7f0c0064;
  public static final int notification_action=0x7f0c0086;
  public static final int notification_action_tombstone=0x7f0c0087;
  public static final int notification_media_action=0x7f0c0088;
  public static final int notification_media_cancel_action=0x7f0c0089;
  /**
   * The notification_template group runs consecutively from 0x7f0c008a to 0x7f0c0094.
   */
  public static final int notification_template_big_media=0x7f0c008a;
  public static final int notification_template_big_media_custom=0x7f0c008b;
  public static final int notification_template_big_media_narrow=0x7f0c008c;
  public static final int notification_template_big_media_narrow_custom=0x7f0c008d;
  public static final int notification_template_custom_big=0x7f0c008e;
  public static final int notification_template_icon_group=0x7f0c008f;
  public static final int notification_template_lines_media=0x7f0c0090;
  public static final int notification_template_media=0x7f0c0091;
  public static final int notification_template_media_custom=0x7f0c0092;
  public static final int notification_template_part_chronometer=0x7f0c0093;
  public static final int notification_template_part_time=0x7f0c0094;
  public static final int view_landing_page_timer_v4=0x7f0c00b7;
}
