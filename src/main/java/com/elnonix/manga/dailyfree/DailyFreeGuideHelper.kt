/*
 * Decides when the daily-free guide shows and how a book is opened in the reader. executeWithGuide
 * opens paid or already unlocked books at once. Otherwise, from a BaseActivity, it posts an
 * activation whose outcome comes back through onActivated or onActivateFailed, and pendingBookIds
 * holds the book between those calls. Opening from a BaseActivity reads saved history on
 * Dispatchers.IO before starting the reader on Main. resolveDisplayState combines install age,
 * payment flags, unlock-dialog time and reading history into the mine and home guide flags that
 * updateGuideState applies to a card.
 */
package com.elnonix.manga.dailyfree

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.HttpApiBuilder
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AppSettings
import unnamed.DailyFreeCache
import unnamed.ObjectSupplier as EventLogListener
import unnamed.GuideDisplayState
import unnamed.ReaderLauncher
import unnamed.ServerPrefs
import unnamed.ObjectSupplier as StringArraySequence
import unnamed.ToastUtils
import unnamed.StringResourceIds
import unnamed.AppContext

object DailyFreeGuideHelper {
    /** The featured daily-free cards that follow the guide state while they are attached. */
    val listeners = CopyOnWriteArraySet<(GuideDisplayState) -> Unit>()
    /**
     * Book ids with an activation request in flight, guarded by synchronizing on the set itself
     * because it is touched from the calling thread and from coroutines; an id is removed only in
     * onActivated or onActivateFailed.
     */
    private val pendingBookIds = LinkedHashSet<String>()

    /**
     * Selects by the last decimal digit of the primary variation: 13 or 203 give true, 12 gives
     * false, and a negative value such as -3 gives -3 % 10 = -3, so false.
     */
    fun isTestGroup(): Boolean {
        val variation = BaseApp.instance.getPrimaryVariation()
        val lastDigit = variation % 10
        return lastDigit == 3
    }

    fun executeWithGuide(
        context: Context,
        mangaId: String,
        chapterId: String = "0",
        isInPaid: Boolean,
        fromActivity: String = "",
        localPath: String,
        from: String,
        showLoading: StringArraySequence? = null,
        logListener: EventLogListener?
    ) {
        // An empty id opens nothing and does not even invoke the loading indicator.
        if (mangaId.isEmpty()) return

        // Only a book outside the paid flow that is not yet unlocked needs activation; a context
        // that is not a BaseActivity has no scope for the request, so the reader opens directly.
        if (!isInPaid && !DailyFreeCache.instance.isUnlocked(mangaId)) {
            val baseActivity = context as? BaseActivity<*>
            if (baseActivity != null) {
                // Skip books whose activation is already in progress
                synchronized(pendingBookIds) {
                    // add returns false when the id is already pending, so a second tap during the
                    // request is dropped without feedback.
                    if (!pendingBookIds.add(mangaId)) {
                        return
                    }
                }

                // The request runs on IO; the log listener, loading indicator and reader start
                // wait for onActivated.
                baseActivity.launch(Dispatchers.IO,
                    activateAndOpenReader(
                        mangaId,
                        fromActivity,
                        localPath,
                        from,
                        logListener,
                        showLoading,
                        context,
                        1,
                        chapterId
                    )
                )
            } else {
                showLoading?.invoke()
                openReaderWithHistory(
                    1,
                    context,
                    mangaId,
                    chapterId,
                    localPath,
                    from
                )
            }
        } else {
            showLoading?.invoke()
            openReaderWithHistory(
                1,
                context,
                mangaId,
                chapterId,
                localPath,
                from
            )
        }
    }

    /**
     * Starts the reader with the given chapter as is, without looking up saved history.
     */
    fun openReader(
        type: Int,
        context: Context,
        mangaId: String,
        chapterId: String,
        localPath: String,
        from: String
    ) {
        // The reader picks the chapter by id; "0" leaves it to the index (the first chapter).
        ReaderLauncher.start(context, mangaId, 1, chapterId, 6, localPath, from)
    }

    fun openReaderIfValid(
        context: Context,
        mangaId: String,
        chapterId: String,
        localPath: String,
        from: String
    ) {
        // No activation check here; only the empty id is filtered out.
        if (mangaId.isEmpty()) return
        openReaderWithHistory(1, context, mangaId, chapterId, localPath, from)
    }

