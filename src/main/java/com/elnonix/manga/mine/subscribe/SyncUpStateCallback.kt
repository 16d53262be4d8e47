/*
 * Merges the server's latest update state into comics already stored locally. Entries are parsed
 * on AppDispatchers.io, and each one is matched to a stored row by mangaId. Its update, chapter,
 * wait-free and daily-free fields are copied over before the row is saved. The reply code is not
 * checked. lastSyncTime is set afterwards, and because failure does nothing, a failed request
 * leaves it unchanged.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent

internal class SyncUpStateCallback(private val viewModel: SubscribeViewModel) : ApiResultCode() {

    override suspend fun success(getResponse: String) {
        val main = withContext(AppDispatchers.io) {
            parseSyncUpResult(getResponse)
        }
        // An entry whose mangaId has no stored comic is skipped, because fetchWithUserAndKey then
        // yields null and the also block does not run.
        main.list.forEach { up ->
            AppDatabase.INSTANCE.chDao()
                .fetchWithUserAndKey(up.mangaId)
                ?.also { comic ->
                    comic.upSign = up.upSign
                    comic.lastCpNameInfo = up.lastCpNameInfo
                    comic.lastChapterUpdateTime = up.lastChapterUpdateTime
                    comic.lastChapterCount = up.lastChapterCount
                    comic.lastPlusChapterCount = up.lastPlusChapterCount
                    comic.isWaitFree = up.isWaitFree
                    val wf = up.waitFree
                    // Without a waitFree object, the four wait-free fields reset to false, 0L, 0L
                    // and 0 rather than keeping their stored values.
                    comic.waitFreeState = wf?.state ?: false
                    comic.waitFreeLeftTime = wf?.time ?: 0L
                    comic.waitFreeIntervalTime = wf?.diffTime ?: 0L
                    comic.waitFreeType = wf?.type ?: 0
                    comic.dailyFreeNum = up.dailyFreeNum
                    comic.isActivated = up.isActivated
                    AppDatabase.INSTANCE.chDao().update(comic)
                }
            if (main.list.isNotEmpty()) {
                DownloadEventBus.post(SubscribeEvent())
            }
        }
        viewModel.lastSyncTime = System.currentTimeMillis()
    }

    override suspend fun failure(code: Int, msg: String, diagCode: Boolean) {
        //empty
    }
}
