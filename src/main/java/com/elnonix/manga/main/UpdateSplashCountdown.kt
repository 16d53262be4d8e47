package com.elnonix.manga.main

import unnamed.MathUtils
import unnamed.PremiumStringRes
import unnamed.SplashBinding

internal fun SplashBinding.updateSplashCountdown(activity: MainActivity, millisUntilFinished: Long) {
    // Whole seconds (integer division) plus one half, then rounded
    val second = MathUtils.roundFloat(millisUntilFinished / 1000L + 0.5f)
    // For 2300 ms the value passed to rounding is 2.5f, because integer division already dropped
    // the fraction.
    activity.getString(PremiumStringRes.second_string, second).also {
        tvSecond.text = it
    }
}
