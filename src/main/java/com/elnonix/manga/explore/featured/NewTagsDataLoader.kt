/*
 * Supplies a tag's book list to newTagLiveData, from the view model's tagBooksCache when it can,
 * otherwise from a POST request. A successful response is parsed on the IO dispatcher. Its books
 * get a tag id and a localised name, its tags become labelled ModelTags, and its books are cached
 * for later calls.
 */
package com.elnonix.manga.explore.featured

import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelTags
import com.elnonix.manga.util.TextUtil
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import unnamed.AppContext

/**
 * Loads detail data for a specific new-user tag and updates [FeaturedViewModel.newTagLiveData].
 *
 * Handles cache lookups, remote fetches, tag localisation, and failure propagation.
 */
internal class NewTagsDataLoader(
    private val tagId: Int,
    private val viewModel: FeaturedViewModel
) {

    suspend operator fun invoke() {
        // A cache hit yields a detail with only books set; the other fields keep their constructor
        // defaults.
        val cachedResult = obtainFromCache()
        if (cachedResult != null) {
            viewModel.newTagLiveData.value = cachedResult
            return
        }

        val apiResult: APIModel = APIBuilder("api/new/newuser/tags/booklist").run {
            params["tagId"] = tagId
            postSynchronize()
        }

        // Any code other than 1000 publishes an otherwise empty detail carrying the server's code
        // and msg.
        if (apiResult.code != 1000) {
            viewModel.newTagLiveData.value = FeaturedViewModel.ModelNewTagDetail().apply {
                code = apiResult.code
                msg = apiResult.msg
            }
            return
        }

        // The JSON body is read from msg, and when it is null nothing is published.
        val payload = apiResult.msg ?: return
        val detail = withContext(Dispatchers.IO) {
            // Take the full type from the reference's type argument, falling back to the raw class
            val genericSuperclass = NewTagDetailTypeReference().javaClass.genericSuperclass
            val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: FeaturedViewModel.ModelNewTagDetail::class.java
            GsonUtil.getMoshi()
                .adapter<FeaturedViewModel.ModelNewTagDetail>(type)
                .fromJson(payload)!!
        }
        val books = detail.books
        val tags = detail.tags
        // With tagId 0 each book takes the first returned tag, so tags [7, 3] gives 7; it takes 0
        // when tags is empty or null.
        books?.forEach { book ->
            book.tagId = if (tagId == 0) tags?.firstOrNull() ?: 0 else tagId
            TextUtil.getTagResource(book.type)?.let {
                book.tagName = AppContext.get().getString(it)
            }
        }

        val bookTags = ArrayList<ModelTags>()
        // Tags with no string resource are left out of bookTags.
        tags?.forEach { type ->
            TextUtil.getTagResource(type)?.let {
                bookTags.add(
                    ModelTags(
                        tagName = AppContext.get().getString(it),
                        type = type
                    )
                )
            }
        }
        detail.setBookTags(bookTags)

        // A request for id 0 clears the whole cache and stores the result only under its first
        // tag, and only when that tag is positive.
        if (tagId == 0) {
            viewModel.tagBooksCache.clear()
            if ((tags?.firstOrNull() ?: 0) > 0) {
                viewModel.tagBooksCache[tags?.firstOrNull() ?: 0] = detail.books ?: ArrayList()
            }
        } else {
            viewModel.tagBooksCache[tagId] = detail.books ?: ArrayList()
        }
        viewModel.newTagLiveData.value = detail
    }

    private fun obtainFromCache(): FeaturedViewModel.ModelNewTagDetail? {
        // Id 0 never reads the cache, so that request always goes to the network.
        return if (tagId != 0 && viewModel.tagBooksCache.containsKey(tagId)) {
            FeaturedViewModel.ModelNewTagDetail(books = viewModel.tagBooksCache[tagId])
        } else {
            null
        }
    }
}
