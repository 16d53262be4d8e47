/*
 * Handles the confirm button of the clear-history dialog: it empties the history list, hides its
 * whole section at once, then deletes every stored history row off the main thread, while cancel
 * does nothing.
 */
package com.elnonix.manga.community.activities.search

import android.view.View
import com.elnonix.manga.community.CommunityDatabase
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.view.CustomDialog

class ConfirmListener(
    private val activity: TopicSearchActivity
) : CustomDialog.DialogListener {
    override fun onConfirm() {
        activity.historyAdapter?.clear()
        activity.binding.llHistoryTitle.visibility = View.GONE
        activity.binding.vHistoryLine.visibility = View.GONE
        activity.binding.rvHistory.visibility = View.GONE
        activity.launch(Dispatchers.IO) {
            CommunityDatabase.instance.reportIssueDao().deleteAll()
        }
    }

    override fun cancel() {

    }
}
