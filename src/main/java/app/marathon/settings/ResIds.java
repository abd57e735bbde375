/*
 * Maps names to fixed int constants, with no logic or state; callers pass these values wherever a
 * numeric identifier for a named item is expected. Every value shares the high part 0x7f09, and
 * the values rise strictly in the order listed, which is alphabetical by name. They are static
 * final ints with constant initialisers, so Java copies each value into the classes that use it.
 * Editing a value here only takes effect in those callers after they are recompiled.
 */
package app.marathon.settings;

/**
 * Holds only static constants, so callers use the class by name and never need an instance.
 */
public final class ResIds {
  public static final int accessibility_action_clickable_span=0x7f09000d;
  public static final int accessibility_custom_action_0=0x7f09000e;
  public static final int accessibility_custom_action_1=0x7f09000f;
  /**
   * Names sort as text, so _10 to _19 sit between _1 and _2 and take their values in that order.
   * An index n cannot be turned into a constant as a base plus n: for example, _10 is 0x7f090010
   * while _2 is 0x7f09001a.
   */
  public static final int accessibility_custom_action_10=0x7f090010;
  public static final int accessibility_custom_action_11=0x7f090011;
  public static final int accessibility_custom_action_12=0x7f090012;
  public static final int accessibility_custom_action_13=0x7f090013;
  public static final int accessibility_custom_action_14=0x7f090014;
  public static final int accessibility_custom_action_15=0x7f090015;
  public static final int accessibility_custom_action_16=0x7f090016;
  public static final int accessibility_custom_action_17=0x7f090017;
  public static final int accessibility_custom_action_18=0x7f090018;
  public static final int accessibility_custom_action_19=0x7f090019;
  /**
   * _2 follows _19 (0x7f090019), so its value 0x7f09001a is one more than _19, not one more than
   * _1 (0x7f09000f).
   */
  public static final int accessibility_custom_action_2=0x7f09001a;
  public static final int accessibility_custom_action_20=0x7f09001b;
  public static final int accessibility_custom_action_21=0x7f09001c;
  public static final int accessibility_custom_action_22=0x7f09001d;
  public static final int accessibility_custom_action_23=0x7f09001e;
  public static final int accessibility_custom_action_24=0x7f09001f;
  public static final int accessibility_custom_action_25=0x7f090020;
  public static final int accessibility_custom_action_26=0x7f090021;
  public static final int accessibility_custom_action_27=0x7f090022;
  public static final int accessibility_custom_action_28=0x7f090023;
  public static final int accessibility_custom_action_29=0x7f090024;
  public static final int accessibility_custom_action_3=0x7f090025;
  public static final int accessibility_custom_action_30=0x7f090026;
  public static final int accessibility_custom_action_31=0x7f090027;
  /**
   * _4 through _9 close the run at 0x7f090028 to 0x7f09002d, after _30 and _31, which took
   * 0x7f090026 and 0x7f090027.
   */
  public static final int accessibility_custom_action_4=0x7f090028;
  public static final int accessibility_custom_action_5=0x7f090029;
  public static final int accessibility_custom_action_6=0x7f09002a;
  public static final int accessibility_custom_action_7=0x7f09002b;
  public static final int accessibility_custom_action_8=0x7f09002c;
  public static final int accessibility_custom_action_9=0x7f09002d;
  public static final int action0=0x7f09002e;
  public static final int action_container=0x7f090036;
  public static final int action_divider=0x7f090038;
  public static final int action_image=0x7f090039;
  public static final int action_text=0x7f09003f;
  public static final int actions=0x7f090040;
  public static final int async=0x7f090048;
  public static final int blocking=0x7f09004c;
  public static final int bottom=0x7f09004d;
  public static final int cancel_action=0x7f090064;
  public static final int chronometer=0x7f09006e;
  public static final int end=0x7f090093;
  public static final int end_padder=0x7f090094;
  public static final int forever=0x7f0900ac;
  public static final int icon=0x7f0900ba;
  public static final int icon_group=0x7f0900bb;
  public static final int info=0x7f0900c2;
  public static final int italic=0x7f0900c5;
  public static final int left=0x7f09010c;
  public static final int line1=0x7f090110;
  public static final int line3=0x7f090111;
  public static final int ll_container=0x7f09011b;
  public static final int ll_days=0x7f09011c;
  public static final int ll_days_text=0x7f09011d;
  public static final int ll_hours=0x7f090122;
  public static final int ll_hrs_mins_secs_container=0x7f090123;
  public static final int ll_mins=0x7f090126;
  public static final int ll_secs=0x7f09012c;
  public static final int media_actions=0x7f09013b;
  public static final int none=0x7f09017a;
  public static final int normal=0x7f09017b;
  public static final int notification_background=0x7f09017c;
  public static final int notification_main_column=0x7f09017d;
  public static final int notification_main_column_container=0x7f09017e;
  public static final int right=0x7f090197;
  public static final int right_icon=0x7f090198;
  public static final int right_side=0x7f090199;
  public static final int rl_timer_container_inner=0x7f0901b0;
  public static final int start=0x7f0901f0;
  public static final int status_bar_latest_event_content=0x7f0901f1;
  public static final int tag_accessibility_actions=0x7f0901f8;
  public static final int tag_accessibility_clickable_spans=0x7f0901f9;
  public static final int tag_accessibility_heading=0x7f0901fa;
  public static final int tag_accessibility_pane_title=0x7f0901fb;
  public static final int tag_on_apply_window_listener=0x7f0901fc;
  public static final int tag_on_receive_content_listener=0x7f0901fd;
  public static final int tag_on_receive_content_mime_types=0x7f0901fe;
  public static final int tag_screen_reader_focusable=0x7f0901ff;
  public static final int tag_state_description=0x7f090200;
  public static final int tag_transition_group=0x7f090201;
  public static final int tag_unhandled_key_event_manager=0x7f090202;
  public static final int tag_unhandled_key_listeners=0x7f090203;
  public static final int tag_window_insets_animation_callback=0x7f090204;
  public static final int text=0x7f090207;
  public static final int text2=0x7f090208;
  public static final int time=0x7f090215;
  /**
   * ResStrings also defines timer_txt and timer_txt1, with the values 0x7f11014c and 0x7f11014d,
   * so the class qualifier decides which number is used. The two sets never collide because their
   * high parts differ, 0x7f09 here against 0x7f11 there.
   */
  public static final int timer_txt=0x7f090217;
  public static final int timer_txt1=0x7f090218;
  public static final int title=0x7f090219;
  public static final int top=0x7f09021d;
  /**
   * tv_day, tv_hour, tv_min and tv_sec are distinct from tv_timer_days to tv_timer_secs below.
   * Each has its own value, so code must pick the group it means.
   */
  public static final int tv_day=0x7f090243;
  public static final int tv_hour=0x7f090250;
  public static final int tv_min=0x7f090252;
  public static final int tv_sec=0x7f090261;
  public static final int tv_see_you_in=0x7f090262;
  /**
   * The four tv_timer entries are consecutive, 0x7f09026b to 0x7f09026e, in days, hours, mins,
   * secs order because that is also their alphabetical order.
   */
  public static final int tv_timer_days=0x7f09026b;
  public static final int tv_timer_hours=0x7f09026c;
  public static final int tv_timer_mins=0x7f09026d;
  public static final int tv_timer_secs=0x7f09026e;
}
