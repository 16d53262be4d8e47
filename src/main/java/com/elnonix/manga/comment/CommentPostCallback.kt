/*
 * Sends the server's answer to a comment post back to CommentsActivity. The response body is
 * parsed into a ModelMute on Dispatchers.Default, and its code picks the screen action:
 * onPostSuccess on success, the mute display for a muted user, and an error message for anything
 * else. Every activity call switches to Dispatchers.Main, and a transport failure shows its
 * message as given.
 */
package com.elnonix.manga.comment

import com.elnonix.manga.libbase.view.MuteDialog.ModelMute
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.StringResourceIds
import com.elnonix.manga.libbase.model.fromJson

class CommentPostCallback(private val activity: CommentsActivity) : ApiResultCode() {
    override suspend fun success(json: String) {
        val it = withContext(Dispatchers.Default) {
            fromJson<ModelMute>(json)
        }
        when (it.code) {
            // Posted
            1000 -> {
                withContext(Dispatchers.Main) {
                    activity.onPostSuccess()
                }
            }
            // Posting user is muted
            2005 -> {
                withContext(Dispatchers.Main) {
                    activity.showMute(it)
                }
            }
            else -> {
                withContext(Dispatchers.Main) {
                    // Falls back to the generic network error text when the response carries no
                    // msg.
                    activity.showError(
                        it.msg
                            ?: AppContext.get()
                                .getString(StringResourceIds.error_load_data_network)
                    )
                }
            }
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            activity.showError(msg)
        }
    }

}
