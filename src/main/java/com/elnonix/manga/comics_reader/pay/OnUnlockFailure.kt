/*
 * Hides the activity's progress first, then forwards status code, message and type to
 * onDailyFreeUnlockFailed.
 */
package com.elnonix.manga.comics_reader.pay

/** 任务失败回调入口。 */
internal fun ComicsReaderDailyFreePopup.onUnlockFailure(statusCode: Int, msg: String, type: Int) {
    fun hideProgress() = activity.hideProgress()
    hideProgress()
    onDailyFreeUnlockFailed(statusCode, msg, type)
}
