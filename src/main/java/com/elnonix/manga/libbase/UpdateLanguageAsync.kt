/*
 * Runs updateLanguageSwitchResult and updateLanguagePrefsResult for appType at the same time on
 * Dispatchers.IO in the caller's scope, returning once both finish or rethrowing the first
 * failure.
 */
package com.elnonix.manga.libbase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class UpdateLanguageAsync(private val appType: Int) {

    suspend operator fun CoroutineScope.invoke() {
        listOf(
            async(Dispatchers.IO) { updateLanguageSwitchResult(appType) },
            async(Dispatchers.IO) { updateLanguagePrefsResult(appType) }
        ).awaitAll()
    }

}
