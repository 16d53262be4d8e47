/*
 * Long-click listener that consumes every long press, so nothing else reacts.
 */
package com.elnonix.manga.category

import android.view.View

val LongClickBlocker = View.OnLongClickListener { true }
