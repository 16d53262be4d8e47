/*
 * Routes a numeric jump type and its value string to the matching screen of the app. The single
 * entry point, requestIntent, starts a coroutine on the calling activity's lifecycle scope and
 * switches on the type. Each branch parses the value string in its own format: a plain id, a comma
 * or "#,#" separated list, or JSON. When parsing fails it falls back to defaults, then calls a
 * screen's launcher, starts an Intent, or shows a dialog fragment. Most destinations receive the
 * module pair mdl and mdlID, while sourceType, parentPageId, secondaryPageTemplate and tabChannel
 * reach only some of them. Reader branches read saved history from the database on the IO
 * dispatcher first, and several branches return to MainActivity and finish the caller.
 */
package com.elnonix.manga.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.category.CategoryActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.comment.CommentDetailFragment
import com.elnonix.manga.comment.CommentsActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.channel.ChannelActivity
import com.elnonix.manga.explore.channel.ChannelMoreActivity
import com.elnonix.manga.explore.channel.ChannelTabMoreActivity
import com.elnonix.manga.explore.free.FreeAct
import com.elnonix.manga.explore.original.OriginalAct
import com.elnonix.manga.explore.ranking.RankingActivity
import com.elnonix.manga.explore.ranking.RankingPageAct
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.model.account.ModelMsgComment
import com.elnonix.manga.payment.premium.PremiumActivity
import com.elnonix.manga.activities.pay.PremiumFreeComicsMoreActivity
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.profile.inbox.MyCommentsActivity
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.profile.setting.AccountEditActivity
import com.elnonix.manga.task.TaskAct
import com.elnonix.manga.task.mealsubsidy.MealSubsidyAct
import com.elnonix.manga.wallet.WalletActivity
import com.elnonix.manga.wallet.cards.CardsPackageActivity
import com.elnonix.manga.wallet.coins.CoinsActivity
import com.elnonix.manga.wallet.gems.GemsActivity
import com.elnonix.manga.wallet.ticket.TicketActivity
import com.dalvano.api.mall.benefits.BenefitsActivity
import com.dalvano.api.mall.detail.MallDetailActivity
import com.dalvano.api.mall.home.MallHomeActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppSettings
import com.elnonix.manga.libbase.appViewModelStore
import unnamed.startActivityWithAnim
import unnamed.toast

/**
 * The object holds no fields, so each call depends only on its arguments and on the shared
 * database, settings and view model store it reads.
 */
