package com.elnonix.manga.comics_reader

import android.view.View

internal suspend inline fun ComicsReaderActivity.bannerAdLoadFailed() {
  // GONE rather than INVISIBLE, so a failed load also frees the container's layout space.
  adContainerBinding?.container?.visibility = View.GONE
}
