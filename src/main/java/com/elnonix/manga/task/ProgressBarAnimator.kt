package com.elnonix.manga.task

import android.view.View

/**
 * Scrolls the online-time stages so the current one is in view: [mode] 0 (past ten minutes of
 * reading) to the far end, 1 back to the start.
 */
class ProgressBarAnimator(private val binding: OnlineTimeBinding, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            binding.scrollView.fullScroll(View.FOCUS_RIGHT)
        } else {
            binding.scrollView.scrollTo(0, 0)
        }
    }
}
