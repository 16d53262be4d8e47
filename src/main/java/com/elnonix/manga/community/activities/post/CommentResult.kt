/*
 * Handles a comment-send response on PostCommentActivity once its progress is hidden. Code 1000
 * clears the input, toasts, refreshes the adapter and reloads from timestamp 0. Code 2005 shows
 * the mute dialog. Any other code goes to onError with dataErrorTip false, using the network error
 * text when msg is null.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.community.R
import com.elnonix.manga.libbase.view.MuteDialog
import unnamed.ToastUtil

internal suspend fun PostCommentActivity.commentResult(
    mute: MuteDialog.ModelMute,
    onError: suspend (code: Int, msg: String?, dataErrorTip: Boolean) -> Unit
) {
    hideProgress()
    when (mute.code) {
        1000 -> {
            binding.etInput.text.clear()
            ToastUtil.showRes(R.string.sent)
            adapter.notifyChanged()
            loadComment(commentId, 0)
        }
        2005 -> {
            MuteDialog.show(this, mute.mute)
        }
        else -> {
            onError(mute.code, mute.msg ?: getString(R.string.error_load_data_network), false)
        }
    }
}
