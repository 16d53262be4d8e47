/*
 * Writes the remaining discount time into the popup's countdown text.
 */
package com.elnonix.manga.comics_reader.pay_test

import com.elnonix.manga.comics_reader.pay.test.TComicsReaderPayPopup as TestComicsReaderPayPopup
import com.elnonix.manga.R

/**
 * Update countdown text.
 */
internal fun TestComicsReaderPayPopup.updateCountdownText(millisUntilFinished: Long) {
    // Seconds are truncated, then 0.5 is added before rounding. So 4300 ms and 4000 ms both show
    // 5, and 999 ms shows 1. The text becomes null when the activity is gone.
    binding.countdownText.text = activityRef.get()?.getString(
        R.string.price_off_time,
        Math.round(millisUntilFinished / 1000 + .5f)
    )
}
