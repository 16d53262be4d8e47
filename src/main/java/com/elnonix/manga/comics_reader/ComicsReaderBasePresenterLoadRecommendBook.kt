/*
 * Posts the recommended-book request, whose reply RecommendBookCallback handles.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.APIBuilder

internal suspend fun ComicsReaderBasePresenter.loadRecommendBook() {
    APIBuilder("api/new/book/guess/list").apply {
        // An empty mangaId sends no mangaId param at all.
        mangaId.takeIf { it.isNotEmpty() }?.let {
            params["mangaId"] = it
        }
        callback = RecommendBookCallback(this@loadRecommendBook)
    }.post()
}
