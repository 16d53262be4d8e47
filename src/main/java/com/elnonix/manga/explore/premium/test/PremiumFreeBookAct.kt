/*
 * Shows premium books that can be claimed for free, filtered by category chips, and lets the user
 * claim a book or open it in the reader. The extras written by start carry the two free-claim
 * counts, the ids already claimed and an optional starting category. initData reads these extras,
 * selects a category and asks PremiumChannelVM for the first page. Two LiveData observers handle
 * the replies: categoryResult fills or extends bookAdapter, and freeComicsReceive handles the
 * result of a claim started from PremiumChannelSuccessDialog through SuccessCallback.
 * LoadStateHelper shows a loading layout in comicsList while a first page is pending.
 */
package com.elnonix.manga.explore.premium.test

import android.app.Dialog
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.beldelio.eventlog.EventLog
import androidx.lifecycle.lifecycleScope
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import databinding.ActPremiumFreeBookBinding
import databinding.ShadowDialogPremiumInfo1Binding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.LogUtil
import unnamed.ToastUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.category.ModelCategory
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as NetworkErrorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loadstate.LoadStateHelper
import unnamed.ReaderLauncher
import com.beldelio.eventlog.SideWalkLog

class PremiumFreeBookAct :
    BaseActivity<ActPremiumFreeBookBinding>(ActPremiumFreeBookBinding::inflate) {

    /**
     * Swaps comicsList between bookAdapter and the loading layout. While the loading layout is
     * attached, channel clicks are ignored.
     */
    private var helper: LoadStateHelper? = null
    /**
     * Read from the launch extras. It is added to premiumBookGoods when a book is tapped.
     */
    private var experienceCardGoods = 0
    /**
     * Lowered or zeroed by claim results. bookAdapter keeps its own copy, which must be assigned
     * each time this value changes.
     */
    private var premiumBookGoods = 0
    /**
     * Kept so that a claim result can dismiss the dialog that started the claim.
     */
    private var successDialog: Dialog? = null
    /**
     * Built on the first menu tap and reused on later taps.
     */
    private var infoDialog: Dialog? = null
    /**
     * Inflated from errorStub only when a first page fails for the first time. Later failures
     * reuse this binding.
     */
    private var errorView: NetworkErrorBinding? = null
    /**
     * The same adapter is attached to both categoryList and channelList, so both lists show the
     * same categories and the same selection.
     */
    private val channelAdapter = PremiumFreeComicFilterAdapter()
    private val bookAdapter = PremiumFreeBookAdapter()
    private val channelViewModel: PremiumChannelVM by viewModels()
    /**
     * Only read by initData to choose the starting chip. initData then clears it.
     */
    private var category = ""
    /**
     * Ids of books already claimed. Tapping one of these books only shows a toast, and each
     * successful claim adds its id here.
     */
    private var myList: ArrayList<String> = ArrayList()
    /**
     * Taken lazily from AppViewModelStore.store instead of this activity's own ViewModel store.
     */
    private val userViewModel by lazy {
        ViewModelProvider(
            AppViewModelStore.store,
            AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { menuInflater.inflate(R.menu.menu_premium_channel_info, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    private fun onInfoMenuItemClick(item: MenuItem) {
        when (item.itemId) {
            R.id.menu_premium -> {
                // The dialog is built only once. Its button dismisses it through the infoDialog
                // field.
                if (infoDialog == null) {
                    val tempInfoDialog = Dialog(this, R.style.CustomDialog)
                    infoDialog = tempInfoDialog
                    val width = DensityUtil.dpToPx(this, 296f)
                    val inflate = ShadowDialogPremiumInfo1Binding.inflate(layoutInflater)
                    val root = inflate.root
                    DialogUtils.setSafeClickListener(inflate.tvBtn) {
                        infoDialog?.let { DialogUtils.dismissDialog(it) }
                    }
                    // The width is fixed at 296dp and the height is WRAP_CONTENT. The dialog
                    // cannot be cancelled by back or by an outside touch, so only its button
                    // closes it.
                    tempInfoDialog.setContentView(root, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
                    tempInfoDialog.setCancelable(false)
                    tempInfoDialog.setCanceledOnTouchOutside(false)
                }
                infoDialog?.let { DialogUtils.showDialog(it) }
            }

            else -> {}
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {}

    override fun initCustom() {
        binding.apply {
            toolbar?.title = getString(R.string.premium_books)
            channelAdapter.items.addAll(channelViewModel.categories)
            val flexboxLayoutManager = FlexboxLayoutManager(root.context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
            categoryList.layoutManager = flexboxLayoutManager
            categoryList.adapter = channelAdapter
            // A grid with one horizontal span lays the channel chips out in a single scrolling
            // row.
            channelList.layoutManager = GridLayoutManager(root.context, 1)
                .apply { orientation = RecyclerView.HORIZONTAL }
            channelList.adapter = channelAdapter
            // Each row has three spans. The lookup below decides whether an item fills one column
            // or the whole row.
            comicsList.layoutManager = GridLayoutManager(root.context, 3).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = SpanSizeLookup(binding, this@PremiumFreeBookAct)
            }
            comicsList.adapter = bookAdapter
            helper = LoadStateHelper(LoadStateHelper.Builder(comicsList).apply {
                adapter = bookAdapter
                layoutRes = R.layout.layout_premium_loading
            }).apply { show() }
        }
    }

    private class SpanSizeLookup(
        private val binding: ActPremiumFreeBookBinding,
        private val act: PremiumFreeBookAct,
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Items of view type 0 take one of the three columns, and any other type fills the row.
         * For example, three type-0 books at positions 0 to 2 share a row, while a type-1 item
         * takes a row alone. While comicsList holds the loading layout instead of bookAdapter,
         * every position gets one span.
         */
        override fun getSpanSize(position: Int): Int {
            return if (binding.comicsList.adapter is PremiumFreeBookAdapter) {
                if (act.bookAdapter.getItemViewType(position) == 0) {
                    1
                } else {
                    3
                }
            } else {
                1
            }
        }
    }

    override fun setListener() {
        // Returns true for every item, so a click counts as handled even when onInfoMenuItemClick
        // ignores its id.
        toolbar?.setOnMenuItemClickListener {
            onInfoMenuItemClick(it)
            true
        }
        channelAdapter.listener = object : ItemClickListener<Int> {
            override fun onItemClick(item: Int, mdl: String, p: String) {
                // Ignore clicks while the loading placeholder is still shown
                helper?.let {
                    if (it.recyclerView.adapter != it.adapter) {
                        return
                    }
                }
                EventLog(
                    1,
                    mdl,
                    p = p,
                ).apply { SideWalkLog.logEvent(this) }
                // The chip is selected first because the reload below reads selectedCategory.
                // Clearing the books and showing the placeholder keeps the previous category's
                // books from staying on screen until the new first page arrives.
                channelAdapter.select(item)
                helper?.show()
                bookAdapter.items.clear()
                bookAdapter.notifyDataSetChanged()
                channelViewModel.loadAllCategory(selectedCategory ?: "", true)
            }
        }

        // Requests the next page of the selected category. The categoryResult observer appends it
        // because isFirst is false.
        bookAdapter.onLoadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                channelViewModel.loadAllCategory(
                    selectedCategory ?: "",
                    false
                )
            }
        }
        bookAdapter.listener = object : PremiumFreeBookAdapter.OnBookClickListener {
            override fun onItemClick(item: String, mdl: String, p: String) {
                val eventLog = EventLog(
                    1,
                    mdl,
                    preMdl,
                    preMdlID,
                    p = p,
                ).apply { SideWalkLog.logEvent(this) }
                toComicsReader(
                    item,
                    eventLog,
                )
            }

            override fun onBookClick(item: ModelCategory, mdl: String, p: String) {
                val eventLog = EventLog(
                    1,
                    mdl,
                    preMdl,
                    preMdlID,
                    p = p,
                ).apply { SideWalkLog.logEvent(this) }
                // Each tap leads to exactly one of three outcomes: a toast if the book was already
                // claimed, the claim dialog for a logged-in user, or the pay dialog activity
                // otherwise.
                if (myList.contains(item.mangaId)) {
                    ToastUtils.showToast(R.string.premium_book_already_added)
                } else if (userViewModel.isLogin()) {
                    // Both free counts go to the dialog as one number. For example, 2 premium
                    // claims and 1 experience-card claim give 3.
                    val freeGoods = premiumBookGoods + experienceCardGoods
                    val params = LogUtil.buildEventParams(item.mangaId, item.name)
                    val dialog = PremiumChannelSuccessDialog(
                        901,
                        freeGoods,
                        8,
                        params,
                        SuccessCallback(this@PremiumFreeBookAct, item),
                        this@PremiumFreeBookAct,
                        false
                    )
                    successDialog = dialog
                    DialogUtils.showDialog(dialog)
                } else {
                    // A user who is not logged in gets PremiumChannelPayDialogAct, which receives
                    // the mdl and et of the event just logged.
                    PremiumChannelPayDialogAct.start(
                        this@PremiumFreeBookAct,
                        eventLog.mdl,
                        eventLog.et,
                    )
                }
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        // The error view is hidden before the retry. If the retry fails again, the categoryResult
        // observer shows it again.
        errorView?.root?.visibility = View.GONE
        showProgress()
        channelViewModel.loadAllCategory(selectedCategory ?: "", true)
    }

    private val selectedCategory: String?
        get() {
            // Returns null when nothing is selected (-1) or when the index is past the end, for
            // example index 5 with 3 items. Callers then request the empty category "".
            val index = channelAdapter.selectedIndex
            return if (channelAdapter.items.size > index && index != -1) {
                channelAdapter.items[index]
            } else {
                null
            }
        }

    override fun initData() {
        experienceCardGoods = intent.getIntExtra("experienceCardActivityGoods", 0)
        premiumBookGoods = intent.getIntExtra("premiumBookCfgGoods", 0)
        intent.getStringArrayListExtra("myList")?.let { myList = it }
        category = intent.getStringExtra("category") ?: ""
        if (category.isNotEmpty()) {
            // Matches without regard to case, so "ACTION" selects "action". If nothing matches,
            // indexOfFirst gives -1, which is replaced by 0 so the first chip is selected. The
            // search covers channelAdapter.items, which initCustom fills.
            channelAdapter.select(channelAdapter.items.indexOfFirst { it.equals(category, ignoreCase = true) }.let {
                if (it < 0) {
                    0
                } else {
                    it
                }
            })
            category = ""
        } else {
            channelAdapter.select(0)
        }
        // A change in user info reloads the first page only when books are already shown. Before
        // the first page arrives the count is 0, so this observer adds no request beside the one
        // at the end of initData.
        userViewModel.userInfo.observe(this@PremiumFreeBookAct) {
            if (bookAdapter.getDataCount() > 0) {
                channelViewModel.loadAllCategory(
                    selectedCategory ?: "",
                    true
                )
            }
        }
        channelViewModel.categoryResult.observe(this@PremiumFreeBookAct) { res ->
            helper?.hide()
            if (res.isSuccess()) {
                EventLog(
                    2,
                    "2.113",
                    preMdl,
                    preMdlID,
                ).apply { SideWalkLog.logEvent(this) }
                val items = res.list
                // A first page replaces the whole list through updateItems, which also receives
                // both counts and the current category.
                if (res.isFirst) {
                    bookAdapter.updateItems(
                        items,
                        experienceCardGoods,
                        premiumBookGoods,
                        selectedCategory ?: ""
                    )
                } else {
                    // A later page is appended after the existing rows. For example, with 30 books
                    // shown and 15 new ones, 15 rows are inserted starting at position 30.
                    val startPosition = bookAdapter.items.size
                    items.let { newItems ->
                        bookAdapter.items.addAll(newItems)
                        bookAdapter.notifyItemRangeInserted(startPosition, newItems.size)
                    }
                }
            } else if (res.isFirst) {
                // A failed first page replaces the list with the error view. Only the call that
                // inflates the view passes false as the last argument.
                hideProgress()
                errorView?.let {
                    ErrorViewHelper.showError(
                        this@PremiumFreeBookAct,
                        it,
                        res.state,
                        res.state_msg,
                        res.showToast,
                        true
                    )
                } ?: run {
                    errorView = NetworkErrorBinding.bind(binding.errorStub.inflate())
                    errorView?.root?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(
                        this@PremiumFreeBookAct,
                        errorView,
                        res.state,
                        res.state_msg,
                        res.showToast,
                        false
                    )
                }
            } else {
                // A failed later page only shows a toast and keeps the books already shown.
                ToastUtils.show(res.state_msg)
            }
            // Runs for every result, so the load-more footer follows res.loadState even after a
            // failure.
            bookAdapter.setLoadMode(res.loadState)
        }
        channelViewModel.freeComicsReceive.observe(this@PremiumFreeBookAct) { res ->
            hideProgress()
            // The claim dialog closes whatever the outcome. The success event is logged only when
            // res.isSuccess is true.
            successDialog?.let { DialogUtils.dismissDialog(it) }
            if (res.isSuccess) {
                EventLog(
                    2,
                    "2.68.21",
                    preMdl,
                    preMdlID,
                    p = "p14=${res.id}|||p16=${res.name}|||p82=book|||p433=1|||p435=常规|||p352=${userViewModel.getUserId()}"
                ).apply { SideWalkLog.logEvent(this) }
            }
            when (res.code) {
                // Codes 1000 and 1102 each use up one premium claim and mark the book as claimed.
                // notifyDataSetChanged redraws every row with the new count.
                1000, 1102 -> {
                    premiumBookGoods--
                    myList.add(res.id)
                    bookAdapter.premiumBookGoods = premiumBookGoods
                    bookAdapter.notifyDataSetChanged()
                    EventLog(
                        1,
                        "2.113.4",
                        p = LogUtil.buildEventParams(res.id, res.name)
                            .plus("|||p108=true")
                    ).apply {
                        ToastUtils.showToast(R.string.collect_success)
                        SideWalkLog.logEvent(this)
                    }
                }

                1105 -> {
                    EventLog(
                        1,
                        "2.113.4",
                        p = LogUtil.buildEventParams(res.id, res.name)
                            .plus("|||p108=false")
                    ).apply {
                        // finish() does not end this block, so the event is still logged after it.
                        finish()
                        SideWalkLog.logEvent(this)
                    }
                }

                1117 -> {
                    // For code 1117, a premium user has both counts set to 0 and all rows redrawn.
                    // Any other user sees the server message, or a generic server error when there
                    // is none.
                    if (userViewModel.isPremium()) {
                        premiumBookGoods = 0
                        bookAdapter.premiumBookGoods = 0
                        bookAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.show(res.msg ?: getString(R.string.server_error))
                    }
                    EventLog(
                        1,
                        "2.113.4",
                        preMdl,
                        preMdlID,
                        p = LogUtil.buildEventParams(res.id, res.name)
                            .plus("|||p108=false")
                    ).apply { SideWalkLog.logEvent(this) }
                }

                1210 -> {
                    // For code 1210, the activity opens LossSubscriptionActivity and closes
                    // itself, then logs the failed claim.
                    LossSubscriptionActivity.start(this@PremiumFreeBookAct)
                    finish()
                    EventLog(
                        1,
                        "2.113.4",
                        preMdl,
                        preMdlID,
                        p = LogUtil.buildEventParams(res.id, res.name)
                            .plus("|||p108=false")
                    ).apply { SideWalkLog.logEvent(this) }
                }

                else -> {
                    // Any other code shows the server message, or a generic error when there is
                    // none, and logs the claim as failed.
                    ToastUtils.show(res.msg ?: BaseApp.instance.getString(R.string.server_error))
                    EventLog(
                        1,
                        "2.113.4",
                        preMdl,
                        preMdlID,
                        p = StringBuilder().append(
                            LogUtil.buildEventParams(
                                res.id,
                                res.name
                            )
                        ).append("|||p108=false").toString()
                    ).apply { SideWalkLog.logEvent(this) }
                }
            }
        }
        // The first-page request comes after the chip selection above, so selectedCategory already
        // reflects the launch extra.
        channelViewModel.loadAllCategory(selectedCategory ?: "", true)
    }

    private fun toComicsReader(comicId: String, event: EventLog) {
        lifecycleScope.launch(Dispatchers.Main) {
            // If the reading history has no entry for this book, the reader opens with chapter
            // index 1 and chapter id "0". The lookup runs on IO, and the reader is started back on
            // Main.
            var currentIndex = 1
            val currentChapter = withContext(Dispatchers.IO) {
                AppDatabase.historyDao().findByMangaId(comicId)?.let { chapter ->
                    currentIndex = chapter.chapterIndex
                    chapter.chapterId
                } ?: "0"
            }
            ReaderLauncher.start(
                this@PremiumFreeBookAct, comicId, currentIndex, currentChapter,
                mdl = event.mdl,
                dataType = event.et,
            )
        }
    }

    /** The reward dialog's OK: claims [item] through the channel's free-book request. */
    private class SuccessCallback(
        private val act: PremiumFreeBookAct,
        private val item: ModelCategory,
    ) : View.OnClickListener {
        /**
         * Shows progress, which the freeComicsReceive observer hides. A null mangaId is sent as
         * "".
         */
        override fun onClick(v: View?) {
            act.showProgress()
            act.channelViewModel.receivePremiumFreeBook(item.mangaId ?: "")
        }
    }

    companion object {

        fun start(
            activity: FragmentActivity,
            category: String = "",
            experienceCardGoods: Int,
            premiumBookGoods: Int,
            myList: List<String>,
            mdl: String,
            mdlID: String,
        ) {
            // These extra keys must match the ones initData reads.
            val intent = Intent(activity, PremiumFreeBookAct::class.java).apply {
                putExtra("category", category)
                putExtra("experienceCardActivityGoods", experienceCardGoods)
                putExtra("premiumBookCfgGoods", premiumBookGoods)
                // The list is copied into an ArrayList so that initData can read it back with
                // getStringArrayListExtra.
                putExtra("myList", ArrayList(myList))
            }
            // The intent is started through DialogUtils together with the caller's mdl and mdlID.
            DialogUtils.startActivity(activity, intent, mdl, mdlID, 2)
        }
    }
}
