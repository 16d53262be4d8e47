/*
 * Supplies one shared do-nothing ConstraintLayout callback for places that require a layout action
 * where nothing should happen.
 */
package com.elnonix.manga.activities.detail

import androidx.constraintlayout.widget.ConstraintLayout

class NoOpLayoutAction : (ConstraintLayout) -> Unit {
    override fun invoke(layout: ConstraintLayout) {
        // no-op
    }

    companion object {
        val instance = NoOpLayoutAction()
    }
}
