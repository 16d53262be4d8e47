package com.elnonix.manga.main

import com.elnonix.manga.libbase.http.HttpApiBuilder

/**
 * Posts an empty body; the response goes to CheckPlayUpdateCallback bound to this view model.
 */
internal suspend fun MainViewModel.requestPlayUpdate() {
    HttpApiBuilder("api/new/base/check/up").apply {
        callback = CheckPlayUpdateCallback(this@requestPlayUpdate)
    }.post()
}
