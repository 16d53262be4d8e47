/*
 * Text click handler that stops the guide hand animation and hides the guide layout, then runs the
 * popup's second guide step on the main dispatcher through the activity's launch.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.view.View
import com.jalralin.libstyle.CustomTextView
import kotlinx.coroutines.Dispatchers

internal class GuideClick(private val popup: TestComicsReaderPayPopup) : Function1<CustomTextView, Unit> {
    override fun invoke(p1: CustomTextView) {
        popup.binding.ivGuideHand.clearAnimation()
        popup.binding.clGuide.visibility = View.GONE
        // The views are hidden even when the activity reference is null; only the second step is
        // skipped.
        popup.activityRef.get()?.launch(Dispatchers.Main) {
            popup.startWUFGuide2()
        }
    }
}
