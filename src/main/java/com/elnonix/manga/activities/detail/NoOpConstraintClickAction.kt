/*
 * Click action for a ConstraintLayout that does nothing when invoked.
 */
package com.elnonix.manga.activities.detail

import androidx.constraintlayout.widget.ConstraintLayout

object NoOpConstraintClickAction : Function1<ConstraintLayout, Unit> {
    override fun invoke(p1: ConstraintLayout) {}
}
