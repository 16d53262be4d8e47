/*
 * Parses a list of book infos from a successful reply and updates each manga's row in the local
 * database; failures do nothing, so stored rows stay as they were.
 */
package com.elnonix.manga.explore.channel

import jsonutil.JsonUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.explore.featured.ModelRecentComicsInfo
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

internal class BookInfoRequest : HttpRequest.ResponseListener() {

    override suspend fun failure(code: Int, msg: String?, isNetwork: Boolean) {

    }

    override suspend fun success(response: String) {
        val bookInfos = JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelRecentComicsInfo>>(response)
        bookInfos.list.forEach {
            // Null text fields are stored as empty strings, and the completed flag is stored as 1
            // or 0.
            AppDatabase.getInstance().bookInfoDao()
                .updateBookInfo(
                    it.mangaId,
                    if (it.isCompleted) 1 else 0,
                    it.hasPlus,
                    it.lastPlusChapterCount,
                    it.lastPlusCpNameInfo ?: "",
                    it.stateDetail ?: "",
                    it.img
                )
        }
    }
}
