package com.elnonix.manga.main

import android.content.ClipboardManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.init.ModelInit
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.init.ModelShowCPM
import com.elnonix.manga.model.ModelInitConfig
import com.squareup.moshi.JsonClass
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import ab.NumberFormatter
import unnamed.ServerPrefs
import unnamed.SplashUtils
import com.elnonix.manga.R

/**
 * The tab host's data: the start data from the server (api/new/base/init, with the home popups it
 * carries), the server config, the Play update check (api/new/base/check/up) and invite codes read
 * from the clipboard.
 *
 * Built from the two pieces of this class that the tree holds (MainViewModel.kt with the clipboard
 * reading, MainViewModel.2.kt with the server calls).
 */
class MainViewModel : ViewModel() {

    /** The content language the screen was built for; a negative stored language counts as 0. */
    var mainTabIndex = -1

    val clipboardManager = AppContext.getContext().getSystemService("clipboard") as? ClipboardManager

    /** The start data (api/new/base/init), posted once it is applied. */
    val serverInitState: MutableLiveData<ModelInit?> = MutableLiveData()

    /** The CPM popup to queue on the home tab; null when none is to be shown. */
    val cpmState: MutableLiveData<ModelShowCPM?> = MutableLiveData()

    /** The answer of the update check (api/new/base/check/up). */
    val playUpdateState: MutableLiveData<ModelCheckPlayUpdate> = MutableLiveData()

    private val clipboardListener = ClipChangeListener(this)

    init {
        // A negative stored language falls back to tab 0, e.g. -1 gives 0.
        mainTabIndex = AppPrefs.language.takeIf { it >= 0 } ?: 0
    }

    /**
     * The screen's start work: the cached lists and the start data, then, unless an invite code
     * came with the launch, the invite code the clipboard holds now and any copied later.
     */
    fun init(showFetchInviterCodeDialog: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            init()
            // The start data; Create.kt adds the log-upload workers to this once its workers are
            // in the build.
            initServerData()
            if (showFetchInviterCodeDialog) {
                readFromClipData()
                clipboardManager?.addPrimaryClipChangedListener(clipboardListener)
            }
        }
    }

    /** Asks the server whether an update is to be offered; the answer goes to [playUpdateState]. */
    fun checkPlayUpdate() {
        viewModelScope.launch(Dispatchers.IO) {
            requestPlayUpdate()
        }
    }

    /** The clipboard changed while the app is in front. */
    fun onPrimaryClipChanged() {
        viewModelScope.launch(Dispatchers.IO) {
            primaryClipChanged()
        }
    }

    suspend fun primaryClipChanged() {
        val clipData = try {
            clipboardManager?.primaryClip
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops. Other read failures are
            // logged and treated as no clip.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        clipData ?: return
        if (clipData.itemCount > 0) {
            // 先判断是否是自己写入的
            val text = try {
                clipData.getItemAt(0)?.text ?: ""
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: ""
            // The lookarounds keep the carets out of the match, so "xx^Ab12Cd^yy" yields "Ab12Cd".
            // Only the first six-character run between carets is used.
            val matcher = Pattern.compile("(?<=\\^)([a-zA-Z0-9]{6})(?=\\^)").matcher(text)
            if (matcher.find()) {
                val inviteCode = matcher.group()
                // The clipboard is cleared only when the clip's label equals the app name, so text
                // copied from elsewhere stays.
                if ((clipboardManager?.primaryClipDescription?.label ?: "") ==
                    AppContext.get().getString(R.string.app_name)) {
                    NumberFormatter.copyToClipboard("")

                }
                if (inviteCode.isNotBlank()) {
                    verifyInviteCode(inviteCode)
                }
            }
        }
    }

    // 读取剪切板数据
    suspend fun readFromClipData() {
        val clipData = try {
            clipboardManager?.primaryClip
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        clipData ?: return
        if (clipData.itemCount > 0) {
            val text = try {
                clipData.getItemAt(0)?.text ?: ""
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                null
            } ?: ""
            val matcher = Pattern.compile("(?<=\\^)([a-zA-Z0-9]{6})(?=\\^)").matcher(text)
            if (matcher.find()) {
                val inviteCode = matcher.group()

                // This clears the clipboard whatever the label, so a later read won't find the
                // same code.
                NumberFormatter.copyToClipboard("")

                verifyInviteCode(inviteCode)
            }
        }
    }

    /** An invite code that came with a link (skip_type 23) is checked like a copied one. */
    suspend fun submitInviteCode(inviteCode: String) {
        verifyInviteCode(inviteCode)
    }

    suspend fun initServerConfig() {
        try {
            val response = HttpApiBuilder("api/new/base/initv2").postSynchronize()
            // Any code other than 1000 leaves every stored setting unchanged.
            if (response.code != 1000) return

            // On success msg holds the answer's data.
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
                    val cache = AppDatabase.INSTANCE
                        .cacheDao()
                        .getByKey("services_exception_code")
                    if (cache != null) {
                        cache.data = GsonUtil.toJson(codes)
                        AppDatabase.INSTANCE.cacheDao().insert(cache)
                    } else {
                        AppDatabase.INSTANCE.cacheDao().insert(
                            Cache(
                                name = "services_exception_code",
                                data = GsonUtil.toJson(codes)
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

    @JsonClass(generateAdapter = true)
    data class ModelCheckPlayUpdate(
        val isUp: Boolean = false
    ) : APIModel()

    /** What the ended Tokens event exchanged: coins, diamonds and the extra diamonds (TokensEventEndedDialog). */
    @JsonClass(generateAdapter = true)
    data class ModelTokensExchange(
        val coin: Long = 0L,
        val diamond: Float = 0f,
        val additionalDiamond: Float = 0f
    ) : APIModel()

    suspend fun initServerData() {
        AppSettings.readerBrightness = -1
        AppSettings.setServiceExceptionShowed(false)

        val languageId = AppPrefs.language.takeIf { it >= 0 } ?: 0
        val showCPM = AppDatabase.INSTANCE
            .showCpmDao()
            .findShowCPM(languageId)

        /**
         * With no stored CPM row for this language the server gets "0".
         */
        val showCPMId = showCPM?.showId ?: "0"
        val shelf = ArrayList<Any>()

        val builder = HttpApiBuilder("api/new/base/init")
        builder.params["giftsBookListTime"] = AppSettings.lastTicketGiftBookTime
        // Each language keeps its own last shown splash page id
        builder.params["beginPageId"] = SplashUtils.forLanguage(languageId).lastShowSplashId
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
                    callback = VerifyInviteCodeHandler(inviteCode ?: "")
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
