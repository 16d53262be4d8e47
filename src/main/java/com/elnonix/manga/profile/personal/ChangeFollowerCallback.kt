package com.elnonix.manga.profile.personal

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import kotlinx.coroutines.withContext
import unnamed.FollowChange
import unnamed.JsonParser
import unnamed.StringResourceIds

class ChangeFollowerCallback(
    private val userId: String,
    private val viewModel: PersonalDetailViewModel,
    private val followType: Int
) : ApiResultCode() {

    /**
     * Parsing runs on the background dispatcher, and results are delivered with postValue, which
     * can be called from any thread.
     */
    override suspend fun success(json: String) {
        val bean = CoroutineScopes.withContext(AppDispatchers.background) {
            JsonParser.fromJson(json, APIModel::class.java)
        }
        // Codes of 1000 or below are treated as success. Anything higher goes to failure.
        if (bean.code <= 1000) {
            val model = ViewModelProvider(
                AppContext.appViewModelStore,
                ComicUtils.createViewModelFactory(BaseAppCompanion.getApplication())
            ).get(UserViewModel::class.java)
            model.pending.postValue(
                FollowChange(
                    userId,
                    JSONObject(json).optInt("follower") > 1
                )
            )
            viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(bean.code, followType))
        } else {
            // A blank server message is replaced with the generic network error text.
            val msg = if (bean.msg.isNullOrBlank()) {
                AppContext.getContext().getString(StringResourceIds.error_load_data_network)
            } else {
                bean.msg ?: ""
            }
            failure(bean.code, msg, false)
        }
    }

    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
        viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(code, followType, msg))
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        // An invalid login is reported to observers as code 1101.
        viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(1101, followType))
    }
}
