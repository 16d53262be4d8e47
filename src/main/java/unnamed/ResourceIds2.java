/*
 * Holds a flat table of named int identifiers, one field per name, with no methods, logic or
 * shared state beyond the fields themselves; other code reads a field by name to get its number.
 * The listing runs in character order of the names, while the numbers follow a sequence of their
 * own, so neighbours usually differ by one but often jump ahead, fall back or swap. No field is
 * final, so each value is read at run time, cannot appear as a switch case label, and can be
 * reassigned by any code, which changes what every later reader gets.
 */
package unnamed;

/**
 * Declared abstract with no constructor written, so the compiler supplies a default one and the
 * keyword alone blocks direct instantiation with new; a subclass could still be declared and
 * instantiated. Every member is static, so callers reach the values through the class name, for
 * example ResourceIds2.AlertDialog yielding 2131951616. A subclass inherits these static fields,
 * and a read through the subclass name reaches the same single storage slot, so a write through
 * either name changes the value seen through both. Such a read initializes only this declaring
 * class, not the subclass.
 */
public abstract class ResourceIds2 {
    /**
     * The first value, 2131951616, opens a run in which each following line adds exactly one:
     * AlertDialog_AppCompat is 2131951617, AlertDialog_AppCompat_Light 2131951618, and so on. The
     * run holds for twenty-three lines, up to Base_CardView at 2131951638, so inside it a field's
     * value equals 2131951616 plus its distance from this line. The rule breaks at the very next
     * pair, so the offset shortcut cannot be stretched across the table without checking each
     * step.
     */
    public static int AlertDialog = 2131951616;
    /**
     * Every value sits near the top of the int range, so adding two identifiers wraps around. This
     * field's 2131951617 plus AlertDialog's 2131951616 is 4263903233 in exact arithmetic, which as
     * an int becomes -31064063. Subtracting one entry from another stays small and exact:
     * 2131951617 minus 2131951616 is 1. That is why offsets inside a gap-free run can be checked
     * by subtraction but never by summing.
     */
    public static int AlertDialog_AppCompat = 2131951617;
    public static int AlertDialog_AppCompat_Light = 2131951618;
    public static int Animation_AppCompat_Dialog = 2131951619;
    public static int Animation_AppCompat_DropDownUp = 2131951620;
    public static int Animation_AppCompat_Tooltip = 2131951621;
    /**
     * The sort order shows in this group: Design comes before Material3 because D precedes M, and
     * the three Material3 entries, 2131951623 to 2131951626, come before MaterialComponents at
     * 2131951627 because the digit 3 precedes the letter C. Here the numbering agrees with the
     * listing, so each line is one more than the line above.
     */
    public static int Animation_Design_BottomSheetDialog = 2131951622;
    public static int Animation_Material3_BottomSheetDialog = 2131951623;
    public static int Animation_Material3_SideSheetDialog = 2131951624;
    public static int Animation_Material3_SideSheetDialog_Left = 2131951625;
    public static int Animation_Material3_SideSheetDialog_Right = 2131951626;
    public static int Animation_MaterialComponents_BottomSheetDialog = 2131951627;
    /**
     * A name that is a prefix of a longer one sorts first, and here the numbers agree with that:
     * AppTheme is 2131951629 and AppTheme_AppBarOverlay, which extends it, is 2131951630.
     * AppBaseTheme at 2131951628 comes ahead of both because B precedes T. The group sits after
     * the Animation_ names because, after the shared A, n precedes p.
     */
    public static int AppBaseTheme = 2131951628;
    public static int AppTheme = 2131951629;
    public static int AppTheme_AppBarOverlay = 2131951630;
    public static int AppTheme_NoActionBar = 2131951631;
    public static int AppTheme_PopupOverlay = 2131951632;
    public static int Base_AlertDialog_AppCompat = 2131951633;
    public static int Base_AlertDialog_AppCompat_Light = 2131951634;
    public static int Base_Animation_AppCompat_Dialog = 2131951635;
    public static int Base_Animation_AppCompat_DropDownUp = 2131951636;
    public static int Base_Animation_AppCompat_Tooltip = 2131951637;
    public static int Base_CardView = 2131951638;
    /**
     * The listing order and the numeric order disagree here. This field holds 2131951640 but is
     * declared before Base_DialogWindowTitle_AppCompat, which holds 2131951639. The names put
     * TitleBackground first because the letter B precedes the underscore in character order, while
     * the numbering puts Title_AppCompat first. Code that walks the fields in source order and
     * expects rising values sees a drop of one at this pair.
     */
    public static int Base_DialogWindowTitleBackground_AppCompat = 2131951640;
    public static int Base_DialogWindowTitle_AppCompat = 2131951639;
    /**
     * After the swapped pair, numbering resumes at 2131951641 and climbs by one per line, with no
     * gaps or swaps, through Base_TextAppearance_Widget_AppCompat_Toolbar_Title at 2131951695.
     * That is fifty-five fields. Check: 2131951695 minus 2131951641 is 54, one less than the line
     * count, which is what a gap-free run requires. Any value in this stretch can be found from
     * its distance to this line.
     */
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2131951641;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2131951642;
    public static int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2131951643;
    public static int Base_TextAppearance_AppCompat = 2131951644;
    public static int Base_TextAppearance_AppCompat_Body1 = 2131951645;
    public static int Base_TextAppearance_AppCompat_Body2 = 2131951646;
    public static int Base_TextAppearance_AppCompat_Button = 2131951647;
    public static int Base_TextAppearance_AppCompat_Caption = 2131951648;
    public static int Base_TextAppearance_AppCompat_Display1 = 2131951649;
    public static int Base_TextAppearance_AppCompat_Display2 = 2131951650;
    public static int Base_TextAppearance_AppCompat_Display3 = 2131951651;
    public static int Base_TextAppearance_AppCompat_Display4 = 2131951652;
    public static int Base_TextAppearance_AppCompat_Headline = 2131951653;
    public static int Base_TextAppearance_AppCompat_Inverse = 2131951654;
    public static int Base_TextAppearance_AppCompat_Large = 2131951655;
    public static int Base_TextAppearance_AppCompat_Large_Inverse = 2131951656;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131951657;
    public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131951658;
    public static int Base_TextAppearance_AppCompat_Medium = 2131951659;
    public static int Base_TextAppearance_AppCompat_Medium_Inverse = 2131951660;
    public static int Base_TextAppearance_AppCompat_Menu = 2131951661;
    public static int Base_TextAppearance_AppCompat_SearchResult = 2131951662;
    public static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131951663;
    public static int Base_TextAppearance_AppCompat_SearchResult_Title = 2131951664;
    public static int Base_TextAppearance_AppCompat_Small = 2131951665;
    public static int Base_TextAppearance_AppCompat_Small_Inverse = 2131951666;
    public static int Base_TextAppearance_AppCompat_Subhead = 2131951667;
    public static int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131951668;
    public static int Base_TextAppearance_AppCompat_Title = 2131951669;
    public static int Base_TextAppearance_AppCompat_Title_Inverse = 2131951670;
    public static int Base_TextAppearance_AppCompat_Tooltip = 2131951671;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131951672;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131951673;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131951674;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131951675;
    public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131951676;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131951677;
    public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131951678;
    public static int Base_TextAppearance_AppCompat_Widget_Button = 2131951679;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131951680;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131951681;
    public static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131951682;
    public static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131951683;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131951684;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131951685;
    public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131951686;
    public static int Base_TextAppearance_AppCompat_Widget_Switch = 2131951687;
    public static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131951688;
    /**
     * Within the Base_TextAppearance_ names, the AppCompat forms end at 2131951688 and are
     * followed by Material3_Search at 2131951689, then the MaterialComponents forms from
     * 2131951690 to 2131951692. A precedes M, and Material3 precedes MaterialComponents because 3
     * precedes C. The Widget_ forms at 2131951693 to 2131951695 close the group, since W follows
     * all of those capital letters.
     */
    public static int Base_TextAppearance_Material3_Search = 2131951689;
    public static int Base_TextAppearance_MaterialComponents_Button = 2131951690;
    public static int Base_TextAppearance_MaterialComponents_Headline6 = 2131951691;
    public static int Base_TextAppearance_MaterialComponents_Subtitle2 = 2131951692;
    public static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131951693;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131951694;
    public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131951695;
    /**
     * The value jumps from 2131951695 to 2131951749 here, a gap of 54. The 53 values in between,
     * 2131951696 to 2131951748, belong to the Base_Theme_ fields declared further down. The
     * ThemeOverlay names are listed first because the O of Overlay precedes the underscore that
     * follows Theme, yet they hold the higher numbers. A reader scanning by value therefore meets
     * the Base_Theme_ block before this one.
     */
    public static int Base_ThemeOverlay_AppCompat = 2131951749;
    public static int Base_ThemeOverlay_AppCompat_ActionBar = 2131951750;
    public static int Base_ThemeOverlay_AppCompat_Dark = 2131951751;
    public static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131951752;
    public static int Base_ThemeOverlay_AppCompat_Dialog = 2131951753;
    public static int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131951754;
    public static int Base_ThemeOverlay_AppCompat_Light = 2131951755;
    /**
     * This field holds 2131951761 but is declared before the Base_ThemeOverlay_Material3_ entries,
     * which hold 2131951756 to 2131951760. In the names, the digit 3 is followed by E here and by
     * an underscore there, and E sorts first; the numbering places the underscore forms first
     * instead. From the line above down to the first MaterialComponents overlay, the step between
     * lines runs +6, -5, +1, +1, +1, +1, then +2 to reach 2131951762.
     */
    public static int Base_ThemeOverlay_Material3Expressive_Dialog = 2131951761;
    public static int Base_ThemeOverlay_Material3_AutoCompleteTextView = 2131951756;
    public static int Base_ThemeOverlay_Material3_BottomSheetDialog = 2131951757;
    public static int Base_ThemeOverlay_Material3_Dialog = 2131951758;
    public static int Base_ThemeOverlay_Material3_SideSheetDialog = 2131951759;
    public static int Base_ThemeOverlay_Material3_TextInputEditText = 2131951760;
    /**
     * The MaterialComponents overlays take 2131951762 to 2131951766 in listing order. They follow
     * straight on from the Material3Expressive dialog overlay at 2131951761, so the two
     * interleaved groups together fill the range from 2131951749 to 2131951766 with no value left
     * unused and none repeated.
     */
    public static int Base_ThemeOverlay_MaterialComponents_Dialog = 2131951762;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951763;
    public static int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2131951764;
    public static int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2131951765;
    public static int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131951766;
    /**
     * The Base_Theme_ values restart at 2131951696, below the 2131951766 that ended the overlay
     * block, because this block holds the numbers skipped at the overlay jump. Each
     * DialogWhenLarge name sorts ahead of its Dialog_ siblings, since W precedes the underscore,
     * but takes the number after them. For AppCompat: Dialog is 2131951698, DialogWhenLarge
     * 2131951702, then Dialog_Alert 2131951699, Dialog_FixedSize 2131951700 and Dialog_MinWidth
     * 2131951701.
     */
    public static int Base_Theme_AppCompat = 2131951696;
    public static int Base_Theme_AppCompat_CompactMenu = 2131951697;
    public static int Base_Theme_AppCompat_Dialog = 2131951698;
    public static int Base_Theme_AppCompat_DialogWhenLarge = 2131951702;
    public static int Base_Theme_AppCompat_Dialog_Alert = 2131951699;
    public static int Base_Theme_AppCompat_Dialog_FixedSize = 2131951700;
    public static int Base_Theme_AppCompat_Dialog_MinWidth = 2131951701;
    /**
     * The Light variants repeat that shape one step higher. Light is 2131951703,
     * Light_DarkActionBar 2131951704 and Light_Dialog 2131951705. Light_DialogWhenLarge holds
     * 2131951709, and the three Light_Dialog_ entries below it fill 2131951706 to 2131951708. None
     * of these can be predicted from the line above without allowing for the displaced
     * DialogWhenLarge entry.
     */
    public static int Base_Theme_AppCompat_Light = 2131951703;
    public static int Base_Theme_AppCompat_Light_DarkActionBar = 2131951704;
    public static int Base_Theme_AppCompat_Light_Dialog = 2131951705;
    public static int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131951709;
    public static int Base_Theme_AppCompat_Light_Dialog_Alert = 2131951706;
    public static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131951707;
    public static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131951708;
    /**
     * The Material3Expressive themes, 2131951722 to 2131951729, are declared ahead of the plain
     * Material3 themes, 2131951710 to 2131951721, because E precedes the underscore after
     * Material3. The numbering puts the plain group first, so the value falls from 2131951728 on
     * the last Expressive line to 2131951710 on the first plain one, a drop of 18. Inside this
     * group, Dark_Dialog is 2131951723, Dark_DialogWhenLarge 2131951725 and Dark_Dialog_FixedSize
     * 2131951724.
     */
    public static int Base_Theme_Material3Expressive_Dark = 2131951722;
    public static int Base_Theme_Material3Expressive_Dark_Dialog = 2131951723;
    public static int Base_Theme_Material3Expressive_Dark_DialogWhenLarge = 2131951725;
    public static int Base_Theme_Material3Expressive_Dark_Dialog_FixedSize = 2131951724;
    public static int Base_Theme_Material3Expressive_Light = 2131951726;
    public static int Base_Theme_Material3Expressive_Light_Dialog = 2131951727;
    public static int Base_Theme_Material3Expressive_Light_DialogWhenLarge = 2131951729;
    public static int Base_Theme_Material3Expressive_Light_Dialog_FixedSize = 2131951728;
    /**
     * The plain Material3 themes add BottomSheetDialog and SideSheetDialog forms around the dialog
     * entries. For Dark: the base is 2131951710, BottomSheetDialog 2131951711, Dialog 2131951712,
     * DialogWhenLarge 2131951714, Dialog_FixedSize 2131951713 and SideSheetDialog 2131951715. The
     * Light set follows the same pattern from 2131951716 to 2131951721, so the DialogWhenLarge
     * swap happens once per colour variant.
     */
    public static int Base_Theme_Material3_Dark = 2131951710;
    public static int Base_Theme_Material3_Dark_BottomSheetDialog = 2131951711;
    public static int Base_Theme_Material3_Dark_Dialog = 2131951712;
    public static int Base_Theme_Material3_Dark_DialogWhenLarge = 2131951714;
    public static int Base_Theme_Material3_Dark_Dialog_FixedSize = 2131951713;
    public static int Base_Theme_Material3_Dark_SideSheetDialog = 2131951715;
    public static int Base_Theme_Material3_Light = 2131951716;
    public static int Base_Theme_Material3_Light_BottomSheetDialog = 2131951717;
    public static int Base_Theme_Material3_Light_Dialog = 2131951718;
    public static int Base_Theme_Material3_Light_DialogWhenLarge = 2131951720;
    public static int Base_Theme_Material3_Light_Dialog_FixedSize = 2131951719;
    public static int Base_Theme_Material3_Light_SideSheetDialog = 2131951721;
    /**
     * The MaterialComponents themes run from 2131951730 to 2131951748 and add Bridge and
     * CompactMenu forms. The DialogWhenLarge rule still holds: Dialog is 2131951733,
     * DialogWhenLarge 2131951738, and the four Dialog_ entries take 2131951734 to 2131951737. The
     * block's highest value, Light_DialogWhenLarge at 2131951748, is one below the 2131951749 that
     * opens the Base_ThemeOverlay_ names. So the Base_Theme_ block exactly fills the gap left
     * there.
     */
    public static int Base_Theme_MaterialComponents = 2131951730;
    public static int Base_Theme_MaterialComponents_Bridge = 2131951731;
    public static int Base_Theme_MaterialComponents_CompactMenu = 2131951732;
    public static int Base_Theme_MaterialComponents_Dialog = 2131951733;
    public static int Base_Theme_MaterialComponents_DialogWhenLarge = 2131951738;
    public static int Base_Theme_MaterialComponents_Dialog_Alert = 2131951734;
    public static int Base_Theme_MaterialComponents_Dialog_Bridge = 2131951735;
    public static int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131951736;
    public static int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131951737;
    public static int Base_Theme_MaterialComponents_Light = 2131951739;
    public static int Base_Theme_MaterialComponents_Light_Bridge = 2131951740;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131951741;
    public static int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951742;
    public static int Base_Theme_MaterialComponents_Light_Dialog = 2131951743;
    public static int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131951748;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131951744;
    public static int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2131951745;
    public static int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131951746;
    public static int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131951747;
    /**
     * The same overlay-before-theme split repeats under the V14 names. The Base_V14_ThemeOverlay_
     * entries hold 2131951784 to 2131951788 but are listed before the Base_V14_Theme_ entries at
     * 2131951767 to 2131951783, so the value drops by 21 from the last overlay line to the first
     * theme line. The single Base_V14_Widget_ entry then resumes at 2131951789, one past the last
     * overlay value.
     */
    public static int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 2131951784;
    public static int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 2131951785;
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131951786;
    public static int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131951787;
    public static int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131951788;
    /**
     * The seventeen Base_V14_Theme_ fields run from 2131951767 to 2131951783 with no swaps, since
     * this group has no DialogWhenLarge names to displace. Check: 2131951783 minus 2131951767 is
     * 16, one less than the line count.
     */
    public static int Base_V14_Theme_Material3_Dark = 2131951767;
    public static int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 2131951768;
    public static int Base_V14_Theme_Material3_Dark_Dialog = 2131951769;
    public static int Base_V14_Theme_Material3_Dark_SideSheetDialog = 2131951770;
    public static int Base_V14_Theme_Material3_Light = 2131951771;
    public static int Base_V14_Theme_Material3_Light_BottomSheetDialog = 2131951772;
    public static int Base_V14_Theme_Material3_Light_Dialog = 2131951773;
    public static int Base_V14_Theme_Material3_Light_SideSheetDialog = 2131951774;
    public static int Base_V14_Theme_MaterialComponents = 2131951775;
    public static int Base_V14_Theme_MaterialComponents_Bridge = 2131951776;
    public static int Base_V14_Theme_MaterialComponents_Dialog = 2131951777;
    public static int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2131951778;
    public static int Base_V14_Theme_MaterialComponents_Light = 2131951779;
    public static int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131951780;
    public static int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951781;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131951782;
    public static int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2131951783;
    public static int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2131951789;
    /**
     * The V21 names repeat the split on a smaller scale. The three ThemeOverlay entries hold
     * 2131951798 to 2131951800, and the eight Theme_ entries listed after them hold 2131951790 to
     * 2131951797. The first V22 entry then continues at 2131951801, so both V21 groups together
     * cover 2131951790 to 2131951800 with no value unused.
     */
    public static int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951798;
    public static int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2131951799;
    public static int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 2131951800;
    public static int Base_V21_Theme_AppCompat = 2131951790;
    public static int Base_V21_Theme_AppCompat_Dialog = 2131951791;
    public static int Base_V21_Theme_AppCompat_Light = 2131951792;
    public static int Base_V21_Theme_AppCompat_Light_Dialog = 2131951793;
    public static int Base_V21_Theme_MaterialComponents = 2131951794;
    public static int Base_V21_Theme_MaterialComponents_Dialog = 2131951795;
    public static int Base_V21_Theme_MaterialComponents_Light = 2131951796;
    public static int Base_V21_Theme_MaterialComponents_Light_Dialog = 2131951797;
    /**
     * Version tags are compared one character at a time, not as numbers, so V21 through V28 come
     * before V7: the 2 in V28 precedes the 7. The numbering agrees here, running one per line from
     * 2131951801 at this entry to 2131951813 at Base_V28_Theme_AppCompat_Light, thirteen fields in
     * all. A numeric version order would place V7 first, and neither the names nor the values
     * follow that.
     */
    public static int Base_V22_Theme_AppCompat = 2131951801;
    public static int Base_V22_Theme_AppCompat_Light = 2131951802;
    public static int Base_V23_Theme_AppCompat = 2131951803;
    public static int Base_V23_Theme_AppCompat_Light = 2131951804;
    public static int Base_V24_Theme_Material3_Dark = 2131951805;
    public static int Base_V24_Theme_Material3_Dark_Dialog = 2131951806;
    public static int Base_V24_Theme_Material3_Light = 2131951807;
    public static int Base_V24_Theme_Material3_Light_Dialog = 2131951808;
    public static int Base_V26_Theme_AppCompat = 2131951809;
    public static int Base_V26_Theme_AppCompat_Light = 2131951810;
    public static int Base_V26_Widget_AppCompat_Toolbar = 2131951811;
    public static int Base_V28_Theme_AppCompat = 2131951812;
    public static int Base_V28_Theme_AppCompat_Light = 2131951813;
    /**
     * The V7 group swaps overlay and theme once more. Base_V7_ThemeOverlay_AppCompat_Dialog holds
     * 2131951818 but precedes the four Base_V7_Theme_ entries at 2131951814 to 2131951817. The
     * three Base_V7_Widget_ entries then continue at 2131951819 to 2131951821, and the unversioned
     * Base_Widget_ names pick up at 2131951822.
     */
    public static int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951818;
    public static int Base_V7_Theme_AppCompat = 2131951814;
    public static int Base_V7_Theme_AppCompat_Dialog = 2131951815;
    public static int Base_V7_Theme_AppCompat_Light = 2131951816;
    public static int Base_V7_Theme_AppCompat_Light_Dialog = 2131951817;
    public static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131951819;
    public static int Base_V7_Widget_AppCompat_EditText = 2131951820;
    public static int Base_V7_Widget_AppCompat_Toolbar = 2131951821;
    public static int Base_Widget_AppCompat_ActionBar = 2131951822;
    public static int Base_Widget_AppCompat_ActionBar_Solid = 2131951823;
    public static int Base_Widget_AppCompat_ActionBar_TabBar = 2131951824;
    public static int Base_Widget_AppCompat_ActionBar_TabText = 2131951825;
    public static int Base_Widget_AppCompat_ActionBar_TabView = 2131951826;
    public static int Base_Widget_AppCompat_ActionButton = 2131951827;
    public static int Base_Widget_AppCompat_ActionButton_CloseMode = 2131951828;
    public static int Base_Widget_AppCompat_ActionButton_Overflow = 2131951829;
    public static int Base_Widget_AppCompat_ActionMode = 2131951830;
    public static int Base_Widget_AppCompat_ActivityChooserView = 2131951831;
    public static int Base_Widget_AppCompat_AutoCompleteTextView = 2131951832;
    public static int Base_Widget_AppCompat_Button = 2131951833;
    /**
     * ButtonBar sorts ahead of Button_ because B precedes the underscore, but its numbers come
     * later. Button is 2131951833, ButtonBar 2131951839 and ButtonBar_AlertDialog 2131951840,
     * while the five Button_ variants listed after them hold 2131951834 to 2131951838. The
     * CheckBox entry below resumes at 2131951841, so the gap closes right after the swapped names.
     */
    public static int Base_Widget_AppCompat_ButtonBar = 2131951839;
    public static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951840;
    public static int Base_Widget_AppCompat_Button_Borderless = 2131951834;
    public static int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951835;
    public static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951836;
    public static int Base_Widget_AppCompat_Button_Colored = 2131951837;
    public static int Base_Widget_AppCompat_Button_Small = 2131951838;
    public static int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131951841;
    public static int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131951842;
    public static int Base_Widget_AppCompat_CompoundButton_Switch = 2131951843;
    public static int Base_Widget_AppCompat_DrawerArrowToggle = 2131951844;
    public static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131951845;
    public static int Base_Widget_AppCompat_DropDownItem_Spinner = 2131951846;
    public static int Base_Widget_AppCompat_EditText = 2131951847;
    public static int Base_Widget_AppCompat_ImageButton = 2131951848;
    public static int Base_Widget_AppCompat_Light_ActionBar = 2131951849;
    public static int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131951850;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131951851;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131951852;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131951853;
    public static int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131951854;
    public static int Base_Widget_AppCompat_Light_PopupMenu = 2131951855;
    public static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131951856;
    public static int Base_Widget_AppCompat_ListMenuView = 2131951857;
    public static int Base_Widget_AppCompat_ListPopupWindow = 2131951858;
    public static int Base_Widget_AppCompat_ListView = 2131951859;
    public static int Base_Widget_AppCompat_ListView_DropDown = 2131951860;
    public static int Base_Widget_AppCompat_ListView_Menu = 2131951861;
    public static int Base_Widget_AppCompat_PopupMenu = 2131951862;
    public static int Base_Widget_AppCompat_PopupMenu_Overflow = 2131951863;
    public static int Base_Widget_AppCompat_PopupWindow = 2131951864;
    public static int Base_Widget_AppCompat_ProgressBar = 2131951865;
    public static int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131951866;
    public static int Base_Widget_AppCompat_RatingBar = 2131951867;
    public static int Base_Widget_AppCompat_RatingBar_Indicator = 2131951868;
    public static int Base_Widget_AppCompat_RatingBar_Small = 2131951869;
    public static int Base_Widget_AppCompat_SearchView = 2131951870;
    public static int Base_Widget_AppCompat_SearchView_ActionBar = 2131951871;
    public static int Base_Widget_AppCompat_SeekBar = 2131951872;
    public static int Base_Widget_AppCompat_SeekBar_Discrete = 2131951873;
    public static int Base_Widget_AppCompat_Spinner = 2131951874;
    public static int Base_Widget_AppCompat_Spinner_Underlined = 2131951875;
    public static int Base_Widget_AppCompat_TextView = 2131951876;
    public static int Base_Widget_AppCompat_TextView_SpinnerItem = 2131951877;
    public static int Base_Widget_AppCompat_Toolbar = 2131951878;
    public static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131951879;
    public static int Base_Widget_Design_TabLayout = 2131951880;
    /**
     * The Base_Widget_Material3_ names take 2131951881 to 2131951906 and the
     * Base_Widget_MaterialComponents_ names take 2131951907 to 2131951920, one per line across
     * both groups. Here 3 before C in the names matches the numbering, so the forty lines from
     * this entry to Base_Widget_MaterialComponents_TextView form a single gap-free run.
     */
    public static int Base_Widget_Material3_ActionBar_Solid = 2131951881;
    public static int Base_Widget_Material3_ActionMode = 2131951882;
    public static int Base_Widget_Material3_BottomNavigationView = 2131951883;
    public static int Base_Widget_Material3_CardView = 2131951884;
    public static int Base_Widget_Material3_Chip = 2131951885;
    public static int Base_Widget_Material3_CollapsingToolbar = 2131951886;
    public static int Base_Widget_Material3_CompoundButton_CheckBox = 2131951887;
    public static int Base_Widget_Material3_CompoundButton_RadioButton = 2131951888;
    public static int Base_Widget_Material3_CompoundButton_Switch = 2131951889;
    public static int Base_Widget_Material3_DockedToolbar = 2131951890;
    public static int Base_Widget_Material3_ExtendedFloatingActionButton = 2131951891;
    public static int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 2131951892;
    public static int Base_Widget_Material3_ExtendedFloatingActionButton_Large = 2131951893;
    public static int Base_Widget_Material3_ExtendedFloatingActionButton_Medium = 2131951894;
    public static int Base_Widget_Material3_ExtendedFloatingActionButton_Small = 2131951895;
    public static int Base_Widget_Material3_FloatingActionButton = 2131951896;
    public static int Base_Widget_Material3_FloatingActionButton_Large = 2131951897;
    public static int Base_Widget_Material3_FloatingActionButton_Medium = 2131951898;
    public static int Base_Widget_Material3_FloatingActionButton_Small = 2131951899;
    public static int Base_Widget_Material3_FloatingToolbar = 2131951900;
    public static int Base_Widget_Material3_Light_ActionBar_Solid = 2131951901;
    public static int Base_Widget_Material3_MaterialCalendar_NavigationButton = 2131951902;
    public static int Base_Widget_Material3_Snackbar = 2131951903;
    public static int Base_Widget_Material3_TabLayout = 2131951904;
    public static int Base_Widget_Material3_TabLayout_OnSurface = 2131951905;
    public static int Base_Widget_Material3_TabLayout_Secondary = 2131951906;
    public static int Base_Widget_MaterialComponents_AutoCompleteTextView = 2131951907;
    public static int Base_Widget_MaterialComponents_CheckedTextView = 2131951908;
    public static int Base_Widget_MaterialComponents_Chip = 2131951909;
    public static int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2131951910;
    public static int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2131951911;
    public static int Base_Widget_MaterialComponents_PopupMenu = 2131951912;
    public static int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2131951913;
    public static int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131951914;
    public static int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2131951915;
    public static int Base_Widget_MaterialComponents_Slider = 2131951916;
    public static int Base_Widget_MaterialComponents_Snackbar = 2131951917;
    public static int Base_Widget_MaterialComponents_TextInputEditText = 2131951918;
    public static int Base_Widget_MaterialComponents_TextInputLayout = 2131951919;
    public static int Base_Widget_MaterialComponents_TextView = 2131951920;
    /**
     * The short top-level names from CardView to LoginTextInputLayoutStyle take 2131951921 to
     * 2131951931 in listing order. This stretch continues directly from the last Base_Widget_
     * value, 2131951920, so nothing separates the Base_ block from these names in the numbering.
     */
    public static int CardView = 2131951921;
    public static int CardView_Dark = 2131951922;
    public static int CardView_Light = 2131951923;
    public static int CategoryFilterText = 2131951924;
    public static int CursorStyle = 2131951925;
    public static int DialogTheme = 2131951926;
    public static int FullScreen = 2131951927;
    public static int LargeIconView = 2131951928;
    public static int LineSdk_AuthActivityAnimationStyle = 2131951929;
    public static int LineSdk_AuthenticationActivity = 2131951930;
    public static int LoginTextInputLayoutStyle = 2131951931;
    /**
     * MaterialAlertDialog_Material3 is 2131951932, but the five Material3Expressive entries that
     * follow it hold 2131951942 to 2131951946, ahead of the nine Material3_ entries at 2131951933
     * to 2131951941. The step from this line to the next is +10, and the step from the last
     * Expressive line to Material3_Animation is -13. The MaterialComponents entries then continue
     * at 2131951947.
     */
    public static int MaterialAlertDialog_Material3 = 2131951932;
    public static int MaterialAlertDialog_Material3Expressive = 2131951942;
    public static int MaterialAlertDialog_Material3Expressive_Title_Panel = 2131951943;
    public static int MaterialAlertDialog_Material3Expressive_Title_Panel_CenterStacked = 2131951944;
    public static int MaterialAlertDialog_Material3Expressive_Title_Text = 2131951945;
    public static int MaterialAlertDialog_Material3Expressive_Title_Text_CenterStacked = 2131951946;
    public static int MaterialAlertDialog_Material3_Animation = 2131951933;
    public static int MaterialAlertDialog_Material3_Body_Text = 2131951934;
    public static int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 2131951935;
    public static int MaterialAlertDialog_Material3_Title_Icon = 2131951936;
    public static int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 2131951937;
    public static int MaterialAlertDialog_Material3_Title_Panel = 2131951938;
    public static int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 2131951939;
    public static int MaterialAlertDialog_Material3_Title_Text = 2131951940;
    public static int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 2131951941;
    public static int MaterialAlertDialog_MaterialComponents = 2131951947;
    public static int MaterialAlertDialog_MaterialComponents_Body_Text = 2131951948;
    public static int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2131951949;
    public static int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2131951950;
    public static int MaterialAlertDialog_MaterialComponents_Title_Icon = 2131951951;
    public static int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2131951952;
    public static int MaterialAlertDialog_MaterialComponents_Title_Panel = 2131951953;
    public static int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2131951954;
    public static int MaterialAlertDialog_MaterialComponents_Title_Text = 2131951955;
    public static int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2131951956;
    /**
     * The twelve Motion_ entries take 2131951957 to 2131951968, one per line. Expressive sorts
     * before Standard, and within each, Default, Fast and Slow come in letter order with Effects
     * before Spatial, so the value pairs run 2131951957 and 2131951958 for Expressive Default
     * through 2131951967 and 2131951968 for Standard Slow.
     */
    public static int Motion_Material3_Spring_Expressive_Default_Effects = 2131951957;
    public static int Motion_Material3_Spring_Expressive_Default_Spatial = 2131951958;
    public static int Motion_Material3_Spring_Expressive_Fast_Effects = 2131951959;
    public static int Motion_Material3_Spring_Expressive_Fast_Spatial = 2131951960;
    public static int Motion_Material3_Spring_Expressive_Slow_Effects = 2131951961;
    public static int Motion_Material3_Spring_Expressive_Slow_Spatial = 2131951962;
    public static int Motion_Material3_Spring_Standard_Default_Effects = 2131951963;
    public static int Motion_Material3_Spring_Standard_Default_Spatial = 2131951964;
    public static int Motion_Material3_Spring_Standard_Fast_Effects = 2131951965;
    public static int Motion_Material3_Spring_Standard_Fast_Spatial = 2131951966;
    public static int Motion_Material3_Spring_Standard_Slow_Effects = 2131951967;
    public static int Motion_Material3_Spring_Standard_Slow_Spatial = 2131951968;
    /**
     * From here the Platform_ and RtlOverlay_ names run from 2131951969 to
     * RtlOverlay_Widget_AppCompat_PopupMenuItem_Title at 2131951992, twenty-four lines with no
     * swap. Platform_V21 and Platform_V25 sort after Platform_ThemeOverlay because V follows T.
     */
    public static int Platform_AppCompat = 2131951969;
    public static int Platform_AppCompat_Light = 2131951970;
    public static int Platform_MaterialComponents = 2131951971;
    public static int Platform_MaterialComponents_Dialog = 2131951972;
    public static int Platform_MaterialComponents_Light = 2131951973;
    public static int Platform_MaterialComponents_Light_Dialog = 2131951974;
    public static int Platform_ThemeOverlay_AppCompat = 2131951975;
    public static int Platform_ThemeOverlay_AppCompat_Dark = 2131951976;
    public static int Platform_ThemeOverlay_AppCompat_Light = 2131951977;
    public static int Platform_V21_AppCompat = 2131951978;
    public static int Platform_V21_AppCompat_Light = 2131951979;
    public static int Platform_V25_AppCompat = 2131951980;
    public static int Platform_V25_AppCompat_Light = 2131951981;
    public static int Platform_Widget_AppCompat_Spinner = 2131951982;
    public static int PopupMenuListView = 2131951983;
    public static int RtlOverlay_DialogWindowTitle_AppCompat = 2131951984;
    public static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131951985;
    public static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131951986;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131951987;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131951988;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131951989;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131951990;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131951991;
    public static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131951992;
    /**
     * SearchView_MagIcon holds 2131951998 but is listed before the five Search_DropDown entries at
     * 2131951993 to 2131951997, since V precedes the underscore. The value drops from 2131951998
     * to 2131951993 at the next line. The two RtlUnderlay_ entries then continue at 2131951999 and
     * 2131952000.
     */
    public static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131951998;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131951993;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131951994;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131951995;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131951996;
    public static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131951997;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton = 2131951999;
    public static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131952000;
    /**
     * The nineteen ShapeAppearanceOverlay_ entries hold 2131952079 to 2131952097 but are listed
     * before the ShapeAppearance_ entries, which start at 2131952001. The O of Overlay precedes
     * the underscore. So the value drops by 96 at the first ShapeAppearance_ line, and the
     * SizeOverlay_ names resume at 2131952098, one past this group's top.
     */
    public static int ShapeAppearanceOverlay_Material3_Button = 2131952079;
    public static int ShapeAppearanceOverlay_Material3_Chip = 2131952080;
    public static int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2131952081;
    public static int ShapeAppearanceOverlay_Material3_Corner_Left = 2131952082;
    public static int ShapeAppearanceOverlay_Material3_Corner_Right = 2131952083;
    public static int ShapeAppearanceOverlay_Material3_Corner_Top = 2131952084;
    public static int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2131952085;
    public static int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2131952086;
    public static int ShapeAppearanceOverlay_Material3_SearchBar = 2131952087;
    public static int ShapeAppearanceOverlay_Material3_SearchView = 2131952088;
    public static int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2131952089;
    public static int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2131952090;
    public static int ShapeAppearanceOverlay_MaterialComponents_Chip = 2131952091;
    public static int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2131952092;
    public static int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2131952093;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2131952094;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2131952095;
    public static int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2131952096;
    public static int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2131952097;
    /**
     * The ShapeAppearance_M3_Comp_ names start at 2131952001, one past the 2131952000 of the last
     * RtlUnderlay_ entry. ButtonGroup is listed before Button_ because G precedes the underscore,
     * yet ButtonGroup_Connected_Small holds 2131952015 while the ten Button_ entries listed after
     * it hold 2131952005 to 2131952014. DatePicker then resumes at 2131952016.
     */
    public static int ShapeAppearance_M3_Comp_AppBar_Small_Search_Container_Shape = 2131952001;
    public static int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2131952002;
    public static int ShapeAppearance_M3_Comp_Badge_Shape = 2131952003;
    public static int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2131952004;
    /**
     * Among the Button_ sizes, Xlarge and Xsmall come after Small, not before Large, because names
     * sort by letter rather than by size. So Large is 2131952005, Medium 2131952007, Small
     * 2131952009, Xlarge 2131952011 and Xsmall 2131952013, each followed by its
     * Selected_Container_Shape_Square partner one higher. The IconButton entries below repeat the
     * same pairing from 2131952017 to 2131952026.
     */
    public static int ShapeAppearance_M3_Comp_ButtonGroup_Connected_Small_Container_Shape = 2131952015;
    public static int ShapeAppearance_M3_Comp_Button_Large_Container_Shape_Round = 2131952005;
    public static int ShapeAppearance_M3_Comp_Button_Large_Selected_Container_Shape_Square = 2131952006;
    public static int ShapeAppearance_M3_Comp_Button_Medium_Container_Shape_Round = 2131952007;
    public static int ShapeAppearance_M3_Comp_Button_Medium_Selected_Container_Shape_Square = 2131952008;
    public static int ShapeAppearance_M3_Comp_Button_Small_Container_Shape_Round = 2131952009;
    public static int ShapeAppearance_M3_Comp_Button_Small_Selected_Container_Shape_Square = 2131952010;
    public static int ShapeAppearance_M3_Comp_Button_Xlarge_Container_Shape_Round = 2131952011;
    public static int ShapeAppearance_M3_Comp_Button_Xlarge_Selected_Container_Shape_Square = 2131952012;
    public static int ShapeAppearance_M3_Comp_Button_Xsmall_Container_Shape_Round = 2131952013;
    public static int ShapeAppearance_M3_Comp_Button_Xsmall_Selected_Container_Shape_Square = 2131952014;
    public static int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 2131952016;
    public static int ShapeAppearance_M3_Comp_IconButton_Large_Container_Shape_Round = 2131952017;
    public static int ShapeAppearance_M3_Comp_IconButton_Large_Selected_Container_Shape_Square = 2131952018;
    public static int ShapeAppearance_M3_Comp_IconButton_Medium_Container_Shape_Round = 2131952019;
    public static int ShapeAppearance_M3_Comp_IconButton_Medium_Selected_Container_Shape_Square = 2131952020;
    public static int ShapeAppearance_M3_Comp_IconButton_Small_Container_Shape_Round = 2131952021;
    public static int ShapeAppearance_M3_Comp_IconButton_Small_Selected_Container_Shape_Square = 2131952022;
    public static int ShapeAppearance_M3_Comp_IconButton_Xlarge_Container_Shape_Round = 2131952023;
    public static int ShapeAppearance_M3_Comp_IconButton_Xlarge_Selected_Container_Shape_Square = 2131952024;
    public static int ShapeAppearance_M3_Comp_IconButton_Xsmall_Container_Shape_Round = 2131952025;
    public static int ShapeAppearance_M3_Comp_IconButton_Xsmall_Selected_Container_Shape_Square = 2131952026;
    public static int ShapeAppearance_M3_Comp_NavBar_Container_Shape = 2131952027;
    public static int ShapeAppearance_M3_Comp_NavBar_Item_ActiveIndicator_Shape = 2131952028;
    public static int ShapeAppearance_M3_Comp_NavRail_Collapsed_Container_Shape = 2131952029;
    public static int ShapeAppearance_M3_Comp_NavRail_Expanded_Container_Shape = 2131952030;
    public static int ShapeAppearance_M3_Comp_NavRail_Item_ActiveIndicator_Shape = 2131952031;
    public static int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2131952032;
    public static int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2131952033;
    public static int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2131952034;
    public static int ShapeAppearance_M3_Comp_SearchView_Contained_Docked_Bar_Shape = 2131952035;
    public static int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2131952036;
    public static int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2131952037;
    public static int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2131952038;
    public static int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2131952039;
    public static int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2131952040;
    public static int ShapeAppearance_M3_Comp_Toolbar_Docked_Container_Shape = 2131952041;
    public static int ShapeAppearance_M3_Comp_Toolbar_Floating_Container_Shape = 2131952042;
    /**
     * The corner sizes sort by letter, not by size: ExtraExtraLarge 2131952043, ExtraLarge
     * 2131952044, ExtraLargeIncreased 2131952045, ExtraSmall 2131952046, Full 2131952047, up to
     * Small at 2131952052. The ShapeAppearance_Material3_Corner_ names below repeat the same ten
     * names in the same order from 2131952053 to 2131952062, so each Material3 corner value is its
     * M3_Sys counterpart plus 10.
     */
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraExtraLarge = 2131952043;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2131952044;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLargeIncreased = 2131952045;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2131952046;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2131952047;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2131952048;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_LargeIncreased = 2131952049;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2131952050;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_None = 2131952051;
    public static int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2131952052;
    public static int ShapeAppearance_Material3_Corner_ExtraExtraLarge = 2131952053;
    public static int ShapeAppearance_Material3_Corner_ExtraLarge = 2131952054;
    public static int ShapeAppearance_Material3_Corner_ExtraLargeIncreased = 2131952055;
    public static int ShapeAppearance_Material3_Corner_ExtraSmall = 2131952056;
    public static int ShapeAppearance_Material3_Corner_Full = 2131952057;
    public static int ShapeAppearance_Material3_Corner_Large = 2131952058;
    public static int ShapeAppearance_Material3_Corner_LargeIncreased = 2131952059;
    public static int ShapeAppearance_Material3_Corner_Medium = 2131952060;
    public static int ShapeAppearance_Material3_Corner_None = 2131952061;
    public static int ShapeAppearance_Material3_Corner_Small = 2131952062;
    /**
     * The rest of the ShapeAppearance_ names run one per line from 2131952063 to
     * ShapeAppearance_MaterialComponents_Tooltip at 2131952078. That top value is one below the
     * 2131952079 held by the first ShapeAppearanceOverlay_ entry, so the Overlay group, though
     * listed first, takes its numbers straight after this one.
     */
    public static int ShapeAppearance_Material3_LargeComponent = 2131952063;
    public static int ShapeAppearance_Material3_ListItem_Checked = 2131952064;
    public static int ShapeAppearance_Material3_ListItem_First = 2131952065;
    public static int ShapeAppearance_Material3_ListItem_Last = 2131952066;
    public static int ShapeAppearance_Material3_ListItem_Middle = 2131952067;
    public static int ShapeAppearance_Material3_ListItem_Single = 2131952068;
    public static int ShapeAppearance_Material3_MediumComponent = 2131952069;
    public static int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2131952070;
    public static int ShapeAppearance_Material3_SmallComponent = 2131952071;
    public static int ShapeAppearance_Material3_Tooltip = 2131952072;
    public static int ShapeAppearance_MaterialComponents = 2131952073;
    public static int ShapeAppearance_MaterialComponents_Badge = 2131952074;
    public static int ShapeAppearance_MaterialComponents_LargeComponent = 2131952075;
    public static int ShapeAppearance_MaterialComponents_MediumComponent = 2131952076;
    public static int ShapeAppearance_MaterialComponents_SmallComponent = 2131952077;
    public static int ShapeAppearance_MaterialComponents_Tooltip = 2131952078;
    /**
     * The SizeOverlay_ entries continue from 2131952097, the top of the ShapeAppearanceOverlay_
     * group, and rise one per line to 2131952137 at Button_Xsmall_Square. Each IconButton size has
     * six forms in a fixed order: plain, Narrow, Narrow_Square, Square, Wide, Wide_Square. So
     * Large is 2131952098 and Medium starts six higher at 2131952104. Sizes again sort by letter,
     * so Xlarge at 2131952116 and Xsmall at 2131952122 follow Small.
     */
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large = 2131952098;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Narrow = 2131952099;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Narrow_Square = 2131952100;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Square = 2131952101;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Wide = 2131952102;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Large_Wide_Square = 2131952103;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium = 2131952104;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Narrow = 2131952105;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Narrow_Square = 2131952106;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Square = 2131952107;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Wide = 2131952108;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Medium_Wide_Square = 2131952109;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small = 2131952110;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Narrow = 2131952111;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Narrow_Square = 2131952112;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Square = 2131952113;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Wide = 2131952114;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Small_Wide_Square = 2131952115;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge = 2131952116;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Narrow = 2131952117;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Narrow_Square = 2131952118;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Square = 2131952119;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Wide = 2131952120;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xlarge_Wide_Square = 2131952121;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall = 2131952122;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Narrow = 2131952123;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Narrow_Square = 2131952124;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Square = 2131952125;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Wide = 2131952126;
    public static int SizeOverlay_Material3Expressive_Button_IconButton_Xsmall_Wide_Square = 2131952127;
    public static int SizeOverlay_Material3Expressive_Button_Large = 2131952128;
    public static int SizeOverlay_Material3Expressive_Button_Large_Square = 2131952129;
    public static int SizeOverlay_Material3Expressive_Button_Medium = 2131952130;
    public static int SizeOverlay_Material3Expressive_Button_Medium_Square = 2131952131;
    public static int SizeOverlay_Material3Expressive_Button_Small = 2131952132;
    public static int SizeOverlay_Material3Expressive_Button_Small_Square = 2131952133;
    public static int SizeOverlay_Material3Expressive_Button_Xlarge = 2131952134;
    public static int SizeOverlay_Material3Expressive_Button_Xlarge_Square = 2131952135;
    public static int SizeOverlay_Material3Expressive_Button_Xsmall = 2131952136;
    public static int SizeOverlay_Material3Expressive_Button_Xsmall_Square = 2131952137;
    /**
     * SmallIconView through TargetListNameText take 2131952138 to 2131952143. Small precedes Smart
     * because l precedes r, and TabStyle precedes TabStyle_Bold by the prefix rule. These six
     * lines continue the run unbroken from the SizeOverlay_ block.
     */
    public static int SmallIconView = 2131952138;
    public static int SmartRefreshStyle = 2131952139;
    public static int StartTheme = 2131952140;
    public static int TabStyle = 2131952141;
    public static int TabStyle_Bold = 2131952142;
    public static int TargetListNameText = 2131952143;
    /**
     * The TextAppearance_ names form the longest gap-free run: 155 lines from 2131952144 here to
     * TextAppearance_Widget_AppCompat_Toolbar_Title at 2131952298. Inside it, a value equals
     * 2131952144 plus the line distance from here. Check: TextAppearance_Material3_BodyLarge is
     * 101 lines down and holds 2131952245, which is 2131952144 plus 101.
     */
    public static int TextAppearance_AppCompat = 2131952144;
    public static int TextAppearance_AppCompat_Body1 = 2131952145;
    public static int TextAppearance_AppCompat_Body2 = 2131952146;
    public static int TextAppearance_AppCompat_Button = 2131952147;
    public static int TextAppearance_AppCompat_Caption = 2131952148;
    public static int TextAppearance_AppCompat_Display1 = 2131952149;
    public static int TextAppearance_AppCompat_Display2 = 2131952150;
    public static int TextAppearance_AppCompat_Display3 = 2131952151;
    public static int TextAppearance_AppCompat_Display4 = 2131952152;
    public static int TextAppearance_AppCompat_Headline = 2131952153;
    public static int TextAppearance_AppCompat_Inverse = 2131952154;
    public static int TextAppearance_AppCompat_Large = 2131952155;
    public static int TextAppearance_AppCompat_Large_Inverse = 2131952156;
    public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131952157;
    public static int TextAppearance_AppCompat_Light_SearchResult_Title = 2131952158;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131952159;
    public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131952160;
    public static int TextAppearance_AppCompat_Medium = 2131952161;
    public static int TextAppearance_AppCompat_Medium_Inverse = 2131952162;
    public static int TextAppearance_AppCompat_Menu = 2131952163;
    public static int TextAppearance_AppCompat_SearchResult_Subtitle = 2131952164;
    public static int TextAppearance_AppCompat_SearchResult_Title = 2131952165;
    public static int TextAppearance_AppCompat_Small = 2131952166;
    public static int TextAppearance_AppCompat_Small_Inverse = 2131952167;
    public static int TextAppearance_AppCompat_Subhead = 2131952168;
    public static int TextAppearance_AppCompat_Subhead_Inverse = 2131952169;
    public static int TextAppearance_AppCompat_Title = 2131952170;
    public static int TextAppearance_AppCompat_Title_Inverse = 2131952171;
    public static int TextAppearance_AppCompat_Tooltip = 2131952172;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131952173;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131952174;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131952175;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131952176;
    public static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131952177;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131952178;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131952179;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131952180;
    public static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131952181;
    public static int TextAppearance_AppCompat_Widget_Button = 2131952182;
    public static int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131952183;
    public static int TextAppearance_AppCompat_Widget_Button_Colored = 2131952184;
    public static int TextAppearance_AppCompat_Widget_Button_Inverse = 2131952185;
    public static int TextAppearance_AppCompat_Widget_DropDownItem = 2131952186;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131952187;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131952188;
    public static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131952189;
    public static int TextAppearance_AppCompat_Widget_Switch = 2131952190;
    public static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131952191;
    /**
     * The Compat_Notification entries, 2131952192 to 2131952201, show the prefix rule repeatedly.
     * Info precedes Info_Media, and Line2 precedes Line2_Media. Media on its own, at 2131952197,
     * falls between Line2_Media and Time because M sorts between L and T.
     */
    public static int TextAppearance_Compat_Notification = 2131952192;
    public static int TextAppearance_Compat_Notification_Info = 2131952193;
    public static int TextAppearance_Compat_Notification_Info_Media = 2131952194;
    public static int TextAppearance_Compat_Notification_Line2 = 2131952195;
    public static int TextAppearance_Compat_Notification_Line2_Media = 2131952196;
    public static int TextAppearance_Compat_Notification_Media = 2131952197;
    public static int TextAppearance_Compat_Notification_Time = 2131952198;
    public static int TextAppearance_Compat_Notification_Time_Media = 2131952199;
    public static int TextAppearance_Compat_Notification_Title = 2131952200;
    public static int TextAppearance_Compat_Notification_Title_Media = 2131952201;
    public static int TextAppearance_Design_CollapsingToolbar_Expanded = 2131952202;
    public static int TextAppearance_Design_Counter = 2131952203;
    public static int TextAppearance_Design_Counter_Overflow = 2131952204;
    public static int TextAppearance_Design_Error = 2131952205;
    public static int TextAppearance_Design_HelperText = 2131952206;
    public static int TextAppearance_Design_Hint = 2131952207;
    public static int TextAppearance_Design_Placeholder = 2131952208;
    public static int TextAppearance_Design_Prefix = 2131952209;
    public static int TextAppearance_Design_Snackbar_Message = 2131952210;
    public static int TextAppearance_Design_Suffix = 2131952211;
    public static int TextAppearance_Design_Tab = 2131952212;
    /**
     * Every typescale name here has an Emphasized partner one higher: BodyLarge is 2131952213 and
     * BodyLarge_Emphasized 2131952214. The fifteen base names, Body, Display, Headline, Label and
     * Title in Large, Medium and Small, give thirty lines from 2131952213 to 2131952242. The
     * TextAppearance_Material3_ names below repeat the pairing, with a few extra entries such as
     * SearchBar and SearchView placed between Label and Title.
     */
    public static int TextAppearance_M3_Sys_Typescale_BodyLarge = 2131952213;
    public static int TextAppearance_M3_Sys_Typescale_BodyLarge_Emphasized = 2131952214;
    public static int TextAppearance_M3_Sys_Typescale_BodyMedium = 2131952215;
    public static int TextAppearance_M3_Sys_Typescale_BodyMedium_Emphasized = 2131952216;
    public static int TextAppearance_M3_Sys_Typescale_BodySmall = 2131952217;
    public static int TextAppearance_M3_Sys_Typescale_BodySmall_Emphasized = 2131952218;
    public static int TextAppearance_M3_Sys_Typescale_DisplayLarge = 2131952219;
    public static int TextAppearance_M3_Sys_Typescale_DisplayLarge_Emphasized = 2131952220;
    public static int TextAppearance_M3_Sys_Typescale_DisplayMedium = 2131952221;
    public static int TextAppearance_M3_Sys_Typescale_DisplayMedium_Emphasized = 2131952222;
    public static int TextAppearance_M3_Sys_Typescale_DisplaySmall = 2131952223;
    public static int TextAppearance_M3_Sys_Typescale_DisplaySmall_Emphasized = 2131952224;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 2131952225;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineLarge_Emphasized = 2131952226;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 2131952227;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineMedium_Emphasized = 2131952228;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 2131952229;
    public static int TextAppearance_M3_Sys_Typescale_HeadlineSmall_Emphasized = 2131952230;
    public static int TextAppearance_M3_Sys_Typescale_LabelLarge = 2131952231;
    public static int TextAppearance_M3_Sys_Typescale_LabelLarge_Emphasized = 2131952232;
    public static int TextAppearance_M3_Sys_Typescale_LabelMedium = 2131952233;
    public static int TextAppearance_M3_Sys_Typescale_LabelMedium_Emphasized = 2131952234;
    public static int TextAppearance_M3_Sys_Typescale_LabelSmall = 2131952235;
    public static int TextAppearance_M3_Sys_Typescale_LabelSmall_Emphasized = 2131952236;
    public static int TextAppearance_M3_Sys_Typescale_TitleLarge = 2131952237;
    public static int TextAppearance_M3_Sys_Typescale_TitleLarge_Emphasized = 2131952238;
    public static int TextAppearance_M3_Sys_Typescale_TitleMedium = 2131952239;
    public static int TextAppearance_M3_Sys_Typescale_TitleMedium_Emphasized = 2131952240;
    public static int TextAppearance_M3_Sys_Typescale_TitleSmall = 2131952241;
    public static int TextAppearance_M3_Sys_Typescale_TitleSmall_Emphasized = 2131952242;
    public static int TextAppearance_Material3_ActionBar_Subtitle = 2131952243;
    public static int TextAppearance_Material3_ActionBar_Title = 2131952244;
    public static int TextAppearance_Material3_BodyLarge = 2131952245;
    public static int TextAppearance_Material3_BodyLarge_Emphasized = 2131952246;
    public static int TextAppearance_Material3_BodyMedium = 2131952247;
    public static int TextAppearance_Material3_BodyMedium_Emphasized = 2131952248;
    public static int TextAppearance_Material3_BodySmall = 2131952249;
    public static int TextAppearance_Material3_BodySmall_Emphasized = 2131952250;
    public static int TextAppearance_Material3_DisplayLarge = 2131952251;
    public static int TextAppearance_Material3_DisplayLarge_Emphasized = 2131952252;
    public static int TextAppearance_Material3_DisplayMedium = 2131952253;
    public static int TextAppearance_Material3_DisplayMedium_Emphasized = 2131952254;
    public static int TextAppearance_Material3_DisplaySmall = 2131952255;
    public static int TextAppearance_Material3_DisplaySmall_Emphasized = 2131952256;
    public static int TextAppearance_Material3_HeadlineLarge = 2131952257;
    public static int TextAppearance_Material3_HeadlineLarge_Emphasized = 2131952258;
    public static int TextAppearance_Material3_HeadlineMedium = 2131952259;
    public static int TextAppearance_Material3_HeadlineMedium_Emphasized = 2131952260;
    public static int TextAppearance_Material3_HeadlineSmall = 2131952261;
    public static int TextAppearance_Material3_HeadlineSmall_Emphasized = 2131952262;
    public static int TextAppearance_Material3_LabelLarge = 2131952263;
    public static int TextAppearance_Material3_LabelLarge_Emphasized = 2131952264;
    public static int TextAppearance_Material3_LabelMedium = 2131952265;
    public static int TextAppearance_Material3_LabelMedium_Emphasized = 2131952266;
    public static int TextAppearance_Material3_LabelSmall = 2131952267;
    public static int TextAppearance_Material3_LabelSmall_Emphasized = 2131952268;
    public static int TextAppearance_Material3_MaterialTimePicker_Title = 2131952269;
    public static int TextAppearance_Material3_SearchBar = 2131952270;
    public static int TextAppearance_Material3_SearchView = 2131952271;
    public static int TextAppearance_Material3_SearchView_Prefix = 2131952272;
    public static int TextAppearance_Material3_TitleLarge = 2131952273;
    public static int TextAppearance_Material3_TitleLarge_Emphasized = 2131952274;
    public static int TextAppearance_Material3_TitleMedium = 2131952275;
    public static int TextAppearance_Material3_TitleMedium_Emphasized = 2131952276;
    public static int TextAppearance_Material3_TitleSmall = 2131952277;
    public static int TextAppearance_Material3_TitleSmall_Emphasized = 2131952278;
    public static int TextAppearance_MaterialComponents_Badge = 2131952279;
    public static int TextAppearance_MaterialComponents_Body1 = 2131952280;
    public static int TextAppearance_MaterialComponents_Body2 = 2131952281;
    public static int TextAppearance_MaterialComponents_Button = 2131952282;
    public static int TextAppearance_MaterialComponents_Caption = 2131952283;
    public static int TextAppearance_MaterialComponents_Chip = 2131952284;
    public static int TextAppearance_MaterialComponents_Headline1 = 2131952285;
    public static int TextAppearance_MaterialComponents_Headline2 = 2131952286;
    public static int TextAppearance_MaterialComponents_Headline3 = 2131952287;
    public static int TextAppearance_MaterialComponents_Headline4 = 2131952288;
    public static int TextAppearance_MaterialComponents_Headline5 = 2131952289;
    public static int TextAppearance_MaterialComponents_Headline6 = 2131952290;
    public static int TextAppearance_MaterialComponents_Overline = 2131952291;
    public static int TextAppearance_MaterialComponents_Subtitle1 = 2131952292;
    public static int TextAppearance_MaterialComponents_Subtitle2 = 2131952293;
    public static int TextAppearance_MaterialComponents_TimePicker_Title = 2131952294;
    public static int TextAppearance_MaterialComponents_Tooltip = 2131952295;
    public static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131952296;
    public static int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131952297;
    public static int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131952298;
    /**
     * The value jumps from 2131952298 to 2131952492. The 193 values in between, 2131952299 to
     * 2131952491, belong to the Theme_ names, which sort after ThemeOverlay_ because O precedes
     * the underscore. The eleven lines from this entry to ThemeOverlay_Design_TextInputEditText
     * hold 2131952492 to 2131952502 in order.
     */
    public static int ThemeOverlay_AppCompat = 2131952492;
    public static int ThemeOverlay_AppCompat_ActionBar = 2131952493;
    public static int ThemeOverlay_AppCompat_Dark = 2131952494;
    public static int ThemeOverlay_AppCompat_Dark_ActionBar = 2131952495;
    public static int ThemeOverlay_AppCompat_DayNight = 2131952496;
    public static int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131952497;
    public static int ThemeOverlay_AppCompat_Dialog = 2131952498;
    public static int ThemeOverlay_AppCompat_Dialog_Alert = 2131952499;
    public static int ThemeOverlay_AppCompat_Light = 2131952500;
    public static int ThemeOverlay_ClockFaceView = 2131952501;
    public static int ThemeOverlay_Design_TextInputEditText = 2131952502;
    /**
     * ThemeOverlay_Material3 holds 2131952505, skipping 2131952503 and 2131952504. Those two
     * belong to ThemeOverlay_Material_FocusRings and ThemeOverlay_Material_NoFocusRings, which are
     * listed last among the overlays because the underscore after Material follows both the digit
     * 3 and the letter C. In the numbering they come first.
     */
    public static int ThemeOverlay_Material3 = 2131952505;
    /**
     * The Material3Expressive overlays hold 2131952582 to 2131952611 but are listed before the
     * plain Material3_ overlays at 2131952506 to 2131952581. So the value climbs by 77 from the
     * previous line, and falls by 105 from the last Expressive line to
     * ThemeOverlay_Material3_ActionBar. Inside this group the values rise one per line, thirty
     * entries in all.
     */
    public static int ThemeOverlay_Material3Expressive = 2131952582;
    public static int ThemeOverlay_Material3Expressive_AppBarWithSearch = 2131952583;
    public static int ThemeOverlay_Material3Expressive_Button_Elevated = 2131952584;
    public static int ThemeOverlay_Material3Expressive_Button_Filled = 2131952585;
    public static int ThemeOverlay_Material3Expressive_Button_IconButton_Standard = 2131952586;
    public static int ThemeOverlay_Material3Expressive_Button_Outlined = 2131952587;
    public static int ThemeOverlay_Material3Expressive_Button_TextButton = 2131952588;
    public static int ThemeOverlay_Material3Expressive_Button_TextButton_Snackbar = 2131952589;
    public static int ThemeOverlay_Material3Expressive_Button_Tonal = 2131952590;
    public static int ThemeOverlay_Material3Expressive_Dark = 2131952591;
    public static int ThemeOverlay_Material3Expressive_Dialog = 2131952592;
    public static int ThemeOverlay_Material3Expressive_Dialog_Alert = 2131952593;
    public static int ThemeOverlay_Material3Expressive_Dialog_Alert_Framework = 2131952594;
    public static int ThemeOverlay_Material3Expressive_DynamicColors_Dark = 2131952595;
    public static int ThemeOverlay_Material3Expressive_DynamicColors_DayNight = 2131952596;
    public static int ThemeOverlay_Material3Expressive_DynamicColors_Light = 2131952597;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_Primary = 2131952598;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_PrimaryContainer = 2131952599;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_Secondary = 2131952600;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_SecondaryContainer = 2131952601;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_Tertiary = 2131952602;
    public static int ThemeOverlay_Material3Expressive_FloatingActionButton_TertiaryContainer = 2131952603;
    public static int ThemeOverlay_Material3Expressive_Light = 2131952604;
    public static int ThemeOverlay_Material3Expressive_Light_Dialog_Alert_Framework = 2131952605;
    public static int ThemeOverlay_Material3Expressive_ListItemRevealLayout = 2131952606;
    public static int ThemeOverlay_Material3Expressive_MaterialAlertDialog = 2131952607;
    public static int ThemeOverlay_Material3Expressive_MaterialAlertDialog_Centered = 2131952608;
    public static int ThemeOverlay_Material3Expressive_MaterialButtonGroup_Overflow = 2131952609;
    public static int ThemeOverlay_Material3Expressive_SearchView_AppBarWithSearch = 2131952610;
    public static int ThemeOverlay_Material3Expressive_Toolbar_Surface = 2131952611;
    /**
     * The seventy-six plain Material3_ overlays run from 2131952506 to 2131952581 without a swap;
     * 2131952581 minus 2131952506 is 75. The top value is one below 2131952582, the first
     * Expressive overlay, so the two groups meet in the numbering even though their listing order
     * is reversed.
     */
    public static int ThemeOverlay_Material3_ActionBar = 2131952506;
    public static int ThemeOverlay_Material3_AutoCompleteTextView = 2131952507;
    public static int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 2131952508;
    public static int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 2131952509;
    public static int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 2131952510;
    public static int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2131952511;
    public static int ThemeOverlay_Material3_BottomAppBar = 2131952512;
    public static int ThemeOverlay_Material3_BottomAppBar_Legacy = 2131952513;
    public static int ThemeOverlay_Material3_BottomNavigationView = 2131952514;
    public static int ThemeOverlay_Material3_BottomSheetDialog = 2131952515;
    public static int ThemeOverlay_Material3_Button = 2131952516;
    public static int ThemeOverlay_Material3_Button_ElevatedButton = 2131952517;
    public static int ThemeOverlay_Material3_Button_IconButton = 2131952518;
    public static int ThemeOverlay_Material3_Button_IconButton_Filled = 2131952519;
    public static int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 2131952520;
    public static int ThemeOverlay_Material3_Button_TextButton = 2131952521;
    public static int ThemeOverlay_Material3_Button_TextButton_Snackbar = 2131952522;
    public static int ThemeOverlay_Material3_Button_TonalButton = 2131952523;
    public static int ThemeOverlay_Material3_CheckBox = 2131952524;
    public static int ThemeOverlay_Material3_Chip = 2131952525;
    public static int ThemeOverlay_Material3_Chip_Assist = 2131952526;
    public static int ThemeOverlay_Material3_Dark = 2131952527;
    public static int ThemeOverlay_Material3_Dark_ActionBar = 2131952528;
    public static int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 2131952529;
    public static int ThemeOverlay_Material3_DayNight_SideSheetDialog = 2131952530;
    public static int ThemeOverlay_Material3_Dialog = 2131952531;
    public static int ThemeOverlay_Material3_Dialog_Alert = 2131952532;
    public static int ThemeOverlay_Material3_Dialog_Alert_Framework = 2131952533;
    public static int ThemeOverlay_Material3_DockedToolbar = 2131952534;
    public static int ThemeOverlay_Material3_DockedToolbar_Vibrant = 2131952535;
    public static int ThemeOverlay_Material3_DynamicColors_Dark = 2131952536;
    public static int ThemeOverlay_Material3_DynamicColors_DayNight = 2131952537;
    public static int ThemeOverlay_Material3_DynamicColors_Light = 2131952538;
    public static int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 2131952539;
    public static int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 2131952540;
    public static int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 2131952541;
    public static int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 2131952542;
    public static int ThemeOverlay_Material3_FloatingActionButton_Primary = 2131952543;
    public static int ThemeOverlay_Material3_FloatingActionButton_Secondary = 2131952544;
    public static int ThemeOverlay_Material3_FloatingActionButton_Surface = 2131952545;
    public static int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 2131952546;
    public static int ThemeOverlay_Material3_FloatingToolbar = 2131952547;
    public static int ThemeOverlay_Material3_FloatingToolbar_Vibrant = 2131952548;
    public static int ThemeOverlay_Material3_HarmonizedColors = 2131952549;
    public static int ThemeOverlay_Material3_HarmonizedColors_Empty = 2131952550;
    public static int ThemeOverlay_Material3_Light = 2131952551;
    public static int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 2131952552;
    public static int ThemeOverlay_Material3_ListItemRevealLayout = 2131952553;
    public static int ThemeOverlay_Material3_MaterialAlertDialog = 2131952554;
    public static int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 2131952555;
    public static int ThemeOverlay_Material3_MaterialButtonGroup_Overflow = 2131952556;
    public static int ThemeOverlay_Material3_MaterialCalendar = 2131952557;
    public static int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 2131952558;
    public static int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 2131952559;
    public static int ThemeOverlay_Material3_MaterialSwitch = 2131952560;
    public static int ThemeOverlay_Material3_MaterialTimePicker = 2131952561;
    public static int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 2131952562;
    public static int ThemeOverlay_Material3_NavigationRailView = 2131952563;
    public static int ThemeOverlay_Material3_NavigationView = 2131952564;
    public static int ThemeOverlay_Material3_OverflowLinearLayout = 2131952565;
    public static int ThemeOverlay_Material3_PersonalizedColors = 2131952566;
    public static int ThemeOverlay_Material3_RadioButton = 2131952567;
    public static int ThemeOverlay_Material3_Search = 2131952568;
    public static int ThemeOverlay_Material3_SideSheetDialog = 2131952569;
    public static int ThemeOverlay_Material3_Snackbar = 2131952570;
    public static int ThemeOverlay_Material3_SplitButton_IconButton_Filled = 2131952571;
    public static int ThemeOverlay_Material3_SplitButton_IconButton_Filled_Tonal = 2131952572;
    public static int ThemeOverlay_Material3_TabLayout = 2131952573;
    public static int ThemeOverlay_Material3_TextInputEditText = 2131952574;
    public static int ThemeOverlay_Material3_TextInputEditText_FilledBox = 2131952575;
    public static int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 2131952576;
    public static int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 2131952577;
    public static int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 2131952578;
    public static int ThemeOverlay_Material3_Toolbar = 2131952579;
    public static int ThemeOverlay_Material3_Toolbar_CircleNavigationButton = 2131952580;
    public static int ThemeOverlay_Material3_Toolbar_Surface = 2131952581;
    /**
     * ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon holds 2131952612, one past the last
     * Expressive overlay at 2131952611. The forty MaterialComponents overlays below then take
     * 2131952613 to 2131952652, one per line, and the ToolbarPopupTheme names later continue from
     * 2131952653.
     */
    public static int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 2131952612;
    public static int ThemeOverlay_MaterialComponents = 2131952613;
    public static int ThemeOverlay_MaterialComponents_ActionBar = 2131952614;
    public static int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2131952615;
    public static int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2131952616;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2131952617;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2131952618;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2131952619;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131952620;
    public static int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2131952621;
    public static int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2131952622;
    public static int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2131952623;
    public static int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2131952624;
    public static int ThemeOverlay_MaterialComponents_Dark = 2131952625;
    public static int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131952626;
    public static int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2131952627;
    public static int ThemeOverlay_MaterialComponents_Dialog = 2131952628;
    public static int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131952629;
    public static int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2131952630;
    public static int ThemeOverlay_MaterialComponents_Light = 2131952631;
    public static int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2131952632;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131952633;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2131952634;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2131952635;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2131952636;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2131952637;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2131952638;
    public static int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2131952639;
    public static int ThemeOverlay_MaterialComponents_MaterialCalendar = 2131952640;
    public static int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2131952641;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText = 2131952642;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131952643;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131952644;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131952645;
    public static int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131952646;
    public static int ThemeOverlay_MaterialComponents_TimePicker = 2131952647;
    public static int ThemeOverlay_MaterialComponents_TimePicker_Display = 2131952648;
    public static int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 2131952649;
    public static int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 2131952650;
    public static int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2131952651;
    public static int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2131952652;
    /**
     * These two overlays hold 2131952503 and 2131952504, filling the pair skipped between
     * ThemeOverlay_Design_TextInputEditText at 2131952502 and ThemeOverlay_Material3 at
     * 2131952505. Their place at the end of the overlay list comes from the underscore after
     * Material sorting after every digit and capital letter.
     */
    public static int ThemeOverlay_Material_FocusRings = 2131952503;
    public static int ThemeOverlay_Material_NoFocusRings = 2131952504;
    /**
     * The Theme_ names start at 2131952299, one past the last TextAppearance_ value, and fill the
     * range the overlays jumped over. The DialogWhenLarge displacement returns: DayNight_Dialog is
     * 2131952303, DayNight_DialogWhenLarge 2131952306, and DayNight_Dialog_Alert and
     * DayNight_Dialog_MinWidth hold 2131952304 and 2131952305. DayNight_NoActionBar then resumes
     * at 2131952307.
     */
    public static int Theme_AppCompat = 2131952299;
    public static int Theme_AppCompat_CompactMenu = 2131952300;
    public static int Theme_AppCompat_DayNight = 2131952301;
    public static int Theme_AppCompat_DayNight_DarkActionBar = 2131952302;
    public static int Theme_AppCompat_DayNight_Dialog = 2131952303;
    public static int Theme_AppCompat_DayNight_DialogWhenLarge = 2131952306;
    public static int Theme_AppCompat_DayNight_Dialog_Alert = 2131952304;
    public static int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131952305;
    public static int Theme_AppCompat_DayNight_NoActionBar = 2131952307;
    /**
     * The non-DayNight AppCompat dialog themes repeat the displacement: Dialog is 2131952308,
     * DialogWhenLarge 2131952311, Dialog_Alert 2131952309 and Dialog_MinWidth 2131952310. Empty
     * follows at 2131952312. The Light_ set shows it once more with Light_DialogWhenLarge at
     * 2131952318 after the Light_Dialog_ pair at 2131952316 and 2131952317.
     */
    public static int Theme_AppCompat_Dialog = 2131952308;
    public static int Theme_AppCompat_DialogWhenLarge = 2131952311;
    public static int Theme_AppCompat_Dialog_Alert = 2131952309;
    public static int Theme_AppCompat_Dialog_MinWidth = 2131952310;
    public static int Theme_AppCompat_Empty = 2131952312;
    public static int Theme_AppCompat_Light = 2131952313;
    public static int Theme_AppCompat_Light_DarkActionBar = 2131952314;
    public static int Theme_AppCompat_Light_Dialog = 2131952315;
    public static int Theme_AppCompat_Light_DialogWhenLarge = 2131952318;
    public static int Theme_AppCompat_Light_Dialog_Alert = 2131952316;
    public static int Theme_AppCompat_Light_Dialog_MinWidth = 2131952317;
    public static int Theme_AppCompat_Light_NoActionBar = 2131952319;
    public static int Theme_AppCompat_NoActionBar = 2131952320;
    /**
     * Theme_Design through Theme_Hidden take 2131952321 to 2131952327 in listing order. The next
     * line jumps to 2131952379 because the Material3Expressive themes, though listed first, hold
     * numbers above the plain Material3 themes, which start at 2131952328, one past Theme_Hidden.
     */
    public static int Theme_Design = 2131952321;
    public static int Theme_Design_BottomSheetDialog = 2131952322;
    public static int Theme_Design_Light = 2131952323;
    public static int Theme_Design_Light_BottomSheetDialog = 2131952324;
    public static int Theme_Design_Light_NoActionBar = 2131952325;
    public static int Theme_Design_NoActionBar = 2131952326;
    public static int Theme_Hidden = 2131952327;
    /**
     * Each Expressive colour set has a fixed shape with FocusRings forms added. For Dark: base
     * 2131952379, Dialog 2131952380, DialogWhenLarge 2131952386, then Dialog_Alert,
     * Dialog_Alert_FocusRings, Dialog_FocusRings, Dialog_MinWidth and Dialog_MinWidth_FocusRings
     * at 2131952381 to 2131952385. FocusRings, NoActionBar and NoActionBar_FocusRings follow at
     * 2131952387 to 2131952389. DayNight and Light repeat that eleven-entry pattern.
     */
    public static int Theme_Material3Expressive_Dark = 2131952379;
    public static int Theme_Material3Expressive_Dark_Dialog = 2131952380;
    public static int Theme_Material3Expressive_Dark_DialogWhenLarge = 2131952386;
    public static int Theme_Material3Expressive_Dark_Dialog_Alert = 2131952381;
    public static int Theme_Material3Expressive_Dark_Dialog_Alert_FocusRings = 2131952382;
    public static int Theme_Material3Expressive_Dark_Dialog_FocusRings = 2131952383;
    public static int Theme_Material3Expressive_Dark_Dialog_MinWidth = 2131952384;
    public static int Theme_Material3Expressive_Dark_Dialog_MinWidth_FocusRings = 2131952385;
    public static int Theme_Material3Expressive_Dark_FocusRings = 2131952387;
    public static int Theme_Material3Expressive_Dark_NoActionBar = 2131952388;
    public static int Theme_Material3Expressive_Dark_NoActionBar_FocusRings = 2131952389;
    public static int Theme_Material3Expressive_DayNight = 2131952390;
    public static int Theme_Material3Expressive_DayNight_Dialog = 2131952391;
    public static int Theme_Material3Expressive_DayNight_DialogWhenLarge = 2131952397;
    public static int Theme_Material3Expressive_DayNight_Dialog_Alert = 2131952392;
    public static int Theme_Material3Expressive_DayNight_Dialog_Alert_FocusRings = 2131952393;
    public static int Theme_Material3Expressive_DayNight_Dialog_FocusRings = 2131952394;
    public static int Theme_Material3Expressive_DayNight_Dialog_MinWidth = 2131952395;
    public static int Theme_Material3Expressive_DayNight_Dialog_MinWidth_FocusRings = 2131952396;
    public static int Theme_Material3Expressive_DayNight_FocusRings = 2131952398;
    public static int Theme_Material3Expressive_DayNight_NoActionBar = 2131952399;
    public static int Theme_Material3Expressive_DayNight_NoActionBar_FocusRings = 2131952400;
    /**
     * The DynamicColors themes have no dialog forms, so they run straight through from 2131952401
     * to 2131952412. Each colour mode has four entries: base, FocusRings, NoActionBar and
     * NoActionBar_FocusRings. So Dark starts at 2131952401, DayNight at 2131952405 and Light at
     * 2131952409.
     */
    public static int Theme_Material3Expressive_DynamicColors_Dark = 2131952401;
    public static int Theme_Material3Expressive_DynamicColors_Dark_FocusRings = 2131952402;
    public static int Theme_Material3Expressive_DynamicColors_Dark_NoActionBar = 2131952403;
    public static int Theme_Material3Expressive_DynamicColors_Dark_NoActionBar_FocusRings = 2131952404;
    public static int Theme_Material3Expressive_DynamicColors_DayNight = 2131952405;
    public static int Theme_Material3Expressive_DynamicColors_DayNight_FocusRings = 2131952406;
    public static int Theme_Material3Expressive_DynamicColors_DayNight_NoActionBar = 2131952407;
    public static int Theme_Material3Expressive_DynamicColors_DayNight_NoActionBar_FocusRings = 2131952408;
    public static int Theme_Material3Expressive_DynamicColors_Light = 2131952409;
    public static int Theme_Material3Expressive_DynamicColors_Light_FocusRings = 2131952410;
    public static int Theme_Material3Expressive_DynamicColors_Light_NoActionBar = 2131952411;
    public static int Theme_Material3Expressive_DynamicColors_Light_NoActionBar_FocusRings = 2131952412;
    public static int Theme_Material3Expressive_Light = 2131952413;
    public static int Theme_Material3Expressive_Light_Dialog = 2131952414;
    public static int Theme_Material3Expressive_Light_DialogWhenLarge = 2131952420;
    public static int Theme_Material3Expressive_Light_Dialog_Alert = 2131952415;
    public static int Theme_Material3Expressive_Light_Dialog_Alert_FocusRings = 2131952416;
    public static int Theme_Material3Expressive_Light_Dialog_FocusRings = 2131952417;
    public static int Theme_Material3Expressive_Light_Dialog_MinWidth = 2131952418;
    public static int Theme_Material3Expressive_Light_Dialog_MinWidth_FocusRings = 2131952419;
    public static int Theme_Material3Expressive_Light_FocusRings = 2131952421;
    public static int Theme_Material3Expressive_Light_NoActionBar = 2131952422;
    public static int Theme_Material3Expressive_Light_NoActionBar_FocusRings = 2131952423;
    /**
     * The plain Material3 themes start at 2131952328, one past Theme_Hidden, and end at 2131952378
     * with Light_SideSheetDialog. The next Expressive value above that, 2131952379, is the first
     * Expressive theme listed earlier. Compared with the Expressive sets, each colour set here
     * adds BottomSheetDialog and SideSheetDialog entries, so Dark spans thirteen values,
     * 2131952328 to 2131952340.
     */
    public static int Theme_Material3_Dark = 2131952328;
    public static int Theme_Material3_Dark_BottomSheetDialog = 2131952329;
    public static int Theme_Material3_Dark_Dialog = 2131952330;
    public static int Theme_Material3_Dark_DialogWhenLarge = 2131952336;
    public static int Theme_Material3_Dark_Dialog_Alert = 2131952331;
    public static int Theme_Material3_Dark_Dialog_Alert_FocusRings = 2131952332;
    public static int Theme_Material3_Dark_Dialog_FocusRings = 2131952333;
    public static int Theme_Material3_Dark_Dialog_MinWidth = 2131952334;
    public static int Theme_Material3_Dark_Dialog_MinWidth_FocusRings = 2131952335;
    public static int Theme_Material3_Dark_FocusRings = 2131952337;
    public static int Theme_Material3_Dark_NoActionBar = 2131952338;
    public static int Theme_Material3_Dark_NoActionBar_FocusRings = 2131952339;
    public static int Theme_Material3_Dark_SideSheetDialog = 2131952340;
    public static int Theme_Material3_DayNight = 2131952341;
    public static int Theme_Material3_DayNight_BottomSheetDialog = 2131952342;
    public static int Theme_Material3_DayNight_Dialog = 2131952343;
    public static int Theme_Material3_DayNight_DialogWhenLarge = 2131952349;
    public static int Theme_Material3_DayNight_Dialog_Alert = 2131952344;
    public static int Theme_Material3_DayNight_Dialog_Alert_FocusRings = 2131952345;
    public static int Theme_Material3_DayNight_Dialog_FocusRings = 2131952346;
    public static int Theme_Material3_DayNight_Dialog_MinWidth = 2131952347;
    public static int Theme_Material3_DayNight_Dialog_MinWidth_FocusRings = 2131952348;
    public static int Theme_Material3_DayNight_FocusRings = 2131952350;
    public static int Theme_Material3_DayNight_NoActionBar = 2131952351;
    public static int Theme_Material3_DayNight_NoActionBar_FocusRings = 2131952352;
    public static int Theme_Material3_DayNight_SideSheetDialog = 2131952353;
    public static int Theme_Material3_DynamicColors_Dark = 2131952354;
    public static int Theme_Material3_DynamicColors_Dark_FocusRings = 2131952355;
    public static int Theme_Material3_DynamicColors_Dark_NoActionBar = 2131952356;
    public static int Theme_Material3_DynamicColors_Dark_NoActionBar_FocusRings = 2131952357;
    public static int Theme_Material3_DynamicColors_DayNight = 2131952358;
    public static int Theme_Material3_DynamicColors_DayNight_FocusRings = 2131952359;
    public static int Theme_Material3_DynamicColors_DayNight_NoActionBar = 2131952360;
    public static int Theme_Material3_DynamicColors_DayNight_NoActionBar_FocusRings = 2131952361;
    public static int Theme_Material3_DynamicColors_Light = 2131952362;
    public static int Theme_Material3_DynamicColors_Light_FocusRings = 2131952363;
    public static int Theme_Material3_DynamicColors_Light_NoActionBar = 2131952364;
    public static int Theme_Material3_DynamicColors_Light_NoActionBar_FocusRings = 2131952365;
    public static int Theme_Material3_Light = 2131952366;
    public static int Theme_Material3_Light_BottomSheetDialog = 2131952367;
    public static int Theme_Material3_Light_Dialog = 2131952368;
    public static int Theme_Material3_Light_DialogWhenLarge = 2131952374;
    public static int Theme_Material3_Light_Dialog_Alert = 2131952369;
    public static int Theme_Material3_Light_Dialog_Alert_FocusRings = 2131952370;
    public static int Theme_Material3_Light_Dialog_FocusRings = 2131952371;
    public static int Theme_Material3_Light_Dialog_MinWidth = 2131952372;
    public static int Theme_Material3_Light_Dialog_MinWidth_FocusRings = 2131952373;
    public static int Theme_Material3_Light_FocusRings = 2131952375;
    public static int Theme_Material3_Light_NoActionBar = 2131952376;
    public static int Theme_Material3_Light_NoActionBar_FocusRings = 2131952377;
    public static int Theme_Material3_Light_SideSheetDialog = 2131952378;
    /**
     * The MaterialComponents themes run from 2131952424 to 2131952490. The DialogWhenLarge entry
     * is pushed past the largest dialog set in the table. DayNight_Dialog is 2131952434, the
     * eleven DayNight_Dialog_ variants take 2131952435 to 2131952445, and
     * DayNight_DialogWhenLarge, listed before them, holds 2131952446. DayNight_FocusRings then
     * resumes at 2131952447.
     */
    public static int Theme_MaterialComponents = 2131952424;
    public static int Theme_MaterialComponents_BottomSheetDialog = 2131952425;
    public static int Theme_MaterialComponents_Bridge = 2131952426;
    public static int Theme_MaterialComponents_CompactMenu = 2131952427;
    public static int Theme_MaterialComponents_DayNight = 2131952428;
    public static int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2131952429;
    public static int Theme_MaterialComponents_DayNight_Bridge = 2131952430;
    public static int Theme_MaterialComponents_DayNight_DarkActionBar = 2131952431;
    public static int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2131952432;
    public static int Theme_MaterialComponents_DayNight_DarkActionBar_FocusRings = 2131952433;
    public static int Theme_MaterialComponents_DayNight_Dialog = 2131952434;
    public static int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2131952446;
    public static int Theme_MaterialComponents_DayNight_Dialog_Alert = 2131952435;
    public static int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2131952436;
    public static int Theme_MaterialComponents_DayNight_Dialog_Alert_FocusRings = 2131952437;
    public static int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2131952438;
    public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2131952439;
    public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2131952440;
    public static int Theme_MaterialComponents_DayNight_Dialog_FixedSize_FocusRings = 2131952441;
    public static int Theme_MaterialComponents_DayNight_Dialog_FocusRings = 2131952442;
    public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2131952443;
    public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2131952444;
    public static int Theme_MaterialComponents_DayNight_Dialog_MinWidth_FocusRings = 2131952445;
    public static int Theme_MaterialComponents_DayNight_FocusRings = 2131952447;
    public static int Theme_MaterialComponents_DayNight_NoActionBar = 2131952448;
    public static int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2131952449;
    public static int Theme_MaterialComponents_DayNight_NoActionBar_FocusRings = 2131952450;
    /**
     * The plain dialog set repeats that shape twelve numbers on: Dialog is 2131952451, the Dialog_
     * variants hold 2131952452 to 2131952462, and DialogWhenLarge holds 2131952463. The Light
     * dialog set does the same from Light_Dialog at 2131952471 to Light_DialogWhenLarge at
     * 2131952483.
     */
    public static int Theme_MaterialComponents_Dialog = 2131952451;
    public static int Theme_MaterialComponents_DialogWhenLarge = 2131952463;
    public static int Theme_MaterialComponents_Dialog_Alert = 2131952452;
    public static int Theme_MaterialComponents_Dialog_Alert_Bridge = 2131952453;
    public static int Theme_MaterialComponents_Dialog_Alert_FocusRings = 2131952454;
    public static int Theme_MaterialComponents_Dialog_Bridge = 2131952455;
    public static int Theme_MaterialComponents_Dialog_FixedSize = 2131952456;
    public static int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2131952457;
    public static int Theme_MaterialComponents_Dialog_FixedSize_FocusRings = 2131952458;
    public static int Theme_MaterialComponents_Dialog_FocusRings = 2131952459;
    public static int Theme_MaterialComponents_Dialog_MinWidth = 2131952460;
    public static int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2131952461;
    public static int Theme_MaterialComponents_Dialog_MinWidth_FocusRings = 2131952462;
    public static int Theme_MaterialComponents_FocusRings = 2131952464;
    public static int Theme_MaterialComponents_Light = 2131952465;
    public static int Theme_MaterialComponents_Light_BottomSheetDialog = 2131952466;
    public static int Theme_MaterialComponents_Light_Bridge = 2131952467;
    public static int Theme_MaterialComponents_Light_DarkActionBar = 2131952468;
    public static int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131952469;
    public static int Theme_MaterialComponents_Light_DarkActionBar_FocusRings = 2131952470;
    public static int Theme_MaterialComponents_Light_Dialog = 2131952471;
    public static int Theme_MaterialComponents_Light_DialogWhenLarge = 2131952483;
    public static int Theme_MaterialComponents_Light_Dialog_Alert = 2131952472;
    public static int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2131952473;
    public static int Theme_MaterialComponents_Light_Dialog_Alert_FocusRings = 2131952474;
    public static int Theme_MaterialComponents_Light_Dialog_Bridge = 2131952475;
    public static int Theme_MaterialComponents_Light_Dialog_FixedSize = 2131952476;
    public static int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2131952477;
    public static int Theme_MaterialComponents_Light_Dialog_FixedSize_FocusRings = 2131952478;
    public static int Theme_MaterialComponents_Light_Dialog_FocusRings = 2131952479;
    public static int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131952480;
    public static int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2131952481;
    public static int Theme_MaterialComponents_Light_Dialog_MinWidth_FocusRings = 2131952482;
    public static int Theme_MaterialComponents_Light_FocusRings = 2131952484;
    public static int Theme_MaterialComponents_Light_NoActionBar = 2131952485;
    public static int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131952486;
    public static int Theme_MaterialComponents_Light_NoActionBar_FocusRings = 2131952487;
    public static int Theme_MaterialComponents_NoActionBar = 2131952488;
    public static int Theme_MaterialComponents_NoActionBar_Bridge = 2131952489;
    public static int Theme_MaterialComponents_NoActionBar_FocusRings = 2131952490;
    /**
     * This last Theme_ entry holds 2131952491, one below the 2131952492 of ThemeOverlay_AppCompat.
     * That confirms the whole Theme_ block fills exactly the 193 values between the last
     * TextAppearance_ entry and the first overlay.
     */
    public static int Theme_PlayCore_Transparent = 2131952491;
    /**
     * The toolbar and transparency names take 2131952653 to 2131952661, continuing from
     * 2131952652, the top of the MaterialComponents overlays. ToolbarTheme_Light_booklist_publish
     * sorts after ToolbarTheme_Light by the prefix rule, and TransparentTheme_a0 after
     * TransparentTheme by the same rule.
     */
    public static int ToolbarPopupTheme = 2131952653;
    public static int ToolbarPopupTheme_Dark = 2131952654;
    public static int ToolbarStyle = 2131952655;
    public static int ToolbarTheme = 2131952656;
    public static int ToolbarTheme_Light = 2131952657;
    public static int ToolbarTheme_Light_booklist_publish = 2131952658;
    public static int TranslucentTheme = 2131952659;
    public static int TransparentTheme = 2131952660;
    public static int TransparentTheme_a0 = 2131952661;
    /**
     * The Widget_AppCompat_ names start at 2131952662 and repeat the ButtonBar displacement seen
     * in the Base_ widgets. Button is 2131952673, ButtonBar 2131952679, ButtonBar_AlertDialog
     * 2131952680, and the five Button_ variants listed after them hold 2131952674 to 2131952678.
     * The CheckBox entry below resumes at 2131952681.
     */
    public static int Widget_AppCompat_ActionBar = 2131952662;
    public static int Widget_AppCompat_ActionBar_Solid = 2131952663;
    public static int Widget_AppCompat_ActionBar_TabBar = 2131952664;
    public static int Widget_AppCompat_ActionBar_TabText = 2131952665;
    public static int Widget_AppCompat_ActionBar_TabView = 2131952666;
    public static int Widget_AppCompat_ActionButton = 2131952667;
    public static int Widget_AppCompat_ActionButton_CloseMode = 2131952668;
    public static int Widget_AppCompat_ActionButton_Overflow = 2131952669;
    public static int Widget_AppCompat_ActionMode = 2131952670;
    public static int Widget_AppCompat_ActivityChooserView = 2131952671;
    public static int Widget_AppCompat_AutoCompleteTextView = 2131952672;
    public static int Widget_AppCompat_Button = 2131952673;
    public static int Widget_AppCompat_ButtonBar = 2131952679;
    public static int Widget_AppCompat_ButtonBar_AlertDialog = 2131952680;
    public static int Widget_AppCompat_Button_Borderless = 2131952674;
    public static int Widget_AppCompat_Button_Borderless_Colored = 2131952675;
    public static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131952676;
    public static int Widget_AppCompat_Button_Colored = 2131952677;
    public static int Widget_AppCompat_Button_Small = 2131952678;
    /**
     * From here to Widget_Design_TextInputLayout at 2131952747 the values rise one per line,
     * sixty-seven fields in all. Check: the ListMenuView entry is 29 lines down and holds
     * 2131952710, which is 2131952681 plus 29. The Compat_ and Design_ entries sit at the end
     * because C and D follow A, the start of AppCompat, in this position.
     */
    public static int Widget_AppCompat_CompoundButton_CheckBox = 2131952681;
    public static int Widget_AppCompat_CompoundButton_RadioButton = 2131952682;
    public static int Widget_AppCompat_CompoundButton_Switch = 2131952683;
    public static int Widget_AppCompat_DrawerArrowToggle = 2131952684;
    public static int Widget_AppCompat_DropDownItem_Spinner = 2131952685;
    public static int Widget_AppCompat_EditText = 2131952686;
    public static int Widget_AppCompat_ImageButton = 2131952687;
    public static int Widget_AppCompat_Light_ActionBar = 2131952688;
    public static int Widget_AppCompat_Light_ActionBar_Solid = 2131952689;
    public static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131952690;
    public static int Widget_AppCompat_Light_ActionBar_TabBar = 2131952691;
    public static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131952692;
    public static int Widget_AppCompat_Light_ActionBar_TabText = 2131952693;
    public static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131952694;
    public static int Widget_AppCompat_Light_ActionBar_TabView = 2131952695;
    public static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131952696;
    public static int Widget_AppCompat_Light_ActionButton = 2131952697;
    public static int Widget_AppCompat_Light_ActionButton_CloseMode = 2131952698;
    public static int Widget_AppCompat_Light_ActionButton_Overflow = 2131952699;
    public static int Widget_AppCompat_Light_ActionMode_Inverse = 2131952700;
    public static int Widget_AppCompat_Light_ActivityChooserView = 2131952701;
    public static int Widget_AppCompat_Light_AutoCompleteTextView = 2131952702;
    public static int Widget_AppCompat_Light_DropDownItem_Spinner = 2131952703;
    public static int Widget_AppCompat_Light_ListPopupWindow = 2131952704;
    public static int Widget_AppCompat_Light_ListView_DropDown = 2131952705;
    public static int Widget_AppCompat_Light_PopupMenu = 2131952706;
    public static int Widget_AppCompat_Light_PopupMenu_Overflow = 2131952707;
    public static int Widget_AppCompat_Light_SearchView = 2131952708;
    public static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131952709;
    public static int Widget_AppCompat_ListMenuView = 2131952710;
    public static int Widget_AppCompat_ListPopupWindow = 2131952711;
    public static int Widget_AppCompat_ListView = 2131952712;
    public static int Widget_AppCompat_ListView_DropDown = 2131952713;
    public static int Widget_AppCompat_ListView_Menu = 2131952714;
    public static int Widget_AppCompat_PopupMenu = 2131952715;
    public static int Widget_AppCompat_PopupMenu_Overflow = 2131952716;
    public static int Widget_AppCompat_PopupWindow = 2131952717;
    public static int Widget_AppCompat_ProgressBar = 2131952718;
    public static int Widget_AppCompat_ProgressBar_Horizontal = 2131952719;
    public static int Widget_AppCompat_RatingBar = 2131952720;
    public static int Widget_AppCompat_RatingBar_Indicator = 2131952721;
    public static int Widget_AppCompat_RatingBar_Small = 2131952722;
    public static int Widget_AppCompat_SearchView = 2131952723;
    public static int Widget_AppCompat_SearchView_ActionBar = 2131952724;
    public static int Widget_AppCompat_SeekBar = 2131952725;
    public static int Widget_AppCompat_SeekBar_Discrete = 2131952726;
    public static int Widget_AppCompat_Spinner = 2131952727;
    public static int Widget_AppCompat_Spinner_DropDown = 2131952728;
    public static int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131952729;
    public static int Widget_AppCompat_Spinner_Underlined = 2131952730;
    public static int Widget_AppCompat_TextView = 2131952731;
    public static int Widget_AppCompat_TextView_SpinnerItem = 2131952732;
    public static int Widget_AppCompat_Toolbar = 2131952733;
    public static int Widget_AppCompat_Toolbar_Button_Navigation = 2131952734;
    public static int Widget_Compat_NotificationActionContainer = 2131952735;
    public static int Widget_Compat_NotificationActionText = 2131952736;
    public static int Widget_Design_AppBarLayout = 2131952737;
    public static int Widget_Design_BottomNavigationView = 2131952738;
    public static int Widget_Design_BottomSheet_Modal = 2131952739;
    public static int Widget_Design_CollapsingToolbar = 2131952740;
    public static int Widget_Design_FloatingActionButton = 2131952741;
    public static int Widget_Design_NavigationView = 2131952742;
    public static int Widget_Design_ScrimInsetsFrameLayout = 2131952743;
    public static int Widget_Design_Snackbar = 2131952744;
    public static int Widget_Design_TabLayout = 2131952745;
    public static int Widget_Design_TextInputEditText = 2131952746;
    public static int Widget_Design_TextInputLayout = 2131952747;
    /**
     * The Widget_Material3Expressive_ names hold 2131952979 to 2131953037 but are listed before
     * the Widget_Material3_ names, which hold 2131952755 to 2131952978. The value climbs by 232
     * from the previous line and falls by 282 from the last Expressive entry to
     * Widget_Material3_ActionBar_Solid. Within the group the fifty-nine entries rise one per line.
     */
    public static int Widget_Material3Expressive_AppBarLayout = 2131952979;
    public static int Widget_Material3Expressive_AppBarLayout_AppBarWithSearch = 2131952980;
    public static int Widget_Material3Expressive_BottomNavigationView = 2131952981;
    public static int Widget_Material3Expressive_BottomNavigationView_ActiveIndicator = 2131952982;
    public static int Widget_Material3Expressive_Button = 2131952983;
    public static int Widget_Material3Expressive_Button_ElevatedButton = 2131952984;
    public static int Widget_Material3Expressive_Button_IconButton = 2131952985;
    public static int Widget_Material3Expressive_Button_IconButton_Filled = 2131952986;
    public static int Widget_Material3Expressive_Button_IconButton_Filled_ListItemRevealLayout = 2131952987;
    public static int Widget_Material3Expressive_Button_IconButton_ListItemRevealLayout = 2131952988;
    public static int Widget_Material3Expressive_Button_IconButton_Outlined = 2131952989;
    public static int Widget_Material3Expressive_Button_IconButton_Outlined_ListItemRevealLayout = 2131952990;
    public static int Widget_Material3Expressive_Button_IconButton_Standard = 2131952991;
    public static int Widget_Material3Expressive_Button_IconButton_Tonal = 2131952992;
    public static int Widget_Material3Expressive_Button_IconButton_Tonal_ListItemRevealLayout = 2131952993;
    public static int Widget_Material3Expressive_Button_OutlinedButton = 2131952994;
    public static int Widget_Material3Expressive_Button_TextButton = 2131952995;
    public static int Widget_Material3Expressive_Button_TextButton_Dialog = 2131952996;
    public static int Widget_Material3Expressive_Button_TextButton_Dialog_Flush = 2131952997;
    public static int Widget_Material3Expressive_Button_TextButton_Dialog_Icon = 2131952998;
    public static int Widget_Material3Expressive_Button_TextButton_Snackbar = 2131952999;
    public static int Widget_Material3Expressive_Button_TonalButton = 2131953000;
    public static int Widget_Material3Expressive_CircularProgressIndicator = 2131953001;
    public static int Widget_Material3Expressive_CircularProgressIndicator_Wavy = 2131953002;
    public static int Widget_Material3Expressive_CollapsingToolbar = 2131953003;
    public static int Widget_Material3Expressive_CollapsingToolbar_Large = 2131953004;
    public static int Widget_Material3Expressive_CollapsingToolbar_Medium = 2131953005;
    public static int Widget_Material3Expressive_ExtendedFloatingActionButton_Large = 2131953006;
    public static int Widget_Material3Expressive_ExtendedFloatingActionButton_Medium = 2131953007;
    public static int Widget_Material3Expressive_ExtendedFloatingActionButton_Small = 2131953008;
    public static int Widget_Material3Expressive_FloatingActionButton = 2131953009;
    public static int Widget_Material3Expressive_FloatingActionButton_Large = 2131953010;
    public static int Widget_Material3Expressive_FloatingActionButton_Medium = 2131953011;
    public static int Widget_Material3Expressive_LinearProgressIndicator = 2131953012;
    public static int Widget_Material3Expressive_LinearProgressIndicator_Wavy = 2131953013;
    public static int Widget_Material3Expressive_ListItemRevealLayout = 2131953014;
    public static int Widget_Material3Expressive_MaterialButtonGroup = 2131953015;
    public static int Widget_Material3Expressive_MaterialButtonGroup_Connected = 2131953016;
    public static int Widget_Material3Expressive_MaterialButtonToggleGroup = 2131953017;
    public static int Widget_Material3Expressive_NavigationRailView = 2131953018;
    public static int Widget_Material3Expressive_NavigationRailView_ActiveIndicator = 2131953019;
    public static int Widget_Material3Expressive_SearchBar = 2131953020;
    public static int Widget_Material3Expressive_SearchBar_AppBarWithSearch = 2131953021;
    public static int Widget_Material3Expressive_SearchBar_CenteredText = 2131953022;
    public static int Widget_Material3Expressive_SearchBar_CenteredText_AppBarWithSearch = 2131953023;
    public static int Widget_Material3Expressive_SearchBar_Outlined = 2131953024;
    public static int Widget_Material3Expressive_SearchView = 2131953025;
    public static int Widget_Material3Expressive_SearchView_AppBarWithSearch = 2131953026;
    public static int Widget_Material3Expressive_SearchView_Toolbar = 2131953027;
    public static int Widget_Material3Expressive_SearchView_Toolbar_AppBarWithSearch = 2131953028;
    public static int Widget_Material3Expressive_Slider_Large = 2131953029;
    public static int Widget_Material3Expressive_Slider_Medium = 2131953030;
    public static int Widget_Material3Expressive_Slider_Small = 2131953031;
    public static int Widget_Material3Expressive_Slider_Xlarge = 2131953032;
    public static int Widget_Material3Expressive_Slider_Xsmall = 2131953033;
    public static int Widget_Material3Expressive_Toolbar = 2131953034;
    public static int Widget_Material3Expressive_Toolbar_AppBarWithSearch = 2131953035;
    public static int Widget_Material3Expressive_Toolbar_OnSurface = 2131953036;
    public static int Widget_Material3Expressive_Toolbar_Surface = 2131953037;
    /**
     * The Widget_Material3_ names start at 2131952755, not at 2131952748 after
     * Widget_Design_TextInputLayout. The seven values in between belong to the Widget_Material_
     * FocusRing entries, listed last among the widgets. This group spans 224 lines and 224 values,
     * 2131952755 to 2131952978, though several pairs inside it are swapped.
     */
    public static int Widget_Material3_ActionBar_Solid = 2131952755;
    public static int Widget_Material3_ActionMode = 2131952756;
    public static int Widget_Material3_AppBarLayout = 2131952757;
    public static int Widget_Material3_AutoCompleteTextView_FilledBox = 2131952758;
    public static int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 2131952759;
    public static int Widget_Material3_AutoCompleteTextView_OutlinedBox = 2131952760;
    public static int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2131952761;
    public static int Widget_Material3_Badge = 2131952762;
    public static int Widget_Material3_Badge_AdjustToBounds = 2131952763;
    public static int Widget_Material3_BottomAppBar = 2131952764;
    public static int Widget_Material3_BottomAppBar_Button_Navigation = 2131952765;
    public static int Widget_Material3_BottomAppBar_Legacy = 2131952766;
    /**
     * BottomNavigationView holds 2131952768 and BottomNavigationView_ActiveIndicator 2131952769,
     * while BottomNavigation_Badge, listed after them, holds 2131952767. V precedes the underscore
     * in the names, but the numbering puts the shorter BottomNavigation_ form first. BottomSheet
     * then resumes at 2131952770.
     */
    public static int Widget_Material3_BottomNavigationView = 2131952768;
    public static int Widget_Material3_BottomNavigationView_ActiveIndicator = 2131952769;
    public static int Widget_Material3_BottomNavigation_Badge = 2131952767;
    public static int Widget_Material3_BottomSheet = 2131952770;
    public static int Widget_Material3_BottomSheet_DragHandle = 2131952771;
    public static int Widget_Material3_BottomSheet_Modal = 2131952772;
    public static int Widget_Material3_Button = 2131952773;
    public static int Widget_Material3_Button_ElevatedButton = 2131952774;
    public static int Widget_Material3_Button_ElevatedButton_Icon = 2131952775;
    public static int Widget_Material3_Button_Icon = 2131952776;
    public static int Widget_Material3_Button_IconButton = 2131952777;
    public static int Widget_Material3_Button_IconButton_Close_Snackbar = 2131952778;
    public static int Widget_Material3_Button_IconButton_Filled = 2131952779;
    public static int Widget_Material3_Button_IconButton_Filled_ListItemRevealLayout = 2131952780;
    public static int Widget_Material3_Button_IconButton_Filled_Tonal = 2131952781;
    public static int Widget_Material3_Button_IconButton_Filled_Tonal_ListItemRevealLayout = 2131952782;
    public static int Widget_Material3_Button_IconButton_ListItemRevealLayout = 2131952783;
    public static int Widget_Material3_Button_IconButton_Outlined = 2131952784;
    public static int Widget_Material3_Button_IconButton_Outlined_ListItemRevealLayout = 2131952785;
    public static int Widget_Material3_Button_OutlinedButton = 2131952786;
    public static int Widget_Material3_Button_OutlinedButton_Icon = 2131952787;
    public static int Widget_Material3_Button_TextButton = 2131952788;
    public static int Widget_Material3_Button_TextButton_Dialog = 2131952789;
    public static int Widget_Material3_Button_TextButton_Dialog_Flush = 2131952790;
    public static int Widget_Material3_Button_TextButton_Dialog_Icon = 2131952791;
    public static int Widget_Material3_Button_TextButton_Icon = 2131952792;
    public static int Widget_Material3_Button_TextButton_Snackbar = 2131952793;
    public static int Widget_Material3_Button_TonalButton = 2131952794;
    public static int Widget_Material3_Button_TonalButton_Icon = 2131952795;
    public static int Widget_Material3_Button_UnelevatedButton = 2131952796;
    public static int Widget_Material3_CardView_Elevated = 2131952797;
    public static int Widget_Material3_CardView_Filled = 2131952798;
    public static int Widget_Material3_CardView_Outlined = 2131952799;
    public static int Widget_Material3_Checkbox_ListItem = 2131952800;
    public static int Widget_Material3_CheckedTextView = 2131952801;
    /**
     * ChipGroup is listed before the Chip_ entries because G precedes the underscore, but it holds
     * 2131952812, above the ten Chip_ values from 2131952802 to 2131952811. The
     * CircularProgressIndicator entry below continues at 2131952813, so the displaced value lands
     * back in sequence right after this group.
     */
    public static int Widget_Material3_ChipGroup = 2131952812;
    public static int Widget_Material3_Chip_Assist = 2131952802;
    public static int Widget_Material3_Chip_Assist_Elevated = 2131952803;
    public static int Widget_Material3_Chip_Filter = 2131952804;
    public static int Widget_Material3_Chip_Filter_Elevated = 2131952805;
    public static int Widget_Material3_Chip_Input = 2131952806;
    public static int Widget_Material3_Chip_Input_Elevated = 2131952807;
    public static int Widget_Material3_Chip_Input_Icon = 2131952808;
    public static int Widget_Material3_Chip_Input_Icon_Elevated = 2131952809;
    public static int Widget_Material3_Chip_Suggestion = 2131952810;
    public static int Widget_Material3_Chip_Suggestion_Elevated = 2131952811;
    public static int Widget_Material3_CircularProgressIndicator = 2131952813;
    public static int Widget_Material3_CircularProgressIndicator_ExtraSmall = 2131952814;
    public static int Widget_Material3_CircularProgressIndicator_Legacy = 2131952815;
    public static int Widget_Material3_CircularProgressIndicator_Legacy_ExtraSmall = 2131952816;
    public static int Widget_Material3_CircularProgressIndicator_Legacy_Medium = 2131952817;
    public static int Widget_Material3_CircularProgressIndicator_Legacy_Small = 2131952818;
    public static int Widget_Material3_CircularProgressIndicator_Medium = 2131952819;
    public static int Widget_Material3_CircularProgressIndicator_Small = 2131952820;
    public static int Widget_Material3_CollapsingToolbar = 2131952821;
    public static int Widget_Material3_CollapsingToolbar_Large = 2131952822;
    public static int Widget_Material3_CollapsingToolbar_Medium = 2131952823;
    public static int Widget_Material3_CompoundButton_CheckBox = 2131952824;
    public static int Widget_Material3_CompoundButton_MaterialSwitch = 2131952825;
    public static int Widget_Material3_CompoundButton_RadioButton = 2131952826;
    public static int Widget_Material3_CompoundButton_Switch = 2131952827;
    public static int Widget_Material3_DockedToolbar = 2131952828;
    public static int Widget_Material3_DockedToolbar_Button = 2131952829;
    public static int Widget_Material3_DockedToolbar_Button_Vibrant = 2131952830;
    public static int Widget_Material3_DockedToolbar_IconButton = 2131952831;
    public static int Widget_Material3_DockedToolbar_IconButton_Vibrant = 2131952832;
    public static int Widget_Material3_DockedToolbar_TextButton = 2131952833;
    public static int Widget_Material3_DockedToolbar_TextButton_Vibrant = 2131952834;
    public static int Widget_Material3_DockedToolbar_Vibrant = 2131952835;
    public static int Widget_Material3_DrawerLayout = 2131952836;
    public static int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 2131952837;
    public static int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 2131952838;
    public static int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 2131952839;
    public static int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 2131952840;
    public static int Widget_Material3_ExtendedFloatingActionButton_Large = 2131952841;
    public static int Widget_Material3_ExtendedFloatingActionButton_Medium = 2131952842;
    public static int Widget_Material3_ExtendedFloatingActionButton_Primary = 2131952843;
    public static int Widget_Material3_ExtendedFloatingActionButton_Secondary = 2131952844;
    public static int Widget_Material3_ExtendedFloatingActionButton_Small = 2131952845;
    public static int Widget_Material3_ExtendedFloatingActionButton_Surface = 2131952846;
    public static int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 2131952847;
    public static int Widget_Material3_FloatingActionButton_Large_Primary = 2131952848;
    public static int Widget_Material3_FloatingActionButton_Large_Secondary = 2131952849;
    public static int Widget_Material3_FloatingActionButton_Large_Surface = 2131952850;
    public static int Widget_Material3_FloatingActionButton_Large_Tertiary = 2131952851;
    public static int Widget_Material3_FloatingActionButton_Medium = 2131952852;
    public static int Widget_Material3_FloatingActionButton_Primary = 2131952853;
    public static int Widget_Material3_FloatingActionButton_Secondary = 2131952854;
    public static int Widget_Material3_FloatingActionButton_Small_Primary = 2131952855;
    public static int Widget_Material3_FloatingActionButton_Small_Secondary = 2131952856;
    public static int Widget_Material3_FloatingActionButton_Small_Surface = 2131952857;
    public static int Widget_Material3_FloatingActionButton_Small_Tertiary = 2131952858;
    public static int Widget_Material3_FloatingActionButton_Surface = 2131952859;
    public static int Widget_Material3_FloatingActionButton_Tertiary = 2131952860;
    public static int Widget_Material3_FloatingToolbar = 2131952861;
    public static int Widget_Material3_FloatingToolbar_Button = 2131952862;
    public static int Widget_Material3_FloatingToolbar_Button_Vibrant = 2131952863;
    public static int Widget_Material3_FloatingToolbar_IconButton = 2131952864;
    public static int Widget_Material3_FloatingToolbar_IconButton_Vibrant = 2131952865;
    public static int Widget_Material3_FloatingToolbar_TextButton = 2131952866;
    public static int Widget_Material3_FloatingToolbar_TextButton_Vibrant = 2131952867;
    public static int Widget_Material3_FloatingToolbar_Vibrant = 2131952868;
    public static int Widget_Material3_ImageView_ListItem_LeadingIcon = 2131952869;
    public static int Widget_Material3_ImageView_ListItem_TrailingIcon = 2131952870;
    public static int Widget_Material3_Light_ActionBar_Solid = 2131952871;
    public static int Widget_Material3_LinearProgressIndicator = 2131952872;
    public static int Widget_Material3_LinearProgressIndicator_Legacy = 2131952873;
    public static int Widget_Material3_ListItemCardView = 2131952874;
    public static int Widget_Material3_ListItemCardView_Segmented = 2131952875;
    public static int Widget_Material3_ListItemLayout = 2131952876;
    public static int Widget_Material3_ListItemRevealLayout = 2131952877;
    public static int Widget_Material3_LoadingIndicator = 2131952878;
    public static int Widget_Material3_LoadingIndicator_Contained = 2131952879;
    public static int Widget_Material3_MaterialButtonGroup = 2131952880;
    public static int Widget_Material3_MaterialButtonGroup_Connected = 2131952881;
    public static int Widget_Material3_MaterialButtonGroup_Overflow_CheckBox = 2131952882;
    public static int Widget_Material3_MaterialButtonToggleGroup = 2131952883;
    public static int Widget_Material3_MaterialCalendar = 2131952884;
    public static int Widget_Material3_MaterialCalendar_Day = 2131952885;
    /**
     * The calendar day names swap twice over: DayOfWeekLabel holds 2131952889 and DayTextView
     * 2131952890, while Day_Invalid, Day_Selected and Day_Today, listed after them, hold
     * 2131952886 to 2131952888. O and T precede the underscore, but the numbering puts the Day_
     * forms first. Fullscreen then resumes at 2131952891.
     */
    public static int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2131952889;
    public static int Widget_Material3_MaterialCalendar_DayTextView = 2131952890;
    public static int Widget_Material3_MaterialCalendar_Day_Invalid = 2131952886;
    public static int Widget_Material3_MaterialCalendar_Day_Selected = 2131952887;
    public static int Widget_Material3_MaterialCalendar_Day_Today = 2131952888;
    public static int Widget_Material3_MaterialCalendar_Fullscreen = 2131952891;
    public static int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2131952892;
    public static int Widget_Material3_MaterialCalendar_HeaderDivider = 2131952893;
    public static int Widget_Material3_MaterialCalendar_HeaderLayout = 2131952894;
    public static int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 2131952895;
    public static int Widget_Material3_MaterialCalendar_HeaderSelection = 2131952896;
    public static int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2131952897;
    public static int Widget_Material3_MaterialCalendar_HeaderTitle = 2131952898;
    public static int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2131952899;
    public static int Widget_Material3_MaterialCalendar_Item = 2131952900;
    public static int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2131952901;
    public static int Widget_Material3_MaterialCalendar_MonthTextView = 2131952902;
    public static int Widget_Material3_MaterialCalendar_Year = 2131952903;
    /**
     * Year entries follow the same rule as the day entries. YearNavigationButton holds 2131952906,
     * and Year_Selected and Year_Today, listed after it, hold 2131952904 and 2131952905. The value
     * drops by two and then rises before MaterialDivider resumes the run at 2131952907.
     */
    public static int Widget_Material3_MaterialCalendar_YearNavigationButton = 2131952906;
    public static int Widget_Material3_MaterialCalendar_Year_Selected = 2131952904;
    public static int Widget_Material3_MaterialCalendar_Year_Today = 2131952905;
    public static int Widget_Material3_MaterialDivider = 2131952907;
    public static int Widget_Material3_MaterialDivider_Heavy = 2131952908;
    public static int Widget_Material3_MaterialSplitButton = 2131952909;
    public static int Widget_Material3_MaterialTimePicker = 2131952910;
    public static int Widget_Material3_MaterialTimePicker_Button = 2131952911;
    public static int Widget_Material3_MaterialTimePicker_Clock = 2131952912;
    public static int Widget_Material3_MaterialTimePicker_Display = 2131952913;
    public static int Widget_Material3_MaterialTimePicker_Display_Divider = 2131952914;
    public static int Widget_Material3_MaterialTimePicker_Display_HelperText = 2131952915;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2131952916;
    public static int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2131952917;
    public static int Widget_Material3_MaterialTimePicker_ImageButton = 2131952918;
    public static int Widget_Material3_NavigationRailView = 2131952919;
    public static int Widget_Material3_NavigationRailView_ActiveIndicator = 2131952920;
    public static int Widget_Material3_NavigationRailView_Badge = 2131952921;
    public static int Widget_Material3_NavigationView = 2131952922;
    public static int Widget_Material3_OverflowLinearLayout = 2131952923;
    public static int Widget_Material3_OverflowLinearLayout_CheckBox = 2131952924;
    public static int Widget_Material3_PopupMenu = 2131952925;
    public static int Widget_Material3_PopupMenu_ContextMenu = 2131952926;
    public static int Widget_Material3_PopupMenu_ListPopupWindow = 2131952927;
    public static int Widget_Material3_PopupMenu_Overflow = 2131952928;
    public static int Widget_Material3_RadioButton_ListItem = 2131952929;
    /**
     * SearchBar, SearchView and their variants hold 2131952932 to 2131952936, but the two Search_
     * entries listed after them hold 2131952930 and 2131952931. B and V precede the underscore in
     * the names, while the numbering places Search_ first. The ShapeableImageView entry below
     * resumes at 2131952937.
     */
    public static int Widget_Material3_SearchBar = 2131952932;
    public static int Widget_Material3_SearchBar_Outlined = 2131952933;
    public static int Widget_Material3_SearchView = 2131952934;
    public static int Widget_Material3_SearchView_Prefix = 2131952935;
    public static int Widget_Material3_SearchView_Toolbar = 2131952936;
    public static int Widget_Material3_Search_ActionButton_Overflow = 2131952930;
    public static int Widget_Material3_Search_Toolbar_Button_Navigation = 2131952931;
    public static int Widget_Material3_ShapeableImageView_ListItem_LeadingImage = 2131952937;
    public static int Widget_Material3_SideSheet = 2131952938;
    public static int Widget_Material3_SideSheet_Detached = 2131952939;
    public static int Widget_Material3_SideSheet_Modal = 2131952940;
    public static int Widget_Material3_SideSheet_Modal_Detached = 2131952941;
    public static int Widget_Material3_Slider = 2131952942;
    public static int Widget_Material3_Slider_Label = 2131952943;
    public static int Widget_Material3_Slider_Legacy = 2131952944;
    public static int Widget_Material3_Slider_Legacy_Label = 2131952945;
    public static int Widget_Material3_Snackbar = 2131952946;
    public static int Widget_Material3_Snackbar_FullWidth = 2131952947;
    public static int Widget_Material3_Snackbar_TextView = 2131952948;
    public static int Widget_Material3_SplitButton_IconButton_Filled = 2131952949;
    public static int Widget_Material3_SplitButton_IconButton_Filled_Tonal = 2131952950;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled = 2131952951;
    public static int Widget_Material3_SplitButton_LeadingButton_Filled_Tonal = 2131952952;
    public static int Widget_Material3_Switch_ListItem = 2131952953;
    public static int Widget_Material3_TabLayout = 2131952954;
    public static int Widget_Material3_TabLayout_OnSurface = 2131952955;
    public static int Widget_Material3_TabLayout_Secondary = 2131952956;
    public static int Widget_Material3_TextInputEditText_FilledBox = 2131952957;
    public static int Widget_Material3_TextInputEditText_FilledBox_Dense = 2131952958;
    public static int Widget_Material3_TextInputEditText_OutlinedBox = 2131952959;
    public static int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2131952960;
    public static int Widget_Material3_TextInputLayout_FilledBox = 2131952961;
    public static int Widget_Material3_TextInputLayout_FilledBox_Dense = 2131952962;
    public static int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2131952963;
    public static int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2131952964;
    public static int Widget_Material3_TextInputLayout_OutlinedBox = 2131952965;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2131952966;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131952967;
    public static int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2131952968;
    public static int Widget_Material3_TextView_ListItem_LabelText = 2131952969;
    public static int Widget_Material3_TextView_ListItem_Overline = 2131952970;
    public static int Widget_Material3_TextView_ListItem_SupportingText = 2131952971;
    public static int Widget_Material3_TextView_ListItem_TrailingSupportingText = 2131952972;
    public static int Widget_Material3_Toolbar = 2131952973;
    public static int Widget_Material3_Toolbar_Button_Navigation = 2131952974;
    public static int Widget_Material3_Toolbar_Button_Navigation_Circle = 2131952975;
    public static int Widget_Material3_Toolbar_OnSurface = 2131952976;
    public static int Widget_Material3_Toolbar_Surface = 2131952977;
    public static int Widget_Material3_Tooltip = 2131952978;
    /**
     * The Widget_MaterialComponents_ names start at 2131953038, one past the last Expressive
     * widget at 2131953037, and end at Tooltip with 2131953164. That is 127 lines, since
     * 2131953164 minus 2131953038 is 126, with the same ChipGroup and calendar swaps seen in the
     * Material3 group shuffling values within that range.
     */
    public static int Widget_MaterialComponents_ActionBar_Primary = 2131953038;
    public static int Widget_MaterialComponents_ActionBar_PrimarySurface = 2131953039;
    public static int Widget_MaterialComponents_ActionBar_Solid = 2131953040;
    public static int Widget_MaterialComponents_ActionBar_Surface = 2131953041;
    public static int Widget_MaterialComponents_ActionMode = 2131953042;
    public static int Widget_MaterialComponents_AppBarLayout_Primary = 2131953043;
    public static int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2131953044;
    public static int Widget_MaterialComponents_AppBarLayout_Surface = 2131953045;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2131953046;
    public static int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2131953047;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131953048;
    public static int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2131953049;
    public static int Widget_MaterialComponents_Badge = 2131953050;
    public static int Widget_MaterialComponents_BottomAppBar = 2131953051;
    public static int Widget_MaterialComponents_BottomAppBar_Colored = 2131953052;
    public static int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2131953053;
    public static int Widget_MaterialComponents_BottomNavigationView = 2131953054;
    public static int Widget_MaterialComponents_BottomNavigationView_Colored = 2131953055;
    public static int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2131953056;
    public static int Widget_MaterialComponents_BottomSheet = 2131953057;
    public static int Widget_MaterialComponents_BottomSheet_Modal = 2131953058;
    public static int Widget_MaterialComponents_Button = 2131953059;
    public static int Widget_MaterialComponents_Button_Icon = 2131953060;
    public static int Widget_MaterialComponents_Button_OutlinedButton = 2131953061;
    public static int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131953062;
    public static int Widget_MaterialComponents_Button_TextButton = 2131953063;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog = 2131953064;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2131953065;
    public static int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131953066;
    public static int Widget_MaterialComponents_Button_TextButton_Icon = 2131953067;
    public static int Widget_MaterialComponents_Button_TextButton_Icon_Close_Snackbar = 2131953068;
    public static int Widget_MaterialComponents_Button_TextButton_Snackbar = 2131953069;
    public static int Widget_MaterialComponents_Button_UnelevatedButton = 2131953070;
    public static int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131953071;
    public static int Widget_MaterialComponents_CardView = 2131953072;
    public static int Widget_MaterialComponents_CheckedTextView = 2131953073;
    /**
     * ChipGroup again takes the number after the Chip_ entries listed below it. It holds
     * 2131953078, while Chip_Action, Chip_Choice, Chip_Entry and Chip_Filter hold 2131953074 to
     * 2131953077. CircularProgressIndicator then resumes at 2131953079.
     */
    public static int Widget_MaterialComponents_ChipGroup = 2131953078;
    public static int Widget_MaterialComponents_Chip_Action = 2131953074;
    public static int Widget_MaterialComponents_Chip_Choice = 2131953075;
    public static int Widget_MaterialComponents_Chip_Entry = 2131953076;
    public static int Widget_MaterialComponents_Chip_Filter = 2131953077;
    public static int Widget_MaterialComponents_CircularProgressIndicator = 2131953079;
    public static int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2131953080;
    public static int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2131953081;
    public static int Widget_MaterialComponents_CircularProgressIndicator_Small = 2131953082;
    public static int Widget_MaterialComponents_CollapsingToolbar = 2131953083;
    public static int Widget_MaterialComponents_CompoundButton_CheckBox = 2131953084;
    public static int Widget_MaterialComponents_CompoundButton_RadioButton = 2131953085;
    public static int Widget_MaterialComponents_CompoundButton_Switch = 2131953086;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton = 2131953087;
    public static int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2131953088;
    public static int Widget_MaterialComponents_FloatingActionButton = 2131953089;
    public static int Widget_MaterialComponents_Light_ActionBar_Solid = 2131953090;
    public static int Widget_MaterialComponents_LinearProgressIndicator = 2131953091;
    public static int Widget_MaterialComponents_MaterialButtonToggleGroup = 2131953092;
    public static int Widget_MaterialComponents_MaterialCalendar = 2131953093;
    public static int Widget_MaterialComponents_MaterialCalendar_Day = 2131953094;
    /**
     * The calendar day pattern repeats under MaterialComponents. DayOfWeekLabel holds 2131953098
     * and DayTextView 2131953099, while Day_Invalid, Day_Selected and Day_Today hold 2131953095 to
     * 2131953097. Further down, YearNavigationButton holds 2131953116 ahead of Year_Selected and
     * Year_Today at 2131953114 and 2131953115.
     */
    public static int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2131953098;
    public static int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2131953099;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2131953095;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2131953096;
    public static int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2131953097;
    public static int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2131953100;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2131953101;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2131953102;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2131953103;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2131953104;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 2131953105;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2131953106;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2131953107;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2131953108;
    public static int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2131953109;
    public static int Widget_MaterialComponents_MaterialCalendar_Item = 2131953110;
    public static int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2131953111;
    public static int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2131953112;
    public static int Widget_MaterialComponents_MaterialCalendar_Year = 2131953113;
    public static int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2131953116;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2131953114;
    public static int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2131953115;
    public static int Widget_MaterialComponents_MaterialDivider = 2131953117;
    public static int Widget_MaterialComponents_NavigationRailView = 2131953118;
    public static int Widget_MaterialComponents_NavigationRailView_Colored = 2131953119;
    public static int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2131953120;
    public static int Widget_MaterialComponents_NavigationRailView_Compact = 2131953121;
    public static int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2131953122;
    public static int Widget_MaterialComponents_NavigationView = 2131953123;
    public static int Widget_MaterialComponents_PopupMenu = 2131953124;
    public static int Widget_MaterialComponents_PopupMenu_ContextMenu = 2131953125;
    public static int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131953126;
    public static int Widget_MaterialComponents_PopupMenu_Overflow = 2131953127;
    public static int Widget_MaterialComponents_ProgressIndicator = 2131953128;
    public static int Widget_MaterialComponents_ShapeableImageView = 2131953129;
    public static int Widget_MaterialComponents_Slider = 2131953130;
    public static int Widget_MaterialComponents_Snackbar = 2131953131;
    public static int Widget_MaterialComponents_Snackbar_FullWidth = 2131953132;
    public static int Widget_MaterialComponents_Snackbar_TextView = 2131953133;
    public static int Widget_MaterialComponents_TabLayout = 2131953134;
    public static int Widget_MaterialComponents_TabLayout_Colored = 2131953135;
    public static int Widget_MaterialComponents_TabLayout_PrimarySurface = 2131953136;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131953137;
    public static int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131953138;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131953139;
    public static int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131953140;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131953141;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131953142;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2131953143;
    public static int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2131953144;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131953145;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131953146;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131953147;
    public static int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2131953148;
    public static int Widget_MaterialComponents_TextView = 2131953149;
    public static int Widget_MaterialComponents_TimePicker = 2131953150;
    public static int Widget_MaterialComponents_TimePicker_Button = 2131953151;
    public static int Widget_MaterialComponents_TimePicker_Clock = 2131953152;
    public static int Widget_MaterialComponents_TimePicker_Display = 2131953153;
    public static int Widget_MaterialComponents_TimePicker_Display_Divider = 2131953154;
    public static int Widget_MaterialComponents_TimePicker_Display_HelperText = 2131953155;
    public static int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2131953156;
    public static int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2131953157;
    public static int Widget_MaterialComponents_TimePicker_ImageButton = 2131953158;
    public static int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2131953159;
    public static int Widget_MaterialComponents_Toolbar = 2131953160;
    public static int Widget_MaterialComponents_Toolbar_Primary = 2131953161;
    public static int Widget_MaterialComponents_Toolbar_PrimarySurface = 2131953162;
    public static int Widget_MaterialComponents_Toolbar_Surface = 2131953163;
    public static int Widget_MaterialComponents_Tooltip = 2131953164;
    /**
     * The seven FocusRing widgets hold 2131952748 to 2131952754, filling the gap between
     * Widget_Design_TextInputLayout at 2131952747 and Widget_Material3_ActionBar_Solid at
     * 2131952755. They are listed after every Material3 and MaterialComponents widget because the
     * underscore after Material sorts after both the digit 3 and the letter C.
     */
    public static int Widget_Material_Button_Borderless_FocusRing = 2131952748;
    public static int Widget_Material_Button_FocusRing = 2131952749;
    public static int Widget_Material_Button_Small_FocusRing = 2131952750;
    public static int Widget_Material_CompoundButton_CheckBox_FocusRing = 2131952751;
    public static int Widget_Material_CompoundButton_RadioButton_FocusRing = 2131952752;
    public static int Widget_Material_CompoundButton_Switch_FocusRing = 2131952753;
    public static int Widget_Material_ImageButton_FocusRing = 2131952754;
    /**
     * Widget_Support_CoordinatorLayout holds 2131953165, one past the last MaterialComponents
     * widget at 2131953164. It is the last capitalised name, and from the next line the
     * all-lowercase names begin, since lowercase letters sort after every capital letter and after
     * the underscore.
     */
    public static int Widget_Support_CoordinatorLayout = 2131953165;
    /**
     * The lowercase names run one per line from 2131953166 here to the last field at 2131953299,
     * 134 fields with no swap. A value in this block equals 2131953166 plus the distance from this
     * line. Check: cover_base is 55 lines down and holds 2131953221.
     */
    public static int activity_dialog_anim = 2131953166;
    public static int background_ripple = 2131953167;
    public static int background_ripple_borderless = 2131953168;
    /**
     * Digits sort before letters, so the sized forms 24dp, 30dp, 40dp and 48dp, at 2131953169 to
     * 2131953172, come before button_brand_base at 2131953173. The icon_ sizes follow at
     * 2131953174 to 2131953177 because i follows b. The button_stroke_ names below repeat the same
     * nine-entry shape from 2131953178 to 2131953186.
     */
    public static int button_brand_24dp = 2131953169;
    public static int button_brand_30dp = 2131953170;
    public static int button_brand_40dp = 2131953171;
    public static int button_brand_48dp = 2131953172;
    public static int button_brand_base = 2131953173;
    public static int button_brand_icon_24dp = 2131953174;
    public static int button_brand_icon_30dp = 2131953175;
    public static int button_brand_icon_40dp = 2131953176;
    public static int button_brand_icon_48dp = 2131953177;
    public static int button_stroke_24dp = 2131953178;
    public static int button_stroke_30dp = 2131953179;
    public static int button_stroke_40dp = 2131953180;
    public static int button_stroke_48dp = 2131953181;
    public static int button_stroke_base = 2131953182;
    public static int button_stroke_icon_24dp = 2131953183;
    public static int button_stroke_icon_30dp = 2131953184;
    public static int button_stroke_icon_40dp = 2131953185;
    public static int button_stroke_icon_48dp = 2131953186;
    /**
     * The names from here to the line before cover_base hold 2131953187 to 2131953220, one per
     * line. The com_ prefix sorts before cover_ because m precedes v, and both sort after button_
     * because o follows u? No: c follows b at the first letter, which settles it before any later
     * character is compared.
     */
    public static int com_applovin_creative_CreativeDebuggerActivity_ActionBar = 2131953187;
    public static int com_applovin_creative_CreativeDebuggerActivity_ActionBar_TitleTextStyle = 2131953188;
    public static int com_applovin_creative_CreativeDebuggerActivity_Theme = 2131953189;
    public static int com_applovin_creative_debugger_ui_DisplayedAdActivity_ReportAdButton = 2131953190;
    public static int com_applovin_mediation_MaxDebuggerActivity_ActionBar = 2131953191;
    public static int com_applovin_mediation_MaxDebuggerActivity_ActionBar_Live = 2131953192;
    public static int com_applovin_mediation_MaxDebuggerActivity_ActionBar_TitleTextStyle = 2131953193;
    public static int com_applovin_mediation_MaxDebuggerActivity_Theme = 2131953194;
    public static int com_applovin_mediation_MaxDebuggerActivity_Theme_Live = 2131953195;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_AdBadgeTextView = 2131953196;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_AutoScrollingTextView = 2131953197;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_CTAButton = 2131953198;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_ExtraSmallAdBadgeTextView = 2131953199;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_ExtraSmallScrollingBodyTextView = 2131953200;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_ExtraSmallScrollingTitleTextView = 2131953201;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeAdBadgeTextView = 2131953202;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingBodyTextView = 2131953203;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeScrollingTitleTextView = 2131953204;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalBodyTextSize = 2131953205;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_LargeVerticalTitleTextSize = 2131953206;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_ScrollingTitleTextView = 2131953207;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallAdBadgeTextView = 2131953208;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingBodyTextView = 2131953209;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallScrollingTitleTextView = 2131953210;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalBodyTextSize = 2131953211;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_SmallVerticalTitleTextSize = 2131953212;
    public static int com_applovin_mediation_nativeAds_MaxNativeAdView_TitleTextStyle = 2131953213;
    public static int com_facebook_activity_theme = 2131953214;
    public static int com_facebook_auth_dialog = 2131953215;
    public static int com_facebook_auth_dialog_instructions_textview = 2131953216;
    public static int com_facebook_button = 2131953217;
    public static int com_facebook_button_like = 2131953218;
    public static int com_facebook_loginview_default_style = 2131953219;
    public static int com_facebook_sso_noapp_dialog = 2131953220;
    /**
     * The cover_ names follow a regular pattern by letter, not by size: base, then border_ with
     * base, large, medium, small and the straight_ sizes, then click_ and default_ sets.
     * cover_base is 2131953221, cover_border_base 2131953222, and cover_click_base 2131953229.
     * Large, medium and small always appear in that order because l precedes m and s.
     */
    public static int cover_base = 2131953221;
    public static int cover_border_base = 2131953222;
    public static int cover_border_large = 2131953223;
    public static int cover_border_medium = 2131953224;
    public static int cover_border_small = 2131953225;
    public static int cover_border_straight_large = 2131953226;
    public static int cover_border_straight_medium = 2131953227;
    public static int cover_border_straight_small = 2131953228;
    public static int cover_click_base = 2131953229;
    public static int cover_click_border_base = 2131953230;
    public static int cover_click_border_large = 2131953231;
    public static int cover_click_border_medium = 2131953232;
    public static int cover_click_border_small = 2131953233;
    public static int cover_click_border_straight_large = 2131953234;
    public static int cover_click_border_straight_medium = 2131953235;
    public static int cover_click_border_straight_small = 2131953236;
    public static int cover_click_large = 2131953237;
    public static int cover_click_medium = 2131953238;
    public static int cover_click_small = 2131953239;
    public static int cover_click_straight_large = 2131953240;
    public static int cover_click_straight_medium = 2131953241;
    public static int cover_click_straight_small = 2131953242;
    public static int cover_default_large = 2131953243;
    public static int cover_default_medium = 2131953244;
    public static int cover_default_small = 2131953245;
    public static int cover_default_straight_large = 2131953246;
    public static int cover_default_straight_medium = 2131953247;
    public static int cover_default_straight_small = 2131953248;
    public static int detail_title_collapsed_text = 2131953249;
    public static int detail_title_expand_text = 2131953250;
    public static int dlg_bottom = 2131953251;
    public static int dlg_bottom_sheet_fragment = 2131953252;
    public static int dlg_transparent = 2131953253;
    public static int dlg_transparent_dim = 2131953254;
    public static int editor_multi_line = 2131953255;
    public static int editor_single_line = 2131953256;
    public static int editor_single_line_background = 2131953257;
    public static int fast_reader_title = 2131953258;
    public static int foreground_ripple = 2131953259;
    public static int grayProgress = 2131953260;
    /**
     * A shorter name that is a prefix of a longer one comes first, so my_editText holds 2131953261
     * and my_editText2 holds 2131953262. negativeBtnStyle at 2131953263 follows because n follows
     * m, and popup_window_bottom_anim at 2131953264 precedes positiveBtnStyle at 2131953265
     * because p precedes s at the fourth letter.
     */
    public static int my_editText = 2131953261;
    public static int my_editText2 = 2131953262;
    public static int negativeBtnStyle = 2131953263;
    public static int popup_window_bottom_anim = 2131953264;
    public static int positiveBtnStyle = 2131953265;
    public static int reader_title = 2131953266;
    public static int seek_bar = 2131953267;
    public static int splash_dialog_anim = 2131953268;
    public static int tab_featured_8 = 2131953269;
    public static int tab_fixed = 2131953270;
    public static int tab_scrollable = 2131953271;
    public static int tab_scrollable_new = 2131953272;
    public static int tab_scrollable_scale = 2131953273;
    public static int tab_text = 2131953274;
    public static int tag_book_attr = 2131953275;
    public static int tag_book_editor = 2131953276;
    public static int tag_book_sale = 2131953277;
    public static int tag_book_update_state = 2131953278;
    public static int tip_circle = 2131953279;
    /**
     * tip_corners_straight holds 2131953280 and tip_corners_straight2, which extends it, holds
     * 2131953281. The tt_ entries that follow run from 2131953284 to 2131953296, and
     * tt_dislikeDialog precedes tt_dislikeDialogAnimation by the same prefix rule.
     */
    public static int tip_corners_straight = 2131953280;
    public static int tip_corners_straight2 = 2131953281;
    public static int tip_yellow_corners_straight = 2131953282;
    public static int tooltip_bubble_text = 2131953283;
    public static int tt_animation = 2131953284;
    public static int tt_app_open_ad_no_animation = 2131953285;
    public static int tt_app_open_ad_no_animation_trans = 2131953286;
    public static int tt_custom_dialog = 2131953287;
    public static int tt_dislikeDialog = 2131953288;
    public static int tt_dislikeDialogAnimation = 2131953289;
    public static int tt_full_screen = 2131953290;
    public static int tt_full_screen_interaction = 2131953291;
    public static int tt_full_screen_new = 2131953292;
    public static int tt_landing_page = 2131953293;
    public static int tt_privacy_dialog_theme_ad_report = 2131953294;
    public static int tt_privacy_landing_page = 2131953295;
    public static int tt_quick_option_dialog = 2131953296;
    public static int user_avatar = 2131953297;
    public static int user_avatar_border = 2131953298;
    /**
     * This last field holds 2131953299. The largest int is 2147483647, so 15530348 values of
     * headroom lie above it: a new identifier placed after this one in the same numbering stays
     * positive only while it is below that limit. The value is one past user_avatar_border at
     * 2131953298, closing the lowercase run.
     */
    public static int whiteProgress = 2131953299;
}
