/*
 * Holds the user's push-notification switches as LiveData and sends the request that subscribes to
 * a liked book. Before it posts, subscribeLikeBooks turns on both the update and wait-free
 * switches if either is off. It publishes the new settings to fcmTypeLiveData and
 * FabAnimationBehavior, then posts to the likeBook/sub endpoint with a
 * NotificationSubscribeCallback that gets this view model. subscribeResultLiveData holds
 * ModelSubscribeBook values, whose default code is 1000.
 */
package com.elnonix.manga.profile.setting

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.init.ModelFcmType
import unnamed.AppSettings
import unnamed.BaseModel
import unnamed.FabAnimationBehavior
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel() {
    /**
     * Snapshot of AppSettings taken at construction; subscribeLikeBooks posts a fresh one when it
     * changes the switches.
     */
    val fcmTypeLiveData = MutableLiveData(
        ModelFcmType(
            AppSettings.isUpPush,
            AppSettings.isWaitFreePush,
            AppSettings.activityPush,
            AppSettings.commentPush,
            AppSettings.isSysPush
        )
    )

    fun subscribeLikeBooks(
        subType: Int,
        mangaId: String,
        favoritesId: String,
        mangaName: String?,
        preMdl: String,
        preMdlID: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Example: isUpPush 1 and isWaitFreePush 0 make both become 1, so subscribing leaves
            // both switches on.
            if (AppSettings.isUpPush == 0 || AppSettings.isWaitFreePush == 0) {
                AppSettings.isUpPush = 1
                AppSettings.isWaitFreePush = 1
                ModelFcmType(
                    AppSettings.isUpPush,
                    AppSettings.isWaitFreePush,
                    AppSettings.activityPush,
                    AppSettings.commentPush,
                    AppSettings.isSysPush
                ).apply {
                    // postValue is used because this block runs on Dispatchers.IO, off the main
                    // thread.
                    fcmTypeLiveData.postValue(this)
                    FabAnimationBehavior.updateFcmType(this)
                }
            }
            HttpApiBuilder("api/new/user/likeBook/sub").apply {
                params.put("mangaId", mangaId)
                params.put("subType", subType)
                params.put("favoritesId", favoritesId)
                callback = NotificationSubscribeCallback(
                    mangaName ?: "",
                    preMdl,
                    preMdlID,
                    mangaId,
                    subType,
                    this@NotificationViewModel,
                    favoritesId
                )
            }.post()
        }
    }

    val subscribeResultLiveData = MutableLiveData<ModelSubscribeBook>()

    @JsonClass(generateAdapter = true)
    data class ModelSubscribeBook(
        val mangaId: String? = "",
        val subType: Int = 0,
        val favoritesId: String = "",
        val msg: String? = "",
        val code: Int = 1000
    ) : BaseModel(0)
}
