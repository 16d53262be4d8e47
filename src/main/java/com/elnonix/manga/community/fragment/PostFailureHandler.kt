/*
 * Reports a failed post-list request to the presenter's view, if one is attached, then hands the
 * message to s_2.e.
 */
package com.elnonix.manga.community.fragment

import ne.s_2

internal class PostFailureHandler(
    private val presenter: TopicDetailPresenter,
    private val statusCode: Int,
    private val msg: String,
    private val shouldCheckNetwork: Boolean
) {
    internal suspend fun run() {
        presenter.mView?.onLoadFailed(msg, statusCode, shouldCheckNetwork)
        s_2.e(msg)
    }
}
