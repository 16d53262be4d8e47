/*
 * Sends a topic search request; SearchTopicCallback posts the parsed topics or the failure to the
 * view model.
 */
package com.elnonix.manga.community.activities.search

import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.searchTopic(content: String, viewModel: TopicSearchViewModel) {
    val builder = APIBuilder("api/community/subject/search")
    builder.method = 1
    val params = builder.params
    params["type"] = 2
    if (content != null) {
        params["name"] = content
    }
    // The callback also gets the query, which it stores as the result's input.
    builder.callback = SearchTopicCallback(viewModel, content)
    builder.post()
}
