/*
 * Hides the progress indicator, then shares the given link.
 */
package com.elnonix.manga.comics_reader

import unnamed.HashUtils

internal fun com.elnonix.manga.comics_reader.ComicsReaderActivity.shareShortUrl(shareUrl: String) {
    hideProgress()
    HashUtils.shareLink(this, shareUrl)
}
