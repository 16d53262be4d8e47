/*
 * Routes launch and push intents to a tab, child tab or screen, and runs a queue of home popups
 * that shows one at a time. handleIntent reads the routing extras, may open a screen directly, and
 * usually ends in selectTab. selectTab moves the view to the new tab and then calls
 * showNextDialog. showNextDialog shows pending premium gifts first, then the CPM popup once its
 * cover is cached, and each dismissal asks for the next popup. Sticky EventBus events for deferred
 * deep links and category tabs are consumed once and fed into handleIntent or selectTab, and the
 * companion builds the intents for the screens that get opened.
 */
package com.elnonix.manga.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.category.CategoryActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.login.EmailVerifyActivity
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.init.ModelShowCPM
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.view.CustomProgressDialog
import com.elnonix.manga.databinding.DialogFeaturedCpmBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.elnonix.manga.libbase.constant.AppConfig
import unnamed.BasePresenter
import unnamed.BindDownloadServiceEvent
import unnamed.CategoryTabEvent
import unnamed.DeepLinkEvent
import com.elnonix.manga.libbase.DialogUtils
import unnamed.DownloadEventBus
import unnamed.FileDownloader
import unnamed.HashUtils
import unnamed.MainView
import unnamed.ShowCPM
import unnamed.dismissSafely
import com.elnonix.manga.libbase.click
import unnamed.SubscribeChangedEvent
import unnamed.ToastUtil

/**
 * The tab host's presenter: which tab shows, the routing of push and link intents (skip_type),
 * the home popup queue (premium gifts, then the CPM popup, one at a time) and press-back-twice.
 */
class MainPresenterImpl(view: MainView) : BasePresenter(view) {

    /**
     * Starts at 0; selectTab updates it only after notifying the view, so onTabChanged receives
     * the old and the new tab.
     */
    var currentTab = 0
    /**
     * True from the first back press until resetBackPressed clears it two seconds later.
     */
    private var backPressedOnce = false
    /**
     * Taken from every intent handleIntent reads; while it is true, showNextDialog drops the CPM
     * popup instead of showing it.
     */
    private var isDeferredDeepLink = false

    /** The premium gifts of the start data, shown before anything else in the popup queue. */
    var premiumGifts: List<ModelPremiumGift>? = null
    /**
     * True from the moment the gift screen launch is scheduled until its coroutine has run.
     */
    private var premiumDialogPending = false
    /**
     * The last CPM dialog created; while it is showing, every other popup request returns early.
     */
    private var cpmDialog: Dialog? = null

    /** The CPM popup waiting for the home tab. */
    var pendingCpm: ModelShowCPM? = null

    /**
     * Set once the home tab is done with its own guides (MainActivity.resumeDialogFlow); until
     * then the CPM popup waits.
     */
    var showCpmOnHome = false

    /** Set when a subscription changed; the home tab then re-checks its popups on resume. */
    var subscriptionChanged = false
        /**
         * Only this class can write it, which it does in subscribeChanged.
         */
        private set

    /**
     * Example: going from tab 3 to tab 0 calls onTabChanged(3, 0, childTab, extra), sets
     * currentTab to 0, and then lets a waiting CPM popup show.
     */
    fun selectTab(tab: Int, childTab: Int, extra: String = "") {
        (getView() as MainView?)?.changeTab(tab)
        (getView() as MainView?)?.onTabChanged(currentTab, tab, childTab, extra)
        currentTab = tab
        showNextDialog()
    }

