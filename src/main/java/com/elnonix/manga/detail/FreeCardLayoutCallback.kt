/*
 * A single shared ConstraintLayout callback that leaves the given layout untouched.
 */
package com.elnonix.manga.detail

import androidx.constraintlayout.widget.ConstraintLayout

internal object FreeCardLayoutCallback : (ConstraintLayout) -> Unit {
    // No-op callback.
    override fun invoke(layout: ConstraintLayout) {
    }
}
