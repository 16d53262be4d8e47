/*
 * Switches the pay popup to coin payment (type 1) and refreshes the tabs; a tap on the tab that is
 * already selected does nothing.
 */
package com.elnonix.manga.novel

import androidx.constraintlayout.widget.ConstraintLayout

class CoinTabClickListener(
    private val popup: NovelReaderPayPopup
) : Function1<ConstraintLayout, Unit> {
    override fun invoke(tab: ConstraintLayout) {
        // 1: pay with coins
        if (popup.unlockType == 1) return
        popup.unlockType = 1
        popup.updateTabSelection()
    }
}
