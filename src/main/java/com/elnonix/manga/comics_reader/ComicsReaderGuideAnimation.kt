/*
 * Suspends for two seconds, then resumes this paused animator.
 */
package com.elnonix.manga.comics_reader

import android.animation.Animator
import kotlinx.coroutines.delay

internal suspend fun Animator.resumeAfterDelay() {
    delay(2000)
    resume()
}
