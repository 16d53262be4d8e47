package com.elnonix.manga.increase.newuserexclusive

import com.google.android.material.appbar.AppBarLayout

/**
 * Fades the page's toolbar background in as the countdown header collapses: clear while the
 * header is open, opaque once it is gone.
 */
internal class OffsetListener(private val activity: NewUserExclusiveAct) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val fraction = if (range > 0) (-verticalOffset).toFloat() / range else 0f
        activity.toolbar?.background?.mutate()?.alpha = (255 * fraction.coerceIn(0f, 1f)).toInt()
    }
}
