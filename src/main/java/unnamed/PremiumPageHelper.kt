package unnamed

import android.content.Intent
import android.view.View
import com.android.billingclient.api.Purchase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.explore.premium.ModelPremiumFreeBook
import com.elnonix.manga.explore.premium.ModelPremiumPage
import com.elnonix.manga.explore.premium.ModelPremiumPageGiftBag
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.explore.premium.ModelPremiumReceiveBook
import com.elnonix.manga.explore.premium.ModelPremiumReceiveRecord
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * The premium page's callbacks, all acting on [responseHandler], the PremiumPageFragment. As a
 * function it is the one picked by [kind]:
 * - 0 the wallet's experienceCardChanged: a Premium trial card came in, the page reloads;
 * - 1 an explore-free tab was picked: its category's books load;
 * - 2 the login state: the header follows it and the page reloads (also the first load, since
 *   the observer gets the current state when it registers);
 * - 3 the user's profile: the header redraws;
 * - 4 the user's coins (membership): the page reloads once it has loaded;
 * - 5 the page (pageData): the rows, or the error view;
 * - 6 the account's Play subscriptions (listData): with one the header shows the expiry date and
 *   the manage link instead of the welcome label;
 * - 7 the free-book categories: the explore-free tabs, and the first category's books load;
 * - 8 a category's books: the explore-free grid;
 * - 9 the member's receive record: the "my list" row.
 * A reload asked for while the page is hidden waits for the next show (onHiddenChanged).
 *
 * Its other members are the clicks of the page's rows (kind 19).
 */
class PremiumPageHelper(@JvmField val responseHandler: Any, @JvmField val kind: Int) : (Any?) -> Any? {

    private val fragment: PremiumPageFragment
        get() = responseHandler as PremiumPageFragment

    override fun invoke(value: Any?): Any? {
        val page = fragment
        val adapter = page.adapter
        when (kind) {
            0 -> if (value == true) refresh(page)
            1 -> {
                val category = value as String
                page.bookId = category
                page.receiveViewModel.loadBooks(category, true, EXPLORE_PAGE_SIZE)
            }
            2 -> {
                adapter.loggedIn = value == true
                refresh(page)
            }
            3 -> if (adapter.page != null) adapter.notifyItemChanged(0)
            4 -> if (adapter.page != null) refresh(page)
            5 -> showPage(page, value as ResultInfo)
            6 -> {
                @Suppress("UNCHECKED_CAST")
                adapter.firstPremiumView = (value as List<Purchase>?).isNullOrEmpty()
                if (adapter.page != null) adapter.notifyItemChanged(0)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as BaseListModel<String>
                val categories = result.list
                if (result.isSuccessCode && categories.isNotEmpty()) {
                    adapter.earlyAccessList = categories
                    page.bookId = categories[0]
                    page.receiveViewModel.loadBooks(categories[0], true, EXPLORE_PAGE_SIZE)
                    notifyRow(page, 4)
                }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as BaseListModel<ModelPremiumFreeBook>
                if (result.isSuccessCode) {
                    adapter.freeBooks = result.list
                    notifyRow(page, 4)
                }
            }
            9 -> {
                val result = value as ResultInfo
                if (result.isDefaultCode) {
                    adapter.receiveRecord = result.payload as ModelPremiumReceiveRecord?
                    notifyRow(page, 98)
                }
            }
        }
        return kotlin.Unit
    }

    private fun refresh(page: PremiumPageFragment) {
        if (page.isHidden) {
            page.pendingRefresh = true
        } else if (page.view != null) {
            page.loadData()
        }
    }

    private fun notifyRow(page: PremiumPageFragment, type: Int) {
        val position = page.adapter.findPositionByType(type)
        if (position >= 0) {
            page.adapter.notifyItemChanged(position)
        }
    }

    /**
     * A loaded page replaces the rows; a failed load shows the error view (from vsError, made
     * once), whose retry reloads the page.
     */
    private fun showPage(page: PremiumPageFragment, result: ResultInfo) {
        page.hideProgress()
        val model = result.payload as ModelPremiumPage?
        if (result.isDefaultCode && model != null) {
            page.errorView?.root?.visibility = View.GONE
            page.adapter.page = model
            page.adapter.gemRate = model.firstGiftRatio
            page.adapter.notifyDataSetChanged()
            return
        }
        val binding = page.binding ?: return
        val failedBefore = page.errorView != null
        val errorView = page.errorView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also {
            page.errorView = it
        }
        ErrorViewHelper.showError(page, errorView, result.code, result.message, result.retryable, failedBefore)
    }

    /**
     * A book of a section that opens in the reader.
     */
    fun logPremiumEvent(info: ModelPremiumPageInfo, eventId: String, extra: String) {
        val log = EventLog(1, eventId, p = extra)
        SideWalkLog.logEvent(log)
        fragment.toComicsReader(log, info.bookId)
    }

