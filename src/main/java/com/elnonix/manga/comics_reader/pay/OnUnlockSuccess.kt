/*
 * Hides progress, then passes the result's code and message to handleUnlockResult, using an empty
 * string when the message is null.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.dailyfree.ModelDailyFreeUnlock

/** 任务成功回调入口。 */
internal fun ComicsReaderDailyFreePopup.onUnlockSuccess(result: ModelDailyFreeUnlock, type: Int) {
    fun hideProgress() = activity.hideProgress()
    hideProgress()
    handleUnlockResult(result.code, result.msg ?: "", type)
}