    fun openReaderWithHistory(
        type: Int,
        context: Context,
        mangaId: String,
        chapterId: String,
        localPath: String,
        from: String
    ) {
        // Only a BaseActivity offers a scope for the history lookup; any other context starts the
        // reader with chapterId unchanged.
        val baseActivity = context as? BaseActivity<*>
        if (baseActivity != null) {
            // The database read runs on IO, then the block switches to Main to start the reader; a
            // saved chapter that is null, empty or "0" falls back to the caller's chapterId.
            baseActivity.launch(Dispatchers.IO,
                block = openReaderWithHistoryBlock(type, chapterId, mangaId, context, localPath, from)
            )
        } else {
            openReader(type, context, mangaId, chapterId, localPath, from)
        }
    }

    /**
     * Decides whether the user qualifies for the guide; a missing install time is stored as now,
     * so the first call counts as day 0 of the install.
     */
    private suspend fun isTargetAudience(): Boolean {
        var installTime = AppSettings.installTime
        val now = System.currentTimeMillis()
        if (installTime <= 0) {
            installTime = now
            AppSettings.installTime = now
        }
        val diff = now - installTime

        val isSub = ServerPrefs.userIsPay
        val isPay = ServerPrefs.hasUnlockRecord
        val lastActiveTime = AppSettings.lastActiveTime
        val hasPurchased = ServerPrefs.hasPurchased

        // Users with userIsPay set never qualify, whatever the other flags say.
        if (isSub) return false

        // From day 7 on, the answer is final: qualify only without a purchase and with
        // lastActiveTime 0 or less or at least 14 days old. Within the first week, hasUnlockRecord
        // excludes the user.
        if (diff >= 7 * 24 * 60 * 60 * 1000L) {
            return !hasPurchased && (lastActiveTime <= 0 || now - lastActiveTime >= 14 * 24 * 60 * 60 * 1000L)
        } else {
            if (isPay) {
                return false
            }
        }

        val lastUnlockDialogTime = AppSettings.lastReachedUnlockDialogTime
        // In the first week, a recorded unlock-dialog time qualifies the user without the history
        // count.
        if (lastUnlockDialogTime > 0) {
            return true
        }

        // Otherwise two entries read in the first week are needed: day 3, no unlock record, no
        // dialog time and two books read gives true.
        val readCount = withContext(Dispatchers.IO) {
            getReadBookCountInD0D7(installTime)
        }
        return readCount >= 2
    }

    suspend fun resolveDisplayState(): GuideDisplayState {
        val isTarget = isTargetAudience()
        val hasEntered = AppSettings.hasEnteredDailyFreeChannel

        // The mine guide needs a target user who has not entered the channel. The home flag also
        // needs the animation not shown today, so after updateGuideState records a show it stays
        // false until the next calendar day.
        val shouldShowMine = isTarget && !hasEntered

        val shouldNotShowHomeInternal = !isTarget ||
                hasEntered ||
                DateUtils.isToday(AppSettings.lastDailyFreeAnimShowTime)

        return GuideDisplayState(shouldShowMine, !shouldNotShowHomeInternal)
    }

    /**
     * The guide of a featured daily-free card: while [resolveDisplayState] wants the home
     * animation, the animation shows in place of the cover (once a day: its time is recorded).
     * Returns whether it shows.
     */
    suspend fun updateGuideState(
        itemView: View, guide: LottieAnimationView, cover: View, moduleId: Int,
        detail: ModelTemplateDetail, template: ModelTemplate
    ): Boolean {
        // The card may detach while resolveDisplayState suspends, so attachment is checked after
        // it; a detached card keeps the cover visible and records nothing.
        val show = resolveDisplayState().showAnimation && itemView.isAttachedToWindow
        guide.visibility = if (show) View.VISIBLE else View.GONE
        cover.visibility = if (show) View.INVISIBLE else View.VISIBLE
        if (show) {
            // Recording the time before playing makes every later resolveDisplayState call that
            // day return the home flag false.
            AppSettings.lastDailyFreeAnimShowTime = System.currentTimeMillis()
            guide.playAnimation()
        }
        return show
    }

    suspend fun clearLocalState() {
        // Runs on IO; afterwards a target user can be offered the mine guide and a new daily
        // animation again.
        withContext(Dispatchers.IO) {
            clearLocalDailyFreeState()
        }
    }

