/*
 * Handles the v3 reply response for the view model's commentResults. Failures pass their message
 * through, and a successful body is parsed as MuteDialog.ModelMute and branched on its code.
 */
package com.elnonix.manga.profile.interaction

import androidx.datastore.preferences.protobuf.e_2
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.view.MuteDialog
import json.JsonHelper
import java.lang.reflect.ParameterizedType

class ReplyCommentCallback(
    private val model: MyCommentsViewModel
) : HttpRequest.ResponseListener() {
    /**
     * Only msg is kept; code and showToast are not forwarded into the result.
     */
    override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
        model.commentResults.i(
            MyCommentsViewModel.ModelCommentResult(msg = msg)
        )
    }

    override suspend fun onSuccess(response: String) {
        // Resolve the parsed type from the type token's generic superclass
        ReplyCommentTypeToken()
        val genericSuperclass = ReplyCommentTypeToken::class.java.genericSuperclass
        // ReplyCommentTypeToken's superclass is GenericType<ModelMute>, so its first type argument
        // is ModelMute; the fallback applies if the superclass is not parameterized.
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: MuteDialog.ModelMute::class.java
        val bean = e_2.i(JsonHelper.gson, type, response) as MuteDialog.ModelMute
        // Unlike CommunityReplyCallback, code 1000 carries the comments_alert_activity string.
        // Code 2005 posts only expireTime, and other codes go through onFailure with the body's
        // msg or http_error.
        when (bean.code) {
            1000 -> {
                model.commentResults.i(
                    MyCommentsViewModel.ModelCommentResult(
                        msg = BaseApp.Companion.getApp().getString(R.string.comments_alert_activity),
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
