package io.privonor.utils

import android.content.res.Resources

/** This many dp in pixels of the screen (the sheet's corner radii). */
internal fun Float.toDp(): Float = this * Resources.getSystem().displayMetrics.density

/** This many dp in whole pixels of the screen. */
internal fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
