/*
 * Turns a pay-option tap, delivered to onResult as a number, into the matching unlock step for one
 * of two popups. With action 0 the owner is the daily-free popup and the number selects a currency
 * or package check: a shortfall opens recharge, login or the mall, and otherwise the popup's pay
 * item is set and pay() runs or ComicsPayViewModel gets a request. Any other action treats the
 * owner as ReaderPayPopup, where the number selects the speed card, an ad, a tip dialog or the
 * popup's own pay(). Progress is shown before each view-model request.
 */
package com.elnonix.manga.comics_reader.pay

import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.view.DialogFactory
import com.dalvano.api.mall.home.MallHomeActivity
import unnamed.ActivityHelper
import unnamed.AppSettings
import unnamed.AppViewModels
import unnamed.BaseInterface
import unnamed.ComicUtils
import unnamed.DailyFreeCache
import unnamed.ListenerHolder
import unnamed.StringResourceIds
import unnamed.ToastUtils

/**
 * The suppression covers each branch redeclaring o as an Int, which shadows the parameter; the
 * parameter must be a Number or the cast throws.
 */
@Suppress("NAME_SHADOWING")
class PayPopupClickListener(
    private val ownerRef: PopupWindow,
    private val action: Int
) : BaseInterface {

    override fun onResult(o: Any) {
        when (action) {
            0 -> {
                val o = (o as Number).toInt()
                val self = ownerRef as ComicsReaderDailyFreePopup
                val activity = self.activity
                // Without chapter details no option can be priced, so the tap is ignored.
                val chapter = self.chapterDetail ?: return
                val coinStore = chapter.store
                when (o) {
                    -9 -> {
                        // The speed card is used through ComicsPayViewModel for this book and
                        // chapter, and no balance is checked here.
                        activity.showProgress()
                        val viewModel = ViewModelProvider(activity, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                        viewModel.useWaitSpeedCard(self.bookId, chapter)
                    }

                    2 -> {
                        // Gems below the chapter price open recharge for this book and chapter
                        // instead of paying. For example, 30 gems against a price of 50 opens
                        // recharge, and 50 gems pays.
                        if (AppSettings.getGems() < chapter.price) {
                            RechargeActivity.start(
                                2,
                                48,
                                self.activity,
                                self.bookId,
                                chapter.chapterId,
                                null,
                                null
                            )
                        } else {
                            self.payItem = self.getPayItem(o)
                            self.pay(o)
                        }
                    }

                    9 -> {
                        val userViewModel = ViewModelProvider(
                            AppViewModels.store,
                            ComicUtils.createViewModelFactory(BaseApp.getInstance())
                        ).get(UserViewModel::class.java)
                        // This option needs a logged-in user. A guest sees a toast and the login
                        // screen, and nothing is paid.
                        if (!userViewModel.isLogin()) {
                            ToastUtils.showRes(StringResourceIds.free_after_log_in)
                            LoginActivity.start(self.activity, self.activity.preMdl, activity.preMdlID)
                        } else {
                            self.payItem = self.getPayItem(9)
                            self.pay(9)
                        }
                    }

                    6 -> {
                        // With too few green tickets the mall opens on the tab given by the coin
                        // store type, or on tab 0 when there is no store.
                        if (chapter.greenTicketPrice > chapter.greenTicketCount) {
                            MallHomeActivity.start(
                                activity,
                                tab = coinStore?.type ?: 0
                            )
                        } else {
                            self.payItem = self.getPayItem(o)
                            self.pay(o)
                        }
                    }

                    7 -> {
                        // With too few red tickets, coins can buy them. The cost is the unit price
                        // times the full ticket price, not times the shortfall. For example, a
                        // unit price of 10 and a ticket price of 3 cost 30 coins, so 30 or more
                        // coins start an exchange and fewer open the mall.
                        if (chapter.redTicketPrice > chapter.redTicketCount) {
                            val price = chapter.redTicketUnitPrice * chapter.redTicketPrice
                            if (price <= AppSettings.getCoins()) {
                                activity.showProgress()
                                ViewModelProvider(activity, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                                    .exchangeRedTicket(self.bookId, chapter)
                            } else {
                                MallHomeActivity.start(
                                    self.activity,
                                    tab = coinStore?.type ?: 0
                                )
                            }
                        } else {
                            // With enough red tickets the chapter is paid directly, and coins are
                            // not checked.
                            self.payItem = self.getPayItem(o)
                            self.pay(o)
                        }
                    }

                    -2, 901, 902 -> {
                        // 901 and 902 pick the first and second entries of payPackages, and -2
                        // picks the single payPackage. getOrNull gives null when the list is too
                        // short.
                        val priceItem = when (o) {
                            901 -> chapter.payPackages?.getOrNull(0)
                            902 -> chapter.payPackages?.getOrNull(1)
                            else -> chapter.payPackage
                        }
                        // A missing package counts as price 0, so the gem check passes and
                        // payChapter receives package id 0.
                        val needCoin = priceItem?.price ?: 0f
                        if (AppSettings.getGems() < needCoin) {
                            RechargeActivity.start(
                                2,
                                48,
                                self.activity,
                                self.bookId,
                                chapter.chapterId,
                                null,
                                null
                            )
                        } else {
                            self.payItem = self.getPayItem(o)
                            activity.showProgress()
                            ViewModelProvider(activity, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                                .payChapter(
                                    2, false,
                                    self.bookId,
                                    self.bookDetail?.name ?: "",
                                    priceItem?.packageId ?: 0,
                                    needCoin,
                                    chapter,
                                )
                        }
                    }

                    else -> self.pay(o)
                }
            }

            else -> {
                val o = (o as Number).toInt()
                // Any action other than 0 expects a ReaderPayPopup owner.
                val self = ownerRef as ReaderPayPopup

                when (o) {
                    -9 -> {
                        // The activity and the chapter must both be present; otherwise nothing is
                        // logged and no card is used.
                        self.activityRef.get()?.apply {
                            self.chapter?.also { chapter ->
                                SideWalkLog.logEvent(
                                    EventLog(
                                        1,
                                        "2.8.68",
                                        preMdl,
                                        preMdlID,
                                        extendMap = "p114=${
                                            chapter.chapterIndex
                                        }|||p14=${
                                            this.bookId
                                        }|||p16=${presenter?.bookDetail?.name ?: ""}"
                                    )
                                )
                                showProgress()
                                ViewModelProvider(this, androidx.lifecycle.h()).get(ComicsPayViewModel::class.java)
                                    .useWaitSpeedCard(this.bookId, chapter)
                            }
                        }
                    }

                    5 -> {
                        self.activityRef.get()?.let {
                            // An ad that is already loaded is shown at once and the method
                            // returns, which skips the focus update and the event below. Otherwise
                            // loading starts and the ad row is marked.
                            if (it.hasLoadedAd()) {
                                it.showAd("漫画章节广告解锁")
                                return
                            }
                            it.loadAd("漫画章节广告解锁")
                        }

                        (self.adapter).apply {
                            isWatchAdFocus = true
                            // Only the row for option 5 is redrawn, and if the list has no such
                            // entry the whole list is refreshed.
                            val index = payTypeList.indexOf(5)
                            if (index < 0) {
                                notifyDataSetChanged()
                            } else {
                                notifyItemChanged(index)
                            }
                        }
                        // The event is logged only when the activity and its book detail exist.
                        // The member flag is 1 for any member type above 0, and the daily-free
                        // flag is true when either the chapter or DailyFreeCache marks the book.
                        self.activityRef.get()?.let { activity ->
                            activity.presenter?.bookDetail?.let { book ->
                                SideWalkLog.logEvent(
                                    EventLog(
                                        1,
                                        "2.8.30",
                                        activity.preMdl,
                                        activity.preMdlID,
                                        extendMap = "${
                                            ComicUtils.buildBookLogInfo(
                                                book.bookId, book.name,
                                                autoPayPrice = !book.isFree,
                                                isVipFree = book.isVipFree
                                            )
                                        }|||p108=false|||p114=${self.chapter?.chapterIndex}|||p809=${
                                            if (AppSettings.getMemberType() > 0) {
                                                1
                                            } else {
                                                0
                                            }
                                        }|||p877=${
                                            self.chapter?.dailyFreeInfo?.isDailyFree == true ||
                                                DailyFreeCache.isDailyFree(book.bookId)
                                        }"
                                    )
                                )
                            }
                        }
                    }

                    8 -> {
                        self.activityRef.get()?.let {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.8.52",
                                    it.preMdl,
                                    it.preMdlID
                                )
                            )
                        }
                        // The tip dialog needs a chapter, whose tipInfo fills it, and it takes its
                        // context from the popup's root view. The event above is logged even when
                        // there is no chapter.
                        self.chapter?.run {
                            val context = (self.binding.root as ConstraintLayout).context
                            ActivityHelper.showSafely(
                                DialogFactory.create(
                                    context,
                                    tipInfo,
                                    ListenerHolder(self, 7)
                                )
                            )
                        }
                    }

                    else -> self.pay(o)
                }
            }
        }
    }
}
