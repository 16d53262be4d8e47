package com.elnonix.manga.profile.feedback

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.ComicUtils
import unnamed.DiscountViewModel
import unnamed.UserPreferences

class FeedbackRefreshCallback(private val viewModel: FeedbackImViewModel) : ApiResultCode() {

    override suspend fun success(message: String) {
        with(JSONObject(message)) {
            val list = withContext(AppDispatchers.io) {
                parseFeedbackList(getString("list"))
            }
            viewModel.hasMoreData = optBoolean("nextPage")
            viewModel.lastTimestamp = optLong("timestamp")
            optString("auto")?.let {
                if (!it.isBlank()) {
                    withContext(AppDispatchers.io) { parseFeedback(it) }.let { feedback ->
                        if (feedback.timestamp > 0) {
                            list.add(feedback)
                        }
                    }
                }
            }
            for (feedback in list) {
                feedback.language = if (AppSettings.getLanguage2() < 0) {
                    0
                } else {
                    AppSettings.getLanguage2()
                }
                AppDatabase.feedbackDao.deleteFeedback(feedback.feedbackId)
            }

            AppDatabase.feedbackDao.saveFeedbacks(list)
            val feedbackList = AppDatabase.feedbackDao.queryNewFeedbacks()
            val items = viewModel.buildItemList(feedbackList, false, 0)
            viewModel.listData.setValue(BaseListModel(list = items))
            val discountViewModel = ViewModelProvider(
                AppContext.viewModelStore,
                ComicUtils.getInstance(BaseApp.inst)
            ).get(DiscountViewModel::class.java)
            UserPreferences.saveUnreadFeedbackCount(0)
            discountViewModel.listData.setValue(0)
        }
    }

    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        viewModel.listData.setValue(
            BaseListModel(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = isNetError
            )
        )
    }
}
