/*
 * Builds share text and a share link from the invite-info response, then requests a short URL for
 * that link. A prepared ResultInfo with code 1000 and the share payload goes to ShareUrlCallback,
 * which continues the flow. Failures of the invite request go to shareLive.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.ModelInviteInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.detail.ModelDetail

class ShortUrlCallback(
    private val viewModel: DetailViewModel,
    private val shareTitle: String
) : ApiResultCode() {

    /**
     * Failures are reported through shareLive.
     */
    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.shareLive.postValue(ResultInfo(message, retryable, code, null))
    }

    override suspend fun success(result: String) {
        val modelInvite = withContext(Dispatchers.Default) {
            fromJson<ModelInviteInfo>(result)
        }
        // If mangaSharing or its fields are null, these stay empty and the short URL request still
        // goes out with an empty content.
        var content = ""
        var url = ""
        with(viewModel) {
            modelInvite.mangaSharing?.content?.let {
                // "%!" becomes the manga name, or an empty string when the detail payload is not a
                // ModelDetail.
                content = it.replace("%!", (detailLive.value?.payload as? ModelDetail)?.name ?: "")
            }
            modelInvite.mangaSharing?.url?.let {
                // "%@" in the link template becomes the share title given to this callback.
                url = it.replace("%@", shareTitle)
            }
            val share = DetailViewModel.ComicsShare(content, url)
            val info = ResultInfo("", false, 1000, share)
            val api = HttpApiBuilder("https://h5.portal.example/shorturl/get")
            // The full link is sent in the "content" query parameter to be shortened.
            api.params["content"] = url
            api.listener = ShareUrlCallback(info, content, this)
            api.getWithQuery()
        }
    }
}
