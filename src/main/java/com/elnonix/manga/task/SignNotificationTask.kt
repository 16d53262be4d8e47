/*
 * Posts the push-sign request, with NotificationTaskRewardCallback for this view model set before
 * post() runs.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

internal suspend fun TaskVM.signNotificationTask() {
    ApiPostRequest("api/task/push/sign").apply {
        callback = NotificationTaskRewardCallback(viewModel = this@signNotificationTask)
    }.post()
}
