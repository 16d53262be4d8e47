package com.elnonix.manga.comics_reader.pay

import android.app.Activity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import unnamed.PremiumFreeReceivePopup
import unnamed.UiUtils

/**
 * Hides the progress dialog and dismisses [popup]; inside the reader the current
 * chapter is reloaded.
 */
internal fun premiumFreeReceiveDismissAction(
    activity: BaseActivity<*>,
    popup: PremiumFreeReceivePopup,
    onFinish: Activity?
) {
    activity.hideProgress()
    UiUtils.dismissPopup(popup)
    // Reload uses the reader's current chapter index and id. With no current chapter, or outside
    // the reader, nothing is reloaded.
    if (onFinish is ComicsReaderActivity) {
        onFinish.getCurrentChapter()?.let {
            onFinish.reloadChapter(it.chapterIndex, it.chapterId, true)
        }
    }
}
