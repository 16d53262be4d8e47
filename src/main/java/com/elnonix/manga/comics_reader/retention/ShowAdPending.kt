/*
 * Marks the popup's ad as pending and dims the watch-ad label after setting its text.
 */
package com.elnonix.manga.comics_reader.retention

internal fun showAdPending(popup: FinalRetentionPopup) {
    popup.adPending = true
    popup.binding.tvWatchAd.setText(2131886882)
    popup.binding.tvWatchAd.alpha = 0.6f
}
