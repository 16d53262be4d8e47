/*
 * Sets the tip view to GONE; a null binding or tipView makes the call a no-op.
 */
package com.elnonix.manga.category.test

import android.view.View

/** 隐藏提示视图 */
class HideTipAction6(private val fragment: CategoryTestFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding?.tipView?.visibility = View.GONE
    }
}
