/*
 * Turns the chapter list response into the lists the download screen needs: every chapter, the
 * ones still offered for download, chapters saved in the database and those already downloaded.
 * Parsing runs on Dispatchers.Default and both outcomes reach the activity on the main thread,
 * through loadChaptersSuccess or loadChaptersFailure.
 */
package com.elnonix.manga.detail

import android.util.SparseArray
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.download.ChapterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.DownloadHolder

class ChapterListCallback(private val activity: ChapterDownloadActivity) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, retryable: Boolean) = withContext(Dispatchers.Main) {
        loadChaptersFailure(activity, code, message, retryable)
    }

    override suspend fun success(result: String) {
        val obj = JSONObject(result)
        val chapters = obj.getString("chapters")
        val list = withContext(Dispatchers.Default) {
            // The "chapters" field is read as a string holding JSON, then parsed off the main
            // thread.
            MyApp.gson.fromJson<MutableList<ModelChapter>>(chapters)
        }

        // locked chapters are offered for download only for setting values 1 and 2
        val chapterSettings = AppSettings.getLoginSettingValue()
        val showLockChapter = chapterSettings == 1 || chapterSettings == 2

        val downloadList = DownloadHolder.downloadManager.getChaptersByMangaId(activity.mangaId)
        // Downloads are keyed by chapterIndex, so if two records share an index the later one
        // wins.
        val downloadListMap = SparseArray<ChapterInfo>()
        if (downloadList.isNotEmpty()) {
            downloadList.forEach {
                downloadListMap.put(it.chapterIndex, it)
            }
        }

        val displaylist = mutableListOf<ModelChapter>().apply {
            // A chapter is listed only if it is not yet downloaded and not download-disabled, and
            // only if it is free, already unlocked, or the login setting is 1 or 2.
            list.forEach { chapter ->
                if (downloadListMap.indexOfKey(chapter.chapterIndex) < 0) {
                    if ((!chapter.isLocked || chapter.isUnlocked || showLockChapter) && !chapter.downloadDisabled)
                        add(chapter)
                }
            }
        }

        // The saved chapters are read before switching to Main, so the database query stays off
        // the UI thread.
        val savedChapters = AppDatabase.db.chapterDao().queryByMangaId(activity.mangaId)

        withContext(Dispatchers.Main) {
            loadChaptersSuccess(activity, list, displaylist, savedChapters, downloadListMap)
        }
    }
}
