/*
 * Sends the reader's subscribe or unsubscribe request for the current novel. Subscribing posts
 * form parameters, including the chapter index as read progress, and LikeNovelCallback handles the
 * reply. Unsubscribing posts a one-element JSON list under "list", and UnlikeNovelCallback handles
 * the reply.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.APIBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NovelSubscribeTask(private val subscribe: Boolean, private val model: NovelReaderViewModel, private val chapterIndex: Int) {
    suspend fun execute() {
        if (subscribe) {
            APIBuilder("api/novel/user/likeNovel").apply {
                params["novelId"] = model.novelId
                params["readSpeed"] = chapterIndex
                params["channelId"] = 0
                params["sourceType"] = model.sourceType
                AppConstants.isFirst.let {
                    params["isFirst"] = it
                }
                // sourceContent is sent only when the view model holds one.
                model.sourceContent?.let {
                    params["sourceContent"] = it
                }
                listener = LikeNovelCallback(model)
            }.post()
        } else {
            val array = JSONArray()
            // A put failure is only logged, so the request still goes out with an empty list.
            try {
                array.put(JSONObject().apply {
                    put("novelId", model.novelId)
                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            APIBuilder("api/novel/user/unLikeNovels").apply {
                listener = UnlikeNovelCallback(model)
            }.postJsonArray("list", array)
        }
    }
}
