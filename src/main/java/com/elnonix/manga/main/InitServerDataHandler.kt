package com.elnonix.manga.main

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.model.init.ModelInit
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.util.FcmUtilsKt
import com.elnonix.manga.profile.setting.NotificationViewModel
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import kotlinx.coroutines.withContext
import unnamed.FileDownloader
import unnamed.HashUtils
import unnamed.ServerPrefs
import unnamed.SplashUtils
import java.io.File
import java.util.Calendar
import java.util.concurrent.CancellationException
import com.elnonix.manga.libbase.model.fromJson

/**
 * Applies the startup payload from the server: image hosts, server IP, push topics and switches,
 * the begin page cover, and which CPM popup to show. Failures are ignored, so the previous local
 * state stays in place.
 */
class InitServerDataHandler(
    private val viewModel: MainViewModel
) : ApiResultCode() {
    override suspend fun success(result: String) {
        // The JSON is parsed on the io dispatcher so the calling thread does not do the parsing.
        val initResult = withContext(Dispatchers.IO) {
            result.fromJson<ModelInit>()
        }
        initResult.imgHost?.let {
            // A single cache row under the key "img_host" is kept: it is updated if found,
            // otherwise created.
            var cache = AppDatabase.INSTANCE.cacheDao().getByKey("img_host")
            if (cache != null) {
                cache.data = GsonUtil.toJson(it)
                AppDatabase.INSTANCE.cacheDao().insert(cache)
            }
            // create
            if (cache == null) {
                cache = Cache(
                    name = "img_host",
                    data = GsonUtil.toJson(it)
                )
                AppDatabase.INSTANCE.cacheDao().insert(cache)
            }
        }
        initResult.ip?.let {
            // A blank IP is ignored so the previously stored server IP stays in use.
            if (it.isNotBlank()) {
                ServerPrefs.serverIp = it
            }
        }
        ServerPrefs.userArea = initResult.area
        initResult.pushSwitch?.let {
            NotificationViewModel()
            // When all five push flags are 0, the default topics are subscribed; any non-zero flag
            // switches to the user topics.
            if (it.isActivityPush == 0 && it.isSysPush == 0
                && it.isUpPush == 0 && it.isCommentPush == 0
                && it.isWaitFreePush == 0
            ) {
                FcmUtilsKt.subscribeDefaultTopics()
            } else {
                FcmUtilsKt.subscribeUserTopics()
            }
            // keep the local push switches in sync with the server
            if (AppSettings.commentPush != it.isCommentPush) {
                AppSettings.commentPush = it.isCommentPush
            }
            if (AppSettings.isUpPush != it.isUpPush) {
                AppSettings.isUpPush = it.isUpPush
            }
            if (AppSettings.isWaitFreePush != it.isWaitFreePush) {
                AppSettings.isWaitFreePush = it.isWaitFreePush
            }
            if (AppSettings.activityPush != it.isActivityPush) {
                AppSettings.activityPush = it.isActivityPush
            }
            if (AppSettings.isSysPush != it.isSysPush) {
                AppSettings.isSysPush = it.isSysPush
            }
        }
        val splash = SplashUtils.current()
        initResult.beginPage?.let { model ->
            val id = model.id
            val linkVal = model.linkVal
            val cover = model.cover
            // The link prefers a non-blank link value, then the link content, then an empty
            // string.
            val link = if (linkVal != null && linkVal.isNotBlank()) linkVal else model.linkContent ?: ""
            // A missing or blank cover clears the stored begin page.
            if (cover == null || cover.isBlank()) {
                splash.clear()
            } else {
                // Same cover as already stored: only the link data is refreshed, with no
                // re-download.
                if (splash.splashCover == cover) {
                    splash.splashActionType = model.type
                    splash.splashActionVal = link
                    splash.splashId = id
                } else {
                    try {
                        val root = File(SplashUtils.coverDir())
                        root.mkdirs()
                        // The cover file is named by the hash of its URL, so each URL maps to one
                        // file name.
                        val coverFileName = HashUtils.hash(cover)
                        val coverFile = File(root, coverFileName)
                        root.listFiles()?.let { files ->
                            // stops at the first matching file that cannot be removed
                            for (file in files) {
                                if (file.isFile && file.absolutePath.contains(coverFileName, false)) {
                                    val oldFile = File(file.absolutePath)
                                    if (oldFile.isFile && oldFile.exists()) {
                                        if (!oldFile.delete()) {
                                            break
                                        }
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                        // Cover and file name are cleared before downloading, so a failed download
                        // never leaves the old cover recorded against this new URL.
                        if (!coverFile.exists() || splash.splashCoverFile.isBlank() || splash.splashCover.isBlank()) {
                            splash.splashCover = ""
                            splash.splashCoverFile = ""
                            if (FileDownloader.download(coverFile, cover)) {
                                splash.splashCover = cover
                                splash.splashCoverFile = coverFileName
                                splash.splashActionType = model.type
                                splash.splashActionVal = link
                                splash.splashId = id
                            }
                        }
                    } catch (t: Throwable) {
                        // Cancellation is rethrown so the coroutine stops, instead of being
                        // handled as a failed download.
                        if (t is CancellationException) {
                            throw t
                        }
                        t.printStackTrace()
                        splash.clear()
                    }
                }
            }
        } ?: splash.clear()
        // The server config is re-requested only when its version differs from the stored one.
        if (ServerPrefs.serverConfigVersion != initResult.version) {
            viewModel.initServerConfig()
        }
        val showList = initResult.showCPMS
        // Every exit publishes initResult, before the CPM, so the premium gifts it carries queue
        // ahead of the CPM popup. cpmState is null whenever no CPM is to be shown.
        if (showList == null) {
            viewModel.serverInitState.postValue(initResult)
            viewModel.cpmState.postValue(null)
            return
        }
        // drop show records older than 30 days
        AppDatabase.INSTANCE.showCpmDao().deleteBefore(System.currentTimeMillis() - 2592000000L)
        if (showList.isEmpty()) {
            viewModel.serverInitState.postValue(initResult)
            viewModel.cpmState.postValue(null)
            return
        }
        // Only the first entry of the list is considered.
        val cpm = showList.first()
        val cover = cpm.cover
        if (cover == null || cover.isBlank()) {
            viewModel.serverInitState.postValue(initResult)
            viewModel.cpmState.postValue(null)
            return
        }
        val todayZero = Calendar.getInstance()
        todayZero.set(Calendar.HOUR_OF_DAY, 0)
        todayZero.set(Calendar.MINUTE, 0)
        todayZero.set(Calendar.SECOND, 0)
        todayZero.set(Calendar.MILLISECOND, 0)
        val language = AppConfig.getLanguage()
        val todayRecords = AppDatabase.INSTANCE.showCpmDao().getRecordsSince(language, todayZero.timeInMillis)
        // Two or more shows since local midnight suppress the CPM for the rest of the day.
        if (todayRecords.size >= 2) {
            viewModel.serverInitState.postValue(initResult)
            viewModel.cpmState.postValue(null)
            return
        }
        val shown = AppDatabase.INSTANCE.showCpmDao().getRecord(language, cpm.id)
        // The CPM is offered only when it was never shown before.
        viewModel.serverInitState.postValue(initResult)
        if (shown == null) {
            viewModel.cpmState.postValue(cpm)
        } else {
            viewModel.cpmState.postValue(null)
        }
    }

    override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
        // ignore
    }
}
