/*
 * Posts the box-info request, with LimitBoxConfigCallback for this view model set before post()
 * runs.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

internal suspend fun TaskVM.fetchLimitBoxConfig() {
    ApiPostRequest("api/task/box/info").apply {
        callback = LimitBoxConfigCallback(viewModel = this@fetchLimitBoxConfig)
    }.post()
}
