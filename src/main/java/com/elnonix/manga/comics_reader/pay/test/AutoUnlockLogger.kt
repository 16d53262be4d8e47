/*
 * Sends a single analytics event for an automatic unlock and then asks the shared
 * new-user-exclusive view model to refresh. The coin balance is resolved first, before the event
 * is built, because the event includes it. The analytics call and the view-model update run one
 * after the other in this suspend function.
 */
package com.elnonix.manga.comics_reader.pay.test

import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.increase.newuserexclusive.NewUserExclusiveVM
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import util.buildMangaParams
import util.formatCount

/**
 * 上报自动解锁事件（附带漫画、章节与金币数），随后刷新新用户专享状态。
 * 金币数优先取应用内缓存，不大于 0 时再查数据库。
 */
suspend fun logAutoUnlockEvent(
    activity: ComicsReaderActivity,
    mangaId: String,
    detail: ModelBookDetail,
    chapter: ModelChapterDetail,
) {
    // Typed Any because the cached branch yields the raw coin value, while the fallback yields
    // formatCount's result; a null DAO value becomes 0 before formatting.
    val coinBalance: Any = BaseApp.instance().coin.takeIf { it > 0 }
        ?: formatCount(AppDatabase.getDb().readRecordDao().getCoin("") ?: 0, 0)
    // Params are joined with "|||". The isVip flag is the inverse of isFree, p114 carries the
    // chapter index and p352 the balance.
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.8.21",
            activity.logPage,
            activity.logPageId,
            params = "${
                buildMangaParams(
                    mangaId, detail.getName(),
                    isVip = !detail.isFree(),
                    isVipExclusive = detail.isVipExclusive()
                )
            }|||p114=${chapter.getChapterIndex()}|||p352=$coinBalance"
        )
    )
    // Builds the view model against the app-wide store, so every caller updates the same
    // NewUserExclusiveVM instance.
    ViewModelProvider(
        appViewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
    )[NewUserExclusiveVM::class]
        .update(1)
}
