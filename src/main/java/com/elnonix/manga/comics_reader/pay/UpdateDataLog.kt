/*
 * Logs a chapter event whose data string joins manga parameters, the chapter id and a country id.
 * It then calls trigger(1) on NewUserExclusiveVM. The country id is worked out first, because the
 * log data needs it.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.increase.newuserexclusive.NewUserExclusiveVM
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import logutil.LogParams

suspend fun ComicsReaderActivity.updateDataLog(
    mangaId: String,
    bookDetail: ModelBookDetail,
    chapter: ModelChapterDetail,
) {
    // Falls back to the stored value when the app has none
    val countryId = BaseApp.instance().countryId().let { cId ->
        if (cId > 0) {
            // A positive app value is used as is, e.g. 12 becomes "12".
            cId.toString()
        } else {
            // A null from the lookup becomes 0 before formatting.
            LogParams.formatNumber(AppDatabase.instance.countryDao().countryId("") ?: 0, 0)
        }
    }
    // The data field is the manga parameters, then p114 with the chapter id and p352 with the
    // country id, each joined by "|||".
    SideWalkLog.logEvent(
        EventLog(
            4, "2.8.21", sourceModule, sourceModuleId, data = "${
                LogParams.buildMangaParams(
                    mangaId,
                    bookDetail.mangaName(),
                    isPublish = !bookDetail.isUnpublished(),
                    status = bookDetail.status()
                )
            }" +
                    "|||p114=${chapter.chapterId()}" +
                    "|||p352=$countryId"
        )
    )
    // The view model comes from AppViewModelStore.store, not from this activity. It is created
    // there on first request and reused on later calls.
    ViewModelProvider(
        AppViewModelStore.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
    ).get(NewUserExclusiveVM::class).trigger(1)
}
