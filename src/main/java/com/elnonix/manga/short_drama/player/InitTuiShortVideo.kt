/*
 * Suspending view-model hook that runs the TUI short-video setup.
 */
package com.elnonix.manga.short_drama.player

suspend fun ShortDramaPlayerViewModel.initTuiShortVideo() {
    TuiShortVideoInstance.initTUIShortVideo()
}
