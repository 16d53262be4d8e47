/*
 * Puts the input into reply mode: the hint shows the commenter's id, mComment holds the target,
 * and the keyboard opens before the list scrolls that comment to the top.
 */
package com.elnonix.manga.community.activities.post

import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.libbase.util.KeyboardUtil
import kotlinx.coroutines.delay

suspend fun PostCommentActivity.showReplyHint(comment: ModelCommentDetail, index: Int) {
    mBinding.etComment.hint = getString(R.string.reply_hint, comment.user.id)
    mComment = comment
    KeyboardUtil.showKeyboard(mBinding.etComment)
    // Suspends 200 ms without blocking, so the scroll runs after the keyboard request.
    delay(200)
    (mBinding.rvComments.layoutManager as LinearLayoutManager)
        .scrollToPositionWithOffset(index, 0)
}
