package com.elnonix.manga.comics_reader

import kotlinx.coroutines.delay

suspend fun ComicsReaderActivity.refreshReaderTitle() {
    // Waits 300 ms before reading the current chapter.
    delay(300L)
    getCurrentChapter()?.let {
        setTitleAndScroll(it.name)
        updateCountdown(it.countdown)
    }
}
