package com.elnonix.manga.dailyfree

import kotlinx.coroutines.CoroutineScope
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
