package com.elnonix.manga.community.activities

import ae.ReportChoiceListener
import com.elnonix.manga.community.R
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import unnamed.ToastUtil

class TopicDetailReportListener(private val activity: TopicDetailActivity) : ReportChoiceListener {
    override fun onChoice(
        content: String
    ) {
        activity.launchOn(Dispatchers.IO) {
            val builder = APIBuilder("api/community/user/sub/report")
            builder.method = 1
            builder.params.apply {
                put("", activity.subjectId.toString())
                put("cause", content)
                put("type", 1)
                put("", "0")
                put("toNickName", "")
            }
            builder.execute()
        }
        ToastUtil.show(R.string.success)
    }
}
