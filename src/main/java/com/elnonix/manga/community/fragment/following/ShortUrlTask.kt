/*
 * Builds share text for a post in two requests: the share endpoint returns a link template that is
 * filled with the post id, and a short-link service may then shorten that link. The chosen link is
 * merged into the content template and handed to the presenter on the main thread. A share code
 * other than 1000, or any exception, goes to a separate handler instead.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.http.ApiClient
import com.elnonix.manga.libbase.model.ModelInviteInfo
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import json.JsonConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ShortUrlTask(
    private val postId: Long,
    private val presenter: FollowingPresenter
) {

    suspend operator fun invoke() {
        try {
            // The share request sends an empty JSON object.
            val shareParams = HashMap<String, String>()
            val shareContentType = "application/json; charset=utf-8".toMediaType()
            val shareBody =
                JsonConverter.toJson(shareParams).toRequestBody(shareContentType)
            val shareResult = ApiClient.getInstance().request(
                0,
                true,
                "api/new/find/share",
                null,
                shareBody
            )
            if (shareResult.code == 1000) {
                val response = shareResult.data ?: ""
                // Resolves the target type from the token's generic superclass, and falls back to
                // ModelInviteInfo.
                val genericSuperclass = ModelInviteInfoTypeToken().javaClass.genericSuperclass
                val type: Type = genericSuperclass?.let {
                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                } ?: ModelInviteInfo::class.java
                // A null parse result throws here and ends up in the catch block's error handler.
                val data = JsonConverter.getMoshi().adapter<ModelInviteInfo>(type).fromJson(response)!!
                var content = data.urlInfo?.content ?: ""
                // "%@" in the share link template stands for the post id
                var share = data.urlInfo?.url?.replace("%@", postId.toString()) ?: ""
                val urlParams = HashMap<String, String>()
                val urlContentType = "application/json; charset=utf-8".toMediaType()
                urlParams["content"] = share
                val urlBody = JsonConverter.toJson(urlParams).toRequestBody(urlContentType)
                val urlResult = ApiClient.getInstance().request(
                    0,
                    false,
                    "https://h5.shortlink-service.example/shorturl/get",
                    null,
                    urlBody
                )
                // Shortening is best-effort: a code other than 1000 or a blank "url" field keeps
                // the long link.
                if (urlResult.code == 1000) {
                    val jsonObject = JSONObject(urlResult.data ?: "")
                    val urlText = jsonObject.optString("url")
                    if (!urlText.isNullOrBlank()) share = urlText
                }
                // Example: with share "X", "See %@ now" becomes "See X now", while "See " without
                // a placeholder becomes "See X".
                content = if (content.contains("%@")) {
                    content.replace("%@", share)
                } else {
                    "$content$share"
                }
                withContext(Dispatchers.Main) {
                    handleShortUrlResult(presenter, content, share)
                }
            } else {
                withContext(Dispatchers.Main) {
                    handleShareFailure(presenter, shareResult)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                handleShortUrlError(presenter, e)
            }
        }
    }
}
