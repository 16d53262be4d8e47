/*
 * Fills the popup's tip with the free_ad_count string, formatted with the given count text.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.R
import com.elnonix.manga.libbase.ActivityViewModelStoreOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showAdCount(popup: FinalRetentionPopup, adCountStr: String) {
    // Switching to the main dispatcher lets callers on any coroutine context update the view.
    withContext(Dispatchers.Main) {
        popup.binding.tvTip.text = ActivityViewModelStoreOwner.getAppContext().getString(R.string.free_ad_count, adCountStr)
    }

}
