/*
 * Handles the server reply to a subscribe request for the book open in the reader. A reply with
 * code 1000 is parsed into favorite entries, which are stamped with the reader and presenter state
 * and written through the favorite DAO. It then posts a SubscribeEvent, logs the follow, and may
 * notify the presenter or register for push messages. Last, it calls onSubscribeDone unless the
 * final-chapter check returns early. Any other code is passed to onSubscribeError.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.h
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.profile.setting.NotificationViewModel
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import unnamed.getInstance
import com.elnonix.manga.libbase.model.fromJson

class ComicsReaderSubscribeCallback(
    val presenter: ComicsReaderBasePresenter,
    val trackSource: String,
    val trackFrom: String,
    val notifyChange: Boolean,
    val scope: CoroutineScope,
    val showNotification: Boolean,
    val useAccountModel: Boolean,
    val comicsId: String,
    val position: Int,
    val expireTime: Long?
) : ApiResultCode() {
    override suspend fun success(body: String) {
        val result = withContext(AppDispatchers.io) {
            fromJson<ModelFavoriteResult>(body)
        }
        // Only code 1000 counts as success. Any other code goes to onSubscribeError and stops
        // here, so nothing is written to the database.
        if (result.code != 1000) {
            withContext(IoDispatcher.ioContext) {
                onSubscribeError(result)
            }
            return
        }

        // Each returned entry is overwritten with local values before it is stored. updateFavorite
        // runs per entry first, and insertAll then writes the whole list in one call.
        for (who in result.result) {
            who.userId = comicsId
            who.lang = position
            // This is true only when bookDetail is present and isWaitFree is true. A null
            // bookDetail gives false.
            who.waitFree = presenter.bookDetail?.isWaitFree == true
            who.waitFreeState = presenter.isRefreshing
            who.waitFreeType = 2
            // defaults to one day in milliseconds
            who.waitFreeIntervalTime = presenter.currentChapter?.waitFreeInterval ?: 86400000L
            // With no expireTime, the left time equals the interval. If the current chapter also
            // has no interval, both become 86400000.
            who.waitFreeLeftTime =
                expireTime ?: who.waitFreeIntervalTime
            who.pic = presenter.bookDetail?.mangaPic ?: ""
            who.expTime = presenter.bookDetail?.exchangeCode?.freeExpiredTimestamp ?: 0
            who.freeCardExpTime = presenter.bookDetail?.freeCardExpireTimestamp ?: 0
            AppDatabase.favoriteDao().updateFavorite(who.mangaId, comicsId)
        }
        AppDatabase.favoriteDao().insertAll(result.result)
        DownloadEventBus.post(SubscribeEvent(presenter.bookId, true))

        EventLogHelper.logEvent2_68_15(
            bookId = presenter.bookId,
            bookName = presenter.bookDetail?.mangaName,
            followStatus = 1,
            isCompleted = presenter.bookDetail?.state == false,
            isWaitFreeBook = presenter.bookDetail?.isWaitFree,
            trackSource = trackSource,
            trackFrom = trackFrom
        )

        // notifyChange takes precedence, so the notification branch runs only when notifyChange is
        // false. The launched coroutine is not awaited, so execution continues straight to the
        // check below.
        when {
            notifyChange -> {
                scope.launch(IoDispatcher.ioContext) {
                    notifyPresenterChanged(presenter)
                }
            }
            showNotification -> {
                // useAccountModel picks an app-wide ViewModelStore and passes the book name and
                // tracking values. The other path scopes the model to the reader activity, passes
                // empty strings, and is skipped when the weak target is gone.
                if (useAccountModel) {
                    // 开启消息推送server
                    val model = ViewModelProvider(
                        AppContext.viewModelStore,
                        getInstance(BaseApp.getInstance())
                    )[NotificationViewModel::class.java]
                    model.subscribeLikeBooks(
                        1,
                        presenter.bookId,
                        result.result[0].favoritesId,
                        presenter.bookDetail?.mangaName ?: "",
                        trackSource,
                        trackFrom
                    )
                } else {
                    // 开启消息推送server
                    presenter.getWeakTarget()?.let {
                        val model = ViewModelProvider(
                            it as ComicsReaderActivity,
                            h()
                        )[NotificationViewModel::class.java]
                        model.subscribeLikeBooks(
                            1,
                            presenter.bookId,
                            result.result[0].favoritesId,
                            "",
                            "",
                            ""
                        )
                    }
                }
            }
        }
        // This returns early only when showNotification is set and both checks are not false. A
        // missing activity or chapter counts as not false. So does a missing bookDetail or state.
        // Example: activity gone, bookDetail null, showNotification true gives an early return.
        if ((presenter.getWeakTarget() as ComicsReaderActivity?)
                ?.currentChapter
                ?.isLastChapter != false
            && presenter.bookDetail?.state != false && showNotification
        ) {
            return
        }
        withContext(IoDispatcher.ioContext) {
            onSubscribeDone(presenter)
        }
    }

    override suspend fun failure(code: Int, message: String?, error: Boolean) {

    }
}
