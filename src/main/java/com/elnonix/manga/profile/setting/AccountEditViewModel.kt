/*
 * Backs an account-edit screen with three requests: a nickname uniqueness check, a profile edit
 * submit and an avatar upload. Each launches a coroutine in viewModelScope, builds the request,
 * and attaches a ResponseListener that turns the reply into a value posted to a LiveData the
 * screen observes. checkName keeps its coroutine in checkJob, so each new check cancels the one
 * before it. Submit outcomes go to the inherited data LiveData as Result values and, when a token
 * comes back, to profileResult. An expired login on a check or a submit is posted to loginInvalid.
 */
package com.elnonix.manga.profile.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import unnamed.AppContext
import unnamed.AppPrefs
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel.Result
import com.elnonix.manga.libbase.R as LibR
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.account.ModelAccountEdit
import com.elnonix.manga.model.task.ModelReceived
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONObject
import java.io.File

/**
 * Callbacks can run on the Main or the IO dispatcher, so every result is published with postValue,
 * which is safe from either thread.
 */
class AccountEditViewModel : BaseViewModel<ModelReceived>() {
    /**
     * Pairs the checked name with its answer so the observer can tell whether the reply still
     * matches what was typed.
     */
    data class CheckName(
        val name: String = "",
        val nickNameUnique: Boolean = false
    )

    /**
     * code defaults to 1000, the value submit treats as success, so a success built from only
     * avatar carries 1000, while a failure sets code and msg and leaves avatar empty.
     */
    data class AvatarResult(
        val avatar: String = "",
        val code: Int = 1000,
        val msg: String = ""
    )

    /**
     * Built only after a successful submit that returns a token; apart from token, success and
     * autoReceiveTask, the fields echo the submitted arguments.
     */
    data class UserProfile(
        val token: String = "",
        val success: Boolean = false,
        val autoReceiveTask: Boolean = false,
        val avatar: String = "",
        val name: String = "",
        val sex: Int = 0,
        val birth: Long = 0,
        val userVipFrame: Int = 0,
        val email: String = ""
    )

    /**
     * Holds the latest nickname check so the next call can cancel it before a slower, older reply
     * posts a result for a stale name.
     */
    var checkJob: Job? = null
    /**
     * Posted true after the listener's base loginInvalid handling has run, by both checkName and
     * submit.
     */
    val loginInvalid = MutableLiveData<Boolean>()
    /** Set by a logged-out save: nothing is sent. */
    @JvmField val saveResult = MutableLiveData<Boolean>()
    val checkNameResult = MutableLiveData<CheckName>()
    val avatarResult = MutableLiveData<AvatarResult>()
    val profileResult = MutableLiveData<UserProfile>()
    val taskReceived = MutableLiveData<Boolean>()

    fun checkName(name: String) {
        checkJob?.cancel()
        checkJob = viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/user/nickName/unique").run {
                params["nickName"] = name
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val jo = JSONObject(json)
                        // getBoolean needs the key to be present in the reply, so a reply without
                        // nickNameUnique posts nothing.
                        val nickNameUnique = jo.getBoolean("nickNameUnique")
                        checkNameResult.postValue(CheckName(name, nickNameUnique))
                    }

                    override suspend fun loginInvalid() {
                        super.loginInvalid()
                        loginInvalid.postValue(true)
                    }

                    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
                        // errors are not reported while checking the name
                    }
                }
                post()
            }
        }
    }

    fun submit(
        name: String?,
        email: String?,
        avatar: String?,
        sex: Int,
        birth: Long,
        userVipFrame: Int,
        describe: String?,
        privacy: Boolean,
        privacyLike: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/userEdit").run {
                // A null argument adds no key at all. Sex, birthday, plusIdentity, isTaskReceive
                // and both privacy flags are always sent.
                if (name != null) params["nickName"] = name
                if (email != null) params["email"] = email
                if (avatar != null) params["avatar"] = avatar
                params["sex"] = sex
                // Any birth at or below the constant is sent as 0, and later values pass through
                // unchanged; UserProfile still receives the raw birth.
                params["birthday"] = if (birth <= -2209104343000L) 0L else birth
                params["plusIdentity"] = userVipFrame
                params["isTaskReceive"] = false
                if (describe != null) params["describe"] = describe
                params["privacy"] = privacy
                params["privacyLike"] = privacyLike

                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(json: String) {
                        val modelAccount = fromJson<ModelAccountEdit>(json)
                        // A reply can report failure inside a successful HTTP response, so its
                        // code is checked: 1119 posts an empty Result, 1000 applies the edit, and
                        // any other code goes to this listener's failure.
                        when (val code = modelAccount.code) {
                            1119 -> {
                                data.postValue(Result(modelAccount.code, null, "", false))
                            }
                            1000 -> {
                                // The preferences are written only for code 1000, so a rejected
                                // edit leaves the stored privacy and describe values as they were.
                                AppPrefs.privacy = privacy
                                AppPrefs.privacyLike = privacyLike
                                AppPrefs.describe = describe!!

                                val receivedModel = modelAccount.isAutoReceived
                                // data receives a success Result only when the auto-received state
                                // is true; otherwise a successful save posts nothing there.
                                if (receivedModel != null && receivedModel.state) {
                                    data.postValue(Result(1000, modelAccount.isAutoReceived, "", false))
                                }
                                val access = modelAccount.token
                                if (access != null) {
                                    val rt = modelAccount.isAutoReceived
                                    profileResult.postValue(
                                        UserProfile(
                                            access,
                                            modelAccount.isSuccess,
                                            rt != null && rt.state,
                                            avatar!!,
                                            name!!,
                                            sex,
                                            birth,
                                            userVipFrame,
                                            email!!
                                        )
                                    )
                                }
                            }
                            else -> {
                                // A missing msg falls back to a generic string, so the error
                                // reaches data the same way as a transport failure.
                                failure(
                                    code,
                                    modelAccount.msg
                                        ?: AppContext.get().getString(R.string.error_load_data_network),
                                    false
                                )
                            }
                        }
                    }

                    override suspend fun loginInvalid() {
                        super.loginInvalid()
                        loginInvalid.postValue(true)
                    }

                    override suspend fun failure(code: Int, msg: String, showError: Boolean) {
                        // The showError argument is ignored: every failure is posted with false
                        // and a null payload.
                        data.postValue(Result(code, null, msg, false))
                    }
                }
                post()
            }
        }
    }

    fun uploadAvatar(avatarPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val param = HashMap<String, Any>()
            try {
                val JSON = "application/json; charset=utf-8".toMediaType()
            } catch (ie: IllegalArgumentException) {
                // an invalid media type is ignored
            }
            // The listener is created before the file check so that the missing-file case can
            // report through the same failure path.
            val callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(json: String) {
                    val jo = JSONObject(json)
                    val avatar = jo.getString("avatar")
                    avatarResult.postValue(AvatarResult(avatar = avatar))
                }

                override suspend fun failure(code: Int, msg: String, showError: Boolean) {
                    avatarResult.postValue(AvatarResult(code = code, msg = msg))
                }

            }
            val file = File(avatarPath)
            // A missing file is reported at once as code 1005 with the generic error string, and
            // no upload is started.
            if (!file.exists()) {
                val error = AppContext.get().getString(LibR.string.error_load_data_network)
                callback.failure(1005, error, false)
                return@launch
            }
            HttpRequest.instance.uploadFile(
                "api/new/user/userCover/upload",
                true,
                "avatar",
                file,
                callback
            )
        }
    }
}
