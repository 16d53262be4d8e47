package unnamed

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref
import com.elnonix.manga.libbase.constant.PrefsStore.FloatPref
import com.elnonix.manga.libbase.constant.PrefsStore.IntPref
import com.elnonix.manga.libbase.constant.PrefsStore.LongPref
import com.elnonix.manga.libbase.constant.PrefsStore.StringPref

/**
 * Settings of the reader, push, task and start-up code, kept in the app's "prefs" file
 * ([PrefsStore]) under the keys the other settings objects use for the same setting, so each
 * setting has one stored value. The keys written directly through [editor] ("isFirst",
 * "show_recharge_guide_to_premium", "daily_task_login_guide_version") are the keys of the
 * matching properties.
 */
object AppPreferences {

    @JvmStatic
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    // --- first launch ------------------------------------------------------------------------

    @JvmStatic
    @get:JvmName("isFirstValue")
    var isFirst: Boolean by BooleanPref("isFirst", true)

    @JvmStatic fun isFirst(): Boolean = isFirst

    /** When the app was first opened; 0 until it is recorded. */
    @JvmStatic var firstOpenTime: Long by LongPref("install_time", 0L)
    @JvmStatic fun updateFirstOpenTime(time: Long) { firstOpenTime = time }

    @JvmStatic var fv: Int by IntPref("fv", 0)
    @JvmStatic var isReaderOpened: Boolean by BooleanPref("is_reader_opened", false)

    /** The reader's comment guide has shown once. */
    @JvmStatic var isCommentGuideShown: Boolean by BooleanPref("is_comment_guide_shown", false)
    private var firstSubscribe: Boolean by BooleanPref("is_first_subscribe", true)
    @JvmStatic fun isFirstSubscribe(): Boolean = firstSubscribe

    // --- server clock ------------------------------------------------------------------------

    /** Server time minus device time, in ms, from the last login or config answer. */
    @JvmStatic var serverTimeOffset: Long by LongPref("server_diff_time", 0L)

    // --- push settings (0 off, other values on) -----------------------------------------------

    @JvmStatic var updateNotifySwitch: Int by IntPref("update_notification", 0)
    @JvmStatic fun listen(): Int = updateNotifySwitch
    private var activityPushValue: Int by IntPref("activity_notification", 0)
    private var commentPushValue: Int by IntPref("comments_notification", 0)
    @JvmStatic fun getActivityPush(): Int = activityPushValue
    @JvmStatic fun getCommentPush(): Int = commentPushValue
    @JvmStatic var isSysPush: Int by IntPref("sys_notification", 0)
    private var notificationTipStateValue: Int by IntPref("notification_tip_state", 0)
    @JvmStatic fun getNotificationTipState(): Int = notificationTipStateValue
    @JvmStatic var notifyDialogTime: Long by LongPref("notify_dialog_time", 0L)

    // --- reader ------------------------------------------------------------------------------

    /** Reader brightness 1..100, or -1 to follow the system. */
    @JvmStatic var readerBrightness: Int by IntPref("reader_brightness", -1)
    @JvmStatic var rBrightness: Int by IntPref("reader_brightness", -1)
    @JvmStatic var readerCommentShow: Boolean by BooleanPref("reader_comment_show", true)
    private var readerIndex: Int by IntPref("reader_current_index", -1)
    @JvmStatic fun currentIndex(): Int = readerIndex
    private var lastHistoryId: Int by IntPref("history_id", -1)
    @JvmStatic fun historyId(): Int = lastHistoryId
    @JvmStatic var novelImgHost: String by StringPref("novel_img_host", "")

    // --- counts and flags of the task, favourite and share screens -----------------------------

    private var subscribeCountValue: Int by IntPref("subscribe_count", 0)
    @JvmStatic fun subscribeCount(): Int = subscribeCountValue
    @JvmStatic var likeBookAddCount: Int by IntPref("like_book_add_count", 0)
    @JvmStatic var newMsgCount: Int by IntPref("new_msg_count", 0)
    @JvmStatic var shareType: Int by IntPref("share_type", 0)
    @JvmStatic var showAutoReceive: Boolean by BooleanPref("show_auto_receive", false)
    @JvmStatic var showUnauthorizedOrder: Boolean by BooleanPref("show_unauthorized_order", true)
    @JvmStatic var showRechargeGuideToPremium: Boolean by BooleanPref("show_recharge_guide_to_premium", true)
    @JvmStatic var dailyTaskLoginGuideVersion: Int by IntPref("daily_task_login_guide_version", 0)
    @JvmStatic var flashEventTime: Long by LongPref("flash_event_time", 0L)
    @JvmStatic var lastAdFreeTime: Long by LongPref("last_ad_free_time", 0L)

    private var freeCardExpireTimeValue: Long by LongPref("free_card_expire_time", 0L)
    @JvmStatic fun setFreeCardExpireTime(time: Long) { freeCardExpireTimeValue = time }

    // --- wallet and stored offers ------------------------------------------------------------

    @JvmStatic var goods: Float by FloatPref("wallet_goods", 0f)
    @JvmStatic var giftGoods: Float by FloatPref("wallet_gift_goods", 0f)
    @JvmStatic var ticketGoods: Float by FloatPref("wallet_ticket_goods", 0f)

    /** Stores the wallet balances of the last task-list answer. */
    @JvmStatic
    fun updateGoods(goods: Float, giftGoods: Float, ticketGoods: Float) {
        this.goods = goods
        this.giftGoods = giftGoods
        this.ticketGoods = ticketGoods
    }

    @JvmStatic var premiumProduct: String by StringPref("recharge_premium", "")
    @JvmStatic var awardProduct: String by StringPref("recharge_award", "")
    @JvmStatic var freeProduct: String by StringPref("recharge_free", "")

    // --- invite ------------------------------------------------------------------------------

    /**
     * Forgets the invite code taken from the clipboard once the server said it cannot be
     * received, so it is not offered again; a different stored code is kept.
     */
    @JvmStatic
    fun clearClipInvite(code: String?) {
        val stored = PrefsStore.read { it.getString("invite_code", "") ?: "" }
        if (code != null && stored == code) {
            PrefsStore.write { it.remove("invite_code") }
        }
    }
}
