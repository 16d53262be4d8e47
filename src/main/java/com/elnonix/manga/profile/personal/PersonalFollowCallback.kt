/*
 * Handles the response to a follow action on one ModelFollower. success parses the body into
 * APIModel on a background dispatcher and sends codes above 1000 to failure. Otherwise it reads
 * the follow state from the raw JSON, publishes a FollowEvent on the shared UserViewModel, updates
 * the follower and re-emits it through moreState.
 */
package com.elnonix.manga.profile.personal

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import unnamed.StringResourceIds
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseAppCompanion
import unnamed.ApiResultCode
import unnamed.ComicUtils
import unnamed.FollowEvent
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.personal.ModelFollower
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PersonalFollowCallback(
    val follower: ModelFollower,
    val viewModel: PersonalFollowDetailViewModel
) : ApiResultCode() {
    suspend override fun failure(code: Int, message: String, shouldCheckNetWork: Boolean) {
        // A failure is told apart from a real follower by the empty userId, and the nickName field
        // carries the error message.
        viewModel.moreState.value = ModelFollower(userId = "", nickName = message)
    }

    suspend override fun success(it: String) {
        val model = withContext(AppDispatchers.io) {
            Gson().fromJson(it, APIModel::class.java)
        }
        // A null msg falls back to the localized network error text.
        if (model.code > 1000) {
            failure(
                model.code,
                model.msg
                    ?: AppContext.getInstance().getString(StringResourceIds.error_load_data_network),
                false
            )
        } else {
            // The body is parsed a second time to read "follower". A missing field gives 0, so a
            // value of 2 yields true, while 1 or 0 yields false.
            val more = JSONObject(it).optInt("follower") > 1
            // Other observers of the UserViewModel's pending see the change, and a null userId is
            // sent as "".
            ViewModelProvider(
                AppContext,
                ComicUtils.getInstance(BaseAppCompanion.getInstance())
            ).get(UserViewModel::class.java).pending.value =
                FollowEvent(follower.userId ?: "", more)
            // The caller's follower instance is mutated and then emitted itself.
            follower.follower = more
            viewModel.moreState.value = follower
        }
    }
}
