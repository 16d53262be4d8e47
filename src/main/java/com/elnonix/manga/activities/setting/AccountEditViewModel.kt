/*
 * Backs the account-edit screen: each method sends one request through ApiRequest, or calls the
 * app-wide UserViewModel, and reports the outcome by posting to one of its LiveData fields, so
 * observers get values through postValue from whatever thread the callback runs on. checkName and
 * uploadAvatar answer through checkName and avatarResult. submit reports errors and reward data
 * through the inherited data field, and a returned token through userProfile. checkName and submit
 * set loginInvalid when the login has expired. On success submit also writes privacy and
 * description into AppConfig, and may set AccountSettings.isAccountInfoReceived and credit coins
 * to the shared UserViewModel.
 */
package com.elnonix.manga.activities.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import unnamed.AppContext
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.constant.AppConfig
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import unnamed.ToastUtils
import unnamed.ApiResponse
import lib.manga.app.data.reward.DataResult
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONObject

class AccountEditViewModel : BaseViewModel<DataResult>() {
    val loginInvalid: MutableLiveData<Boolean> = MutableLiveData()
    val checkName: MutableLiveData<CheckName> = MutableLiveData()
    val avatarResult: MutableLiveData<AvatarResult> = MutableLiveData()
    val userProfile: MutableLiveData<UserProfile> = MutableLiveData()
    val updateUserAge: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The queried name is posted with the server's flag, so an observer can match each answer to
     * the name it asked about.
     */
    fun checkName(name: String, httpTag: String) {
        ApiRequest("api/user/nickName/unique").run {
            this.tag = httpTag
            addParam("nickName", name)
            callback = object : ApiClient.ApiCallback() {
                override fun onResponse(result: String) {
                    val obj = JSONObject(result)
                    // The flag is read from the top-level key nickNameUnique of the response JSON.
                    checkName.postValue(CheckName(name, obj.getBoolean("nickNameUnique")))
                }

                // Failures post nothing, so checkName keeps its previous value.
                override fun onFailure(code: Int, msg: String, unLogin: Boolean) {}

                override fun onLoginInvalid() {
                    loginInvalid.postValue(true)
                }
            }
            execute()
        }
    }

