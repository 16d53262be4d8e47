package com.elnonix.manga.main

import unnamed.ViewUtils

/**
 * Posts a Unit body; the response goes to CheckUpdateCallback bound to this view model.
 */
private suspend fun MainViewModel.checkPlayUpdate() {
    ViewUtils.newRequest(Unit, "api/new/base/check/up").apply {
        callback = CheckUpdateCallback(this@checkPlayUpdate)
    }.post()
}
