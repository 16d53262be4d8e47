/*
 * Switches the pay popup to gem payment (type 2) and refreshes the tabs; a tap on the tab that is
 * already selected does nothing.
 */
package com.elnonix.manga.novel

import androidx.constraintlayout.widget.ConstraintLayout

class GemTabClickListener(
    private val popup: NovelReaderPayPopup
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(tab: ConstraintLayout) {
        // 2: pay with gems
        if (popup.unlockType == 2) return
        popup.unlockType = 2
        popup.updateTabSelection()
    }
}
