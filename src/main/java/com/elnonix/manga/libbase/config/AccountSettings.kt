package com.elnonix.manga.libbase.config

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.PrefsStore

/**
 * The signed-in account's saved state (unread counts, invite reward, splash, server time offset),
 * kept in the "constant" settings file ([PrefsStore]; the same keys as the other settings objects).
 */
object AccountSettings {

    /** The shared editor of the settings file. */
    @JvmStatic
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    @JvmStatic var inviteCodeReward: Float by PrefsStore.FloatPref("invite_code_reward", 0f)
    @JvmStatic var isAccountInfoReceived: Boolean by PrefsStore.BooleanPref("is_account_info_received", false)
    @JvmStatic var onlineTime: Long by PrefsStore.LongPref("online_time", 0L)
    @JvmStatic var readReceiverTime: Long by PrefsStore.LongPref("read_receiver_time", 0L)
    @JvmStatic var rechargeBalance: Float by PrefsStore.FloatPref("recharge_balance", 0f)
    @JvmStatic var showCpm: Boolean by PrefsStore.BooleanPref("show_cpm", false)
    @JvmStatic var splashLink: String by PrefsStore.StringPref("splash_link", "")
    @JvmStatic var splashType: Int by PrefsStore.IntPref("splash_type", 0)
    @JvmStatic var timeDiff: Long by PrefsStore.LongPref("server_time_diff", 0L)
    @JvmStatic var unreadComments: Int by PrefsStore.IntPref("unread_comments", 0)
    @JvmStatic var unreadReplyCount: Int by PrefsStore.IntPref("unread_reply_count", 0)

    /** Server time minus device time, in milliseconds (the same saved value as [timeDiff]). */
    @JvmStatic val timeOffset: Long get() = timeDiff

    /** The image server's address; covers are loaded from it plus their path. */
    @JvmStatic val imageBaseUrl: String get() = AppConstants.imgHost
}
