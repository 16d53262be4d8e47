package com.elnonix.manga.community.activities.search

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.http.HttpRequest
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class SearchTopicCallback(
    private val viewModel: TopicSearchViewModel,
    private val content: String
) : HttpRequest.ResponseListener() {

    override suspend fun success(json: String) {
        val result = JSONObject(json)
        // A missing "list" field yields an empty string rather than throwing; Gson reads that, or a
        // null list, as null, which is taken as no topics.
        val list = result.optString("list", "")
        // Take the list type from the token's generic superclass, falling back to a raw List
        val genericSuperclass = TopicListTypeToken().javaClass.genericSuperclass
        val type: Type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: List::class.java
        val topics: List<ModelTopicSearchResult> = GsonUtil.gson.fromJson(list, type) ?: emptyList()
        val data = TopicSearchViewModel.TopicSearchResultData()
        // Tagged with the query text so the result records which search produced it.
        data.input = content
        data.list = topics
        viewModel.searchResult.postValue(
            TopicSearchViewModel.ResponseState(data = data)
        )
    }

    override suspend fun failure(
        code: Int,
        message: String,
        isNetworkError: Boolean
    ) {
        // Failures publish a state with no data, carrying the server code and network flag.
        viewModel.searchResult.postValue(
            TopicSearchViewModel.ResponseState(message, isNetworkError, code, null)
        )
    }
}
