/*
 * Reports a chapter unlock in three steps. It works out the user's gem count, then logs an
 * EventLog of type 4 and code 2.8.21 with the book and chapter parameters. Finally it refreshes
 * the app-wide NewUserExclusiveVM.
 */
package com.elnonix.manga.comics_reader.pay_test

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.increase.newuserexclusive.NewUserExclusiveVM
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.EventLogUtils
import unnamed.AppContext
import com.beldelio.eventlog.SideWalkLog

/**
 * Declared suspend, so it must be called from a coroutine.
 */
internal suspend fun reportUnlockEvent(
    activity: ComicsReaderActivity,
    mangaId: String,
    bookDetail: ModelBookDetail,
    chapter: ModelChapterDetail
) {
    // A positive in-memory gem balance is used as is. Otherwise the stored count for 2.8.21 goes
    // through resolveCount, with 0 used when the query yields null.
    val curGems = BaseApp.instance().gems.takeIf { it > 0 }
        ?: EventLogUtils.resolveCount(
            AppDatabase.db.eventDao()
                .count("2.8.21", 0) ?: 0
        )
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.8.21",
            activity.preMdl,
            activity.preMdlId,
            optParam = EventLogUtils.buildParams(
                mangaId,
                bookDetail.name,
                content = bookDetail.isWaitFree,
                isFree = !bookDetail.isPay
            ) + "|||p114=${chapter.index}|||p352=$curGems"
        )
    )
    // Uses the application-level AppContext.viewModelStore, so the refresh reaches the shared
    // NewUserExclusiveVM rather than one tied to this activity.
    ViewModelProvider(
        AppContext.viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
    )[NewUserExclusiveVM::class].refresh(1)
}
