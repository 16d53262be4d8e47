package com.elnonix.manga.libbase.login

import com.elnonix.manga.libbase.model.ModelLogin
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrorel.AESUtil
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import ma.ApiCallback
import ma.ApiRequest
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiResponse
import ua.GsonHolder
import ua.SendCodeResponse
import g0.ToastManager
import java.util.UUID

/**
 * Holds login state. Login results go to data, send-code results to time, email checks to
 * checkEmail, and LINE token exchanges to lineToken.
 */
class LoginViewModel : BaseViewModel<ModelLogin>() {
    companion object {
        const val LOGIN_TYPE_GOOGLE = 1
        const val LOGIN_TYPE_FACEBOOK = 4
        const val LOGIN_TYPE_TWITTER = 6
        const val LOGIN_TYPE_EMAIL = 7
        const val LOGIN_TYPE_LINE = 11
    }

    val time = MutableLiveData<Result<SendCodeResponse>>()
    val checkEmail = MutableLiveData<ApiResponse>()
    val lineToken = MutableLiveData<Result<String>>()
    /**
     * Runs after the server accepts a login. It stores the user and login type and posts success.
     * Register analytics are logged only when result.isNew is set.
     */
    private fun loginSuccess(result: ModelLogin, email: String, type: Int) {
        val userViewModel = ViewModelProvider(
            AppContext.viewModels,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
        ).get(UserViewModel::class.java)
        // Fall back to the login email when the server returns no email
        if (result.userInfo?.email.isNullOrBlank()) {
            result.userInfo?.email = email
        }
        userViewModel.loginSuccess(result)
        AppConfig.editor.putInt("login_type", type)
        AppConfig.loginType = type
        ToastManager.setUserId(result.userId)
        // An empty Result is posted as the success signal. Callers distinguish it from failures,
        // which carry a code and details.
        data.postValue(Result())
        AppConfig.save()
        ToastManager.refresh()
        if (result.isNew) {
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

    fun checkEmail(email: String, isRegister: Boolean) {
        // The server gets type 1 for a registration check and 2 for any other check.
        val type = if (isRegister) 1 else 2
        val curTimeStamp = System.currentTimeMillis()
        // Calls within 2000 ms of the last accepted call are dropped without a callback. For
        // example, a call at 10000 blocks one at 11500, but one at 12000 proceeds. A lastCheckTime
        // of 0 means no check has run yet.
        if (lastCheckTime != 0L && curTimeStamp - lastCheckTime < 2000) {
            return
        }
        lastCheckTime = curTimeStamp
        val request = ApiRequest("api/new/user/checkemail")
        request.addParam("email", email)
        request.addParam("type", type)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(response: String) {
                val result: ApiResponse = GsonHolder.gson.fromJson(response, CheckEmailTypeToken().type)
                checkEmail.postValue(result)
            }

            override fun onFailure(code: Int, details: String?, cache: Boolean) {}
        }
        request.send()
    }

    fun lineToken(qtoken: String) {
        val request = ApiRequest("api/new/user/line/token")
        request.addParam("qtoken", qtoken)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(response: String) {
                val res = JSONObject(response)
                val code = res.optInt("code")
                val token = res.optString("token")
                // Only code 1000 counts as success. Other codes go through onFailure with the
                // server msg and cache false.
                if (code == 1000) {
                    lineToken.postValue(Result(data = token))
                } else {
                    val msg = res.optString("msg")
                    onFailure(code, msg, false)
                }
            }

            override fun onFailure(code: Int, details: String?, cache: Boolean) {
                // On failure the qtoken that was sent rides in the result's data slot, next to the
                // error details.
                lineToken.postValue(Result(code, qtoken, details, cache))
            }

        }
        request.send()

    }

    fun loginComicsService(
        nickName: String? = null,
        type: Int,
        avatar: String? = null,
        extra: String? = null,
        email: String,
        password: String = ""
    ) {
        // Email login sends the password AES-encrypted. Other types send profile fields and the
        // extra payload instead.
        if (type == LOGIN_TYPE_EMAIL) {
            val request = ApiRequest("api/new/user/login")
            request.addParam("email", email)
            request.addParam("password", AESUtil.encrypt(password))
            request.addParam("type", type)
            request.callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(response: String) {
                    val result: ModelLogin = GsonHolder.gson.fromJson(response, LoginResponseTypeToken().type)
                    // Codes above 1000 are errors. Anything at or below 1000 is treated as a
                    // successful login.
                    if (result.code > 1000) {
                        onFailure(result.code, result.msg ?: "", false)
                    } else {
                        loginSuccess(result, email, type)
                    }
                }

                override fun onFailure(code: Int, details: String?, cache: Boolean) {
                    // fromCache is always false here, whatever cache flag the caller passed.
                    data.postValue(Result(code, details = details, fromCache = false))
                }
            }
            request.send()
        } else {
            val request = ApiRequest("api/new/user/login")
            // A null extra is sent as an empty string.
            request.extra = extra ?: ""
            request.addParam("nickName", nickName)
            request.addParam("avatar", avatar)
            request.addParam("email", email)
            request.addParam("gender", "")
            request.addParam("type", type)
            request.callback = object : ApiCallback.HttpCallback() {
                override fun onSuccess(response: String) {
                    val result: ModelLogin = GsonHolder.gson.fromJson(response, RegisterResponseTypeToken().type)
                    if (result.code > 1000) {
                        onFailure(result.code, result.msg ?: "", false)
                    } else {
                        loginSuccess(result, email, type)
                    }
                }

                override fun onFailure(code: Int, details: String?, cache: Boolean) {
                    data.postValue(Result(code, details = details, fromCache = false))
                }
            }
            request.send()
        }
    }

    fun sendCode(email: String, password: String) {
        val request = ApiRequest("api/new/user/send/code")
        request.addParam("email", email)
        request.addParam("password", password)
        request.callback = object : ApiCallback.HttpCallback() {
            override fun onSuccess(response: String) {
                val result: SendCodeResponse = GsonHolder.gson.fromJson(response, SendCodeTypeToken().type)
                // The response is posted whatever its code, so observers must check the code for
                // success.
                time.postValue(Result(result.code, result, result.msg ?: "", false))
            }

            override fun onFailure(code: Int, details: String?, cache: Boolean) {
                time.postValue(Result(code, details = details, fromCache = cache))
            }

        }
        request.send()
    }

    /**
     * Time of the last accepted checkEmail call, in epoch milliseconds.
     */
    private var lastCheckTime: Long = 0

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
            LogApiHelper.get().upload(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
