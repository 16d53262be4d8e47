/*
 * Builds a share link for a post and passes it to the presenter's view. A first POST fetches share
 * settings, and "%@" in the share URL template is replaced by the post id. That long link is
 * posted to a short-link service, whose "url" field replaces it when present. The share text then
 * receives the link and updateShortUrl runs on the main thread. A non-1000 code or any thrown
 * exception is shown through showShortUrl instead.
 */
package com.elnonix.manga.community.fragment

import app.shared.base.util.http.HttpClient
import com.elnonix.manga.libbase.model.ModelInviteInfo
import kotlinx.coroutines.withContext
import le.JsonConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

suspend fun TopicDetailPresenter.shortUrlFlow(postId: Long) {
    try {
        val request = HashMap<String, Any>()
        val body = JsonConverter.toJson(request).toRequestBody("application/json; charset=utf-8".toMediaType())
        HttpClient.api().post(0, true, "api/new/find/share", null, body).apply {
            if (code == 1000) {
                val genericSuperclass = InviteInfoTypeToken().javaClass.genericSuperclass
                val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: ModelInviteInfo::class.java
                // On code 1000 the response's msg carries the JSON payload; a null result from
                // fromJson throws here and lands in the catch block.
                val inviteInfo = JsonConverter.parser()
                    .adapter<ModelInviteInfo>(type)
                    .fromJson(msg ?: "")!!
                var url = inviteInfo.urlInfo?.shareContent ?: ""
                // For example, a shareUrl ending in "id=%@" with postId 42 becomes "...id=42"; a
                // missing urlInfo leaves both strings empty.
                var key = inviteInfo.urlInfo?.shareUrl?.replace("%@", postId.toString()) ?: ""
                val request2 = HashMap<String, Any>()
                request2["content"] = key
                val body2 =
                    JsonConverter.toJson(request2).toRequestBody("application/json; charset=utf-8".toMediaType())
                key = HttpClient.api().post(
                    0,
                    false,
                    "https://h5.sharelink.example/shorturl/get",
                    null,
                    body2
                ).run {
                    // Key keeps the long link when the short-link call returns another code or a
                    // blank url.
                    if (code == 1000) {
                        val data = JSONObject(msg ?: "")
                        val u = data.optString("url")
                        if (u.isNullOrBlank()) key else u
                    } else {
                        key
                    }
                }
                // The share text either holds a "%@" placeholder for the link or gets the link appended
                url = if (url.contains("%@")) {
                    url.replace("%@", key)
                } else {
                    "$url$key"
                }
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    updateShortUrl(this@shortUrlFlow, url, key)
                }
            } else {
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    getView()?.showShortUrl(msg ?: "")
                }
            }
        }
    } catch (e: Exception) {
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            getView()?.showShortUrl(e.toString())
        }
    }
}
