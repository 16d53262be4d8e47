package com.elnonix.manga.comics_reader

import android.text.format.DateUtils
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.comics_reader.pay.CreatorPayPopup
import com.elnonix.manga.libbase.BaseApp
import unnamed.ReaderUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.BalanceDismissListener
import unnamed.ChapterActionListener
import unnamed.ChapterReadRecord
import unnamed.ComicFlagRecord
import unnamed.ComicsReaderDismissListener
import unnamed.CommentGuideHelper
import unnamed.DailyFreeCache
import unnamed.DialogBuilder
import unnamed.FavoriteDialogAction
import com.elnonix.manga.libbase.util.ImageLoader
import unnamed.PremiumFreeCountPopup
import unnamed.PremiumFreeReceivePopup
import unnamed.PremiumGuide
import unnamed.ReaderDialogDismissListener
import unnamed.SavingCardCallback
import unnamed.ServerPrefs
import unnamed.SettingsDismissListener
import unnamed.SubscribeDialogHolder
import unnamed.SubscribedNotificationDialog
import unnamed.ToastUtils
import unnamed.ReaderRateDialog
import unnamed.ReaderItem
import com.elnonix.manga.libbase.click
import unnamed.UiUtils
import unnamed.VariantDialogListener

/** The app version whose store-rating prompt has shown (the prompt shows once per version). */
private const val RATE_VERSION = 3970

/**
 * Most checks here reach the screen through activityRef and quietly skip their UI work when it is
 * null, while still returning the value of their branch. View models are fetched through
 * ViewModelProvider on each use. UserViewModel is scoped to AppContext.viewModelStoreOwner, and
 * ComicsReaderViewModel and ComicsPayViewModel are scoped to the activity, so repeated lookups
 * reach the same instance.
 */
