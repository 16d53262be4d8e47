/*
 * Handles a search result: it parses the response on the IO dispatcher, highlights the keyword in
 * its list, saves its timestamp on the view model and trims one side section. It then posts the
 * model to exchangeBookLiveData with its code, and failures post there with no payload.
 */
package com.elnonix.manga.search

import com.elnonix.manga.model.ModelSearch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class SearchCallback(
    private val viewModel: SearchViewModel,
    private val keyword: String
) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, serviceError: Boolean) {
        viewModel.exchangeBookLiveData.postValue(ResultInfo(message, serviceError, code, null))
    }

    override suspend fun success(response: String) {
        val model = withContext(Dispatchers.IO) {
            response.fromJson<ModelSearch>()
        }
        val dataList = model.list ?: ArrayList()
        val category = model.categoryName
        viewModel.highlightKeyword(keyword, dataList)
        viewModel.timestamp = model.timestamp
        val tagName = model.tagName
        // Only the first matching section is trimmed: tag books if a tag name and tag books exist,
        // else related books if inThesaurus, else category books if there is a category name.
        if (tagName.isNullOrEmpty() == false && model.tagBook.isNullOrEmpty() == false) {
            model.tagBook = viewModel.limitList(model.tagBook)
        } else if (model.inThesaurus && model.relatedBooks.isNullOrEmpty() == false) {
            model.relatedBooks = viewModel.limitList(model.relatedBooks)
        } else if (category.isNullOrEmpty() == false) {
            model.categoryBooks = viewModel.limitList(model.categoryBooks)
        }
        viewModel.exchangeBookLiveData.postValue(ResultInfo("", false, model.code, model))
    }
}
