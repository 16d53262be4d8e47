package com.elnonix.manga.comics_reader

internal suspend inline fun ComicsReaderActivity.bannerAdLoadFailed() {
  // 8 is View.GONE, so a failed load also frees the container's layout space.
  adContainerBinding?.container?.visibility = 8
}
