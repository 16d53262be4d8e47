/*
 * Implements AppRouter as a singleton object that forwards each request to screens and helpers in
 * the app module, so code that only sees the interface can open activities, show notifications and
 * set up statistics. Most methods pass their arguments straight through, sometimes adding fixed
 * values. showNotification turns a push type into a channel and a notification id before handing
 * off to NotificationHelper. The two suspend methods read from AppDatabase: one reads a stored
 * "mdl" setting, and the other parses a cached JSON list of error codes.
 */
package com.elnonix.manga

import android.graphics.Bitmap
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.RouterProvider.AppRouter
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.reward_gift.FansRankingActivity
import com.elnonix.manga.util.ComicJumpHelper
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.wallet.cards.CardsPackageActivity
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import unnamed.DownloadEventBus
import json.JsonHelper
import stats.StatisticsConfig
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object BaseAppRouter : AppRouter {

    override fun openLossSubscription(context: BaseApp) {
        LossSubscriptionActivity.start(context)
    }

    override fun openFansRanking(activity: TopicDetailActivity?, id: String?, mdl: String, mdlID: String) {
        // The fixed 2 is passed as the fourth argument; the other arguments pass through
        // unchanged.
        FansRankingActivity.start(activity, id, mdl, 2, mdlID)
    }

    override fun showUnlockDialog(
        activity: BaseActivity,
        comicId: Int,
        value: String,
        nextNew: Int,
        isLike: Boolean,
        mdl: String,
        mdlID: String
    ) {
        // This opens the comic through ComicJumpHelper and reuses comicId as the sourceId.
        ComicJumpHelper.open(
            activity,
            comicId,
            value,
            nextNew,
            mdl = mdl,
            mdlID = mdlID,
            isLike = isLike,
            sourceId = comicId
        )
    }

    override fun initStatistics() {
        // The config starts with empty lists and mode 0 and is handed to DownloadEventBus.init.
        val config = StatisticsConfig().apply {
            otherList = mutableListOf()
            tbList = mutableListOf()
            mode = 0
        }
        DownloadEventBus.init(config)
    }

    override fun openCardsPackage(
        context: BaseActivity,
        mdl: String,
        mdlID: String,
        intoWay: Int
    ) {
        CardsPackageActivity.start(
            context,
            intoWay,
            mdl = mdl,
            mdlID = mdlID
        )
    }

    override fun showGetFreeCardSuccess(
        title: Long,
        activity: BaseActivity?,
        reward: List<*>?
    ) {
        // The parameter order changes here: title goes second, and the last argument is always
        // true.
        GetFreeCardSuccessActivity.show(activity, title, reward, true)
    }

    override fun showNotification(
        title: String,
        content: String,
        type: Int,
        extStr: String?,
        bitmap: Bitmap?,
        extInt: String?
    ) {
        try {
            // Maps the push type to a notification channel and id
            var channel = "com.elnonix.manga.message"
            // Types 8, 10, 12, 17 and 31 keep the default message channel, and any unlisted type
            // falls to the activity channel with id 4. For example, type 11 maps to the activity
            // channel with id 9, and type 10 maps to the message channel with id 8.
            val id = when (type) {
                1 -> {
                    channel = "com.elnonix.manga.update"
                    1
                }
                2 -> {
                    channel = "com.elnonix.manga.activity"
                    2
                }
                3 -> {
                    channel = "com.elnonix.manga.activity"
                    3
                }
                5 -> {
                    channel = "com.elnonix.manga.activity"
                    5
                }
                6 -> {
                    channel = "com.elnonix.manga.reply"
                    6
                }
                8 -> {
                    7
                }
                10 -> {
                    8
                }
                11 -> {
                    channel = "com.elnonix.manga.activity"
                    9
                }
                12 -> {
                    16
                }
                17 -> {
                    23
                }
                23 -> {
                    channel = "com.elnonix.manga.activity"
                    22
                }
                31 -> {
                    24
                }
                else -> {
                    channel = "com.elnonix.manga.activity"
                    4
                }
            }
            // The original type is still passed along with the mapped id, and a null extStr
            // becomes an empty string. Any exception is caught and printed, so a failed
            // notification never reaches the caller.
            NotificationHelper.getInstance().showNotification(
                channel,
                title,
                content,
                type,
                extStr ?: "",
                bitmap,
                id,
                extInt
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The elvis operator turns a null DAO result into 0, the same value used as the lookup
     * default.
     */
    override suspend fun getOperateLibra() =
        ContentRouter.operateLibra((AppDatabase.db.configDao().getInt("mdl", 0)) ?: 0, 0)

    override suspend fun errorCodeList(): List<Int> {
        try {
            // If there is no cache entry or no content, this is skipped and an empty list is
            // returned.
            AppDatabase.db.cacheDao().get("services_exception_code")?.content?.let {
                // Resolves List<Int> from the token's generic superclass
                val genericSuperclass = IntegerListToken().javaClass.genericSuperclass
                val type: Type = genericSuperclass?.let { superclass ->
                    (superclass as ParameterizedType).actualTypeArguments
                }?.firstOrNull() ?: List::class.java
                // The !! makes a null parse result throw, and the catch below handles it like
                // malformed JSON.
                return JsonHelper.jsonParser.adapter<List<Int>>(type).fromJson(it)!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The unparseable cache entry is deleted so later calls do not parse it again, and the
            // method then returns an empty list.
            AppDatabase.db.cacheDao().delete("services_exception_code")
        }
        return mutableListOf()
    }
}
