/*
 * Binds the reader's chapter-info row: subscribe controls plus gift and share buttons, each with
 * an analytics log and a click that goes to the shared ComicsReaderListener. bindValue picks one
 * of two subscribe layouts. When the comic is ongoing and this chapter is the end, it shows a
 * panel with its own button, status text and a remaining-time title; otherwise it shows a plain
 * subscribe toggle. The pInfo string built at the start is reused by every log and listener call
 * in this bind. Button text follows the view's selected state through setSubscribeText, so the
 * selection must be set before that is called.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.CardTypeHelper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.util.NotificationHelper
import com.jalralin.libstyle.CustomTextView
import g0.ToastManager
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.beldelio.eventlog.SideWalkLog

class InfoHolder(
    private val binding: ItemComicsReaderInfoBinding,
    internal val listener: ComicsReaderAdapter.ComicsReaderListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Selected means subscribed, so a selected view shows the subscribe-off text and an unselected
     * one shows subscribe.
     */
    private fun CustomTextView.setSubscribeText() {
        if (isSelected) {
            setText(R.string.comics_reader_subscribe_off)
        } else {
            setText(R.string.subscribe)
        }
    }

    fun bindValue(
        mangaId: String,
        isSubscribe: Boolean,
        isSub: Boolean,
        favoritesId: String,
        chapter: ModelChapterDetail,
        mangaName: String,
        isOngoing: Boolean,
        isVipChapter: Boolean,
        subEndTime: Long,
        serverTime: Long,
        preMdl: String,
        preMdlID: String
    ) {
        binding.apply {
            // Built once per bind from the arguments and shared by the gift, subscribe and share
            // logs and callbacks, so it holds bind-time values and does not change with later
            // clicks.
            val pInfo = "p14=${mangaId}" +
                "|||p16=${mangaName}" +
                "|||p18=comics" +
                "|||p20=0" +
                "|||p22=0" +
                "|||p56=0" +
                "|||p58=0" +
                "|||p100=${if (isOngoing) "Ongoing" else "Completed"}" +
                "|||p395=${isVipChapter}"
            // The panel needs both conditions; in every other case the plain toggle shows and the
            // panel is hidden.
            if (isOngoing && chapter.isEnd()) {
                tvSubscribe.visibility = View.GONE
                clSubscribe.visibility = View.VISIBLE
                // The panel counts as subscribed only when both flags are true; if either is false
                // it shows the off state.
                btnSubscribe.isSelected = isSubscribe && isSub
                btnSubscribe.setSubscribeText()
                if (isSubscribe && isSub) {
                    tvSubContent.text = AppContext.get().getString(R.string.comics_reader_sub_main_on)
                } else {
                    tvSubContent.text = AppContext.get().getString(R.string.comics_reader_sub_main_off)
                }
                // A remaining time is shown only when the end time is later than both the device
                // clock and serverTime; otherwise the invalid title is used.
                if (subEndTime > System.currentTimeMillis() && subEndTime > serverTime) {
                    // time is the milliseconds left. Each unit is a floor division of the one
                    // before it, and days is the whole count of days, while hours, minutes and
                    // seconds are taken modulo their next larger unit.
                    val time = subEndTime - System.currentTimeMillis()
                    val seconds = time / 1000
                    val minutes = seconds / 60
                    val hours = minutes / 60
                    val days = hours / 24
                    val months = days / 30
                    val years = months / 12
                    val date = CardTypeHelper.DateDiff(
                        years.toInt(),
                        months.toInt(),
                        days.toInt(),
                        (hours % 24).toInt(),
                        (minutes % 60).toInt(),
                        (seconds % 60).toInt()
                    )
                    val dayStr: String
                    if (date.day > 0) {
                        // Partial days round up: when time is more than date.day whole days, one
                        // is added. With date.day = 2 and 2.5 days left the title shows 3 days,
                        // and with exactly 2 days left it shows 2.
                        val dayCount = date.day + if (time > date.day * 86400000L) 1 else 0
                        dayStr = AppContext.get().resources.getQuantityString(
                            R.plurals.sign_in_day,
                            dayCount, dayCount
                        )
                    } else if (date.hour > 0) {
                        // Hours round up the same way: with 90 minutes left, date.hour is 1, and
                        // since time is more than one hour the title shows 2 hours.
                        val hourCount = date.hour + if (time > date.hour * 3600000L) 1 else 0
                        dayStr = AppContext.get().resources.getQuantityString(
                            R.plurals.comics_reader_subscribe_hour,
                            hourCount, hourCount
                        )
                    } else {
                        // Under one hour left still shows one hour, never zero.
                        dayStr = AppContext.get().resources.getQuantityString(
                            R.plurals.comics_reader_subscribe_hour,
                            1, 1
                        )
                    }
                    tvSubTitle.text = AppContext.get().getString(R.string.comics_reader_sub_title_valid, dayStr)
                } else {
                    tvSubTitle.setText(R.string.comics_reader_sub_title_invalid)
                }
                // The logged p577 value is btnSubscribe's selected state at bind time.
                btnSubscribe.setLog(
                    EventLog(
                        2,
                        "2.8.82",
                        preMdl,
                        preMdlID,
                        pageInfo = "p14=${mangaId}" +
                            "|||p16=${mangaName}" +
                            "|||p577=${if (btnSubscribe.isSelected) "subscribed" else "not-subscribed"}"
                    )
                )
                btnSubscribe.setOnClickListener(ClickListenerWrapper({
                    // Logged before any toggle, so p577 records the state the user tapped from.
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.8.82",
                            preMdl,
                            preMdlID,
                            pageInfo = "p14=${mangaId}" +
                                "|||p16=${mangaName}" +
                                "|||p577=${if (btnSubscribe.isSelected) "subscribed" else "not-subscribed"}"
                        )
                    )
                    // Offline taps only show a toast and make no listener call.
                    if (!NetworkUtils.isConnected()) {
                        ToastManager.show(com.elnonix.manga.R.string.error_network)
                    } else {
                        // Turning off is always allowed, but turning on needs notifications
                        // enabled. When notifications are off and the button is unselected, the
                        // view stays as it is, yet the listener below is still called.
                        if (NotificationHelper.isNotificationEnabled() || it.isSelected) {
                            it.isSelected = !it.isSelected
                            btnSubscribe.setSubscribeText()
                            if (it.isSelected) {
                                tvSubContent.text =
                                    AppContext.get().getString(R.string.comics_reader_sub_main_on)
                            } else {
                                tvSubContent.text =
                                    AppContext.get().getString(R.string.comics_reader_sub_main_off)
                            }
                        }
                        // Receives the isSubscribe and isSub values captured at bind time, not the
                        // toggled selection, so the new state is not passed in.
                        listener?.onBtnSubscribeClick(
                            mangaId,
                            isSubscribe,
                            isSub,
                            favoritesId,
                            chapter.getChapterIndex(),
                            "2.8.72",
                            pInfo
                        )
                    }
                }, btnSubscribe))
            } else {
                tvSubscribe.visibility = View.VISIBLE
                clSubscribe.visibility = View.GONE
                tvSubscribe.isSelected = isSubscribe
                tvSubscribe.setSubscribeText()
            }
            tvGift.setLog(EventLog(3, "2.8.71", preMdl, preMdlID, pageInfo = pInfo))
            tvGift.setOnClickListener(ClickListenerWrapper({
                if (!NetworkUtils.isConnected()) {
                    ToastManager.show(com.elnonix.manga.R.string.error_network)
                } else {
                    listener?.onGiftClick(mangaId, "2.8.71", pInfo)
                }
            }, tvGift))
            // This toggle's log and click are wired in both layouts, though the toggle is hidden
            // when the panel shows.
            tvSubscribe.setLog(EventLog(3, "2.8.72", preMdl, preMdlID, pageInfo = pInfo))
            tvSubscribe.setOnClickListener(ClickListenerWrapper({
                if (!NetworkUtils.isConnected()) {
                    ToastManager.show(com.elnonix.manga.R.string.error_network)
                } else {
                    // Unlike the panel button, this toggle flips on every online tap and passes
                    // the new selected state to the listener.
                    it.isSelected = !it.isSelected
                    tvSubscribe.setSubscribeText()
                    listener?.onSubscribeClick(
                        chapter.getChapterIndex(),
                        it.isSelected,
                        "2.8.72",
                        pInfo
                    )
                }
            }, tvSubscribe))
            tvShare.setLog(EventLog(3, "2.8.73", preMdl, preMdlID, pageInfo = pInfo))
            tvShare.setOnClickListener(ClickListenerWrapper({
                // Share has no connectivity check here; it forwards the chapter index straight to
                // the listener.
                listener?.onShareClick(chapter.getChapterIndex(), "2.8.73", pInfo)
            }, tvShare))
        }
    }
}
