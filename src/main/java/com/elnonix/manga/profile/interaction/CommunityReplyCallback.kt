/*
 * Turns the community reply response into a ModelCommentResult for the view model's
 * commentResults. Failures pass their message through, and a successful body is parsed as
 * MuteDialog.ModelMute and then split by its code.
 */
package com.elnonix.manga.profile.interaction

import androidx.datastore.preferences.protobuf.e_2
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.view.MuteDialog
import json.JsonHelper
import java.lang.reflect.ParameterizedType

class CommunityReplyCallback(
    private val model: MyCommentsViewModel
) : HttpRequest.ResponseListener() {
    /**
     * Only msg reaches the result; code and showToast are dropped, so the posted result keeps code
     * 0.
     */
    override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
        model.commentResults.i(
            MyCommentsViewModel.ModelCommentResult(msg = msg)
        )
    }

    override suspend fun onSuccess(response: String) {
        // Resolve the parsed type from the type token's generic superclass
        CommunityReplyTypeToken()
        val genericSuperclass = CommunityReplyTypeToken::class.java.genericSuperclass
        // CommunityReplyTypeToken extends GenericType<ModelMute>, so the first type argument is
        // ModelMute; the fallback covers a superclass that is not parameterized.
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: MuteDialog.ModelMute::class.java
        val bean = e_2.i(JsonHelper.gson, type, response) as MuteDialog.ModelMute
        // Code 1000 posts code 1000 with an empty message, 2005 posts only expireTime, and any
        // other code goes through onFailure with the body's msg or the http_error string.
        when (bean.code) {
            1000 -> {
                model.commentResults.i(
                    MyCommentsViewModel.ModelCommentResult(
                        msg = "",
                        code = 1000
                    )
                )
            }
            2005 -> {
                model.commentResults.i(MyCommentsViewModel.ModelCommentResult(
                    expireTime = bean.expireTime
                ))
            }
            else -> onFailure(bean.code, bean.msg ?: BaseApp.Companion.getApp().getString(R.string.http_error), false)
        }
    }
}