    /**
     * A book free with Premium. A guest or a user without Premium goes to the Premium purchase
     * screen. A member reads a book already claimed (and not expired); a book not claimed yet is
     * claimed in the premium bookshelf, on the page's category.
     */
    fun showPremiumReceiveDialog(info: ModelPremiumPageInfo, eventId: String, extra: String) {
        val page = fragment
        val log = EventLog(1, eventId, p = extra)
        SideWalkLog.logEvent(log)
        val activity = page.activity ?: return
        if (!page.userViewModel.isPremium()) {
            val intent = Intent().setClassName(activity, PREMIUM_PAY_ACTIVITY)
            intent.putExtra("source_type", 0)
            ActivityLauncher.startActivity(activity, intent, log.mdl, log.et)
            return
        }
        val record = page.pageViewModel.receiveRecordData.value?.payload as ModelPremiumReceiveRecord?
        val now = System.currentTimeMillis()
        val claimed = record?.list?.firstOrNull { it.mangaId == info.bookId && it.expireTime > now }
        if (claimed != null) {
            page.toComicsReader(log, info.bookId)
            return
        }
        openBookshelf(log.mdl, log.et)
    }

    /**
     * A gift bag of the header's strip. 901 (free books) and 902 (early chapters) scroll to their
     * section for a logged-in user; 903 always opens the Premium center, 6 and 3 when logged in.
     * Every other logged-out case opens the purchase sheet, and unknown types are only logged.
     */
    fun onGiftBagClick(bag: ModelPremiumPageGiftBag, eventId: String, params: String) {
        val page = fragment
        // Without an attached activity nothing happens, not even the log.
        if (page.activity == null) return
        val log = EventLog(1, eventId, p = params)
        SideWalkLog.logEvent(log)
        val loggedIn = page.userViewModel.isLoggedIn()
        when (bag.type) {
            901 -> if (loggedIn) PremiumPageFragment.scrollToSection(page, 1) else openPayDialog(page, log)
            902 -> if (loggedIn) PremiumPageFragment.scrollToSection(page, 99) else openPayDialog(page, log)
            903 -> openPremiumCenter(page, log)
            6, 3 -> if (loggedIn) openPremiumCenter(page, log) else openPayDialog(page, log)
        }
    }

    /**
     * A book of "my list" opens in the reader.
     */
    fun openMyListBook(book: ModelPremiumReceiveBook, eventId: String, params: String) {
        val log = EventLog(1, eventId, p = params)
        SideWalkLog.logEvent(log)
        fragment.toComicsReader(log, book.mangaId)
    }

    /**
     * The premium bookshelf on the page's current category.
     */
    @JvmOverloads
    fun openBookshelf(mdl: String = "", et: String = "") {
        val page = fragment
        val activity = page.activity ?: return
        val intent = Intent().setClassName(activity, PREMIUM_BOOKSHELF_ACTIVITY)
        intent.putExtra("extras_default_category", page.bookId)
        ActivityLauncher.startActivity(activity, intent, mdl, et)
    }

    /**
     * The record of the premium books claimed.
     */
    fun openReceiveRecord(eventId: String) {
        val activity = fragment.activity ?: return
        val log = EventLog(1, eventId)
        SideWalkLog.logEvent(log)
        val intent = Intent().setClassName(activity, RECEIVE_RECORD_ACTIVITY)
        ActivityLauncher.startActivity(activity, intent, log.mdl, log.et)
    }

    private fun openPayDialog(page: PremiumPageFragment, log: EventLog) {
        val activity = page.activity ?: return
        ActivityLauncher.startActivity(activity, Intent().setClassName(activity, PREMIUM_PAY_DIALOG), log.mdl, log.et)
    }

    private fun openPremiumCenter(page: PremiumPageFragment, log: EventLog) {
        val activity = page.activity ?: return
        val intent = Intent().setClassName(activity, PREMIUM_CENTER_ACTIVITY)
        intent.putExtra("source_type", 0)
        ActivityLauncher.startActivity(activity, intent, log.mdl, log.et)
    }

    companion object {
        /** The explore-free grid shows two rows of three. */
        const val EXPLORE_PAGE_SIZE = 6

        const val PREMIUM_PAY_ACTIVITY = "com.elnonix.manga.payment.premium.PremiumPayActivity2"
        @JvmField val PREMIUM_PAY_DIALOG: String = com.elnonix.manga.payment.premium.PremiumPayDialogAct::class.java.name
        @JvmField val PREMIUM_CENTER_ACTIVITY: String = com.elnonix.manga.payment.premium.PremiumActivity::class.java.name
        const val PREMIUM_BOOKSHELF_ACTIVITY = "com.elnonix.manga.explore.premium.PremiumBookshelfActivity"
        const val RECEIVE_RECORD_ACTIVITY = "com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity"
    }
}
