package com.elnonix.manga.dailyfree

import android.content.Context
import android.text.format.DateUtils
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AppSettings
import unnamed.DailyFreeCache
import unnamed.EventLogListener
import unnamed.GuideDisplayState
import unnamed.ReaderLauncher
import unnamed.ServerPrefs
import unnamed.StringArraySequence
import unnamed.StringResourceIds
import unnamed.AppContext

object DailyFreeGuideHelper {
    private val listeners = CopyOnWriteArraySet<GuideStateListener>()
    private val pendingBookIds = LinkedHashSet<String>()

    fun isTestGroup(): Boolean {
        val variation = BaseApp.inst.getPrimaryVariation()
        // For example, variation 123 gives 3, so it is in the test group. A negative variation
        // gives a negative remainder and is never 3.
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
        // An empty id opens nothing.
        if (mangaId.isEmpty()) return

        if (!isInPaid && !DailyFreeCache.instance.isUnlocked(mangaId)) {
            val baseActivity = context as? BaseActivity
            if (baseActivity != null) {
                // Skip books whose activation is already in progress
                synchronized(pendingBookIds) {
                    // add returns false for an id already in the set. A repeat request for the
                    // same book returns here while its id stays in the set.
                    if (!pendingBookIds.add(mangaId)) {
                        return
                    }
                }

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
                // Without a BaseActivity there is no scope to launch activation in, so the reader
                // opens directly without unlocking.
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

    fun openReader(
        type: Int,
        context: Context,
        mangaId: String,
        chapterId: String,
        localPath: String,
        from: String
    ) {
        ReaderLauncher.launch(
            context = context,
            mangaId = mangaId,
            type = type,
            chapterIndexOrChapterId = chapterId,
            launchSource = 6,
            localPath = localPath,
            from = from
        )
    }

    fun openReaderIfValid(
        context: Context,
        mangaId: String,
        chapterId: String,
        localPath: String,
        from: String
    ) {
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
        val baseActivity = context as? BaseActivity
        if (baseActivity != null) {
            baseActivity.launch(Dispatchers.IO,
                block = openReaderWithHistoryBlock(type, chapterId, mangaId, context, localPath, from)
            )
        } else {
            openReader(type, context, mangaId, chapterId, localPath, from)
        }
    }

    /**
     * Decides whether the user is targeted, using subscription, purchase, activity, unlock-dialog
     * and reading history.
     */
    private suspend fun isTargetAudience(): Boolean {
        var installTime = AppSettings.installTime
        val now = System.currentTimeMillis()
        // On the first call with no install time, now is stored, so diff is 0 and the user counts
        // as new.
        if (installTime <= 0) {
            installTime = now
            AppSettings.installTime = now
        }
        val diff = now - installTime

        val isSub = ServerPrefs.userIsPay
        val isPay = ServerPrefs.hasUnlockRecord
        val lastActiveTime = AppSettings.lastActiveTime
        val hasPurchased = ServerPrefs.hasPurchased

        if (isSub) return false

        // 7 days is 604,800,000 ms. Older installs are targeted only if they never purchased and
        // either have no recorded activity or were inactive for 14 days (1,209,600,000 ms).
        if (diff >= 7 * 24 * 60 * 60 * 1000L) {
            return !hasPurchased && (lastActiveTime <= 0 || now - lastActiveTime >= 14 * 24 * 60 * 60 * 1000L)
        } else {
            // Within the first 7 days, an unlock record excludes the user.
            if (isPay) {
                return false
            }
        }

        val lastUnlockDialogTime = AppSettings.lastReachedUnlockDialogTime
        // Having reached the unlock dialog once is enough.
        if (lastUnlockDialogTime > 0) {
            return true
        }

        val readCount = withContext(Dispatchers.IO) {
            getReadBookCountInD0D7(installTime)
        }
        // Otherwise the user must have read at least two books since install.
        return readCount >= 2
    }

    suspend fun resolveDisplayState(): GuideDisplayState {
        val isTarget = isTargetAudience()
        val hasEntered = AppSettings.hasEnteredDailyFreeChannel

        // The mine entry shows only until the channel has been entered once.
        val shouldShowMine = isTarget && !hasEntered

        val shouldNotShowHomeInternal = !isTarget ||
                hasEntered ||
                DateUtils.isToday(AppSettings.lastDailyFreeAnimShowTime)

        return GuideDisplayState(shouldShowMine, !shouldNotShowHomeInternal)
    }

    suspend fun clearLocalState() {
        withContext(Dispatchers.IO) {
            clearLocalDailyFreeState()
        }
    }

    fun formatRemainingTime(ms: Long): String {
        val context = AppContext.get()
        if (ms <= 0) return context.getString(StringResourceIds.daily_free_in_zero)

        // For example, 5,400,000 ms gives 1 hour 30 minutes. 30,000 ms gives 0 and 0, so the zero
        // string is used.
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
}
