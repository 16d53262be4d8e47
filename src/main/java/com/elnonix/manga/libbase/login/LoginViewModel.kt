package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelLogin
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.beldelio.eventlog.SideWalkLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrorel.AESUtil
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.ResultInfo
import unnamed.ServerPrefs
import java.util.UUID

/**
 * Holds login state. Server logins end in data (success) or loginFailure, send-code results go to
 * time, email checks to checkEmail, and LINE token exchanges to loginResult (the custom token) or
 * loginFailure.
 */
class LoginViewModel : BaseViewModel<ModelLogin>() {
    companion object {
        const val LOGIN_TYPE_GOOGLE = 1
        const val LOGIN_TYPE_FACEBOOK = 4
        const val LOGIN_TYPE_TWITTER = 6
        const val LOGIN_TYPE_EMAIL = 7
        const val LOGIN_TYPE_LINE = 11
    }

    /** The send-code answer: its code and message, and the ModelTime when the server gave one. */
    val time = MutableLiveData<ResultInfo>()
    val checkEmail = MutableLiveData<APIModel>()

    /** The custom token the server gives for a LINE access token; it signs in to Firebase. */
    val loginResult = MutableLiveData<String>()

    /** Why a login step was refused: the LINE token exchange or the server login. */
    val loginFailure = MutableLiveData<String?>()

    /** The login and the email check in flight; a new one cancels the last. */
    var loginJob: Job? = null
    var checkEmailJob: Job? = null

    /**
     * Runs after the server accepts a login. It stores the user and login type and posts success.
     * Register analytics are logged only when result.isNewRegister is set.
     */
    fun onLoginSuccess(result: ModelLogin, email: String, type: Int) {
        val userViewModel = AppContext.viewModel(UserViewModel::class.java)
        // Fall back to the login email when the server returns no email
        if (result.user?.userEmail.isNullOrBlank()) {
            result.user?.userEmail = email
        }
        userViewModel.handleLogin(result)
        AppConfig.editor.putInt("login_type", type)
        AppConfig.loginType = type
        // The offset is server minus local time; 0 means the answer carried no server time.
        if (result.serverTime != 0L) {
            val diff = result.serverTime - System.currentTimeMillis()
            if (ServerPrefs.serverDiffTime != diff) {
                ServerPrefs.serverDiffTime = diff
                SideWalkLog.updateServerDiffTime(diff)
            }
        }
        // An empty Result is posted as the success signal. Callers distinguish it from failures,
        // which carry a code and details.
        data.postValue(Result())
        AppConfig.save()
        // The user is loaded again (api/new/user/center) now that it has changed.
        userViewModel.loading.postValue(true)
        if (result.isNewRegister) {
            // Any type not listed here, including LOGIN_TYPE_GOOGLE, is reported as "google".
            val registerType = when (type) {
                LOGIN_TYPE_FACEBOOK -> "facebook"
                LOGIN_TYPE_LINE -> "line"
                LOGIN_TYPE_TWITTER -> "twitter"
                LOGIN_TYPE_EMAIL -> "email"
                else -> "google"
            }
            val afParams = hashMapOf<String, Any>("af_register_type" to registerType)
            AppsFlyerLib.getInstance().logEvent(AppContext.get(), "af_register", afParams)
            val firebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(AppContext.get())
            val bundle = Bundle()
            bundle.putString("register_type", registerType)
            firebaseAnalytics.logEvent("register", bundle)
        }
    }

    /**
     * Asks whether [email] is taken; [type] is what the server gets (EmailFocusListener sends 1 in
     * login mode and 2 in sign-up mode). The caller keeps calls at least 2 s apart
     * ([lastCheckTime]); a new check cancels the one in flight.
     */
    fun checkEmail(email: String, type: Int) {
        checkEmailJob?.cancel()
        checkEmailJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/checkemail")
            request.params["email"] = email
            request.params["type"] = type
            request.callback = CheckEmailCallback(this@LoginViewModel)
            request.post()
        }
    }

    fun lineToken(qtoken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/line/token")
            request.params["qtoken"] = qtoken
            request.callback = object : ApiResultCode() {
                override suspend fun success(result: String) {
                    // Only code 1000 reaches here; the answer's data holds the token.
                    loginResult.postValue(JSONObject(result).optString("token"))
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    loginFailure.postValue(msg)
                }
            }
            request.post()
        }
    }

    /**
     * The server login of an account a provider signed in: [token] is the Firebase user id, sent
     * as the qtoken header.
     */
    fun firebaseLogin(name: String?, loginType: Int, picture: String?, token: String, email: String) {
        loginComicsService(nickName = name, type = loginType, avatar = picture, extra = token, email = email)
    }

    fun loginComicsService(
        nickName: String? = null,
        type: Int,
        avatar: String? = null,
        extra: String? = null,
        email: String,
        password: String = ""
    ) {
        // A new login cancels the previous one, so only the latest request keeps running.
        loginJob?.cancel()
        loginJob = viewModelScope.launch(Dispatchers.IO) {
            // Email login sends the password AES-encrypted. Other types send profile fields and the
            // extra payload instead.
            if (type == LOGIN_TYPE_EMAIL) {
                val request = APIBuilder("api/new/user/login")
                request.params["email"] = email
                request.params["password"] = AESUtil.encrypt(password)
                request.params["type"] = type
                request.callback = ComicsLoginCallback(this@LoginViewModel, email, type)
                request.post()
            } else {
                val request = APIBuilder("api/new/user/login")
                // A null extra is sent as an empty string.
                request.token = extra ?: ""
                request.params["nickName"] = nickName ?: ""
                request.params["avatar"] = avatar ?: ""
                request.params["email"] = email
                request.params["gender"] = ""
                request.params["type"] = type
                request.callback = ComicsLoginCallback(this@LoginViewModel, email, type)
                request.post()
            }
        }
    }

    /**
     * Asks for a sign-up code for [email]; the password leaves only encrypted (with a fresh key).
     */
    fun sendCode(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/user/send/code")
            request.params["email"] = email
            request.params["password"] = AESUtil.encryptWithRandomKey(password)
            request.callback = LoginSendCodeCallback(this@LoginViewModel)
            request.post()
        }
    }

    /**
     * Time of the last accepted checkEmail call, in epoch milliseconds.
     */
    var lastCheckTime: Long = 0

    /**
     * 埋点数据上传
     */
    fun uploadLoginFailLog(errorMsg: String) {
        // Any exception while building or uploading the event is printed and swallowed, so a
        // failed log never reaches the caller.
        try {
            val timeMills = System.currentTimeMillis()
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("name", "user_login_error")
            jsonObject.put("code", "5004")
            // A random UUID plus the timestamp makes each event's clickId unique, even for
            // identical messages.
            jsonObject.put("clickId", "${UUID.randomUUID()}-$timeMills")
            jsonObject.put("time", timeMills)
            jsonObject.put("isNetwork", NetworkUtils.network)
            jsonObject.put("clickVal", 1)
            val info = JSONObject()
            info.put("errMsg", errorMsg)
            jsonObject.put("info", info)
            jsonArray.put(jsonObject)
            LogApiHelper.uploadLogContent(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
