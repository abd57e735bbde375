/*
 * Names int constants under the high part 0x7f11, rising strictly in alphabetical order, with no
 * methods or state. Each is a compile-time constant, so callers hold their own copy of the number
 * and see a change only after recompiling.
 */
package app.marathon.settings;

public final class ResStrings {
  public static final int app_name=0x7f110034;
  /**
   * The cheer_card entries run from 0x7f110043 to 0x7f11004b. cheer_cards_sticker follows at
   * 0x7f11004c because the extra s sorts after the underscore.
   */
  public static final int cheer_card_add_sticker=0x7f110043;
  public static final int cheer_card_create_other_card=0x7f110044;
  public static final int cheer_card_error_empty_names=0x7f110045;
  public static final int cheer_card_from=0x7f110046;
  public static final int cheer_card_open_gallery=0x7f110047;
  public static final int cheer_card_runner_name_hint=0x7f110048;
  public static final int cheer_card_save_card=0x7f110049;
  public static final int cheer_card_share_msg=0x7f11004a;
  public static final int cheer_card_to=0x7f11004b;
  public static final int cheer_cards_sticker=0x7f11004c;
  public static final int common_edit=0x7f11006f;
  public static final int en=0x7f11008c;
  public static final int error_no_data_available=0x7f11008f;
  public static final int error_no_internet_connectivity=0x7f110090;
  /**
   * The five font entries are consecutive, 0x7f11009c to 0x7f1100a0, ordered black, bold, light,
   * medium, regular by name rather than by weight.
   */
  public static final int font_black=0x7f11009c;
  public static final int font_bold=0x7f11009d;
  public static final int font_light=0x7f11009e;
  public static final int font_medium=0x7f11009f;
  public static final int font_regular=0x7f1100a0;
  public static final int heading_cheer_cards_native=0x7f1100ae;
  public static final int landing_device_type=0x7f1100c8;
  public static final int select_template_cheer_card=0x7f110116;
  public static final int selfie_card_share_msg=0x7f110117;
  public static final int sl=0x7f110120;
  public static final int social_empty_string=0x7f110121;
  public static final int social_enter_bib_number=0x7f110122;
  public static final int social_enter_name=0x7f110123;
  public static final int social_favorite=0x7f110124;
  public static final int social_need_camera_permission=0x7f110125;
  public static final int social_please_try_again=0x7f110126;
  public static final int social_provide_storage_permission=0x7f110127;
  public static final int social_retweeted=0x7f110128;
  public static final int social_select_pic=0x7f110129;
  public static final int social_share_camera_image=0x7f11012a;
  public static final int social_share_failure=0x7f11012b;
  public static final int social_share_success=0x7f11012c;
  public static final int social_shares=0x7f11012d;
  public static final int social_unable_to_share_image=0x7f11012e;
  public static final int status_bar_notification_info_overflow=0x7f110130;
  /**
   * timer_day (0x7f110146) and timer_days (0x7f110147) are separate entries, so choosing singular
   * or plural is left to the caller.
   */
  public static final int timer_day=0x7f110146;
  public static final int timer_days=0x7f110147;
  public static final int timer_hours=0x7f110148;
  public static final int timer_mins=0x7f110149;
  public static final int timer_secs=0x7f11014a;
  public static final int timer_text=0x7f11014b;
  /**
   * Shares its name with ResIds.timer_txt but holds 0x7f11014c rather than 0x7f090217, so the
   * qualifying class decides which value is passed.
   */
  public static final int timer_txt=0x7f11014c;
  public static final int timer_txt1=0x7f11014d;
  public static final int timer_txt2=0x7f11014e;
  public static final int timer_txt3=0x7f11014f;
  public static final int victory_click_share_msg=0x7f110153;
}
