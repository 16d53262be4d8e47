/*
 * Handles the server reply to an unlike request for the reader's novel. The body is parsed as an
 * APIModel. Code 1000 broadcasts an unsubscribed NovelSubscribeEvent, and any other code posts the
 * server message, or an empty string, to the view model's messageLiveData.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.util.EventBusHelper as EventBus
import json.JsonHelper
import events.NovelSubscribeEvent
import java.lang.reflect.ParameterizedType

class UnlikeNovelCallback(private val model: NovelReaderViewModel) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {

    }

    override suspend fun success(msg: String) {
        // The parse type is read from UnlikeNovelResponseType's generic supertype argument, and
        // falls back to plain APIModel if that can't be read.
        val apiModel = (((UnlikeNovelResponseType().javaClass.genericSuperclass) as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: APIModel::class.java).let {
            JsonHelper.gson.fromJson<APIModel>(msg, it)
        }
        if (apiModel.code == 1000) {
            EventBus.post(NovelSubscribeEvent(model.novelId, false))
        } else {
            model.messageLiveData.postValue(apiModel.msg ?: "")
        }
    }

}
