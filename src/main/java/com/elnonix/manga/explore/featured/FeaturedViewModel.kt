package com.elnonix.manga.explore.featured

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.toJson
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FeaturedViewModel : ViewModel() {
    private val plateIds = ArrayList<Int>()
    private var offset = 0
    private val content = StringBuilder()
    private var featuredVmEx: FeaturedVMEx? = null

    fun loadMore() {
        viewModelScope.launch {
            // Read before the request because offset changes only on success.
            val isFirstPage = offset == 0
            // next page of up to 7 plate ids
            val curPid = ArrayList<Int>().apply {
                // Takes the next 7 ids from offset and skips indices past the list end, so the
                // last page can be short or empty.
                for (index in offset until offset + 7) {
                    if (index < plateIds.size) add(plateIds[index])
                }
            }
            // Starts only when plate 13 is on this page and runs alongside the plate request.
            val ranking = if (curPid.contains(13)) async { featuredVmEx?.getRankingData() } else null
            val tag = if (curPid.contains(16)) async { getNewTagsData() } else null
            HttpApiBuilder("api/new/find/discover/plate").apply {
                params["plateIdList"] = curPid
                params["content"] = content.toString()
                params["groupIds"] = ArrayList<Int>()
                callback = object : HttpCallback {
                    override suspend fun success(response: String) {
                        val featuredList = fromJson<List<ModelTemplate>>(response)
                        val mPartDeferred = async { loadPart(featuredList, isFirstPage) }
                        ranking?.await()
                        tag?.await()
                        val partList = mPartDeferred.await()
                        // Replaces the previous content, so the next request sends only this
                        // page's parts as JSON.
                        content.setLength(0)
                        content.append(toJson(partList))
                        // Offset advances only after a successful response and once the ranking
                        // and tag loads finish, so a failed request retries the same window.
                        offset += 7
                    }
                }
            }.execute()
        }
    }

    fun refreshAll(afterCache: Boolean) {
        viewModelScope.launch {
            if (afterCache) {
                refreshFirst()
            } else {
                refreshNetwork()
                refreshFirst()
            }
        }
    }
}
