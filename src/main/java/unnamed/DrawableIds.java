/*
 * Holds integer identifiers for drawable resources as static fields, one per drawable name, for
 * code that refers to drawables by id.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor or methods, so it cannot be instantiated
 * directly and serves only as a namespace for the fields.
 */
public abstract class DrawableIds {
  /**
   * The fields are static but not final, so they are not compile-time constants: they cannot be
   * used as switch case labels, each read loads the current field value, and any code can reassign
   * one at run time. From here through abc_textfield_search_material the ids rise by exactly one
   * per line, 78 fields with no gaps.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f070032;
  public static int abc_action_bar_item_background_material = 0x7f070033;
  public static int abc_btn_borderless_material = 0x7f070034;
  public static int abc_btn_check_material = 0x7f070035;
  public static int abc_btn_check_material_anim = 0x7f070036;
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f070037;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f070038;
  public static int abc_btn_colored_material = 0x7f070039;
  public static int abc_btn_default_mtrl_shape = 0x7f07003a;
  public static int abc_btn_radio_material = 0x7f07003b;
  public static int abc_btn_radio_material_anim = 0x7f07003c;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f07003d;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f07003e;
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f07003f;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070040;
  public static int abc_cab_background_internal_bg = 0x7f070041;
  public static int abc_cab_background_top_material = 0x7f070042;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f070043;
  public static int abc_control_background_material = 0x7f070044;
  public static int abc_dialog_material_background = 0x7f070045;
  public static int abc_edit_text_material = 0x7f070046;
  public static int abc_ic_ab_back_material = 0x7f070047;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f070048;
  public static int abc_ic_clear_material = 0x7f070049;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f07004a;
  public static int abc_ic_go_search_api_material = 0x7f07004b;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07004c;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f07004d;
  public static int abc_ic_menu_overflow_material = 0x7f07004e;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07004f;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f070050;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f070051;
  public static int abc_ic_search_api_material = 0x7f070052;
  public static int abc_ic_voice_search_api_material = 0x7f070053;
  public static int abc_item_background_holo_dark = 0x7f070054;
  public static int abc_item_background_holo_light = 0x7f070055;
  public static int abc_list_divider_material = 0x7f070056;
  public static int abc_list_divider_mtrl_alpha = 0x7f070057;
  public static int abc_list_focused_holo = 0x7f070058;
  public static int abc_list_longpressed_holo = 0x7f070059;
  public static int abc_list_pressed_holo_dark = 0x7f07005a;
  public static int abc_list_pressed_holo_light = 0x7f07005b;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f07005c;
  public static int abc_list_selector_background_transition_holo_light = 0x7f07005d;
  public static int abc_list_selector_disabled_holo_dark = 0x7f07005e;
  public static int abc_list_selector_disabled_holo_light = 0x7f07005f;
  public static int abc_list_selector_holo_dark = 0x7f070060;
  public static int abc_list_selector_holo_light = 0x7f070061;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070062;
  public static int abc_popup_background_mtrl_mult = 0x7f070063;
  public static int abc_ratingbar_indicator_material = 0x7f070064;
  public static int abc_ratingbar_material = 0x7f070065;
  public static int abc_ratingbar_small_material = 0x7f070066;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f070067;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070068;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070069;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f07006a;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f07006b;
  public static int abc_seekbar_thumb_material = 0x7f07006c;
  public static int abc_seekbar_tick_mark_material = 0x7f07006d;
  public static int abc_seekbar_track_material = 0x7f07006e;
  public static int abc_spinner_mtrl_am_alpha = 0x7f07006f;
  public static int abc_spinner_textfield_background_material = 0x7f070070;
  /**
   * Names that end in a size such as 48dp are still plain ids; nothing in this class carries a
   * size or density.
   */
  public static int abc_star_black_48dp = 0x7f070071;
  public static int abc_star_half_black_48dp = 0x7f070072;
  public static int abc_switch_thumb_material = 0x7f070073;
  public static int abc_switch_track_mtrl_alpha = 0x7f070074;
  public static int abc_tab_indicator_material = 0x7f070075;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f070076;
  public static int abc_text_cursor_material = 0x7f070077;
  public static int abc_text_select_handle_left_mtrl = 0x7f070078;
  public static int abc_text_select_handle_middle_mtrl = 0x7f070079;
  public static int abc_text_select_handle_right_mtrl = 0x7f07007a;
  public static int abc_textfield_activated_mtrl_alpha = 0x7f07007b;
  public static int abc_textfield_default_mtrl_alpha = 0x7f07007c;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f07007d;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f07007e;
  public static int abc_textfield_search_material = 0x7f07007f;
  /**
   * The checkbox group is a separate contiguous run of four ids, starting well after the abc_
   * block ends.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f07026f;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070270;
  public static int btn_checkbox_unchecked_mtrl = 0x7f070271;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070272;
  /**
   * The radio-button group is another run of four, with the ids 0x7f070273 to 0x7f070277 absent
   * from this table.
   */
  public static int btn_radio_off_mtrl = 0x7f070278;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f070279;
  public static int btn_radio_on_mtrl = 0x7f07027a;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f07027b;
  /**
   * Across the whole table each value is larger than the one before and no two fields share a
   * value, so an id maps back to at most one name here.
   */
  public static int test_level_drawable = 0x7f070746;
  /**
   * The dark and light tooltip frames hold consecutive ids, the only adjacent pair among the last
   * three entries; 0x7f070747 to 0x7f070749 are absent from this table.
   */
  public static int tooltip_frame_dark = 0x7f07074a;
  public static int tooltip_frame_light = 0x7f07074b;
}
