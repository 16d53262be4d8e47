/*
 * Applies a language change: once both language updates finish, rewraps the app context through
 * LocaleUtils, passes a locale list built from LocaleUtils.getLocale() to b.z and calls the
 * delegate's load.
 */
package com.elnonix.manga.libbase

import androidx.appcompat.app.b
import kotlinx.coroutines.coroutineScope
import unnamed.LocaleListFactory
import unnamed.LocaleUtils

class UpdateLanguageBlock(private val appType: Int) {

    suspend operator fun invoke() {
        coroutineScope {
            with(UpdateLanguageAsync(appType)) { invoke() }
        }

        BaseApp.instance.appContext = LocaleUtils.wrapContext(BaseApp.instance)
        b.z(LocaleListFactory.create(LocaleUtils.getLocale()))
        // Skipped when no callback is set.
        LibBaseDelegate.callback?.load()
    }

}
