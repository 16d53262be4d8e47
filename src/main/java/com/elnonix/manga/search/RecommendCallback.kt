/*
 * Builds the search-suggestion list for the view model from one response. The JSON is parsed on
 * the IO dispatcher. Tags, categories and manga are then flattened into rows marked 1, 2 and 3,
 * each with a highlighted copy of its text. The finished list is posted to searchResultLiveData.
 */
package com.elnonix.manga.search

import com.elnonix.manga.search.search_recommend.ModelSearchRecommend
import com.elnonix.manga.util.highlightWords
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.BaseListModel
import com.elnonix.manga.libbase.model.fromJson

class RecommendCallback(
    private val viewModel: SearchViewModel,
    private val keyword: String
) : ApiResultCode() {
    /**
     * A failed request posts nothing, so searchResultLiveData keeps its last value.
     */
    override suspend fun failure(code: Int, message: String, serviceError: Boolean) {
    }

    override suspend fun success(response: String) {
        val model = withContext(Dispatchers.IO) {
            response.fromJson<ModelSearchRecommend>()
        }
        // Row order follows the loops: all tags, then categories, then manga; a null section adds
        // no rows.
        val dataList = mutableListOf<SearchViewModel.ModelSearchRecommendItem>()
        model.bookTags?.forEach {
            // A tag without a name still gets a row, with empty text.
            val text = it.tagName ?: ""
            dataList.add(
                SearchViewModel.ModelSearchRecommendItem(
                    1,
                    text,
                    text.highlightWords(keyword),
                    it.tagId
                )
            )
        }
        model.category?.forEach {
            dataList.add(
                SearchViewModel.ModelSearchRecommendItem(
                    2,
                    it,
                    it.highlightWords(keyword)
                )
            )
        }
        model.mangas?.forEach {
            val text = it.name ?: ""
            dataList.add(
                SearchViewModel.ModelSearchRecommendItem(
                    3,
                    text,
                    text.highlightWords(keyword),
                    mangaId = it.mangaId
                )
            )
        }
        viewModel.searchResultLiveData.postValue(BaseListModel(list = dataList))
    }
}
