/*
 * Sends a report on the current topic with the chosen cause, posting its id on the activity's IO
 * scope.
 */
package com.elnonix.manga.community.activities

import dialog.ReportChoiceListener
import com.elnonix.manga.R
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class TopicDetailReportListener(private val activity: TopicDetailActivity) : ReportChoiceListener {
    override fun onChoice(
        content: String
    ) {
        activity.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/user/sub/report")
            builder.method = 1
            builder.params.apply {
                put("id", activity.subjectId.toString())
                put("cause", content)
                put("type", 1)
                put("toUserId", "0")
                put("toNickName", "")
            }
            builder.post()
        }
        // Shown right away, without waiting for the request or checking its outcome.
        ToastUtil.show(R.string.success)
    }
}
