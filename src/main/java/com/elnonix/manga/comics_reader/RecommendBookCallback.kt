/*
 * Parses the recommended-book reply into a list of ModelMachineRecommend, puts it into the
 * presenter's adapter and redraws the last item. Parsing runs on the IO dispatcher and adapter
 * changes run on Main. Failures are ignored, so the list stays as it was.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.ModelMachineRecommend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RecommendBookCallback(private val presenter: ComicsReaderBasePresenter) :
    HttpRequest.ResponseListener() {

    override suspend fun success(json: String) {
        // getString throws if recommendList is missing, so nothing is parsed or shown then.
        val recommendListStr = JSONObject(json).getString("recommendList")
        val list = withContext(Dispatchers.IO) {
            // The element type comes from the type reference's generic superclass, falling back to List
            val genericSuperclass: Type? = RecommendListTypeReference().javaClass.genericSuperclass
            val type: Type = genericSuperclass?.let {
                (it as ParameterizedType).actualTypeArguments?.firstOrNull()
            } ?: List::class.java
            return@withContext MoshiProvider.getMoshi()
                .adapter<List<ModelMachineRecommend>>(type).fromJson(
                    recommendListStr
                )!!
        }
        withContext(Dispatchers.Main) {
            presenter.adapter.run {
                recommendList.clear()
                recommendList.addAll(list)
                isGuessLike = false
                // Only the last position, items.size - 1, is redrawn; with 5 items that is
                // position 4.
                notifyItemChanged(items.size - 1)
            }
        }
    }

    override suspend fun failure(code: Int, message: String, isRelogin: Boolean) {
    }
}
