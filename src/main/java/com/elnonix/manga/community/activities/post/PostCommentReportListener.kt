/*
 * Reports a comment once the user picks a cause. onChoice posts the comment id, the chosen cause,
 * a fixed type of 3 and, when they are known, the reported user's id and nickname. The request
 * goes to the report endpoint on an IO coroutine of the activity.
 */
package com.elnonix.manga.community.activities.post

import dialog.ReportChoiceListener
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class PostCommentReportListener(
    private val activity: PostCommentActivity,
    private val commentId: Long,
    private val userId: String?,
    private val userName: String?
) : ReportChoiceListener {
    override fun onChoice(content: String) {
        activity.launch(Dispatchers.IO) {
            with (APIBuilder("api/community/user/sub/report")) {
                method = 1
                with (params) {
                    commentId.toString().let { put("id", it) }
                    content.let { put("cause", it) }
                    put("type", 3)
                    // A null user id or nickname is simply left out of the parameters.
                    userId?.let { put("toUserId", it) }
                    userName?.let { put("toNickName", it) }
                }
                post()
            }
        }
        // The success toast appears right away, before the request finishes and whatever its
        // result.
        ToastUtil.show(R.string.report_success)
    }
}
