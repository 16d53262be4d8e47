/*
 * Deletes 29 fixed keys from the given preferences in one batched edit, using the same list as the
 * Fr and Id variants.
 */
package com.elnonix.manga.libbase.constant

import android.content.SharedPreferences
import androidx.core.content.edit

internal fun removeUnusedKeyServerPrefsPt(prefs: SharedPreferences) {
    // The list includes user_is_new_device but not user_is_play_let, which only the En list
    // removes.
    val arr = arrayOf(
        "book_code",
        "is_subscription_show",
        "test_group",
        "premium_inclusive_test_group",
        "premium_ahead_test_group",
        "gems_purchase_test_group",
        "mark_tag_test_group",
        "may_like_test_group",
        "invite_task_goods",
        "limit_free_type",
        "limit_free_cover",
        "square_test_group",
        "show_cpm",
        "free_up_timestamp",
        "free_init_open",
        "invite_code_gift_goods",
        "trend_square_user_type",
        "task_online_timer_millis",
        "task_online_coins",
        "task_online_last_receive_time",
        "task_read_last_receive_time",
        "task_comment_last_receive_time",
        "task_account_info_is_receive",
        "user_is_new_device",
        "user_is_pay",
        "user_is_up_device",
        "daily_task_unreceive_count",
        "machine_recommend_timestamp",
        "new_msg_count"
    )
    // All removals are staged on one editor and applied together, asynchronously, when the block
    // ends; absent keys change nothing.
    prefs.edit {
        arr.forEach {
            remove(it)
        }
    }
}
