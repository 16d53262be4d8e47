package com.elnonix.manga.community.activities.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The topic search (api/community/subject/search): the latest answer, or its error, in [searchResult]. */
class TopicSearchViewModel : ViewModel() {

    val searchResult = MutableLiveData<ResponseState>()

    /** The running search; a new one cancels it. */
    var searchJob: Job? = null

    fun search(content: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) { searchTopic(content, this@TopicSearchViewModel) }
    }

    class TopicSearchResultData {
        var input = ""
        var list: List<ModelTopicSearchResult> = emptyList()
    }

    /** An answer: [data] when the server gave one, otherwise its [message] and [code]. */
    class ResponseState(
        val message: String? = null,
        val isNetworkError: Boolean = false,
        val code: Int = 1000,
        val data: TopicSearchResultData? = null,
    )
}
