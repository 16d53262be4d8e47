/*
 * Parses the reply to a book-code lookup into a ModelExchangeBook and posts it to the view model's
 * searchMoreLiveData. A failure posts a fresh object that holds only the code and the message.
 */
package com.elnonix.manga.search

import com.elnonix.manga.search.search_result.ModelExchangeBook
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class LoadBookCodeCallback(val viewModel: SearchViewModel, val bookCode: String?) : ApiResultCode() {
    override suspend fun failure(code: Int, res: String, shouldCheckCode: Boolean) {
        val result = ModelExchangeBook();
        result.code = code;
        result.msg = res;
        viewModel.searchMoreLiveData.postValue(result);
    }

    override suspend fun success(res: String) {
        // Parsing runs on the io dispatcher; the answer is posted, since the request's callback runs
        // off the main thread.
        val book = withContext(Dispatchers.IO) {
            res.fromJson<ModelExchangeBook>()
        }
        book.promoCode = bookCode ?: "";
        // A reply with a false success flag or an empty or null bookId goes to failure. That posts
        // a new object, so the promo code set above is lost.
        if (!book.isSuccess || book.bookId.isNullOrEmpty()) {
            failure(book.code, book.msg ?: "", false);
        } else {
            viewModel.searchMoreLiveData.postValue(book);
        }
    }
}
