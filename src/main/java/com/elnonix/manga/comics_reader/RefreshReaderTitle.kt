package com.elnonix.manga.comics_reader

import kotlinx.coroutines.delay

suspend fun ComicsReaderActivity.refreshReaderTitle() {
    // Waits 300 ms before reading the current chapter. A missing title becomes empty and a missing
    // countdown becomes 0.
    delay(300L)
    getCurrentChapter()?.let {
        setTitleAndScroll(it.title ?: "")
        updateCountdown(it.countdown ?: 0L)
    }
}
