/*
 * Records a chapter-unlock event and then asks NewUserExclusiveVM to refresh. The stored unlock
 * count is read first so the logged event can carry it. The view model comes from the app-wide
 * ActivityViewModelStoreOwner store, so repeated calls reach the same instance held in that store.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.increase.newuserexclusive.NewUserExclusiveVM
import com.elnonix.manga.libbase.ActivityViewModelStoreOwner
import com.elnonix.manga.libbase.BaseApp

private suspend fun logUnlockAndRefresh(
    activity: ComicsReaderActivity,
    mangaId: String,
    bookDetail: ModelBookDetail,
    chapter: ModelChapterDetail
) {
    // A missing count becomes 0, so e_2.y always receives a number.
    val count = AppDatabase.instance.unlockCountDao().getUnlockCount("") ?: 0
    val countLog = e_2.y(count, BaseApp.inst().logState())
    // The extend string joins three parts with no separator: the e_2.g result, the chapter index
    // and countLog. The free flag is the negation of isPaid.
    SideWalkLog.log(
        EventLog(
            4, "2.8.21", activity.eventSource, activity.eventSourceId,
            extend = "${
                e_2.g(
                    mangaId, bookDetail.mangaName(),
                    isFree = !bookDetail.isPaid(), isWaitFree = bookDetail.isWaitFree()
                )
            }${
                chapter.chapterIndex()
            }${
                countLog
            }"
        )
    )
    // This step runs only after logging returns. An exception from the database read stops the
    // function before either step.
    ViewModelProvider(
        ActivityViewModelStoreOwner.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(
            BaseApp.inst()
        )
    )[NewUserExclusiveVM::class.java]
        .refresh(1)
}