    /**
     * Defaults: with no routing extras the intent lands on tab 0 with child tab -1 and the
     * "values" extra as the tab extra.
     */
    fun handleIntent(intent: Intent) {
        var tab = 0
        var childTab = -1
        // -1 when the extra is absent; that matches no case, so only the final selectTab runs.
        val skipType = intent.getIntExtra("skip_type", -1)
        val pushLanguage = intent.getIntExtra("push_language", -1)
        val type = intent.getIntExtra("type", 0)
        val isLanguageViewDiff = intent.getBooleanExtra("isLanguageViewDiff", false)
        // This is overwritten on every call, so a later intent without the flag lets the CPM popup
        // show again.
        isDeferredDeepLink = intent.getBooleanExtra("is_deferred_deep_link", false)

        val values = intent.getStringExtra("values") ?: ""
        // Without a view nothing is routed and the extras stay on the intent.
        val view = getView() as MainView? ?: return
        val activity = view.activity

        // A negative push_language means the push asks for no language, so routing stays in the
        // current language.
        if (pushLanguage >= 0 && pushLanguage != AppConfig.getLanguage()) {
            // The push targets another app language: switch it first
            (getView() as MainView?)?.activity?.launch(Dispatchers.Main) {
                // Only skip type 16 with content type 1, 3, 5 or 47 switches the language. The
                // intent keeps all its extras because of the return below, and the added
                // isLanguageViewDiff flag makes the second pass show a toast.
                if (skipType == 16 && intArrayOf(1, 3, 5, 47).contains(type)) {
                    intent.putExtra("isLanguageViewDiff", true)
                    // This clears every notification the app has posted, not only the one that was
                    // tapped.
                    NotificationManagerCompat.from(activity).cancelAll()
                    // The new language rebuilds the screens; the rebuilt tab host handles this
                    // intent again, now in the push's language.
                    BaseApp.updateLanguage(pushLanguage)
                } else {
                    // Other pushes in a different language do not switch the language. This branch
                    // can only select tab 0 with child tab -1, and only when currentTab is
                    // negative.
                    if (currentTab < 0) {
                        selectTab(tab, childTab, "")
                    }
                }
            }
            // This return skips the extras removal at the end, so the rebuilt screen still finds
            // the routing extras.
            return
        } else {
            // The flag is set by the language branch on the earlier pass, so this toast confirms
            // that the switch happened.
            if (isLanguageViewDiff) {
                ToastUtil.show(R.string.switched_apptype)
            }
            when (skipType) {
                16 -> {
                    val value = intent.getStringExtra("values")
                    // The source type defaults to 57 when the extra is missing.
                    val sourceType = intent.getIntExtra("source_type", 57)
                    var extra = ""
                    var et = ""
                    // Source type 14 logs a tracking event with the id and origin, replacing a
                    // blank origin with "other". The event's mdl and et are then passed on to
                    // JumpHelper.
                    if (sourceType == 14) {
                        val id = intent.getStringExtra("id_string") ?: "0"
                        var from = intent.getStringExtra("from") ?: "other"
                        if (from.isBlank()) {
                            from = "other"
                        }
                        val trackEvent = EventLog(1, "2.68.13", et = "p280=$id|||p575=$from")
                        SideWalkLog.logEvent(trackEvent)
                        extra = trackEvent.mdl
                        et = trackEvent.et
                    }
                    // The content type picks a tab and child tab. Types 6, 10, 11, 12, 17 and any
                    // unmatched type also jump to the content, but only when values is present.
                    when (type) {
                        5 -> {
                            tab = 0
                            childTab = 0
                        }
                        6, 17, 10, 11, 12 -> {
                            tab = 4
                            if (value != null) {
                                JumpHelper.jump(activity, type, value, sourceType, mdl = extra, et = et)
                            }
                        }
                        24 -> {
                            tab = 3
                            childTab = 0
                        }
                        31 -> {
                            tab = 4
                            childTab = 0
                        }
                        49 -> {
                            tab = 3
                            childTab = 1
                        }
                        // When the category screen is used, it opens and the method returns before
                        // selectTab and before the extras are removed.
                        60 -> {
                            if (AppConfig.useCategoryActivity()) {
                                openCategory(activity, value ?: "")
                                return
                            }
                            tab = 1
                            childTab = 0
                        }
                        // Child tab stays -1 here.
                        62 -> tab = 2
                        else -> {
                            if (value != null) {
                                JumpHelper.jump(activity, type, value, sourceType, mdl = extra, et = et)
                            }
                        }
                    }
                }
                // The remaining skip types set a tab or child tab directly, open a screen, or
                // start background work.
                17 -> {
                    tab = 3
                    childTab = 2
                }
                // Tab stays 0; only the child tab changes.
                18 -> childTab = 0
                // This passes an empty email with the pushed id; tab 0 is still selected
                // afterwards.
                20 -> {
                    intent.getStringExtra("id_string")?.run {
                        openEmailVerify(activity, "", this)
                    }
                }
                // Skip types 21, 22 and 32 select their own tab and return, skipping the final
                // selectTab and the extras removal.
                21 -> {
                    selectTab(2, 0, "")
                    return
                }
                22 -> {
                    selectTab(3, 0, "wait_free")
                    return
                }
                23 -> {
                    // The invite code is submitted on the IO dispatcher through a MainViewModel
                    // scoped to the activity. NewInstanceFactory needs a no-argument constructor,
                    // and the tab remains 0.
                    intent.getStringExtra("invite_code")?.let { inviteCode ->
                        (getView() as MainView?)?.activity?.let { owner ->
                            val vm = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())
                                .get(MainViewModel::class.java)
                            (getView() as MainView?)?.activity?.launch(Dispatchers.IO) {
                                vm.submitInviteCode(inviteCode)
                            }
                        }
                    }
                }
                // Here values carries the category name, used by either the category screen or tab
                // 1.
                32 -> {
                    if (AppConfig.useCategoryActivity()) {
                        (getView() as MainView?)?.activity?.let {
                            openCategory(it, values)
                        }
                    } else {
                        selectTab(1, 0, values)
                    }
                    return
                }
                // Opens the reader where the user stopped, falling back to chapter id "0" and
                // index 1 when there is no history. The database lookup runs on IO, and openReader
                // runs back on Main after it returns. Tab 0 is selected at once, without waiting
                // for the reader to open.
                34 -> {
                    val mangaId = intent.getStringExtra("values") ?: ""
                    val freeType = intent.getIntExtra("freeType", 0)
                    val freeCps = intent.getIntExtra("freeCps", 0)
                    if (!mangaId.isBlank()) {
                        var chapterId = "0"
                        var chapterIndex = 1
                        (getView() as MainView?)?.activity?.launch(Dispatchers.Main) {
                            // Resume from the last read chapter if there is one
                            withContext(Dispatchers.IO) {
                                AppDatabase.historyDao().findByMangaId(mangaId)?.let {
                                    chapterId = it.chapterId
                                    chapterIndex = it.chapterIndex
                                }
                            }
                            openReader(
                                activity,
                                mangaId,
                                chapterIndex,
                                chapterId,
                                sourceType = 5,
                                freeType = freeType,
                                freeCps = freeCps,
                                preMdl = activity.preMdl,
                                preMdlID = activity.preMdlID
                            )
                        }
                    }
                }
                // This does the same as skip type 34, but the reader gets its default source type
                // 9 and zero free values.
                35 -> {
                    val mangaId = intent.getStringExtra("values") ?: ""
                    if (!mangaId.isBlank()) {
                        var chapterId = "0"
                        var chapterIndex = 1
                        (getView() as MainView?)?.activity?.launch(Dispatchers.Main) {
                            // Resume from the last read chapter if there is one
                            withContext(Dispatchers.IO) {
                                AppDatabase.historyDao().findByMangaId(mangaId)?.let {
                                    chapterId = it.chapterId
                                    chapterIndex = it.chapterIndex
                                }
                            }
                            openReader(
                                activity,
                                mangaId,
                                chapterIndex,
                                chapterId,
                                preMdl = activity.preMdl,
                                preMdlID = activity.preMdlID
                            )
                        }
                    }
                }
                else -> Unit
            }
            // Every path that did not return ends here.
            selectTab(tab, childTab, values)
            // Removing skip_type means a later pass over the same intent reads -1 and does not
            // route again.
            intent.removeExtra("skip_type")
            // For skip type 16, push_language, type and isLanguageViewDiff stay on the intent.
            if (skipType != 16) {
                intent.removeExtra("push_language")
                intent.removeExtra("type")
                intent.removeExtra("isLanguageViewDiff")
            }
        }
    }

    /**
     * The checks run in order: a live view, a resumed activity, no CPM dialog showing, no view
     * dialog showing. Then gifts are tried before the CPM popup.
     */
    fun showNextDialog() {
        val view = getView() as MainView?
        if (view == null || view.isDestroy) return
        // Nothing is shown while another screen covers the tab host; onResume asks again.
        if (view.activity?.isOnPause != false) return
        if (cpmDialog?.isShowing == true) return
        if ((getView() as MainView?)?.isDialogShowing() == true) return
        val activity = (getView() as MainView?)?.activity ?: return
        // Pending gifts always win; the CPM popup waits until premiumGifts is emptied.
        if (!premiumGifts.isNullOrEmpty()) {
            showPremiumDialog()
            return
        }
        val cpm = pendingCpm ?: return
        // After a deferred deep link the CPM popup is discarded. The recursive call then ends at
        // the pendingCpm check because nothing is left.
        if (isDeferredDeepLink) {
            pendingCpm = null
            showNextDialog()
            return
        }
        // Off the home tab, or before showCpmOnHome is set, the popup stays pending for a later
        // selectTab or resume.
        if (currentTab == 0 && showCpmOnHome) {
            (getView() as MainView?)?.activity?.launch(Dispatchers.Main) {
                // The dialog is only shown once its cover image is cached locally
                val fileDownloaded = async(Dispatchers.IO) {
                    val cover = cpm.cover ?: ""
                    if (cover.isBlank()) {
                        false
                    } else {
                        val dir = File(cpmCoverDir(activity))
                        dir.mkdirs()
                        val file = File(dir, HashUtils.hash(cover))
                        // An already cached file is reused without downloading again.
                        if (file.exists()) true else FileDownloader.download(file, cover)
                    }
                }
                // A failed download drops the popup and moves the queue on.
                if (fileDownloaded.await()) {
                    cpmDialog = CustomProgressDialog.showFeaturedDialog(cpm, activity)
                    // Dismissing clears pendingCpm, so each CPM popup shows at most once, and then
                    // the next popup is tried.
                    cpmDialog?.setOnDismissListener {
                        pendingCpm = null
                        showNextDialog()
                    }
                    cpmDialog?.let { DialogUtils.showSafely(it) }
                } else {
                    pendingCpm = null
                    showNextDialog()
                }
            }
        }
    }

    /**
     * Back on the home tab: the first press only tells the user to press again, a second press
     * within two seconds closes the app.
     */
    fun onBackPressed() {
        // Without an activity the press is ignored.
        val activity = (getView() as MainView?)?.activity ?: return
        if (backPressedOnce) {
            activity.finish()
            return
        }
        backPressedOnce = true
        ToastUtil.show(R.string.click_again_to_finish)
        // Example: a press at 0 s shows the toast, and a second press at 1.5 s finishes the
        // activity. A second press at 2.5 s instead shows the toast again, because the flag was
        // already reset.
        activity.launch { resetBackPressed() }
    }

    // Clears the back-press flag after two seconds
    private suspend fun resetBackPressed() {
        // The delay is 2000 ms.
        delay(2000)
        if (backPressedOnce) {
            backPressedOnce = false
        }
    }

    /**
     * This is gated like showNextDialog, plus the pending flag and a non-empty gift list.
     */
    fun showPremiumDialog() {
        val view = getView() as MainView?
        if (view == null || view.isDestroy) return
        if (cpmDialog?.isShowing == true) return
        // premiumDialogPending blocks repeat calls while the launch is still queued.
        if ((getView() as MainView?)?.isDialogShowing() == true || premiumDialogPending) return
        val gifts = premiumGifts
        if (gifts.isNullOrEmpty()) return
        val activity = (getView() as MainView?)?.activity ?: return
        // The flag is set before the launch, so calls made before the coroutine runs return early.
        premiumDialogPending = true
        activity.launch(Dispatchers.Main) {
            // The gift list goes to the screen as JSON together with the activity's tracking
            // source. premiumGifts is cleared only after startActivity has been called.
            openPremiumGifts(activity, gifts, activity.preMdl, activity.preMdlID)
            // The gifts are handed to their screen; once it closes, the queue moves on (the tab
            // host's onResume asks for the next popup).
            premiumGifts = null
            premiumDialogPending = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindDownloadService(event: BindDownloadServiceEvent) {
        // The service is bound only when the view reports it unbound; with a null view the result
        // is null, not false, and nothing happens.
        if ((getView() as MainView?)?.isServiceBound() == false) {
            (getView() as MainView?)?.bindDownloadService(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(event: SubscribeChangedEvent) {
        // Any subscription change event sets the flag.
        subscriptionChanged = true
    }

    /**
     * Because the event is sticky, it is delivered even if it was posted before this presenter
     * registered. Removing it ensures it is handled only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun afDeepLink(event: DeepLinkEvent) {
        // The event's action string is parsed as the JSON of a ModelPushContent.
        val pushContent = try {
            event.action.fromJson<ModelPushContent>()
        } catch (e: Exception) {
            // An unreadable link is dropped like one that was already handled.
            e.printStackTrace()
            DownloadEventBus.removeStickyEvent(event)
            return
        }
        DownloadEventBus.removeStickyEvent(event)
        // When the last handled intent was already a deferred deep link, the event is consumed and
        // ignored.
        if (!isDeferredDeepLink) {
            (getView() as MainView?)?.activity?.intent?.run {
                // Content types 1 to 3 each get their own tracking label, and every other type is
                // logged as "other".
                val trackType = when (pushContent.type) {
                    1 -> "阅读器"
                    2 -> "H5"
                    3 -> "书籍描述页"
                    else -> "other"
                }
                SideWalkLog.logEvent(EventLog(2, "2.68.14", et = "p288=${event.action}|||p290=$trackType"))

                // The link is written into the activity's own intent as skip type 16 with the
                // deferred flag, so it is routed like a push, language switch included. A null
                // appType becomes -1, which means no switch, and a null sourceType becomes 57.
                putExtra("skip_type", 16)
                putExtra("push_language", pushContent.appType ?: -1)
                putExtra("is_deferred_deep_link", true)
                putExtra("type", pushContent.type)
                putExtra("values", pushContent.`val`)
                putExtra("source_type", pushContent.sourceType ?: 57)
                putExtra("from", pushContent.analyticsLabel)
                handleIntent(this)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeTab2Category(event: CategoryTabEvent) {
        // The category is read before the sticky event is removed, so it is handled once.
        val category = event.category
        DownloadEventBus.removeStickyEvent(event)
        // This makes the same choice as skip type 32: the category screen or tab 1 with the
        // category as the tab extra.
        if (AppConfig.useCategoryActivity()) {
            (getView() as MainView?)?.activity?.let {
                openCategory(it, category)
            }
            return
        }
        selectTab(1, 0, category)
    }

    /**
     * Holds the screen class names and the helpers that build each screen's intent.
     */
    companion object {
        /** The reader screen (reader section). */
        val READER: String = ComicsReaderActivity::class.java.name

        /** The category screen, used where tab 1 is the short-drama page. */
        val CATEGORY: String = CategoryActivity::class.java.name

        /** The email verify and password reset screen (account section). */
        val EMAIL_VERIFY: String = EmailVerifyActivity::class.java.name

        /** The premium gifts popup (payment section), a dialog-styled screen. */
        val PREMIUM_GIFTS: String = PremiumSuccessActivity::class.java.name

        /** Where the CPM popup's cover is cached before the popup shows. */
        fun cpmCoverDir(context: Context): String = File(context.cacheDir, "cpm").path

        /**
         * Opens the reader at a chapter; the tracking source of the opening screen goes along as
         * extras_mdl / extras_mdl_id, as every screen reads it.
         */
        fun openReader(
            activity: BaseActivity<*>,
            mangaId: String,
            chapterIndex: Int,
            chapterId: String,
            sourceType: Int = 9,
            freeType: Int = 0,
            freeCps: Int = 0,
            preMdl: String = "",
            preMdlID: String = ""
        ) {
            // The extra keys manga_id, chapter_index, chapter_id, source_type, freeType and
            // freeCps are what the reader is handed.
            activity.startActivity(Intent(activity, ComicsReaderActivity::class.java).apply {
                putExtra("manga_id", mangaId)
                putExtra("chapter_index", chapterIndex)
                putExtra("chapter_id", chapterId)
                putExtra("source_type", sourceType)
                putExtra("freeType", freeType)
                putExtra("freeCps", freeCps)
                putExtra("extras_mdl", preMdl)
                putExtra("extras_mdl_id", preMdlID)
            })
        }

        fun openCategory(activity: BaseActivity<*>, categoryName: String) {
            // The category name travels under the categoryName extra.
            activity.startActivity(Intent(activity, CategoryActivity::class.java).putExtra("categoryName", categoryName))
        }

        /** An empty email with an id opens the password reset for that account. */
        fun openEmailVerify(activity: BaseActivity<*>, email: String, id: String) {
            // The email and id travel as the "email" and "id" extras.
            activity.startActivity(Intent(activity, EmailVerifyActivity::class.java).apply {
                putExtra("email", email)
                putExtra("id", id)
            })
        }

        fun openPremiumGifts(activity: BaseActivity<*>, gifts: List<ModelPremiumGift>, preMdl: String, preMdlID: String) {
            activity.startActivity(Intent(activity, PremiumSuccessActivity::class.java).apply {
                // The gifts are serialized with GsonUtil into a single JSON string under gift_bag.
                putExtra("gift_bag", GsonUtil.toJson(gifts))
                putExtra("extras_mdl", preMdl)
                putExtra("extras_mdl_id", preMdlID)
            })
        }
    }
}
