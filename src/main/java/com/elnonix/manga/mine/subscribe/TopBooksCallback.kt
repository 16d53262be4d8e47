/*
 * Applies the server reply to pinning or unpinning favourite comics. With code 1000, the isTop
 * flag of each book keyed in likedMap is set from likeStatusMap, all books are stored and
 * likeState receives ToggleLabel(false). Otherwise, ToggleLabel(false) carries the error message.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ArrayMap2
import unnamed.ToggleLabel

internal class TopBooksCallback(
    private val books: List<FavoriteComics>,
    private val viewModel: SubscribeViewModel,
    private val likedMap: ArrayMap2<String, Boolean>,
    private val likeStatusMap: ArrayMap2<String, Boolean>
) : ApiResultCode() {

    override suspend fun success(getResponse: String) {
        val model = withContext(AppDispatchers.io) {
            parseTopBooksResult(getResponse)
        }
        if (model.code == 1000) {
            books.forEach {
                val id = it.mangaId
                if (likedMap.containsKey(id)) {
                    // Only a value of exactly true pins the book: if likeStatusMap maps the id to
                    // false or lacks it, isTop becomes false. Books absent from likedMap keep
                    // their current isTop.
                    it.isTop = likeStatusMap[id] == true
                }
            }
            // Every book in books is written, whether its flag changed or not.
            AppDatabase.INSTANCE.chDao().updateList(books)
            viewModel.likeState.i(ToggleLabel(false))
        } else {
            failure(model.code, model.msg.orEmpty(), false)
        }
    }

    override suspend fun failure(code: Int, msg: String, diagCode: Boolean) {
        viewModel.likeState.i(ToggleLabel(false, msg))
    }
}
