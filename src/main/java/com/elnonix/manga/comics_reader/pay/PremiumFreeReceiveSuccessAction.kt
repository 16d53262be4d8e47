package com.elnonix.manga.comics_reader.pay

import android.app.Activity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import unnamed.PremiumFreeReceivePopup
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsReceive
import kotlin.jvm.internal.Ref
import unnamed.DelayedActivityAction
import unnamed.DownloadEventBus
import kotlinx.coroutines.Dispatchers
import unnamed.ReaderLauncher
import unnamed.UiUtils
import kotlinx.coroutines.withContext

/**
 * Success callback:
 *  1. Hide the progress dialog, dismiss [popup] and post [result] to [DownloadEventBus].
 *  2. Inside the reader, post an action on its decor view; otherwise resolve the
 *     chapter to read and open the reader for the received book.
 */
internal suspend fun premiumFreeReceiveSuccessAction(
    activity: BaseActivity<*>,
    popup: PremiumFreeReceivePopup,
    result: ModelPremiumFreeComicsReceive,
    onFinish: Activity?
) {
    // These three steps run before the reader check, so they happen in both branches.
    activity.hideProgress()
    UiUtils.dismissPopup(popup)
    DownloadEventBus.post(result)

    // Inside the reader no new reader is started. The action is posted to the decor view's queue,
    // so it runs later on the UI thread.
    if (onFinish is ComicsReaderActivity) {
        onFinish.window.decorView.post(DelayedActivityAction(onFinish, 1))
        return
    }

    // Index 1 is the fallback, kept when no history record exists.
    val chapterRef = Ref.IntRef()
    chapterRef.element = 1
    // The database lookup runs on the IO dispatcher; the launch below resumes on the caller's
    // context.
    val chapterId = withContext(Dispatchers.IO) {
        lookupChapterId(result, chapterRef)
    }

    ReaderLauncher.start(
        onFinish ?: activity,
        result.id,
        chapterRef.element,
        chapterId,
        0,
        null,
        4,
        0,
        0,
        0L,
        activity.preMdl,
        activity.preMdlID,
        false
    )
}
