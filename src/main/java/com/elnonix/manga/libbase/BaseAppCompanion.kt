/*
 * Exposes the BaseApp singleton and applies language changes to it on the main dispatcher, from
 * suspending callers.
 */
package com.elnonix.manga.libbase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BaseAppCompanion {

    fun getInstance(): BaseApp {
        return BaseApp.instance
    }

    suspend fun updateLanguage(language: Int) {
        withContext(Dispatchers.Main) {
            getInstance().updateLanguage(language)
        }
    }
}
