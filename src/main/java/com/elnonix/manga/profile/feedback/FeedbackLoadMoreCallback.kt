/*
 * Handles the server reply to a request for an older page of the feedback conversation. The page
 * is parsed on the IO dispatcher, the view model's paging fields are updated, and each message is
 * stored. Items built from this page alone are then posted with firstPage false. A failure posts
 * its code and message, also with firstPage false.
 */
package com.elnonix.manga.profile.feedback

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.ModelFeedback
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.BaseListModel

class FeedbackLoadMoreCallback(private val viewModel: FeedbackImViewModel) : ApiResultCode() {

    override suspend fun success(message: String) {
        with(JSONObject(message)) {
            val list = withContext(Dispatchers.IO) {
                parseFeedbackList(getString("list"))
            }
            // optBoolean and optLong give false and 0 when a key is absent, so a reply without
            // nextPage stops further paging.
            viewModel.hasMoreData = optBoolean("nextPage")
            viewModel.lastTimestamp = optLong("timestamp")
            for (feedback in list) {
                // A negative language setting is stored as 0: -1 gives 0, and 3 stays 3.
                feedback.language = if (AppSettings.getLanguage2() < 0) {
                    0
                } else {
                    AppSettings.getLanguage2()
                }
                AppDatabase.feedbackDao.deleteFeedback(feedback.feedbackId)
            }

            AppDatabase.feedbackDao.saveFeedbacks(list)
            val items = viewModel.buildItemList(list, false, viewModel.lastTimestamp)
            viewModel.listData.postValue(
                BaseListModel<ModelFeedback>(
                    firstPage = false,
                    list = items,
                    shouldCheckNetWork = false
                )
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.postValue(
            BaseListModel<ModelFeedback>(
                firstPage = false,
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            )
        )
    }
}