    fun submit(
        avatar: String,
        name: String,
        email: String,
        sex: Int,
        birthday: Long,
        plusIdentity: Int,
        describe: String,
        privacy: Boolean,
        privacyLike: Boolean,
        httpTag: String
    ) {
        // This is true only while the reward is not yet recorded and either the email is non-blank
        // or the identity is 1 or 7. For example, with the reward not received, email "" and
        // identity 7, it is true. It is sent as isTaskReceive and also gates the reward handling
        // below.
        val isAutoReceive = !AccountSettings.isAccountInfoReceived && (!email.isNullOrBlank() || AppConfig.identity == 1 || AppConfig.identity == 7)
        ApiRequest("api/new/user/userEdit").run {
            this.tag = httpTag
            addParam("nickName", name)
            addParam("email", email)
            addParam("avatar", avatar)
            addParam("sex", sex)
            // Birthdays at or below this cutoff are sent as 0L, but UserProfile still gets the
            // unaltered birthday.
            addParam("birthday", if (birthday > -2209104343000L) birthday else 0L)
            addParam("plusIdentity", plusIdentity)
            addParam("isTaskReceive", isAutoReceive)
            addParam("describe", describe)
            addParam("privacy", privacy)
            addParam("privacyLike", privacyLike)
            callback = object : ApiClient.ApiCallback() {
                override fun onResponse(result: String) {
                    val response: ApiResponse =
                        GsonHolder.gson.fromJson(
                            result,
                            object : TypeToken<ApiResponse>() {}.type
                        )
                    // 1119 is checked before the generic non-1000 branch, so it posts a ResultData
                    // with only the code rather than going through onFailure.
                    when {
                        response.code == 1119 -> {
                            data.postValue(BaseViewModel.ResultData(response.code))
                        }

                        // Any other code except 1000 reuses onFailure with unLogin false, falling
                        // back to a localized network error when msg is null.
                        response.code != 1000 -> onFailure(
                            response.code,
                            response.msg ?: BaseApp.instance.getString(R.string.error_load_data_network),
                            false
                        )

                        else -> {
                            // Reward handling runs only if isAutoReceive was requested. A data
                            // code of 1102 just marks the reward as received with no coins.
                            // Otherwise the server's isAutoReceive flag must be true for coins to
                            // be added and the flag set. If neither holds, the flag stays false
                            // and the next submit asks again.
                            if (isAutoReceive) {
                                response.data?.let {
                                    if (it.code == 1102) {
                                        AccountSettings.isAccountInfoReceived = true
                                    } else if (response.data?.isAutoReceive == true) {
                                        // Building the provider on AppContext.appViewModelStore
                                        // returns the app-scoped UserViewModel, not one tied to
                                        // this screen.
                                        ViewModelProvider(
                                            AppContext.appViewModelStore,
                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                        )
                                            .get(
                                                UserViewModel::class.java
                                            )
                                            .run {
                                                addCoins(it.coins)
                                                AccountSettings.isAccountInfoReceived = true
                                            }
                                    }
                                }
                            }
                            // These local copies are updated only on code 1000.
                            AppConfig.userPrivacy = privacy
                            AppConfig.userPrivacyLike = privacyLike
                            AppConfig.userDescribe = describe
                            // On success, data is posted only when the server reports
                            // auto-receive; otherwise the success path leaves data untouched.
                            if (response.data?.isAutoReceive == true) {
                                data.postValue(BaseViewModel.ResultData(data = response.data))
                            }
                            // userProfile is posted only when a token came back; plusIdentity is
                            // stored in the userVipFrame slot.
                            response.token?.let {
                                userProfile.postValue(
                                    UserProfile(
                                        it,
                                        response.isSuccess,
                                        response.data?.isAutoReceive == true,
                                        avatar,
                                        name,
                                        sex,
                                        birthday,
                                        plusIdentity,
                                        email
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String, unLogin: Boolean) {
                    data.postValue(BaseViewModel.ResultData(code, null, msg, unLogin))
                }

                override fun onLoginInvalid() {
                    loginInvalid.postValue(true)
                }
            }
            execute()
        }
    }

    /**
     * Sends no request of its own: it delegates to the shared UserViewModel, shows a toast and
     * posts true at once, without waiting for any result from UserViewModel.updateUserAge.
     */
    fun updateUserAge(birthday: Long) {
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )
            .get(
                UserViewModel::class.java
            )
            .run {
                updateUserAge(birthday)
                ToastUtils.show(R.string.setting_reminder_superisor_toast)
                // The qualified this is needed because inside run the receiver is UserViewModel,
                // which has its own updateUserAge.
                this@AccountEditViewModel.updateUserAge.postValue(true)
            }
    }

    /**
     * A success posts the server's avatar string with the default code 1000 and empty msg; a
     * failure posts an empty avatar with the error code and message. Observers therefore tell the
     * two apart by code. The file at avatarPath is attached under the form field "avatar".
     */
    fun uploadAvatar(avatarPath: String, httpTag: String) {
        ApiRequest("api/new/user/userCover/upload").run {
            this.tag = httpTag
            callback = object : ApiClient.ApiCallback() {
                override fun onFailure(code: Int, msg: String, unLogin: Boolean) {
                    avatarResult.postValue(AvatarResult("", code, msg))
                }

                override fun onResponse(result: String) {
                    val avatar = JSONObject(result).getString("avatar")
                    avatarResult.postValue(AvatarResult(avatar))
                }
            }
            uploadFile("avatar", avatarPath)
        }
    }

    data class CheckName(
        var name: String = "",
        var nickNameUnique: Boolean = false
    )

    /**
     * code defaults to 1000, the value submit treats as success, so a successful upload result
     * carries 1000.
     */
    data class AvatarResult(
        var avatar: String = "",
        var code: Int = 1000,
        var msg: String = ""
    )

    data class UserProfile(
        var token: String = "",
        var success: Boolean = false,
        var autoReceiveTask: Boolean = false,
        var avatar: String = "",
        var name: String = "",
        var sex: Int = 0,
        var birth: Long = 0,
        var userVipFrame: Int = 0,
        var email: String = ""
    )
}
