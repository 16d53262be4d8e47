package com.elnonix.manga.community.activities.search

import android.view.View
import com.elnonix.manga.community.CommunityDatabase
import kotlinx.coroutines.Dispatchers
import dialogs.ConfirmCallback

class ConfirmListener(
    private val activity: TopicSearchActivity
) : ConfirmCallback {
    /**
     * The list and its views are cleared at once, without waiting for the database delete.
     */
    override fun confirm() {
        activity.historyAdapter?.apply {
            dataList.clear()
            notifyDataSetChanged()
        }
        activity.binding.llHistoryTitle.visibility = View.GONE
        activity.binding.vHistoryLine.visibility = View.GONE
        activity.binding.rvHistory.visibility = View.GONE
        // The delete runs on IO in the activity's own task.
        activity.launchTask(Dispatchers.IO) {
            CommunityDatabase.instance.reportIssueDao().deleteAll()
        }
    }

    override fun cancel() {

    }
}
