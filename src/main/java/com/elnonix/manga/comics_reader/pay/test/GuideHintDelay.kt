/*
 * Shows the popup's guide views for a fixed time, then hides them and clears a job reference the
 * caller shares.
 */
package com.elnonix.manga.comics_reader.pay.test

import android.view.View
import androidx.constraintlayout.widget.Group
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 显示引导提示，5 秒后隐藏，并清空延迟任务的引用。
 */
suspend fun showGuideHint(popup: TComicsReaderPayPopup, guideDelay: Ref.ObjectRef<Job?>) {
    popup.binding.guideTip.visibility = View.VISIBLE
    popup.binding.groupGuide.visibility = View.VISIBLE
    // If the coroutine is cancelled during this wait, the hide steps and the reset below do not
    // run.
    delay(5000)
    popup.binding.guideTip.visibility = View.GONE
    popup.binding.groupGuide.visibility = View.GONE
    guideDelay.element = null

}
