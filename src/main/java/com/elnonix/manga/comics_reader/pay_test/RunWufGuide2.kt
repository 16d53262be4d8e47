/*
 * Switches the pay popup from its shake hint to the guide overlay.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import android.view.View

/**
 * Run Wuf (second) guide animation — shows guide overlay.
 */
internal fun TestComicsReaderPayPopup.runWufGuide2() {
    binding.shakeView.clearAnimation()
    binding.hintView.visibility = View.GONE
    binding.guideView.visibility = View.VISIBLE
    // Posting queues WufGuideRunnable to run after the current UI pass.
    binding.guideView.post(WufGuideRunnable(this))
}
