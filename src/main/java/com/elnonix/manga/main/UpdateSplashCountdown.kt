package com.elnonix.manga.main

import com.elnonix.manga.databinding.LayoutSplashNormalBinding
import kotlin.math.roundToInt
import unnamed.StringResourceIds

internal fun LayoutSplashNormalBinding.updateSplashCountdown(activity: MainActivity, millisUntilFinished: Long) {
    // Whole seconds (integer division) plus one half, then rounded
    val second = (millisUntilFinished / 1000L + 0.5f).roundToInt()
    // For 2300 ms the value passed to rounding is 2.5f, because integer division already dropped
    // the fraction.
    activity.getString(StringResourceIds.second_string, second).also {
        tvSplashTime.text = it
    }
}
