package com.elnonix.manga.main

import android.content.ClipboardManager
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.toJson
import com.elnonix.manga.model.ModelInitConfig
import java.util.concurrent.CancellationException
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.JsonGenerate
import androidx.lifecycle.MutableLiveData
import unnamed.ServerPrefs
import unnamed.SplashPrefs
import unnamed.SplashPrefs2
import unnamed.SplashPrefs3
import unnamed.SplashPrefs4
import unnamed.ViewModelCloseables

internal class MainViewModel : ViewModelCloseables() {

    var mainTabIndex = -1

    val clipboardManager = AppContext.getContext().getSystemService("clipboard") as? ClipboardManager

    val serverInitState: MutableLiveData<Any?> = MutableLiveData()

    val playUpdateState: MutableLiveData<Any?> = MutableLiveData()

    private val clipboardListener = ClipChangeListener(this)

    val inviteCodeState = MutableLiveData<Any?>()

    init {
        // A negative stored language falls back to tab 0, e.g. -1 gives 0.
        mainTabIndex = AppSettings.getLanguage2().takeIf { it >= 0 } ?: 0
    }

    suspend fun initServerConfig() {
        try {
            val response = HttpApiBuilder("https://api.reader.example/api/new/base/initv2")
                .postSynchronize() as APIModel
            // Any code other than 1000 leaves every stored setting unchanged.
            if (response.code != 1000) return

            val modelString = response.msg ?: ""
            val config = modelString.fromJson<ModelInitConfig>()
            val notice = config.notice
            if (notice != null) {
                val count = notice.count
                // Only a positive count replaces the stored one; zero or less keeps the previous
                // value.
                if (count > 0) {
                    ServerPrefs.serverExceptionRequestCount = count
                }
                val url = notice.host
                // A blank host, or one not starting with "http", keeps the previously stored url.
                if (!url.isNullOrBlank() && url.startsWith("http")) {
                    ServerPrefs.serverExceptionUrl = url
                }
                val codes = notice.codes
                if (codes != null) {
                    // Store the exception codes in the cache table, updating the existing row if present
                    val cache = AppDatabase
                        .myDao
                        .findCache("services_exception_code")
                    if (cache != null) {
                        cache.data = codes.toJson()
                        AppDatabase.myDao.insertCache(cache)
                    } else {
                        AppDatabase.myDao.insertCache(
                            Cache(
                                key = "services_exception_code",
                                data = codes.toJson()
                            )
                        )
                    }
                }
            }

            // A missing country or city overwrites the stored value with an empty string instead
            // of keeping it.
            AppSettings.country = config.country ?: ""
            AppSettings.city = config.city ?: ""
            ServerPrefs.serverConfigVersion = config.version
        } catch (e: Throwable) {
            // Rethrow cancellation so the calling coroutine still stops; any other failure is only
            // printed, and settings not yet written keep their old values.
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelCheckPlayUpdate(
        val isUp: Boolean = false
    ) : APIModel()

    suspend fun initServerData() {
        AppSettings.readerBrightness = -1
        AppSettings.setServiceExceptionShowed(false)

        val languageId = AppSettings.getLanguage2().takeIf { it >= 0 } ?: 0
        val showCPM = AppDatabase
            .slDao
            .findShowCPM(languageId)

        /**
         * With no stored CPM row for this language the server gets "0".
         */
        val showCPMId = showCPM?.showId ?: "0"
        val shelf = ArrayList<Any>()

        val builder = HttpApiBuilder("https://api.reader.example/api/new/base/init")
        AppSettings.getLastTicketGiftBookTime()?.let {
            builder.params["giftsBookListTime"] = it
        }
        // Each language keeps its own last shown splash page id
        val beginPageId = when (languageId) {
            1 -> SplashPrefs2.lastShowSplashId
            5 -> SplashPrefs.lastShowSplashId
            6 -> SplashPrefs3.lastShowSplashId
            7 -> SplashPrefs4.lastShowSplashId
            else -> ServerPrefs.lastShowSplashId
        }
        /**
         * The parameter is left out entirely when no splash id was stored.
         */
        beginPageId?.let {
            builder.params["beginPageId"] = it
        }
        builder.params["showCPMId"] = showCPMId
        builder.params["groupIds"] = shelf
        builder.callback = InitServerDataHandler(this)
        builder.post()
    }

    companion object {

        suspend fun verifyInviteCode(inviteCode: String?) {
            HttpApiBuilder("api/excitationsys/invitecode/verify")
                .apply {
                    // A null code sends no inviteCode parameter, but the handler still receives
                    // the null.
                    if (inviteCode != null) params["inviteCode"] = inviteCode
                    callback = VerifyInviteCodeHandler(inviteCode)
                }
                .post()
        }
    }

    override fun onCleared() {
        // Unregister so the clipboard service stops calling back into this cleared model.
        clipboardManager?.removePrimaryClipChangedListener(clipboardListener)
        super.onCleared()
    }
}
