package com.elnonix.manga.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs small jobs off the main thread (one background thread, in order) or on it. */
object ThreadRunner {
    private val background = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: Runnable, inBackground: Boolean) {
        if (inBackground) background.execute(task) else main.post(task)
    }
}
