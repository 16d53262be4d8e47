package com.elnonix.manga.main

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.model.init.ModelInit
import com.elnonix.manga.libbase.util.FcmUtils
import com.elnonix.manga.profile.setting.NotificationViewModel
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.CacheStore
import kotlinx.coroutines.withContext
import unnamed.DownloadPaths
import unnamed.FileUtils
import unnamed.HashUtils
import unnamed.ObjectUtils
import unnamed.ServerPrefs
import kotlin.text.contains
import kotlin.text.isBlank
import unnamed.ViewFinder
import java.io.File
import java.util.Calendar
import java.util.concurrent.CancellationException
import com.elnonix.manga.libbase.model.fromJson

/**
 * Applies the startup payload from the server: image hosts, server IP, push topics and switches,
 * the begin page cover, and which ad to show. Failures are ignored, so the previous local state
 * stays in place.
 */
class InitServerDataHandler(
    private val viewModel: MainViewModel
) : ApiResultCode() {
    override suspend fun success(json: String) {
        // The JSON is parsed on the io dispatcher so the calling thread does not do the parsing.
        val initResult = CoroutineScopes.withContext(AppDispatchers.io) {
            json.fromJson<ModelInit>()
        }
        initResult.imgHosts?.let {
            // A single cache row under the tag "img_host" is kept: it is updated if found,
            // otherwise created.
            var cache = CacheStore.getByTag(AppDatabase.INSTANCE.cacheDao(), "img_host")
            if (cache != null) {
                cache.data = CoroutineScopes.withContext(AppDispatchers.io) {
                    it.toJson()
                }
                AppDatabase.INSTANCE.cacheDao().insert(cache)
            }
            // create
            if (cache == null) {
                cache = Cache(
                    tag = "img_host",
                    data = CoroutineScopes.withContext(AppDispatchers.io) {
                        it.toJson()
                    }
                )
                AppDatabase.INSTANCE.cacheDao().insert(cache)
            }
        }
        ViewFinder.setStartupConfig(initResult.startupConfig)
        initResult.serverIp?.let {
            // A blank IP is ignored so the previously stored server IP stays in use.
            if (!StringUtils2.isBlank(it)) {
                ServerPrefs.serverIp = it
            }
        }
        // Assigned even when null, so a missing area clears the stored one.
        ServerPrefs.userArea = initResult.userArea
        initResult.fcmType?.let {
            NotificationViewModel()
            // When all five push flags are 0, the default topics are subscribed; any non-zero flag
            // switches to the user topics.
            if (it.activityPush == 0 && it.systemPush == 0
                && it.updatePush == 0 && it.commentPush == 0
                && it.recommendPush == 0
            ) {
                FcmUtils.subscribeDefaultTopics()
            } else {
                FcmUtils.subscribeUserTopics()
            }
            // keep the local push switches in sync with the server
            if (AppSettings.commentPush != it.commentPush) {
                AppSettings.commentPush = it.commentPush
            }
            if (AppSettings.updatePush != it.updatePush) {
                AppSettings.updatePush = it.updatePush
            }
            if (AppSettings.recommendPush != it.recommendPush) {
                AppSettings.recommendPush = it.recommendPush
            }
            if (AppSettings.activityPush != it.activityPush) {
                AppSettings.activityPush = it.activityPush
            }
            if (AppSettings.systemPush != it.systemPush) {
                AppSettings.systemPush = it.systemPush
            }
        }
        initResult.beginPage?.let { model ->
            val id = model.id
            val img = model.img
            val url = model.url
            val bundle = model.bundle
            val cover = model.cover
            // A missing or blank cover clears the stored begin page.
            if (cover == null || StringUtils2.isBlank(cover)) {
                ViewFinder.clear()
            } else {
                // Same cover as already stored: only the link data is refreshed, with no
                // re-download.
                if (ObjectUtils.areEqual(ViewFinder.getCover(), cover)) {
                    ViewFinder.setUrl(url)
                    // The link prefers a non-blank bundle, then img, then an empty string.
                    ViewFinder.setLink(if (bundle != null && !StringUtils2.isBlank(bundle)) bundle else img ?: "")
                    ViewFinder.setId(id)
                } else {
                    try {
                        val root = File(DownloadPaths.coverDir)
                        root.mkdirs()
                        // The cover file is named by the hash of its URL, so each URL maps to one
                        // file name.
                        val coverFileName = HashUtils.hash(cover)
                        val coverFile = File(root, coverFileName)
                        root.listFiles()?.let { files ->
                            // stops at the first matching file that cannot be removed
                            for (file in files) {
                                if (file.isFile && StringUtils2.contains(file.absolutePath, coverFileName, false)) {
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
                        if (!coverFile.exists() || StringUtils2.isBlank(ViewFinder.getCoverFileName()) || StringUtils2.isBlank(ViewFinder.getCover())) {
                            ViewFinder.setCover("")
                            ViewFinder.setCoverFileName("")
                            if (FileUtils.download(coverFile, cover)) {
                                ViewFinder.setCover(cover)
                                ViewFinder.setCoverFileName(coverFileName)
                                ViewFinder.setUrl(url)
                                ViewFinder.setLink(if (bundle != null && !StringUtils2.isBlank(bundle)) bundle else img ?: "")
                                ViewFinder.setId(id)
                            }
                        }
                    } catch (t: Throwable) {
                        // Cancellation is rethrown so the coroutine stops, instead of being
                        // handled as a failed download.
                        if (t is CancellationException) {
                            throw t
                        }
                        t.printStackTrace()
                        ViewFinder.clear()
                    }
                }
            }
        }?: ViewFinder.clear()
        // The server config is re-requested only when its version differs from the stored one.
        if (ServerPrefs.serverConfigVersion != initResult.configVersion) {
            viewModel.initServerConfig()
        }
        val showList = initResult.cpmList
        // Every exit publishes initResult. playUpdateState is null whenever no ad is to be shown.
        if (showList == null) {
            viewModel.playUpdateState.value = null
            viewModel.serverInitState.value = initResult
            return
        }
        // drop show records older than 30 days
        AppDatabase.INSTANCE.cpmRecordDao().deleteBefore(System.currentTimeMillis() - 2592000000L)
        if (showList.isEmpty()) {
            viewModel.playUpdateState.value = null
            viewModel.serverInitState.value = initResult
            return
        }
        // Only the first entry of the list is considered.
        val adModel = showList.first()
        val adUrl = adModel.url
        if (adUrl == null || StringUtils2.isBlank(adUrl)) {
            viewModel.playUpdateState.value = null
            viewModel.serverInitState.value = initResult
            return
        }
        val todayZero = Calendar.getInstance()
        todayZero.set(Calendar.HOUR_OF_DAY, 0)
        todayZero.set(Calendar.MINUTE, 0)
        todayZero.set(Calendar.SECOND, 0)
        val todayRecords = AppDatabase.INSTANCE.cpmRecordDao().getRecordsSince(
            if (AppSettings.userType < 0) 0 else AppSettings.userType,
            todayZero.timeInMillis
        )
        // Two or more shows since local midnight suppress the ad for the rest of the day.
        if (todayRecords.size >= 2) {
            viewModel.playUpdateState.value = null
            viewModel.serverInitState.value = initResult
            return
        }
        val todayView = AppDatabase.INSTANCE.cpmRecordDao().getRecord(
            if (AppSettings.userType < 0) 0 else AppSettings.userType,
            adModel.id
        )
        // The ad is offered only when no record exists for this ad id.
        if (todayView == null) {
            viewModel.playUpdateState.value = adModel
        } else {
            viewModel.playUpdateState.value = null
        }
        viewModel.serverInitState.value = initResult
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckLogin: Boolean) {
        // ignore
    }
}
