/*
 * Holds the splash screen's launch state and posts the results of three server requests into
 * LiveData. onSplashFinished counts unfinished reports until the splash completes. checkAdSource
 * records whether the user arrived from an ad media source. Each request runs in viewModelScope:
 * it builds an ApiPostRequest, attaches a ResponseListener whose callbacks post values so
 * observers get them on the main thread, then executes. getLinkInfo and getCodeLinkInfo both feed
 * linkInfo, and getCodeLinkInfo also decodes the link's deep_link_val into resultData.
 */
package com.elnonix.manga.main

import android.app.ActivityManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import kotlinx.coroutines.launch
import unnamed.ApiPostRequest
import unnamed.AppContext
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import java.util.TimeZone

class SplashViewModel : BaseViewModel<Any>() {

    /**
     * Becomes true at the first finished report; after that, unfinished reports are ignored and no
     * longer counted.
     */
    var initialized = false
    var fromAdSource = false
    var retryCount = 0
    val linkInfo = MutableLiveData<ModelLinkInfo>()

    /**
     * What a short-link code resolves to (getCodeLinkInfo): the launch content in the link's
     * deep_link_val, or null when the lookup fails or the link carries none.
     */
    val resultData = MutableLiveData<ModelPushContent?>()

    /**
     * Unfinished reports before initialization bump retryCount: the first only counts to 1, while
     * the second and every later one call initAfterDeepLinkLibra again, since the check is >= 2
     * rather than == 2.
     */
    fun onSplashFinished(isFinished: Boolean) {
        if (!isFinished && !initialized) {
            retryCount++
            if (retryCount >= 2) {
                BaseApp.inst().initAfterDeepLinkLibra()
            }
            return
        }
        initialized = true
    }

    /**
     * A blank source leaves fromAdSource unchanged, and nothing here resets it to false. A source
     * containing an ad marker sets it to true. Otherwise "organic" sets it to true for a
     * non-guest, but leaves it unchanged for a guest, because the guest branch repeats the marker
     * test that already failed.
     */
    fun checkAdSource(mediaSource: String, isGuest: Boolean) {
        if (!mediaSource.isBlank()) {
            if (mediaSource.contains("facebookads") || mediaSource.contains("googleads") || mediaSource.contains("tiktokads")) {
                fromAdSource = true
            } else if (isGuest) {
                if (mediaSource.contains("facebookads") || mediaSource.contains("googleads") || mediaSource.contains("tiktokads")) {
                    fromAdSource = true
                }
            } else {
                fromAdSource = true
            }
        }
    }

    /** The new-user state (api/new/newuser/v3/reader/init); null when the request fails. */
    val newUserInit = MutableLiveData<ModelNewUserInit?>()

    fun initNewUserReader() {
        viewModelScope.launch {
            val request = ApiPostRequest("https://service.example/" + "api/new/newuser/v3/reader/init")
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(response: String) {
                    newUserInit.postValue(fromJson<ModelNewUserInit>(response))
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    // Posting null on failure lets observers continue instead of waiting.
                    newUserInit.postValue(null)
                }
            }
            request.execute()
        }
    }

    /**
     * Only success is overridden here, so this code posts linkInfo only after a parsed response.
     */
    fun getLinkInfo() {
        viewModelScope.launch {
            val request = ApiPostRequest("https://service.example/" + "api/link_info")
            val params = request.params
            params["os_type"] = "android"
            val osVersion = Build.VERSION.RELEASE
            if (osVersion != null) {
                params["os_version"] = osVersion
            }
            val model = Build.MODEL
            if (model != null) {
                params["model"] = model
            }
            params["resolution"] = DeviceInfoUtils.getResolution()
            val timeZoneId = TimeZone.getDefault().id
            if (timeZoneId != null) {
                params["gmt"] = timeZoneId
            }
            params["language"] = DeviceInfoUtils.getLanguage()
            // "activity" is the ACTIVITY_SERVICE name, which returns the ActivityManager.
            val activityManager = AppContext.get().getSystemService("activity") as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Divides by 2^30 bytes per GB.
            val totalGb = memoryInfo.totalMem / 1.073741824E9
            // Total memory in GB, rounded down to a power of two
            val memoryTotal = if (totalGb <= 0.0) 0.0
            else Math.pow(2.0, Math.floor(Math.log(totalGb) / Math.log(2.0)).toInt().toDouble())
            params["memory_total"] = memoryTotal.toInt().toString()
            // The CPU count goes in as an Int, whereas memory_total is sent as a string.
            params["cpu"] = Runtime.getRuntime().availableProcessors()
            params["dru"] = DeviceInfoUtils.getDensity()
            request.addCommonParams = false
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(response: String) {
                    val info = fromJson<ModelLinkInfo>(response)
                    linkInfo.postValue(info)
                }
            }
            request.execute()
        }
    }

    /**
     * With a null code, the request goes out without a "code" parameter and linkCode is recorded
     * as "".
     */
    fun getCodeLinkInfo(linkCode: String?) {
        viewModelScope.launch {
            val request = ApiPostRequest("https://service.example/" + "api/code/link_info")
            if (linkCode != null) {
                request.params["code"] = linkCode
            }
            request.addCommonParams = false
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(response: String) {
                    val info = fromJson<ModelLinkInfo>(response)
                    // linkCode is ignored by the JSON adapter, so it is filled in after parsing.
                    info.linkCode = linkCode ?: ""
                    linkInfo.postValue(info)
                    // deep_link_val holds the ModelPushContent JSON of the link's target.
                    val deepLink = info.deepLinkVaL
                    // A null or blank deep_link_val posts null rather than trying to parse an
                    // empty string.
                    resultData.postValue(if (deepLink.isNullOrBlank()) null else fromJson<ModelPushContent>(deepLink))
                }

                override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
                    resultData.postValue(null)
                }
            }
            request.execute()
        }
    }

    /**
     * The defaults apply when a key is absent. linkCode stays "" for results from getLinkInfo.
     */
    @JsonClass(generateAdapter = true)
    data class ModelLinkInfo(
            @field:Json(name = "deep_link_val")
            val deepLinkVaL: String? = "",

            @field:Json(name = "media_source")
            val mediaSource: String? = "",

            @field:Json(name = "campaign_id")
            val campaignId: Long = 0,

            @field:Json(ignore = true)
            var linkCode: String = ""
    ) : APIModel()
}
