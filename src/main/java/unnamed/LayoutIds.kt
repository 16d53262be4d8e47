/*
 * Turns layout names into resource ids at run time, one read-only field per layout, by asking the
 * app's Resources for a layout entry with that name. Every field is initialized through id(), so
 * all the lookups run together, in declaration order, the first time any field is read, and Java
 * callers read the fields as plain static fields. A name that matches no layout leaves its field
 * at 0, and a caller that inflates 0 gets a Resources.NotFoundException from the framework.
 */
package unnamed

import android.annotation.SuppressLint

/**
 * Layout resource ids by layout name, for the adapters and screens that inflate them.
 *
 * Each id is the one the resource build gave that layout, looked up once when this object is
 * first read (after the application has registered [AppContext]).
 */
@Suppress("ObjectPropertyName", "PropertyName")
object LayoutIds {

    /**
     * Kotlin runs these initializers top to bottom in one pass, so reading even the last field
     * runs every lookup above it. An exception thrown during any lookup fails the object's
     * initialization, and the JVM does not retry a failed initializer, so later reads fail as
     * well.
     */
    @JvmField val act_task: Int = id("act_task")
    @JvmField val act_task_skeleton: Int = id("act_task_skeleton")
    @JvmField val activity_comment_detail: Int = id("activity_comment_detail")
    @JvmField val activity_comment_detail_skeleton: Int = id("activity_comment_detail_skeleton")
    @JvmField val dialog_change_premium: Int = id("dialog_change_premium")
    @JvmField val dialog_creator_category_sort: Int = id("dialog_creator_category_sort")
    /**
     * Each string must equal the layout file's name character for character, as it stands, because
     * nothing checks it at build time; a name that differs from the file simply yields 0.
     */
    @JvmField val dialog_enter_invitate_code: Int = id("dialog_enter_invitate_code")
    @JvmField val dialog_premium_trial_use: Int = id("dialog_premium_trial_use")
    @JvmField val item_bottom_record: Int = id("item_bottom_record")
    @JvmField val item_category_filter: Int = id("item_category_filter")
    @JvmField val item_category_skeleton: Int = id("item_category_skeleton")
    @JvmField val item_check_in_step: Int = id("item_check_in_step")
    @JvmField val item_daily_free_continue_item: Int = id("item_daily_free_continue_item")
    @JvmField val item_splash_interests: Int = id("item_splash_interests")
    @JvmField val item_featured_new_user_tags_item: Int = id("item_featured_new_user_tags_item")
    @JvmField val item_featured_template_info_7: Int = id("item_featured_template_info_7")
    @JvmField val item_feedback_im_email: Int = id("item_feedback_im_email")
    @JvmField val item_feedback_im_system: Int = id("item_feedback_im_system")
    @JvmField val item_feedback_im_user: Int = id("item_feedback_im_user")
    @JvmField val item_free_receive: Int = id("item_free_receive")
    @JvmField val item_free_receive_skeleton: Int = id("item_free_receive_skeleton")
    @JvmField val item_free_recommend: Int = id("item_free_recommend")
    @JvmField val item_meal_recommend: Int = id("item_meal_recommend")
    @JvmField val item_msg_title: Int = id("item_msg_title")
    @JvmField val item_my_message_empty: Int = id("item_my_message_empty")
    @JvmField val item_premium_page_benefits: Int = id("item_premium_page_benefits")
    @JvmField val item_premium_page_commom: Int = id("item_premium_page_commom")
    @JvmField val item_premium_page_early_access: Int = id("item_premium_page_early_access")
    @JvmField val item_premium_page_explore_free: Int = id("item_premium_page_explore_free")
    @JvmField val item_premium_page_feedback: Int = id("item_premium_page_feedback")
    @JvmField val item_premium_page_free_access: Int = id("item_premium_page_free_access")
    @JvmField val item_premium_page_header: Int = id("item_premium_page_header")
    @JvmField val item_premium_page_hot_picks_detail: Int = id("item_premium_page_hot_picks_detail")
    @JvmField val item_premium_page_my_list: Int = id("item_premium_page_my_list")
    @JvmField val item_premium_page_my_list_add: Int = id("item_premium_page_my_list_add")
    @JvmField val item_premium_page_my_list_item: Int = id("item_premium_page_my_list_item")
    @JvmField val item_premium_page_my_list_more: Int = id("item_premium_page_my_list_more")
    @JvmField val item_premium_trial_benefit: Int = id("item_premium_trial_benefit")
    @JvmField val item_reader_suggest_comics: Int = id("item_reader_suggest_comics")
    @JvmField val item_recharge_detail2: Int = id("item_recharge_detail2")
    @JvmField val item_search2_skeleton: Int = id("item_search2_skeleton")
    @JvmField val item_search_home_category_item: Int = id("item_search_home_category_item")
    @JvmField val item_search_home_special_item: Int = id("item_search_home_special_item")
    @JvmField val item_task_online_time: Int = id("item_task_online_time")
    @JvmField val item_task_other: Int = id("item_task_other")
    /**
     * Position in this list has no effect: each lookup is independent, so a popup layout placed
     * among the item layouts resolves the same as anywhere else.
     */
    @JvmField val popup_task_exchange_guide: Int = id("popup_task_exchange_guide")
    @JvmField val item_token_record_detail: Int = id("item_token_record_detail")
    @JvmField val layout_record_data_empty: Int = id("layout_record_data_empty")
    @JvmField val layout_short_drama_banner_section: Int = id("layout_short_drama_banner_section")
    @JvmField val layout_short_drama_continue_section: Int = id("layout_short_drama_continue_section")
    @JvmField val layout_splash_normal: Int = id("layout_splash_normal")
    @JvmField val popup_creator_pay: Int = id("popup_creator_pay")
    @JvmField val popup_gender_guide: Int = id("popup_gender_guide")
    @JvmField val popup_gender_toast: Int = id("popup_gender_toast")
    @JvmField val popup_premium_free_receive: Int = id("popup_premium_free_receive")
    @JvmField val popup_wait_accelerate_card_use: Int = id("popup_wait_accelerate_card_use")

    /** The id of the app's layout resource [resName] (0 when the app has none of that name). */
    @SuppressLint("DiscouragedApi")
    private fun id(resName: String): Int {
        // The context's package name limits the lookup to the app's own resources.
        val context = AppContext.get()
        // For example, id("act_task") asks for the entry named act_task of type layout in the
        // app's package and returns the same int the build assigned to that layout.
        return context.resources.getIdentifier(resName, "layout", context.packageName)
    }
}