object CommUtil {
    // Opens the screen that matches the jump type, using the type's value string as its parameters.
    fun requestIntent(
        type: Int,
        value: String,
        activity: BaseActivity<*>,
        sourceType: Int,
        sourceContent: String?,
        isFromDeepLink: Boolean,
        mdl: String,
        mdlID: String,
        goToPremiumPay: Boolean,
        requestCode: Int,
        parentPageId: Long,
        secondaryPageTemplate: Int,
        tabChannel: String,
    ) {
        // The whole dispatch runs in a coroutine tied to the activity's lifecycle, so it can
        // suspend for database reads and is cancelled when the activity is destroyed.
        // lifecycleScope runs on the main dispatcher, so screen launches and fragment transactions
        // happen on the main thread.
        activity.lifecycleScope.launch {
            // Types without a branch fall to the else branch and show a toast. Several branches
            // declare a local named type that shadows this parameter inside that branch only.
            when (type) {
                // Type 0 has an empty branch: it opens nothing and, unlike unknown types, shows no
                // toast.
                0 -> {

                }
                1 -> {
                    // Value is "mangaId[,chapterIndex]" or "mangaId,chapterId,chapterIndex". split
                    // keeps empty pieces, so the loop drops trailing ones, stopping at the first
                    // non-empty piece from the end: "12,5,," becomes ["12","5"], and empty pieces
                    // in the middle stay. An empty value splits to one empty piece, which is
                    // removed, so nothing opens.
                    val ids = value.split(Regex(",")).toMutableList()
                    for (j in ids.indices.reversed()) {
                        if (ids[j].isEmpty()) {
                            ids.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (ids.isNotEmpty()) {
                        val mangaId = ids[0]
                        var chapterId = "0"
                        var chapterIndex = 1
                        // Saved reading history comes first. If the database has a row for this
                        // manga, its chapterId and chapterIndex replace the defaults "0" and 1.
                        // The lookup runs on the IO dispatcher so the main thread does not block.
                        withContext(Dispatchers.IO) {
                            AppDatabase.historyDao().findByMangaId(mangaId)?.apply {
                                chapterId = this.chapterId
                                chapterIndex = this.chapterIndex
                            }
                        }
                        // The ids from the value are used only when no history row exists, or when
                        // the row's own chapterId is "0".
                        if (chapterId == "0") {
                            // With three or more pieces, "88,456,7" gives chapterId "456" and
                            // index 7. If the third piece is not a number, chapterId has already
                            // become "456" and the index keeps its earlier value.
                            if (ids.size > 2) {
                                try {
                                    chapterId = ids[1].trim()
                                    chapterIndex = ids[2].trim().toInt()
                                } catch (e: Throwable) {
                                    // Catching Throwable would also catch coroutine cancellation.
                                    // Rethrowing it lets the launch stop instead of carrying on
                                    // after the activity is gone. Every catch below repeats this
                                    // check for the same reason.
                                    if (e is CancellationException) throw e
                                    e.printStackTrace()
                                }
                            } else if (ids.size > 1) {
                                try {
                                    chapterIndex = ids[1].trim().toInt()
                                } catch (e: Throwable) {
                                    if (e is CancellationException) throw e
                                    e.printStackTrace()
                                    chapterId = ids[1].trim()
                                }
                            }
                        }
                        // sourceContent is passed on as the reader's language, and as an empty
                        // string when it is null.
                        ComicsReaderActivity.launch(
                            activity,
                            mangaId = mangaId,
                            index = chapterIndex,
                            sourceType = sourceType,
                            language = sourceContent ?: "",
                            fromDeeplink = isFromDeepLink,
                            preMdl = mdl,
                            preMdlId = mdlID,
                            chapterId = chapterId
                        )
                    }
                }
                2 -> {
                    // The value is handed over as the page URL without any check in this branch.
                    WebViewActivity.startWebViewActivity(
                        activity,
                        url = value,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                3 -> {
                    // An empty or whitespace-only id leaves the coroutine through return@launch,
                    // so nothing opens.
                    if (value.isBlank()) return@launch
                    // The caller's sourceType is passed as from, while preMdlType is fixed at 64
                    // for this branch.
                    DetailActivity.startDetailActivity(
                        from = sourceType,
                        context = activity,
                        comicsId = value,
                        preMdlType = 64,
                        preMdl = mdl,
                        preMdlID = mdlID,
                        preContent = sourceContent.orEmpty()
                    )
                }
                5 -> {
                    // Types 5, 24, 49 and 62 go back to MainActivity with a skip_type extra. From
                    // another activity, the intent is made to look like a launcher start with
                    // FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing MainActivity in the
                    // task are cleared. setFlags replaces any flags already on the intent. When
                    // the caller is MainActivity itself, the plain intent is sent.
                    activity.startActivityWithAnim(
                        Intent(activity, MainActivity::class.java).apply {
                            if (activity !is MainActivity) {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setAction(Intent.ACTION_MAIN)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            // Type 5 sends skip_type 18 and also forwards the jump type under
                            // "type".
                            putExtra("skip_type", 18)
                            putExtra("type", type)
                        },
                        false,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                    // Finishing happens only when the caller is not MainActivity, so the activity
                    // receiving the intent is never closed here.
                    if (activity !is MainActivity) activity.finish()
                }
                6 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, MyCommentsActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                10 -> {
                    // Value is ignored; only the module pair is forwarded.
                    FeedbackImActivity.openFeedback(
                        activity,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                11 -> {
                    // Type 64 further down opens this same task screen with the same arguments.
                    TaskAct.openTasks(
                        activity,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                12 -> {
                    // The UserViewModel comes from the app-wide view model store with the
                    // application factory. Every caller therefore gets the same instance rather
                    // than one scoped to this activity.
                    val vm = ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[UserViewModel::class.java]
                    if (vm.isLoggedIn()) {
                        // A non-blank value names the user the jump is meant for. Gems open only
                        // when it matches the logged-in user id; otherwise a toast asks for the
                        // right account. A blank value opens gems for whoever is logged in.
                        if (value.isBlank() || vm.getUserId() == value) {
                            GemsActivity.openGems(
                                activity,
                                preMdl = mdl,
                                preMdlId = mdlID
                            )
                        } else {
                            toast(R.string.login_with_correct_account)
                        }
                    } else {
                        // When nobody is logged in, the login screen is started for a result with
                        // request code 8, and this branch does not open gems itself.
                        LoginActivity.startForResult(
                            activity,
                            mdl = mdl,
                            mdlID = mdlID,
                            requestCode = 8
                        )
                    }
                }
                13 -> {
                    if (value.isBlank()) return@launch
                    // Value is the comment id, which is passed with the module pair through the
                    // fragment's argument Bundle.
                    val fragmentManager = activity.supportFragmentManager
                    val fragment = CommentDetailFragment().apply {
                        val args = Bundle()
                        args.putString("comment_id", value)
                        args.putString("preMdl", mdl)
                        args.putString("preMdlID", mdlID)
                        arguments = args
                    }
                    // Replace a comment dialog that is already showing.
                    val mTransaction = fragmentManager.beginTransaction()
                    // The removal and the new show share one transaction, so both take effect
                    // together.
                    fragmentManager.findFragmentByTag("CommentDetail")?.apply {
                        mTransaction.remove(this)
                    }
                    // Adding the transaction to the back stack lets Back pop it, which closes the
                    // dialog.
                    mTransaction.addToBackStack(null)
                    // show with a transaction adds the fragment under the tag and commits. That
                    // same tag is what the lookup above finds on the next call.
                    fragment.show(mTransaction, "CommentDetail")
                }
                14 -> {
                    // Value is a JSON ModelMsgComment. Type 14 opens the manga's comment list with
                    // no chapter: the chapter id and name are empty strings and the index is 0.
                    val comment = fromJson<ModelMsgComment>(value)
                    comment.apply {
                        // A null mangaId ends the coroutine without opening anything.
                        val id = mangaId ?: return@launch
                        CommentsActivity.openComments(
                            activity,
                            mangaId = id,
                            name = mangaName,
                            cover = mangaCover,
                            coverHRec = mangaPic,
                            chapterId = "",
                            chapterName = "",
                            chapterIndex = 0,
                            toAuthor = author,
                            preMdl = mdl,
                            preMdlID = mdlID
                        )
                    }
                }
                15 -> {
                    // Type 15 reads the same JSON but targets the chapter named in it, passing its
                    // chapterId, chapter name and chapter index.
                    val comment = fromJson<ModelMsgComment>(value)
                    comment.apply {
                        val id = mangaId ?: return@launch
                        CommentsActivity.openComments(
                            activity,
                            mangaId = id,
                            name = mangaName,
                            cover = mangaCover,
                            coverHRec = mangaPic,
                            chapterId = chapterId,
                            chapterName = mangaChapterName,
                            chapterIndex = mangaChapterIndex,
                            toAuthor = author,
                            preMdl = mdl,
                            preMdlID = mdlID
                        )
                    }
                }
                // Value is ignored; only the module pair is forwarded.
                17 -> {
                    CoinsActivity.openCoins(
                        activity,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                20, 32 -> {
                    // goToPremiumPay chooses between the payment screen, started with request code
                    // 112, and the premium screen. Both get sourceType 0 whatever the caller's
                    // sourceType is.
                    if (goToPremiumPay) {
                        PremiumPayActivity2.openPremiumPay(
                            activity,
                            sourceType = 0,
                            requestCode = 112,
                            preMdl = mdl,
                            preMdlId = mdlID
                        )
                    } else {
                        PremiumActivity.start(
                            activity,
                            preMdl = mdl,
                            preMdlID = mdlID,
                            sourceType = 0
                        )
                    }
                }
                22 -> {
                    // Value is the product id. The caller's own requestCode is passed so the
                    // caller can match the result.
                    RechargeActivity.startProductRecharge(
                        activity,
                        productId = value,
                        requestCode = requestCode,
                        mdl = mdl,
                        mdlID = mdlID
                    )
                }
                23 -> {
                    FreeAct.openFree(
                        activity,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                24 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, MainActivity::class.java).apply {
                            if (activity !is MainActivity) {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setAction(Intent.ACTION_MAIN)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            putExtra("skip_type", 16)
                            putExtra("type", type)
                        },
                        false,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                    if (activity !is MainActivity) activity.finish()
                }
                29 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, AccountEditActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                31 -> {
                    // Value is "userId[,type]", with trailing empty pieces dropped as in type 1.
                    // "u9,3" gives type 3, while "u9,x" or "u9" gives type 0.
                    val ids = value.split(Regex(",")).toMutableList()
                    for (j in ids.indices.reversed()) {
                        if (ids[j].isEmpty()) {
                            ids.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (ids.isNotEmpty()) {
                        val uid = ids[0]
                        val type = if (ids.size > 1) {
                            try {
                                ids[1].toInt()
                            } catch (e: Throwable) {
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                                null
                            } ?: 0
                        } else {
                            0
                        }
                        PersonalDetailActivity.openPersonalDetail(
                            activity,
                            id = uid,
                            type = type,
                            preMdl = mdl,
                            preMdlId = mdlID
                        )
                    }
                }
                // Value is ignored; this opens the screen with only the module pair.
                33 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, PremiumFreeComicsMoreActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                38 -> {
                    // Value is the mall item id. Blank values open nothing, as in types 3, 13 and
                    // 41.
                    if (value.isBlank()) return@launch
                    MallDetailActivity.startMallDetail(
                        activity,
                        id = value,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                39 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, BenefitsActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                40 -> {
                    // An empty value gives plateId 0 without parsing, and a non-numeric value also
                    // ends at 0 through the catch.
                    val plateId = if (value.isNotEmpty())
                        try {
                            value.toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    else
                        0
                    RankingActivity.startRankingActivity(
                        activity,
                        plateId = plateId,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                41 -> {
                    if (value.isBlank()) return@launch
                    // Value is an SPU id, and the SKU id is passed as an empty string.
                    MallDetailActivity.openMallDetailBySpu(
                        activity,
                        skuId = "",
                        spuId = value,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                42 -> {
                    // Value is "channelId#,#title" or "channelId,title". The "#,#" form is chosen
                    // whenever it appears, which lets a title contain commas. "7#,#Hot, New" gives
                    // channel 7 and title "Hot, New", while "7,Hot, New" gives title "Hot".
                    val content = if (value.contains("#,#")) {
                        value.split(Regex("#,#"))
                    } else {
                        value.split(Regex(","))
                    }.toMutableList()
                    var channelId = 0
                    var key = ""
                    for (j in content.indices.reversed()) {
                        if (content[j].isEmpty()) {
                            content.removeAt(j)
                        } else {
                            break
                        }
                    }
                    // A non-numeric first piece gives channel 0. When no pieces are left, both
                    // channel 0 and the empty title stay.
                    if (content.size > 0) {
                        channelId = try {
                            content[0].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    }
                    if (content.size > 1) {
                        key = content[1]
                    }
                    // The caller's page context, parentPageId, secondaryPageTemplate and
                    // tabChannel, is forwarded unchanged.
                    ChannelMoreActivity.openChannelMore(
                        activity,
                        channelId = channelId,
                        sourceType = sourceType,
                        title = key,
                        preMdl = mdl,
                        preMdlId = mdlID,
                        secondaryTemplate = secondaryPageTemplate,
                        pageId = parentPageId,
                        tabChannelName = tabChannel
                    )
                }
                43 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, TicketActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                44 -> {
                    CardsPackageActivity.openCardsWithType(
                        activity,
                        type = try {
                            // The whole value is read as the card type, and an empty or
                            // non-numeric value gives 0.
                            value.toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0,
                        preMdlType = 4,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                45 -> {
                    // Value is "mangaId[,chapterId]". Unlike type 1, the second piece is a
                    // chapterId rather than an index, and it takes priority over history. Without
                    // it, the history row's chapterId is used, or "0" when there is no row.
                    val ids = value.split(Regex(",")).toMutableList()
                    for (j in ids.indices.reversed()) {
                        if (ids[j].isEmpty()) {
                            ids.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (ids.isNotEmpty()) {
                        val mangaId = ids[0]
                        val chapterId = withContext(Dispatchers.IO) {
                            if (ids.size > 1) {
                                ids[1]
                            } else {
                                AppDatabase.historyDao().findByMangaId(mangaId)?.chapterId ?: "0"
                            }
                        }
                        // The fast reader gets the activity's fragment manager instead of being
                        // started as a new activity.
                        FastReaderFragment.showHistory(
                            mangaId, chapterId, mdl, mdlID, activity.supportFragmentManager
                        )
                    }
                }
                46 -> {
                    // Type 46 parses the value and opens the screen exactly as type 42 does.
                    val content = if (value.contains("#,#")) {
                        value.split(Regex("#,#"))
                    } else {
                        value.split(Regex(","))
                    }.toMutableList()
                    var channelId = 0
                    var key = ""
                    for (j in content.indices.reversed()) {
                        if (content[j].isEmpty()) {
                            content.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (content.size > 0) {
                        channelId = try {
                            content[0].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    }
                    if (content.size > 1) {
                        key = content[1]
                    }
                    ChannelMoreActivity.openChannelMore(
                        activity,
                        channelId = channelId,
                        sourceType = sourceType,
                        title = key,
                        preMdl = mdl,
                        preMdlId = mdlID,
                        secondaryTemplate = secondaryPageTemplate,
                        pageId = parentPageId,
                        tabChannelName = tabChannel
                    )
                }
                47 -> {
                    // Value must be a whole number to serve as the page id. Otherwise newId is
                    // null and nothing opens.
                    val newId = try {
                        value.toLong()
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        null
                    }
                    if (newId != null) {
                        ChannelActivity.openChannel(
                            activity,
                            pageId = newId,
                            preMdl = mdl,
                            preMdlID = mdlID,
                            parentId = parentPageId,
                            tabChannelName = tabChannel
                        )
                    }
                }
                48 -> {
                    // Value is passed as the tab to select, with plateId fixed at 0.
                    RankingActivity.startRankingActivity(
                        activity,
                        plateId = 0,
                        preMdl = mdl,
                        preMdlID = mdlID,
                        tab = value
                    )
                }
                49 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, MainActivity::class.java).apply {
                            if (activity !is MainActivity) {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setAction(Intent.ACTION_MAIN)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            putExtra("skip_type", 16)
                            putExtra("type", type)
                            // Type 49 also forwards the raw value under "values", on top of
                            // skip_type 16 and the type.
                            putExtra("values", value)
                        },
                        false,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                    if (activity !is MainActivity) activity.finish()
                }
                // Value is ignored; only the module pair is forwarded.
                50 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, WalletActivity::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                51 -> {
                    // Value is "turnType[,title]". The first piece goes to turnType with channel
                    // 0, unlike types 42 and 46, which parse a channel id. A non-numeric first
                    // piece gives turnType 0.
                    val content = value.split(Regex(",")).toMutableList()
                    var type = 0
                    var key = ""
                    for (j in content.indices.reversed()) {
                        if (content[j].isEmpty()) {
                            content.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (content.size > 0) {
                        type = try {
                            content[0].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    }
                    if (content.size > 1) {
                        key = content[1]
                    }
                    ChannelMoreActivity.openChannelMore(
                        activity,
                        channelId = 0,
                        sourceType = sourceType,
                        title = key,
                        preMdl = mdl,
                        preMdlId = mdlID,
                        secondaryTemplate = secondaryPageTemplate,
                        pageId = parentPageId,
                        tabChannelName = tabChannel,
                        turnType = type
                    )
                }
                52 -> {
                    // Value is "secondaryPageType,categoryId". The first piece defaults to 1 when
                    // it is not a number. The id falls back to 0 whenever reading or parsing the
                    // second piece throws.
                    val content = value.split(Regex(",")).toMutableList()
                    var type = 1
                    var id = 0
                    for (j in content.indices.reversed()) {
                        if (content[j].isEmpty()) {
                            content.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (content.size > 0) {
                        type = try {
                            content[0].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 1
                    }
                    if (content.size > 0) {
                        id = try {
                            content[1].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    }
                    MallHomeActivity.openMallHome(
                        activity,
                        secondaryPageType = type,
                        categoryId = id,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                53 -> {
                    // Types 53 and 57 open only when this stored setting is above 0; otherwise
                    // they do nothing. Type 53 opens with an empty title and type 0, and type 57
                    // opens with the value as title and type 1.
                    if (AppSettings.getLastPlayNotifyTime2() > 0) {
                        OriginalAct.startOriginalActivity(
                            activity,
                            title = "",
                            type = 0,
                            preMdl = mdl,
                            preMdlID = mdlID
                        )
                    }
                }
                57 -> {
                    if (AppSettings.getLastPlayNotifyTime2() > 0) {
                        OriginalAct.startOriginalActivity(
                            activity,
                            title = value,
                            type = 1,
                            preMdl = mdl,
                            preMdlID = mdlID
                        )
                    }
                }
                59 -> {
                    // Value uses only "#,#" separators: "plateId#,#title#,#turnTitle", where
                    // pieces can be left off from the end. "5#,#Top" gives plate 5, title "Top"
                    // and an empty turnTitle.
                    val params = value.split(Regex("#,#")).toMutableList()
                    var plateId = 0
                    var title = ""
                    var turnTitle = ""
                    for (j in params.indices.reversed()) {
                        if (params[j].isEmpty()) {
                            params.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (params.size > 0) {
                        plateId = try {
                            params[0].toInt()
                        } catch (e: Throwable) {
                            if (e is CancellationException) throw e
                            e.printStackTrace()
                            null
                        } ?: 0
                    }
                    if (params.size > 1) {
                        title = params[1]
                    }
                    if (params.size > 2) {
                        turnTitle = params[2]
                    }
                    // Extras are put directly on the intent here rather than passed through a
                    // launcher method, so renaming a key changes what the screen receives.
                    val intent = Intent(activity, ChannelTabMoreActivity::class.java)
                    intent.putExtra("title", title)
                    intent.putExtra("plateId", plateId)
                    intent.putExtra("parentPageId", parentPageId)
                    intent.putExtra("source_type", sourceType)
                    intent.putExtra("tabChannel", tabChannel)
                    intent.putExtra("turnTitle", turnTitle)
                    activity.startActivityWithAnim(
                        intent,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                60 -> {
                    // coerceAtLeast(0) sends negative settings down the same path as 0. That path
                    // opens the category screen with the value as its list and without the module
                    // pair. Any other value returns to MainActivity with skip_type 32 and the
                    // value as id_string.
                    if (AppSettings.getLanguage2().coerceAtLeast(0) == 0) {
                        CategoryActivity.startCategory(
                            activity,
                            list = value
                        )
                    } else {
                        activity.startActivityWithAnim(
                            Intent(activity, MainActivity::class.java).apply {
                                if (activity !is MainActivity) {
                                    addCategory(Intent.CATEGORY_LAUNCHER)
                                        .setAction(Intent.ACTION_MAIN)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }
                                putExtra("skip_type", 32)
                                putExtra("id_string", value)
                            },
                            false,
                            preMdl = mdl,
                            preMdlID = mdlID
                        )
                        if (activity !is MainActivity) activity.finish()
                    }
                }
                61 -> {
                    // Unlike types 20 and 32, this starts the payment screen through a plain
                    // intent with source_type 0 and no request code.
                    val intent = Intent(activity, PremiumPayActivity2::class.java)
                    intent.putExtra("source_type", 0)
                    activity.startActivityWithAnim(
                        intent,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                62 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, MainActivity::class.java).apply {
                            if (activity !is MainActivity) {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setAction(Intent.ACTION_MAIN)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            }
                            // Type 62 sends skip_type 21 and, unlike types 5, 24 and 49, no type
                            // extra.
                            putExtra("skip_type", 21)
                        },
                        false,
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                    if (activity !is MainActivity) activity.finish()
                }
                64 -> {
                    TaskAct.openTasks(
                        activity,
                        preMdl = mdl,
                        preMdlId = mdlID
                    )
                }
                66 -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Value is any URI and is opened by whichever app handles ACTION_VIEW for it.
                    // When resolveActivity returns null no app can handle it, so the jump is
                    // skipped instead of startActivity throwing ActivityNotFoundException. Plain
                    // startActivity is used here, so no module pair is passed.
                    intent.data = Uri.parse(value)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
                67 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, MealSubsidyAct::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                70 -> {
                    activity.startActivityWithAnim(
                        Intent(activity, RankingPageAct::class.java),
                        preMdl = mdl,
                        preMdlID = mdlID
                    )
                }
                71 -> {
                    // Parsing the value and looking up history work the same way as in type 1.
                    val ids = value.split(Regex(",")).toMutableList()
                    for (j in ids.indices.reversed()) {
                        if (ids[j].isEmpty()) {
                            ids.removeAt(j)
                        } else {
                            break
                        }
                    }
                    if (ids.isNotEmpty()) {
                        val mangaId = ids[0]
                        var chapterId = "0"
                        var chapterIndex = 1
                        withContext(Dispatchers.IO) {
                            AppDatabase.historyDao().findByMangaId(mangaId)?.apply {
                                chapterId = this.chapterId
                                chapterIndex = this.chapterIndex
                            }
                        }
                        if (chapterId == "0") {
                            if (ids.size > 2) {
                                try {
                                    chapterId = ids[1].trim()
                                    chapterIndex = ids[2].trim().toInt()
                                } catch (e: Throwable) {
                                    if (e is CancellationException) throw e
                                    e.printStackTrace()
                                }
                            } else if (ids.size > 1) {
                                try {
                                    chapterIndex = ids[1].trim().toInt()
                                } catch (e: Throwable) {
                                    if (e is CancellationException) throw e
                                    e.printStackTrace()
                                    chapterId = ids[1].trim()
                                }
                            }
                        }
                        // The list screen depends on the app's primary variation. A value ending
                        // in 3, such as 13 since 13 % 10 is 3, uses the class named by
                        // JumpHelper.DAILY_FREE; any other value uses FreeAct. setClassName
                        // resolves that name inside this app's package.
                        val listIntent = if ((BaseApp.instance.getPrimaryVariation() % 10) == 3) Intent().setClassName(activity, JumpHelper.DAILY_FREE) else Intent(activity, FreeAct::class.java)
                        // The reader intent is built here rather than launched, with type 2, so it
                        // can be stacked on top of the list screen.
                        val readerIntent = ComicsReaderActivity.getInstance(
                            context = activity,
                            mangaId = mangaId,
                            chapterIndex = chapterIndex,
                            chapterId = chapterId,
                            sourceType = sourceType,
                            type = 2,
                            language = sourceContent ?: "",
                        )
                        readerIntent.putExtra("is_from_deep_link", isFromDeepLink)
                        // startActivities places the reader on top of the list screen, so Back
                        // from the reader lands on the list rather than on the caller.
                        activity.startActivities(arrayOf(listIntent, readerIntent))
                    }
                }
                else-> {
                    // Any type without a branch of its own ends here with a toast and opens
                    // nothing.
                    toast(R.string.un_support_version)
                }
            }
        }
    }
}
