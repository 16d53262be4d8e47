package com.elnonix.manga.dailyfree

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Moves the banner to the next page every three seconds while [scope] is active.
 */
suspend fun autoScrollBanner(holder: BannerHolder, scope: CoroutineScope) {
    // Checks the scope after each 3000 ms wait.
    while (scope.isActive) {
        delay(3000)
        holder.binding.viewPager.run {
            // Always moves forward by one page with a smooth scroll.
            setCurrentItem(currentItem + 1, true)
        }
    }
}

/** Runs [autoScrollBanner] for [holder] in [owner]'s lifecycle scope. */
fun launchAutoScroll(holder: BannerHolder, owner: LifecycleOwner): Job =
    owner.lifecycleScope.launch { autoScrollBanner(holder, this) }
