/*
 * Runs the launch screen's deep-link step. When the stored gender value is 3 and the user is new
 * (no install time, or under 86400000 ms, 24 hours, since install), it starts the new-user reader
 * if that hasn't already been loaded or checked. Link info is fetched at the same time. Deferred
 * app-link data and the install referrer are then awaited together before the launch intent is
 * resolved.
 */
package com.elnonix.manga.main

import androidx.lifecycle.viewModelScope
import com.facebook.applinks.AppLinkData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.AppUtils3

internal suspend fun SplashActivity.requestDeepLink(scope: CoroutineScope) = with(viewModel) {
    if (AppSettings.getGender2() == 3) {
        // only within one day of install
        if (!AppUtils3.enabled && !AppUtils3.isChecked && !AppUtils3.loaded
            && (
                AppSettings.getInstallTime2() <= 0L
                    || (System.currentTimeMillis() - AppSettings.getInstallTime2()) < 86400000L
                )
        ) {
            // These launches use the view model's scope and are not awaited, so they can outlive
            // this call.
            viewModelScope.launch(IoDispatcherHolder.io) {
                initNewUserReader(this@with)
            }
        }
    }

    viewModelScope.launch(IoDispatcherHolder.io) {
        getLinkInfo(this@with)
    }

    // The launch intent is resolved only after both tasks finish, and a failure in either is
    // thrown from here.
    awaitAll(
        scope.async(IoDispatcherHolder.io) {
            AppLinkData.fetchDeferredAppLinkData(
                AppContext.get(),
                DeepLinkHandler(this@requestDeepLink),
            )
        },
        scope.async {
            awaitInstallReferrer()
        },
    )

    withContext(AppDispatchers.default) {
        resolveLaunchIntent()
    }
}