    fun formatRemainingTime(ms: Long): String {
        val context = AppContext.get()
        if (ms <= 0) return context.getString(StringResourceIds.daily_free_in_zero)

        // Whole hours and leftover whole minutes, rounded down: 5,400,000 ms gives 1 h 30 min,
        // 1,800,000 ms gives 30 min, and anything under 60,000 ms gets the zero string like a
        // non-positive value.
        val hours = ms / (60 * 60 * 1000)
        val minutes = (ms % (60 * 60 * 1000)) / (60 * 1000)

        return when {
            hours > 0 -> context.getString(
                StringResourceIds.daily_free_in_hours_mins,
                hours,
                minutes
            )
            minutes > 0 -> context.getString(
                StringResourceIds.daily_free_in_mins,
                minutes
            )
            else -> context.getString(StringResourceIds.daily_free_in_zero)
        }
    }

    /**
     * Activates a daily-free book (api/new/dailyfree/activate), then opens the reader; the answer
     * goes to [GuideActivateCallback].
     */
    private fun activateAndOpenReader(
        mangaId: String, fromActivity: String, localPath: String, from: String,
        logListener: EventLogListener?, showLoading: StringArraySequence?, context: Context, type: Int, chapterId: String
    ): suspend CoroutineScope.() -> Unit = {
        HttpApiBuilder("api/new/dailyfree/activate").apply {
            params["mangaId"] = mangaId
            // The callback carries every argument the reader needs, since the reader opens only
            // after the activation answer comes back.
            callback = GuideActivateCallback(mangaId, fromActivity, localPath, from, logListener, showLoading, context, type, chapterId)
        }.post()
    }

    /** An activated book counts as unlocked from now on; the reader opens at once. */
    suspend fun onActivated(
        mangaId: String, localPath: String, from: String, logListener: EventLogListener?,
        showLoading: StringArraySequence?, context: Context, type: Int, chapterId: String
    ) {
        // The id is released first, so the book can be tapped again even if a later step throws.
        synchronized(pendingBookIds) { pendingBookIds.remove(mangaId) }
        DailyFreeCache.instance.checkAccountToken()
        @Suppress("UNCHECKED_CAST")
        (DailyFreeCache.unlockedIds as MutableSet<String>).add(mangaId)
        // The listener, the loading indicator and the reader start all run on Main, in that order.
        withContext(Dispatchers.Main) {
            logListener?.invoke()
            showLoading?.invoke()
            openReaderWithHistory(type, context, mangaId, chapterId, localPath, from)
        }
    }

    /** A refused activation shows the server's word; the book can be tapped again. */
    suspend fun onActivateFailed(mangaId: String, msg: String?) {
        // Freeing the id lets the user retry; a null message becomes an empty toast text.
        synchronized(pendingBookIds) { pendingBookIds.remove(mangaId) }
        withContext(Dispatchers.Main) { ToastUtils.showToast(msg ?: "") }
    }

    /** Saved reading progress wins over the given chapter. */
    private fun openReaderWithHistoryBlock(
        type: Int, chapterId: String, mangaId: String, context: Context, localPath: String, from: String
    ): suspend CoroutineScope.() -> Unit = {
        val saved = AppDatabase.historyDao().findByMangaId(mangaId)?.chapterId
        val chapter = if (saved.isNullOrEmpty() || saved == "0") chapterId else saved
        withContext(Dispatchers.Main) { openReader(type, context, mangaId, chapter, localPath, from) }
    }

    /** Books first read since [installTime] (the first seven days of the install). */
    private suspend fun getReadBookCountInD0D7(installTime: Long): Int {
        // The window is inclusive at both ends, from installTime to exactly seven days later. Only
        // history in the current AppSettings.language is counted, matched by lastReadChapterTime.
        val end = installTime + 7 * 24 * 60 * 60 * 1000L
        return AppDatabase.historyDao().getHistory(AppSettings.language)
            .count { it.lastReadChapterTime in installTime..end }
    }

    private fun clearLocalDailyFreeState() {
        DailyFreeCache.instance.clearAll()
        AppSettings.hasEnteredDailyFreeChannel = false
        // Zero is never today for DateUtils.isToday, so the home animation may show again at once.
        AppSettings.lastDailyFreeAnimShowTime = 0L
    }
}