class ComicsReaderPresenter(
    activity: ComicsReaderActivity,
    autoNightMode: Boolean
) : ComicsReaderBasePresenter(activity, autoNightMode) {

    /**
     * The book's comics_flag row, or null until loadSavingCardRecord finds one. lastShowTime
     * limits the saving-card prompt to once per calendar day, and hasShown blocks the add-to-shelf
     * prompt on exit. checkChapterStatus and saveFavoriteDialogRecord create the row on demand
     * with the current mangaId.
     */
    var savingCardInfo: ComicFlagRecord? = null

    /** The book's watched rewarded ads (the retention popups' ad unlocks): the same comics_flag row. */
    var adWatchState: ComicFlagRecord? = null

    /**
     * Only when this is true does checkScrollPosition call subscribeBook after at least two
     * chapters of a book not on the shelf count as read.
     */
    var uploadLogEnabled: Boolean = false

    /**
     * Once set, checkChapterStatus shows neither the premium free-read-time toast nor the
     * free-receive toast again for this presenter.
     */
    var premiumToastShown: Boolean = false

    /**
     * Set the first time a premium book's chapter needs paying, so the free-receive and free-count
     * popups are offered for that first chapter only.
     */
    var payDialogShown: Boolean = false

    var pendingDialog: SubscribedNotificationDialog? = null

    var chapterRequestPending: Boolean = false

    /**
     * Holds whichever add-to-shelf dialog was built last, by checkFavoriteDialogStep or
     * showSubscribePrompt. showSubscribePrompt checks isShowing on it so it never stacks a second
     * one.
     */
    var favoriteDialog: android.app.Dialog? = null

    /**
     * Chapter ids whose full-access expiry tip has already shown. Because init clears it, the tip
     * shows at most once per chapter each time a book is opened.
     */
    val exchangedChapterKeys: ArrayList<String?> = ArrayList()

    /**
     * Runs in a coroutine. Both the upload and the database insert happen only when books is not
     * empty. Each key must parse as an Int chapter index. A non-numeric key throws
     * NumberFormatException, which the catch prints, so that batch is neither uploaded nor stored.
     */
    override suspend fun uploadReadChapters(bookId: String) {
        // The copy is taken while holding the books monitor, so the loop never iterates a set that
        // is being changed. That holds only for writers that also synchronize on books.
        val recentReadResult = synchronized(books) { books.toList() }
        if (recentReadResult.isEmpty()) {
            return
        }
        try {
            val currentTime = System.currentTimeMillis()
            val jsonArrayOne = JSONArray()
            val jsonObjectOne = JSONObject()
            jsonObjectOne.put("name", "chapter_details")
            jsonObjectOne.put("code", "5002")
            // A random UUID joined to the millisecond timestamp, so two uploads in the same
            // millisecond still get different click ids.
            val clickId = UUID.randomUUID().toString() + "-" + currentTime
            jsonObjectOne.put("clickId", clickId)
            jsonObjectOne.put("time", currentTime)
            jsonObjectOne.put("isNetwork", NetworkUtils.networkType)
            jsonObjectOne.put("clickVal", 1)
            jsonObjectOne.put("contentType", 1)

            val logItems = ArrayList<ChapterReadRecord>()
            val jsonArray = JSONArray()
            // One info object and one ChapterReadRecord per key, so the uploaded payload and the
            // stored rows always list the same chapters.
            for (chapterKey in recentReadResult) {
                val chapterIndex = chapterKey.toInt()
                val chapterJson = JSONObject()
                chapterJson.put("mangaId", bookId)
                chapterJson.put("index", chapterIndex)
                chapterJson.put("channelId", 0)
                // itemsPerPage and sessionId are the values init took from its discountPay and
                // originCd arguments, so every chapter in a batch carries the source of the
                // current opening.
                chapterJson.put("sourceType", itemsPerPage)
                chapterJson.put("sourceContent", sessionId)
                chapterJson.put("isFirst", AppSettings.isFirst)
                jsonArray.put(chapterJson)

                val readLogItem = ChapterReadRecord()
                readLogItem.bookId = bookId
                readLogItem.chapterIndex = chapterIndex
                logItems.add(readLogItem)
            }
            jsonObjectOne.put("info", jsonArray)
            jsonArrayOne.put(jsonObjectOne)

            // The upload comes before the insert. If the upload throws, the catch skips the
            // insert, and no local read records are written for that batch.
            LogApiHelper.uploadLogContent(jsonArrayOne)

            AppDatabase.chapterReadDao().insert(logItems)
        } catch (e: Throwable) {
            // CancellationException is rethrown so that cancelling the calling coroutine still
            // stops it. Every other failure is only printed.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
    }

    /**
     * Returns false only when showPayDialog is asked to auto pay. It returns true when a retry
     * dialog or the pay popup takes over, or when no activity is left to show one. Example:
     * payStatus 2, canUseGems true, price 30 and coinGoods 25 fail the balance test, so the pay
     * popup opens and the result is true. checkChapterStatus passes this value straight back to
     * its caller.
     */
    fun checkAutoUnlock(content: ModelChapterDetail, payStatus: Int): Boolean {
        // Two or more failed ad unlocks replace any payment attempt with a retry dialog.
        // ChapterActionListener gets this presenter and the chapter.
        if (content.adUnlockErrorCount > 1) {
            val view = activityRef
            if (view != null) {
                val mActivity = view
                UiUtils.showDialog(
                    DialogBuilder.createDialog(
                        mActivity,
                        "",
                        mActivity.getString(R.string.unlock_chapter_by_ad_error),
                        mActivity.getString(R.string.retry),
                        mActivity.getString(R.string.dlg_cancel),
                        ChapterActionListener(this, content, 0),
                        false,
                    )
                )
                return true
            }
        } else {
            // Status 10 pays without any balance check. Statuses 2, 6 and 7 each need their own
            // permission and a price within the matching balance. Any other status, or a failed
            // balance test, falls through to the pay popup below.
            if (payStatus == 10) {
                showPayDialog(content, true)
                return false
            }
            if (payStatus == 2 && content.canUseGems()) {
                if (content.price <= AppSettings.coinGoods) {
                    showPayDialog(content, true)
                    return false
                }
            }
            if (payStatus == 6 && content.canUseTicket() && content.ticketPrice <= content.ticketBalance) {
                showPayDialog(content, true)
                return false
            }
            if (payStatus == 7 && content.canUseCard() && content.cardPrice <= content.cardBalance) {
                showPayDialog(content, true)
                return false
            }
            val view = activityRef
            if (view != null) {
                view.showPayPopup(content)
            }
        }
        return true
    }

    /**
     * Returns true when reading must stop here, meaning a dialog, popup or tip was shown or one is
     * already in view. Returns false when the chapter can be read or an auto payment was started.
     * goNext tells whether the chapter was reached moving forward. pictureEnd is true when its
     * last page has been reached, which creator chapters with payAtEnd wait for. The age-rating
     * dialog comes first and, while needed, replaces every other check. Then come blocked
     * chapters, premium-book handling, and the paid-chapter steps in a fixed order.
     */
    fun checkChapterStatus(content: ModelChapterDetail, goNext: Boolean, pictureEnd: Boolean): Boolean {
        val needRating = content.needRatingConfirm
        val payType = content.payType
        if (!needRating) {
            // A blocked chapter only stops reading when it is reached going forward. Going
            // backward, it falls through to the final return false.
            if (content.isBlocked()) {
                if (goNext) {
                    // When nextNode already equals this chapter's index, nothing is shown, but
                    // true is still returned.
                    if (nextNode != content.index) {
                        val view = activityRef
                        if (view != null) {
                            val mActivity = view
                            mActivity.showMenu(false)
                            // The bottom bar slides down by its own measured height over 500 ms,
                            // so it leaves the screen before the tip or dialog appears.
                            mActivity.binding.llBottom.animate()
                                .translationY(mActivity.binding.llBottom.measuredHeight.toFloat())
                                .setDuration(500L)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                            val userInfo = ViewModelProvider(
                                AppContext.viewModelStoreOwner,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java].userInfo.value
                            // Only a user with loaded user info who is premium gets the advance
                            // dialog. Everyone else gets the blocked tip.
                            if (userInfo != null && ViewModelProvider(
                                    AppContext.viewModelStoreOwner,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                )[UserViewModel::class.java].isPremium()
                            ) {
                                UiUtils.showDialog(ComicsReaderAdvanceDialog(mActivity, content))
                            } else {
                                mActivity.showBlockedTip(content)
                            }
                            // The daily-free tip and the more popup are closed so they do not stay
                            // over the new tip or dialog.
                            val comicsMenuPop = mActivity.dailyFreeTip
                            if (comicsMenuPop != null) {
                                UiUtils.dismissPopup(comicsMenuPop)
                            }
                            val comicsMorePop = mActivity.morePopup
                            if (comicsMorePop != null) {
                                UiUtils.dismissPopup(comicsMorePop)
                            }
                            return true
                        }
                    }
                    return true
                }
            } else {
                // premium book: free read time tip, free receive tip or premium free popups
                run premiumCheck@{
                    if (isSubscribed) {
                        if (!ViewModelProvider(
                                AppContext.viewModelStoreOwner,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java].isLogin()
                            || ViewModelProvider(
                                AppContext.viewModelStoreOwner,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class.java].isPremium()
                        ) {
                            val bookDetail = bookDetail
                            val freeReadTime = bookDetail?.premiumBook?.freeReadTime() ?: 0L
                            if (freeReadTime > 0L) {
                                if (!premiumToastShown) {
                                    premiumToastShown = true
                                    // Example: 90,000,000 ms is 25 hours. That gives days 1, and
                                    // ceil(25.0) % 24 gives hours 1, so both parts are joined with
                                    // a space. Exactly 86,400,000 ms gives days 1 and hours 0, so
                                    // only the day part is shown.
                                    val days = freeReadTime / 86400000L
                                    val hours = (ceil(freeReadTime * 1.0 / 3.6E06) % 24.0).toInt()
                                    val builder = StringBuilder()
                                    if (days > 0L) {
                                        builder.append(AppContext.get().getString(R.string.num_day_short, days))
                                    }
                                    if (hours > 0) {
                                        if (builder.isNotEmpty()) {
                                            builder.append(" ")
                                        }
                                        builder.append(AppContext.get().getString(R.string.num_hour_short, hours))
                                    }
                                    val text = AppContext.get().getString(R.string.premium_book_free_read_time, builder)
                                    // A toast that fails to show is printed and ignored, while
                                    // cancellation is still rethrown.
                                    try {
                                        ToastUtils.makeToast(text)?.show()
                                    } catch (e: Throwable) {
                                        if (e is CancellationException) {
                                            throw e
                                        }
                                        e.printStackTrace()
                                    }
                                }
                            } else if (bookDetail != null) {
                                val premiumBook = bookDetail.premiumBook
                                // canReceiveFree is checked only when there is no free read time
                                // left. A premium user on a chapter that is not yet unlocked gets
                                // a one-time toast instead of a popup.
                                if (premiumBook != null && premiumBook.canReceiveFree()) {
                                    if (ViewModelProvider(
                                            AppContext.viewModelStoreOwner,
                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                        )[UserViewModel::class.java].isPremium() && !content.isUnlocked
                                    ) {
                                        if (!premiumToastShown) {
                                            premiumToastShown = true
                                            val text = AppContext.get().getString(R.string.premium_book_free_receive_available)
                                            try {
                                                ToastUtils.makeToast(text)?.show()
                                            } catch (e: Throwable) {
                                                if (e is CancellationException) {
                                                    throw e
                                                }
                                                e.printStackTrace()
                                            }
                                        }
                                    } else {
                                        if (!ViewModelProvider(
                                                AppContext.viewModelStoreOwner,
                                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                            )[UserViewModel::class.java].isPremium()
                                        ) {
                                            // count is the number of premium free chapters still
                                            // to receive. With none left, a non-premium user
                                            // either gets the premium dialog for a chapter that
                                            // must be paid, or has auto-scroll turned back on and
                                            // goes on to the pay steps.
                                            val freeCount = bookDetail?.premiumBook?.count ?: 0
                                            if (freeCount <= 0) {
                                                if (content.shouldPay()) {
                                                    val view = activityRef
                                                    if (view != null) {
                                                        // Auto-scroll is turned off first, so the page does
                                                        // not keep moving under the premium dialog.
                                                        ViewModelProvider(
                                                            view,
                                                            ViewModelProvider.NewInstanceFactory()
                                                        )[ComicsReaderViewModel::class.java].autoScrollEnable.postValue(false)
                                                    }
                                                    val view1 = activityRef
                                                    if (view1 != null) {
                                                        PremiumGuide.showPremiumDialog(view1, "", "")
                                                        return true
                                                    }
                                                    return true
                                                }
                                                val view = activityRef
                                                if (view != null) {
                                                    ViewModelProvider(
                                                        view,
                                                        ViewModelProvider.NewInstanceFactory()
                                                    )[ComicsReaderViewModel::class.java].autoScrollEnable.postValue(true)
                                                }
                                                return@premiumCheck
                                            }
                                        }
                                        // payDialogShown is set before the activity is checked, so
                                        // even when nothing can be shown, later chapters skip this
                                        // block and true is returned.
                                        if (!payDialogShown && content.shouldPay()) {
                                            payDialogShown = true
                                            val freeCount = bookDetail?.premiumBook?.count ?: 0
                                            if (freeCount > 0) {
                                                val view = activityRef
                                                if (view != null) {
                                                    val mActivity = view
                                                    val premiumFreeItem = mActivity.presenter?.bookDetail?.premiumBook
                                                    // Nothing is shown while another reader popup is
                                                    // open, and true is still returned. Both popups are
                                                    // created once, stored on the activity and reused.
                                                    // The dismiss listener is attached again each time,
                                                    // with code 6 for the receive popup and 5 for the
                                                    // count popup.
                                                    if (premiumFreeItem != null && !mActivity.isPopupShowing()) {
                                                        mActivity.showMenu(false)
                                                        mActivity.prepareShowPopup()
                                                        if (mActivity.premiumFreeReceivePopup == null) {
                                                            val dataModelValue = mActivity.presenter
                                                            mActivity.premiumFreeReceivePopup = PremiumFreeReceivePopup(
                                                                mActivity,
                                                                dataModelValue?.mangaId ?: "",
                                                                dataModelValue?.bookDetail?.mangaName ?: "",
                                                                0,
                                                                mActivity.preMdl,
                                                                mActivity.preMdlID
                                                            )
                                                        }
                                                        mActivity.premiumFreeReceivePopup?.setOnDismissListener(
                                                            ComicsReaderDismissListener(mActivity, 6)
                                                        )
                                                        // The receive popup is filled with the remaining
                                                        // count and freeDays just before it shows, so a
                                                        // reused instance never shows stale numbers.
                                                        mActivity.premiumFreeReceivePopup?.updateCounts(
                                                            premiumFreeItem.count,
                                                            premiumFreeItem.freeDays
                                                        )
                                                        // The popup is anchored to the bottom of the decor
                                                        // view.
                                                        mActivity.premiumFreeReceivePopup?.showAtLocation(
                                                            mActivity.window.decorView,
                                                            Gravity.BOTTOM,
                                                            0,
                                                            0
                                                        )
                                                        val comicsMenuPop = mActivity.dailyFreeTip
                                                        if (comicsMenuPop != null) {
                                                            UiUtils.dismissPopup(comicsMenuPop)
                                                        }
                                                        val comicsMorePop = mActivity.morePopup
                                                        if (comicsMorePop != null) {
                                                            UiUtils.dismissPopup(comicsMorePop)
                                                        }
                                                        return true
                                                    }
                                                }
                                                return true
                                            }
                                            // With no free chapter left to receive, the count
                                            // popup counts down to nextReceiveTime instead.
                                            val view = activityRef
                                            if (view != null) {
                                                val mActivity = view
                                                val premiumFreeItem = mActivity.presenter?.bookDetail?.premiumBook
                                                if (premiumFreeItem != null && !mActivity.isPopupShowing()) {
                                                    mActivity.showMenu(false)
                                                    mActivity.prepareShowPopup()
                                                    if (mActivity.premiumFreeCountPopup == null) {
                                                        val dataValue = mActivity.presenter
                                                        mActivity.premiumFreeCountPopup = PremiumFreeCountPopup(
                                                            mActivity,
                                                            dataValue?.mangaId ?: "",
                                                            dataValue?.bookDetail?.mangaName ?: "",
                                                            0,
                                                            mActivity.preMdl,
                                                            mActivity.preMdlID
                                                        )
                                                    }
                                                    mActivity.premiumFreeCountPopup?.setOnDismissListener(
                                                        ComicsReaderDismissListener(mActivity, 5)
                                                    )
                                                    mActivity.premiumFreeCountPopup?.updateCountdown(premiumFreeItem.nextReceiveTime)
                                                    mActivity.premiumFreeCountPopup?.showAtLocation(
                                                        mActivity.window.decorView,
                                                        Gravity.BOTTOM,
                                                        0,
                                                        0
                                                    )
                                                    val comicsMenuPop = mActivity.dailyFreeTip
                                                    if (comicsMenuPop != null) {
                                                        UiUtils.dismissPopup(comicsMenuPop)
                                                    }
                                                    val comicsMorePop = mActivity.morePopup
                                                    if (comicsMorePop != null) {
                                                        UiUtils.dismissPopup(comicsMorePop)
                                                    }
                                                    return true
                                                }
                                            }
                                            return true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The daily-free guide's test group: variations ending in 3 (as the daily-free
                // section's DailyFreeGuideHelper.isTestGroup tells them).
                val skipInfo = BaseApp.instance.getPrimaryVariation() % 10 == 3
                // Paid chapters go through the steps in order, and the first one that applies
                // decides the result. The order is: surplus free time, auto use of the saving
                // card, test-group auto pay, daily free, the saving-card prompt, auto pay outside
                // the test group, wait-free, the plain pay popup, and finally the creator popup.
                // In the test group auto pay runs before the daily-free and saving-card prompts,
                // and outside it runs after them.
                if (content.shouldPay()) {
                    // For payType 5, a surplusFreeExpireTime still in the future unlocks through
                    // status 10, with no balance check. With no book detail the time counts as 0,
                    // so this never applies.
                    if (payType == 5) {
                        val currentTime = System.currentTimeMillis()
                        val bookDetail = bookDetail
                        if (currentTime < (bookDetail?.surplusFreeExpireTime ?: 0L)) {
                            return checkAutoUnlock(content, 10)
                        }
                    }
                    val view = activityRef
                    // autoPayType comes from the activity's ComicsPayViewModel. Without an
                    // activity it is 0, which turns off both auto-pay steps.
                    val currentUserInfo = if (view != null) {
                        ViewModelProvider(
                            view,
                            ViewModelProvider.NewInstanceFactory()
                        )[ComicsPayViewModel::class.java].autoPayType
                    } else {
                        0
                    }
                    val view1 = activityRef
                    if (view1 != null) {
                        // With automatic saving-card use on and a positive savingCardAmount,
                        // showPayDialog(content, false) opens the pay popup and false is returned.
                        if (ViewModelProvider(
                                view1,
                                ViewModelProvider.NewInstanceFactory()
                            )[ComicsPayViewModel::class.java].autoUseSavingCard && content.savingCardAmount > 0
                        ) {
                            showPayDialog(content, false)
                            return false
                        }
                    }

                    // Example: auto-pay type 6 with canUseTicket true, ticketPrice 3 and
                    // ticketBalance 2 fails the balance test and moves on to the daily-free step.
                    // ticketBalance 3 passes and goes to checkAutoUnlock.
                    if (skipInfo && currentUserInfo > 0) {
                        if (currentUserInfo != 2) {
                            // For type 10 there is no balance check. Type 6 needs canUseTicket and
                            // a ticket price within ticketBalance. Type 7 needs canUseCard and a
                            // card price within cardBalance. Type 2, in the else branch, needs
                            // canUseGems and price within AppSettings.coinGoods. Any other
                            // positive type falls through to the later steps.
                            if (currentUserInfo == 10 || (if (currentUserInfo != 6) {
                                    currentUserInfo == 7 && content.canUseCard() && content.cardPrice <= content.cardBalance
                                } else {
                                    content.canUseTicket() && content.ticketPrice <= content.ticketBalance
                                })
                            ) {
                                return checkAutoUnlock(content, currentUserInfo)
                            }
                        } else if (content.canUseGems()) {
                            if (content.price <= AppSettings.coinGoods) {
                                return checkAutoUnlock(content, currentUserInfo)
                            }
                        }
                    }

                    val dailyFreeInfo = content.dailyFreeInfo
                    // Daily-free chapters always end here with one of the four popup codes, unless
                    // payType 5 surplus free time is still running. In that case return@dailyFree
                    // skips only this block.
                    run dailyFree@{
                        if (dailyFreeInfo != null && dailyFreeInfo.isDailyFree) {
                            if (payType == 5) {
                                val currentTime = System.currentTimeMillis()
                                val bookDetail = bookDetail
                                val freeEndTime = bookDetail?.surplusFreeExpireTime ?: 0L
                                if (currentTime < freeEndTime) {
                                    return@dailyFree
                                }
                            }
                            val maxChapterIndex = dailyFreeInfo.maxChapterIndex
                            // A maxChapterIndex of 0 or less means no limit. Example: with
                            // maxChapterIndex 20, chapter 21 gets code 4.
                            if (maxChapterIndex > 0 && content.index > maxChapterIndex) {
                                val view2 = activityRef
                                if (view2 != null) {
                                    view2.showPayDialogPopup(content, 4)
                                }
                                return true
                            }
                            if (dailyFreeInfo.remainTimes <= 0) {
                                val view2 = activityRef
                                if (view2 != null) {
                                    view2.showPayDialogPopup(content, 3)
                                }
                                return true
                            }
                            val bookId = mangaId
                            // Code 1 needs a non-empty mangaId that DailyFreeCache has not
                            // unlocked and that is in pendingSet. An empty mangaId, an unlocked
                            // book, or a book not pending all lead to code 2.
                            if (bookId.isEmpty() || !DailyFreeCache.instance.isUnlocked(bookId)) {
                                val bookId2 = mangaId
                                if (bookId2.isNotEmpty() && DailyFreeCache.pendingSet.contains(bookId2)) {
                                    val view2 = activityRef
                                    if (view2 != null) {
                                        view2.showPayDialogPopup(content, 1)
                                    }
                                    return true
                                }
                            }
                            val view2 = activityRef
                            if (view2 != null) {
                                view2.showPayDialogPopup(content, 2)
                            }
                            return true
                        }
                    }

                    val view2 = activityRef
                    val dueUser = if (view2 != null) {
                        ViewModelProvider(
                            view2,
                            ViewModelProvider.NewInstanceFactory()
                        )[ComicsPayViewModel::class.java]
                    } else {
                        null
                    }
                    // The saving-card prompt is only for users who have not turned on automatic
                    // saving-card use, and only once per calendar day. A missing record counts as
                    // time 0, which DateUtils.isToday rejects, so a book with no record shows the
                    // prompt.
                    if (dueUser != null && !dueUser.autoUseSavingCard && content.savingCardAmount > 0) {
                        if (!DateUtils.isToday(savingCardInfo?.lastShowTime ?: 0L)) {
                            val view3 = activityRef
                            if (view3 != null) {
                                view3.showMenu(false)
                            }
                            // lastShowTime is stamped in memory and saved on the IO dispatcher
                            // before the dialog opens, so a second check the same day skips the
                            // prompt even if the save has not finished.
                            if (savingCardInfo == null) {
                                savingCardInfo = ComicFlagRecord(mangaId)
                            }
                            val savingCard = savingCardInfo
                            if (savingCard != null) {
                                savingCard.lastShowTime = System.currentTimeMillis()
                                val view4 = activityRef
                                if (view4 != null) {
                                    view4.launch(Dispatchers.IO) {
                                        saveSavingCardRecord(savingCard)
                                    }
                                }
                            }
                            val view4 = activityRef
                            if (view4 != null) {
                                val dialog = CustomDialog.createSavingCardDialog(
                                    view4,
                                    content.savingCardAmount,
                                    SavingCardCallback(dueUser, 6)
                                )
                                dialog.setOnDismissListener(ReaderDialogDismissListener(this, 2))
                                UiUtils.showDialog(dialog)
                            }
                            // True is returned even when the activity is gone and no dialog was
                            // built.
                            return true
                        }
                    }

                    // Outside the test group, a positive auto-pay type always goes to
                    // checkAutoUnlock at this point, and checkAutoUnlock itself runs the balance
                    // checks.
                    if (!skipInfo && currentUserInfo > 0) {
                        return checkAutoUnlock(content, currentUserInfo)
                    }

                    // A positive waitFreeTime always goes to the wait-for-free popup, before any
                    // creator-book handling.
                    if (content.waitFreeTime > 0) {
                        val view3 = activityRef
                        if (view3 != null) {
                            view3.showWaitPayPopup(content)
                        }
                        return true
                    }
                    val bookDetail = bookDetail
                    // Books that are not creator books, and chapters that cannot be creator-paid,
                    // get the plain pay popup.
                    if (bookDetail == null || !bookDetail.isCreator() || !content.canCreatorPay()) {
                        val view3 = activityRef
                        if (view3 != null) {
                            view3.showPayPopup(content)
                        }
                        return true
                    }
                    // A creator chapter with payAtEnd waits until its last page is reached. Other
                    // creator chapters are handled as soon as they are checked.
                    if (!content.payAtEnd || pictureEnd) {
                        val view3 = activityRef
                        if (view3 != null) {
                            val mActivity = view3
                            if (mActivity.isPopupShowing()) {
                                return true
                            }
                            mActivity.showMenu(false)
                            // The row adjustments match checkScrollPosition: a first row of type 1
                            // or lower is replaced by the row after it, and a last row of type 9
                            // or higher by the row before it. The popup opens only when this
                            // chapter is at one of those edges.
                            val startPosition = mActivity.readerLayoutManager?.findFirstVisibleItemPosition() ?: 0
                            val endPosition = mActivity.readerLayoutManager?.findLastVisibleItemPosition() ?: 0
                            var startNode = mActivity.presenter?.adapter?.getItem(startPosition)
                            if ((startNode?.type ?: 0) <= 1) {
                                startNode = mActivity.presenter?.adapter?.getItem(startPosition + 1)
                            }
                            var endNode = mActivity.presenter?.adapter?.getItem(endPosition)
                            if ((endNode?.type ?: 0) >= 9) {
                                endNode = mActivity.presenter?.adapter?.getItem(endPosition - 1)
                            }
                            if (startNode != null && content.index == startNode.index
                                || endNode != null && content.index == endNode.index
                            ) {
                                mActivity.prepareShowPopup()
                                // The creator popup is created once and reused. Its state is reset
                                // on each showing: hasPaid false, the ad option selected with
                                // payType 0, and canAfford worked out again. Example: coinGoods 50
                                // and price 60 give canAfford false.
                                if (mActivity.creatorPayPopup == null) {
                                    mActivity.creatorPayPopup = CreatorPayPopup(mActivity)
                                }
                                val skipCreattor = mActivity.creatorPayPopup
                                if (skipCreattor != null) {
                                    val mangaId = mActivity.mangaId
                                    val authorInfo = mActivity.presenter?.bookDetail
                                    val binding = skipCreattor.binding
                                    Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
                                    skipCreattor.hasPaid = false
                                    skipCreattor.bookId = mangaId
                                    skipCreattor.chapterDetail = content
                                    skipCreattor.canAfford = AppSettings.coinGoods >= content.price
                                    if (authorInfo != null) {
                                        ImageLoader.loadImage(
                                            binding.ivCover,
                                            authorInfo.mangaCover ?: "",
                                            ScreenUtils.dp2px(AppContext.get(), 67.0f),
                                            0.74f,
                                            false
                                        )
                                        binding.tvContent.text = authorInfo.mangaName
                                        binding.tvGems.text = AppContext.get()
                                            .getString(R.string.creator_pay_gems, ReaderUtils.formatGems(content.price))
                                        binding.tvAuthorName.text = AppContext.get()
                                            .getString(R.string.creator_pay_author, authorInfo.author?.name ?: "")
                                    }
                                    binding.tvAd.isSelected = true
                                    binding.tvGems.isSelected = false
                                    skipCreattor.payType = 0
                                    skipCreattor.selectPayType(0)
                                    // The popup holds its activity weakly. If that activity has
                                    // been collected, the chapter index, the event log and the ad
                                    // state are not updated, but the popup still shows.
                                    val activity = skipCreattor.activityRef.get()
                                    if (activity != null) {
                                        skipCreattor.chapterIndex = content.index
                                        if (authorInfo != null) {
                                            // The chapter index is set just before this, so the
                                            // p114 field of the event logs the chapter the popup
                                            // opened for.
                                            val params = ReaderUtils.buildMangaParams(
                                                mangaId,
                                                authorInfo.mangaName,
                                                null,
                                                null,
                                                0L,
                                                null,
                                                !authorInfo.state,
                                                authorInfo.isWaitFree
                                            )
                                            SideWalkLog.logEvent(
                                                EventLog(
                                                    4,
                                                    "2.8.77",
                                                    activity.preMdl,
                                                    activity.preMdlID,
                                                    et = "$params|||p114=${skipCreattor.chapterIndex}"
                                                )
                                            )
                                        }
                                        // The ad option's state follows whether a rewarded ad is
                                        // ready at this moment.
                                        skipCreattor.updateAdState(activity.isRewardAdReady(), true)
                                    }
                                    // The content panel animates back to translationY 0 over 500
                                    // ms, so it slides in from any offset left over from an
                                    // earlier showing.
                                    binding.rlContent
                                        .animate()
                                        .translationY(0f)
                                        .setDuration(500L)
                                        .setInterpolator(DecelerateInterpolator())
                                        .start()
                                }
                                mActivity.creatorPayPopup?.showAtLocation(mActivity.window.decorView, Gravity.BOTTOM, 0, 0)
                                val comicsMenuPop = mActivity.dailyFreeTip
                                if (comicsMenuPop != null) {
                                    UiUtils.dismissPopup(comicsMenuPop)
                                }
                                val comicsMorePop = mActivity.morePopup
                                if (comicsMorePop != null) {
                                    UiUtils.dismissPopup(comicsMorePop)
                                }
                                return true
                            }
                            // A chapter that is not at either visible edge only brings back the
                            // menu, and true is still returned.
                            mActivity.showMenu(true)
                        }
                        return true
                    }
                }
            }
            // Reached by readable chapters, by blocked chapters met going backward, and by
            // premium-book chapters that leave the premium block without needing payment.
            return false
        }

        // age rating confirm dialog
        val view = activityRef
        if (view != null) {
            val mActivity = view
            val chapterAwardPop = mActivity.chapterAwardPop
            if (chapterAwardPop == null || !chapterAwardPop.isShowing) {
                mActivity.showMenu(false)
                if (mActivity.chapterAwardPop == null) {
                    mActivity.chapterAwardPop = ComicsReaderLimitWarnDialog(mActivity).apply {
                        setOnDismissListener(ReaderDialogDismissListener(mActivity, 0))
                    }
                }
                val window = mActivity.window
                val layoutParams = window.attributes
                // The activity window is dimmed to 0.5 alpha while the dialog is up.
                layoutParams.alpha = 0.5f
                window.attributes = layoutParams
                val dialog = mActivity.chapterAwardPop
                if (dialog != null) {
                    UiUtils.showDialog(dialog)
                }
                val pc = mActivity.chapterAwardPop
                if (pc != null) {
                    val activity = pc.activityRef.get()
                    if (activity != null) {
                        val binding = pc.binding
                        if (binding != null) {
                            val imgageView = binding.ivLimitIcon
                            // The rating is trimmed and lower-cased with Locale.ENGLISH, so "
                            // PEGI2 " matches "pegi2" whatever the device locale. A null or
                            // unknown code falls to the else icon.
                            val rating = content.ageRating?.trim()?.lowercase(Locale.ENGLISH)
                            imgageView.setImageResource(
                                when (rating) {
                                    "other1" -> R.drawable.ic_other_teen
                                    "au1" -> R.drawable.ic_australia_teen
                                    "au2" -> R.drawable.ic_australia_mature
                                    "br1" -> R.drawable.ic_brazil_teen
                                    "br2" -> R.drawable.ic_brazil_mature
                                    "de1" -> R.drawable.ic_germany_teen
                                    "de2" -> R.drawable.ic_germany_mature
                                    "kr1" -> R.drawable.ic_korea_teen
                                    "kr2" -> R.drawable.ic_korea_mature
                                    "ru1" -> R.drawable.ic_korea_teen
                                    "ru2" -> R.drawable.ic_korea_mature
                                    "tw1" -> R.drawable.ic_china_teen
                                    "tw2" -> R.drawable.ic_china_mature
                                    "esrb1" -> R.drawable.ic_america_teen
                                    "esrb2" -> R.drawable.ic_america_mature
                                    "pegi1" -> R.drawable.ic_eur_meast_teen
                                    "pegi2" -> R.drawable.ic_eur_meast_mature
                                    else -> R.drawable.ic_other_mature
                                }
                            )
                            binding.tvLimitInfo.text = content.ageRatingDesc
                            // Confirming the rating lets the chapter show: the reader checks the
                            // visible rows again.
                            binding.tvLimitWarnContinue.click {
                                content.ratingConfirmed = true
                                UiUtils.dismissDialog(pc)
                                activity.setScrollEnabled(true)
                                activity.reportScrollPosition()
                            }
                            return true
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Runs while leaving the reader. Returns false, and shows nothing, when the prompt has already
     * shown, the book is already on the shelf, books has fewer than two entries, or the stored
     * record says hasShown. Otherwise it returns true even if the activity has gone and no dialog
     * was built. exitAction is handed to the dismiss listener.
     */
    suspend fun checkFavoriteDialogStep(
        exitAction: ComicsReaderExitAction
    ): Boolean {
        if (mFavoriteDialogShow) {
            return false
        }

        val dataModel = bookDetail
        if (dataModel == null || dataModel.isFavorites || books.size < 2) {
            return false
        }

        val record = savingCardInfo
        if (record != null && record.hasShown) {
            return false
        }

        // The record save is awaited on the IO dispatcher before the dialog is built. It sets
        // mFavoriteDialogShow, so a repeated call returns false at the first check.
        withContext(Dispatchers.IO) {
            saveFavoriteDialogRecord()
        }

        val view = activityRef
        if (view != null) {
            val mActivity = view
            val controller = FavoriteDialogAction(16, mActivity, this)
            favoriteDialog = ComicsReaderBackSubscribeDialog(mActivity, controller).apply {
                setOnDismissListener(BalanceDismissListener(0, this@ComicsReaderPresenter, exitAction))
            }
            val bookDetail = bookDetail
            if (bookDetail != null) {
                val preMdl = mActivity.preMdl
                val preMdlID = mActivity.preMdlID
                // A true state is logged as "Ongoing" and false as "Completed", alongside the book
                // id, name and wait-free flag.
                val state = if (bookDetail.state) "Ongoing" else "Completed"
                val ext = "p14=${bookDetail.mangaId}|||p16=${bookDetail.mangaName}" +
                    "|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=" +
                    state + "|||p395=" + bookDetail.isWaitFree
                SideWalkLog.logEvent(EventLog(4, "2.8.74", preMdl, preMdlID, et = ext))
            }
            val dialog = favoriteDialog
            if (dialog != null) {
                UiUtils.showDialog(dialog)
            }
        }
        return true
    }

    /**
     * The arguments land in these fields: sort becomes mangaId, discountPay becomes itemsPerPage,
     * originCd becomes sessionId, enterVia becomes chapterIndex, and bookClassify becomes
     * chapterId. Auto-scroll is turned off and pending chapter and book-detail jobs are cancelled
     * before any state is cleared, so a late result from the old book is not applied.
     */
    fun init(
        enterVia: Int,
        discountPay: Int,
        sort: String,
        bookClassify: String,
        originCd: String,
        isRestart: Boolean
    ) {
        val view = activityRef
        if (view != null) {
            ViewModelProvider(
                view,
                ViewModelProvider.NewInstanceFactory()
            )[ComicsReaderViewModel::class.java].autoScrollEnable.postValue(false)
        }
        chapterJob?.cancel(null)
        bookDetailJob?.cancel(null)

        nextNode = -1
        pendingChapters.clear()
        guessLikeBooks.clear()

        // sameSort is taken before mangaId is overwritten. Reopening the same book keeps hasMore,
        // loadRequested, books, recent_read, mapStartTime and isSubscribed. Opening another book
        // resets all of them.
        val sameSort = mangaId == sort
        mangaId = sort
        itemsPerPage = discountPay
        sessionId = originCd
        val adapter = this.adapter
        adapter.items.clear()
        adapter.chapterDetails.clear()
        adapter.chapterDetails.clear()
        adapter.commentsMap.clear()
        adapter.unlockedPositions.clear()
        adapter.commentExpanded.clear()
        if (!sameSort) {
            adapter.hasMore = false
            adapter.loadRequested = false
        }
        adapter.recommendList.clear()
        adapter.notifyDataSetChanged()

        chapterIndex = enterVia
        chapterId = bookClassify
        mFavoriteDialogShow = false
        loadingFinished = false

        if (!sameSort && bookDetail != null) {
            isSubscribed = false
        }
        // A restart drops the book detail and shows that to the activity, which forces the full
        // book-detail load below even for the same book.
        if (isRestart) {
            bookDetail = null
            val view1 = activityRef
            if (view1 != null) {
                view1.updateBookDetail(bookDetail)
            }
        }

        if (!sameSort) {
            books.clear()
            recent_read.clear()
            mapStartTime.clear()
        }

        // Only the same book with a detail still loaded skips straight to loading the chapter.
        // Every other case loads the book detail first.
        if (sameSort && bookDetail != null) {
            loadChapterWithDefaults(enterVia, bookClassify)
        } else {
            loadBookDetail(enterVia, bookClassify)
        }

        exchangedChapterKeys.clear()
        val view1 = activityRef
        if (view1 != null) {
            // The flag row is read in the background. Until that finishes, savingCardInfo and
            // adWatchState keep the previous book's row, or null.
            view1.launch(Dispatchers.IO) {
                loadSavingCardRecord(sort)
            }
        }
    }

    /**
     * Returns true when a prompt now stops reading, or while any paid chapter ids are pending.
     * Returns false otherwise, including when a needed row is missing. The steps run in order: the
     * start node's status, the end node's status, preloading, read timing, the comment guide, and
     * the expiry tip. A true result from an earlier step skips everything after it.
     */
    fun checkScrollPosition(firstPosition: Int, lastPosition: Int, targetPosition: Int): Boolean {
        val view = activityRef
        // While a reader popup is open nothing is checked, so a popup is never stacked on another.
        if (view != null && view.isPopupShowing()) {
            return false
        }
        val paySheet = adapter
        // With chapter details loaded and any paid chapter ids held by ComicsPayViewModel, all
        // later checks wait until that list is empty.
        if (paySheet.chapterDetails.isNotEmpty()) {
            val view1 = activityRef
            if (view1 != null) {
                if (ViewModelProvider(
                        view1,
                        ViewModelProvider.NewInstanceFactory()
                    )[ComicsPayViewModel::class.java].paidChapterIds.isNotEmpty()
                ) {
                    return true
                }
            }
        }

        // start node
        var chapterMaster = paySheet.getItem(firstPosition) ?: return false
        if (chapterMaster.type <= 1) {
            chapterMaster = paySheet.getItem(firstPosition + 1) ?: return false
        }
        val startPage = chapterMaster.pageIndex
        val chapterId = chapterMaster.chapterId
        // The start chapter is checked when its first page is showing, or when at most one chapter
        // is loaded, as long as nextNode is not that chapter. goNext is the opposite of fromNext.
        if ((startPage <= 0 || paySheet.chapterDetails.size <= 1) && nextNode != chapterMaster.index) {
            val dataModelFirst = paySheet.getChapterDetail(chapterId)
            if (dataModelFirst != null && checkChapterStatus(dataModelFirst, !dataModelFirst.fromNext, false)) {
                return true
            }
        }

        // end node
        var chapterMaster2 = paySheet.getItem(lastPosition) ?: return false
        if (chapterMaster2.type >= 9) {
            chapterMaster2 = paySheet.getItem(lastPosition - 1) ?: return false
        }
        val chapterId2 = chapterMaster2.chapterId
        var readTotal = chapterMaster2.pageCount
        val readCompletedCount = chapterMaster2.pageIndex
        // The end chapter is checked on its last page, with goNext and pictureEnd both true.
        // Example: pageCount 20 and pageIndex 19 meet the test.
        if (readCompletedCount >= readTotal - 1 && nextNode != chapterMaster2.index) {
            val dataModelEnd = paySheet.getChapterDetail(chapterId2)
            if (dataModelEnd != null && checkChapterStatus(dataModelEnd, true, true)) {
                return true
            }
        }

        // The target row is used both for timing reads and for the comment guide.
        var chapterMaster3 = paySheet.getItem(targetPosition) ?: return false
        if (chapterMaster3.type >= 9) {
            chapterMaster3 = paySheet.getItem(targetPosition - 1) ?: return false
        }
        val chapterId3 = chapterMaster3.chapterId
        val titleEndModel = paySheet.getItem(paySheet.items.size - 1)
        run preload@{
            // preload next chapter
            if (titleEndModel == null || titleEndModel.type != 10) {
                // Preloading starts three pages early. Example: with pageCount 20, pageIndex 17 or
                // more loads chapter index + 1, unless the adapter already has it. return@preload
                // then skips the previous-chapter preload on this call.
                readTotal -= 3
                if (readCompletedCount >= readTotal) {
                    val dataModelStart = paySheet.getChapterDetail(chapterId2)
                    if (dataModelStart != null && dataModelStart.isReadable() && nextNode < 0) {
                        val nextDetail = paySheet.getChapterDetail(chapterId2)
                        if (nextDetail != null) {
                            val nextId = nextDetail.nextChapterId ?: ""
                            if (!paySheet.hasChapter(nextDetail.index + 1, nextId)) {
                                loadChapterWithDefaults(nextDetail.index + 1, nextDetail.nextChapterKey())
                                return@preload
                            }
                        }
                    }
                }
            }

            // preload previous chapter
            val dataModelTop = paySheet.getChapterDetail(chapterId)
            // The previous chapter may be preloaded when the top chapter is readable or has no
            // detail. A top chapter that is not readable only allows it when it is blocked and
            // came from the next chapter, or when it is a creator-payable payAtEnd chapter of a
            // creator book.
            val completedCount = if (dataModelTop != null && !dataModelTop.isReadable()) {
                val dataModelTop2 = paySheet.getChapterDetail(chapterId)
                val dataModelPre2 = paySheet.getChapterDetail(chapterId)
                if (dataModelTop2 != null && dataModelTop2.isBlocked()
                    && dataModelPre2 != null && dataModelPre2.fromNext
                ) {
                    true
                } else {
                    val bookDetail = bookDetail
                    val detail3 = if (bookDetail != null && bookDetail.isCreator()) paySheet.getChapterDetail(chapterId) else null
                    val detail4 = if (detail3 != null && detail3.canCreatorPay()) paySheet.getChapterDetail(chapterId) else null
                    detail4 != null && detail4.payAtEnd
                }
            } else {
                true
            }
            val firstLevel = paySheet.getItem(0)
            // The previous chapter loads only while the top chapter's first page is showing, the
            // first row is not type 0, and nextNode is negative. The trailing true is passed to
            // loadChapterWithDefaults for this backward load.
            if ((firstLevel == null || firstLevel.type != 0) && startPage <= 0 && completedCount && nextNode < 0) {
                val preDetail = paySheet.getChapterDetail(chapterId)
                if (preDetail != null) {
                    val preId = preDetail.preChapterId ?: ""
                    if (!paySheet.hasChapter(preDetail.index - 1, preId)) {
                        loadChapterWithDefaults(preDetail.index - 1, preDetail.preChapterKey(), true)
                    }
                }
            }
        }

        // read logs
        val view2 = activityRef
        if (view2 != null) {
            val currentPosition = view2.getCurrentPosition()
            // The current row is adjusted twice: a row of type 1 or lower moves one forward, then
            // a row of type 9 or higher moves one back. A missing row returns false.
            var uploadCheckNode = paySheet.getItem(currentPosition) ?: return false
            if (uploadCheckNode.type <= 1) {
                uploadCheckNode = paySheet.getItem(currentPosition + 1) ?: return false
            }
            if (uploadCheckNode.type >= 9) {
                uploadCheckNode = paySheet.getItem(currentPosition - 1) ?: return false
            }
            val workId = uploadCheckNode.index
            val chapterIdOne = uploadCheckNode.chapterId
            // remove is true only for the first visit after a daily-free unlock, so the success
            // toast shows once per chapter id.
            if (!chapterIdOne.isNullOrEmpty() && DailyFreeCache.unlockedIds.remove(chapterIdOne)) {
                ToastUtils.showToast(R.string.daily_free_unlock_success_toast)
            }
            val nodeType = uploadCheckNode.type
            val pageCount = uploadCheckNode.pageCount
            // Only rows of type 3 or higher count toward reading time.
            if (nodeType > 2) {
                val readList = recent_read
                val contains = readList.contains(chapterIdOne)
                val startTimes = mapStartTime
                if (!contains) {
                    val singleDetail = paySheet.getChapterDetail(chapterIdOne)
                    if (singleDetail != null && singleDetail.isReadable()) {
                        if (!startTimes.containsKey(chapterIdOne)) {
                            // The first sighting only records the start time. A later call decides
                            // whether the chapter counts as read.
                            startTimes.put(chapterIdOne, System.currentTimeMillis())
                        } else if (uploadCheckNode.pageIndex >= pageCount || chapterIdOne != chapterId3) {
                            // the chapter counts as read after enough pages or enough time
                            val delayMillis = if (pageCount > 5) 10000 else (pageCount - 1) * 2000
                            val currentTime = System.currentTimeMillis()
                            val startTime = startTimes.getOrDefault(chapterIdOne, System.currentTimeMillis())
                            // A chapter that counts as read is added to recent_read and its start
                            // time is removed, so its read event goes out only once.
                            if (currentTime - (startTime as Number).toLong() >= delayMillis) {
                                readList.add(chapterIdOne)
                                startTimes.remove(chapterIdOne)
                                val bookDetail = bookDetail
                                if (bookDetail != null) {
                                    val view3 = activityRef
                                    if (view3 != null) {
                                        val node = uploadCheckNode
                                        view3.launch {
                                            reportReadLog(node, bookDetail)
                                        }
                                    }
                                    // A second chapter counted as read in a book not on the shelf
                                    // asks subscribeBook to prompt, but only when uploadLogEnabled
                                    // is set.
                                    if (uploadLogEnabled && readList.size >= 2 && !bookDetail.isFavorites) {
                                        subscribeBook(workId)
                                    }
                                }
                            }
                        }
                    }
                }
                // The target chapter is timed the same way, but it only counts once its own last
                // page is reached.
                if (!readList.contains(chapterId3)) {
                    val singleDetail = paySheet.getChapterDetail(chapterId3)
                    if (singleDetail != null && singleDetail.isReadable()) {
                        if (!startTimes.containsKey(chapterId3)) {
                            startTimes.put(chapterId3, System.currentTimeMillis())
                        } else {
                            val targetPage = chapterMaster3.pageIndex
                            val targetPageCount = chapterMaster3.pageCount
                            if (targetPage >= targetPageCount) {
                                val delayUnlock = if (targetPageCount > 5) 10000 else (targetPageCount - 1) * 2000
                                val currentTime = System.currentTimeMillis()
                                val startTime = startTimes.getOrDefault(chapterId3, System.currentTimeMillis())
                                if (currentTime - (startTime as Number).toLong() >= delayUnlock) {
                                    readList.add(chapterId3)
                                    startTimes.remove(chapterId3)
                                    val bookDetail = bookDetail
                                    if (bookDetail != null) {
                                        val view3 = activityRef
                                        if (view3 != null) {
                                            val node = chapterMaster3
                                            view3.launch {
                                                reportReadLog(node, bookDetail)
                                            }
                                        }
                                        if (uploadLogEnabled && readList.size >= 2 && !bookDetail.isFavorites) {
                                            subscribeBook(workId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // comment guide
            val currentNode = paySheet.getItem(targetPosition) ?: return false
            // The guide is tried only on a type 5 row whose chapter asks for it, and at most once
            // per activity. When a comment-guide chapter is found, the method ends here whether or
            // not the guide shows.
            if (currentNode.type == 5) {
                val detail = paySheet.getChapterDetail(currentNode.chapterId)
                if (detail != null && detail.needCommentGuide) {
                    val view3 = activityRef
                    if (view3 != null) {
                        val mActivity = view3
                        if (!mActivity.commentGuideShown) {
                            if (CommentGuideHelper.showGuide(false)
                            ) {
                                mActivity.commentGuideShown = true
                                mActivity.showMenu(false)
                                return true
                            }
                            return false
                        }
                    }
                    return false
                }
            }

            // full access expiry tip
            val detail = paySheet.getChapterDetail(chapterIdOne)
            // The tip is for chapters unlocked with unlockType 12 in a book whose exchange code is
            // to be shown. exchangedChapterKeys lets it show once per chapter. Every path of this
            // step returns false, so the tip never stops reading.
            if (detail != null && detail.isUnlocked && detail.unlockType == 12) {
                val dModel = bookDetail
                if (dModel != null) {
                    val code = dModel.exchangeCode
                    if (code != null && code.show) {
                        val chapterTitle = detail.chapterId
                        val guideNode = exchangedChapterKeys
                        if (!guideNode.contains(chapterTitle)) {
                            guideNode.add(chapterTitle)
                            val expireTime = bookDetail?.exchangeCode?.freeExpiredTimestamp ?: 0L
                            // ServerPrefs.serverDiffTime is subtracted along with the local time, so the
                            // remaining time is measured against the server-adjusted clock rather
                            // than the raw device clock.
                            val endTime = expireTime - System.currentTimeMillis() - ServerPrefs.serverDiffTime
                            if (endTime > 0L) {
                                // Both units round up. Example: 25 hours left, 90,000,000 ms,
                                // shows 2 days, and 1.5 hours left, 5,400,000 ms, shows 2 hours.
                                // Nothing is shown when no time is left.
                                val str = if (endTime >= 86400000L) {
                                    val day = ceil(endTime * 1.0 / 8.64E07).roundToInt()
                                    AppContext.get().resources.getQuantityString(R.plurals.num_day, day, day)
                                } else {
                                    val hour = ceil(endTime * 1.0 / 3.6E06).roundToInt()
                                    AppContext.get().resources.getQuantityString(R.plurals.num_hour, hour, hour)
                                }
                                val tip = AppContext.get().getString(R.string.free_full_access_expires_in_time, str)
                                if (tip.isBlank()) {
                                    return false
                                }
                                // The tip appears in the middle of the screen. A failure to show it
                                // is logged and ignored.
                                val toast = ToastUtils.makeGravityToast(Gravity.CENTER, tip)
                                if (toast != null) {
                                    try {
                                        toast.show()
                                        return false
                                    } catch (e: Throwable) {
                                        if (e is CancellationException) {
                                            throw e
                                        }
                                        e.printStackTrace()
                                        return false
                                    }
                                }
                                return false
                            }
                        }
                        return false
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Pays the chapter at once with the way the user set (auto pay), or, when the chapter is not to
     * be paid automatically, opens its pay popup.
     */
    fun showPayDialog(content: ModelChapterDetail, autoPay: Boolean) {
        // With no activity, neither the payment nor the popup happens.
        val view = activityRef ?: return
        if (autoPay) {
            showPay(content, false)
        } else {
            view.showPayPopup(content)
        }
    }

    /** Stores when the saving-card prompt last showed for the book. */
    suspend fun saveSavingCardRecord(record: ComicFlagRecord) {
        // Suspends until saved. It is launched on the IO dispatcher so the prompt is not held up.
        AppDatabase.INSTANCE.comicsFlagDao().save(record)
    }

    /** Stores that the add-to-shelf prompt has shown for the book, so it does not show again. */
    suspend fun saveFavoriteDialogRecord() {
        // The add-to-shelf flag lives in the same row as the saving-card time, so an existing row
        // is reused, or a new one is made for mangaId and kept in savingCardInfo.
        val record = savingCardInfo ?: ComicFlagRecord(mangaId).also { savingCardInfo = it }
        record.hasShown = true
        // The in-memory flag is set before the save, so the guards in subscribeBook,
        // checkFavoriteDialogStep and checkVariantDialog take effect even if the write is slow.
        mFavoriteDialogShow = true
        AppDatabase.INSTANCE.comicsFlagDao().save(record)
    }

    /** Loads the book's reader flags (saving-card and add-to-shelf prompts). */
    suspend fun loadSavingCardRecord(bookId: String) {
        // null when the book has no stored row. Both fields then point to the same object, so a
        // change made through either one shows through the other.
        savingCardInfo = AppDatabase.INSTANCE.comicsFlagDao().getByComicId(bookId)
        adWatchState = savingCardInfo
    }

    /** Two chapters were read in a book not on the shelf: the reader asks to subscribe it. */
    fun subscribeBook(chapterIndex: Int) {
        val view = activityRef ?: return
        if (bookDetail?.isFavorites == true || mFavoriteDialogShow) {
            return
        }
        // Assigning value, rather than calling postValue, means this must run on the main thread,
        // as it does from checkScrollPosition. Nothing happens when the book is on the shelf or
        // the add-to-shelf prompt has already shown.
        view.readerViewModel.subscribeState.value = true
    }

    /** The add-to-shelf prompt while reading (not on leaving). */
    fun showSubscribePrompt() {
        val view = activityRef ?: return
        if (favoriteDialog?.isShowing == true) {
            return
        }
        SideWalkLog.logEvent(EventLog(4, "2.83", view.preMdl, view.preMdlID))
        favoriteDialog = SubscribeDialogHolder(view, FavoriteDialogAction(16, view, this)).apply {
            setOnDismissListener(BalanceDismissListener(0, this@ComicsReaderPresenter, null))
        }
        // Unlike checkFavoriteDialogStep, the save is not awaited. The dialog shows at once, and
        // mFavoriteDialogShow becomes true when the save runs.
        view.launch(Dispatchers.IO) {
            saveFavoriteDialogRecord()
        }
        favoriteDialog?.let { UiUtils.showDialog(it) }
    }

    /** The chapter counts as read: its read event goes out with the book's event params. */
    fun reportReadLog(node: ReaderItem, bookDetail: ModelBookDetail) {
        val view = activityRef ?: return
        // Uses the same manga parameters as the creator popup's event, with the negated state and
        // the wait-free flag, and adds the chapter index as p114.
        val params = ReaderUtils.buildMangaParams(
            bookDetail.mangaId, bookDetail.mangaName, null, null, 0L, null,
            !bookDetail.state, bookDetail.isWaitFree
        )
        SideWalkLog.logEvent(EventLog(2, "2.8.98", view.preMdl, view.preMdlID, et = "$params|||p114=${node.index}"))
    }

    /**
     * Shows the store-rating dialog at most once per app version, recorded in
     * AppSettings.gpRateVersion. It shows only when the add-to-shelf prompt has not shown, the app
     * locale is English, and enough time has passed since latestRate. It also needs a current
     * chapter that is readable and not marked hideVariantDialog. Returns true once those checks
     * pass, even if the activity vanished before the dialog was built.
     */
    fun checkVariantDialog(): Boolean {
        if (!mFavoriteDialogShow) {
            if (AppSettings.gpRateVersion != RATE_VERSION) {
                // Only the first application locale counts. When the app follows the system
                // locale, the list is empty, get(0) is null, and no prompt appears.
                val locale = AppCompatDelegate.getApplicationLocales().get(0)
                if (locale?.language == Locale.ENGLISH.language) {
                    val bookDetail = bookDetail
                    // Example: 45 seconds after latestRate, a book on the shelf passes the 30,000
                    // ms test, while a book not on the shelf waits until 120,000 ms have passed.
                    val galleryDelay = if (bookDetail != null && bookDetail.isFavorites) {
                        System.currentTimeMillis() - latestRate >= 30000L
                    } else {
                        System.currentTimeMillis() - latestRate >= 120000L
                    }
                    if (galleryDelay) {
                        val view = activityRef
                        if (view != null) {
                            val currentDetail = view.getCurrentChapter()
                            if (currentDetail != null && currentDetail.isReadable()) {
                                val view1 = activityRef
                                if (view1 != null) {
                                    val currentDetailTip = view1.getCurrentChapter()
                                    if (currentDetailTip != null && currentDetailTip.hideVariantDialog) {
                                        return false
                                    }
                                }
                                val view2 = activityRef
                                if (view2 != null) {
                                    val activityContext = view2
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            4,
                                            "2.127",
                                            activityContext.preMdl,
                                            activityContext.preMdlID
                                        )
                                    )
                                    val variantDialog = ReaderRateDialog(activityContext)
                                    // The listener gets the dialog, the value 10, the activity and
                                    // this presenter. Tapping outside does not close the dialog,
                                    // so it only closes through its own buttons or back.
                                    variantDialog.listener = VariantDialogListener(variantDialog, 10, activityContext, this)
                                    variantDialog.setOnDismissListener(SettingsDismissListener(1))
                                    variantDialog.setCanceledOnTouchOutside(false)
                                    UiUtils.showDialog(variantDialog)
                                }
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }
}
