/*
 * Hides the comment screen's progress indicator, then toasts the given message.
 */
package com.elnonix.manga.community.activities.post

import unnamed.ToastUtil

internal fun PostCommentActivity.commentFailure(msg: String?) {
    hideProgress()
    ToastUtil.showText(msg)
}
