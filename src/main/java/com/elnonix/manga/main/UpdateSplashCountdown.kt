package com.elnonix.manga.main

import com.elnonix.manga.databinding.LayoutSplashNormalBinding
import kotlin.math.roundToInt
import unnamed.StringResourceIds

internal fun LayoutSplashNormalBinding.updateSplashCountdown(activity: MainActivity, millisUntilFinished: Long) {
    // Seconds left as a fraction, rounded to the nearest whole second
    val second = (millisUntilFinished / 1000f).roundToInt()
    // For 2300 ms the value passed to rounding is 2.3f, because float division keeps
    // the fraction.
    activity.getString(StringResourceIds.second_string, second).also {
        tvSplashTime.text = it
    }
}
