/*
 * Click handler that calls back() on the popup's activity if activityRef still yields one.
 */
package com.elnonix.manga.comics_reader.pay

import android.view.View

class BackClickListener(private val popup: ComicsReaderSeaPayPopup) : (View) -> Unit {
    override fun invoke(it: View) {
        popup.activityRef.get()?.back()
    }
}
