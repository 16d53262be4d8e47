/*
 * Runs the search screen: a list whose two header views hold hot-search chips and a history title,
 * with history rows below, plus a pager of comic and novel result fragments. initCustom builds the
 * views and the pager, and initData creates the presenter, which hands hot searches and history
 * back through the SearchView callbacks. A search starts from the keyboard search action or a
 * history tap, and the keyword goes to both fragments and then to the presenter. The shared items
 * list sets the pager's pages and titles, so initCustom must set it before the adapter is
 * attached.
 */
package com.elnonix.manga.activities.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.flurry.android.FlurryAgent
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.fragments.search.SearchComicFragment
import com.elnonix.manga.fragments.search.SearchNovelFragment
import com.elnonix.manga.libbase.BaseActivity

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.HotSearch
import app.manga.core.SearchHistory
import app.manga.core.module.search.ClearHistoryDialogListener
import com.elnonix.manga.search.SearchHistoryAdapter
import app.manga.core.module.search.SearchPresenter
import app.manga.core.module.search.SearchView
import com.elnonix.manga.libbase.click
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.DialogUtils
import unnamed.ToastUtils
import app.manga.core.base.ui.showSafety
import ma.ApiRequest
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import app.manga.core.base.util.FragmentUtils
import com.elnonix.manga.libbase.util.StatusBarUtil
import app.manga.core.data.db.dao.ChapterParser
import com.elnonix.manga.libbase.getAppContext
import kotlinx.android.synthetic.main.activity_search.*

/**
 * Search screen: hot searches and search history, with comic and novel result tabs.
 */
class SearchActivity : BaseActivity(), SearchView {

    companion object {
        /**
         * Shared by every instance; initCustom reassigns it each time, and SearchFmAdapter reads
         * it live for both page count and titles.
         */
        var items = listOf(R.string.comics, R.string.novel)
    }

    var searchPresenter: SearchPresenter? = null
    private var comicsFm: SearchComicFragment? = null
    private var novelFm: SearchNovelFragment? = null

    private var chipHotSearch: ChipGroup? = null
    private var ivHotChange: ImageView? = null
    private var ivHistoryClear: ImageView? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    private var historyHotView: View? = null
    private var historyHeaderView: View? = null

    // Last query taken from a history tap or the keyboard search action.
    private var keyword = ""

    override fun supportToolBar() = true
    override fun layoutId() = R.layout.activity_search

    override fun initCustom() {
        StatusBarUtil.setup(this)

        historyHeaderView = View.inflate(this, R.layout.item_search_history_header, null)
        ivHistoryClear = historyHeaderView?.findViewById(R.id.iv_history_clear)

        historyHotView = View.inflate(this, R.layout.item_search_hot_header, null)
        chipHotSearch = historyHotView?.findViewById(R.id.chip_hot_search)
        ivHotChange = historyHotView?.findViewById(R.id.iv_hot_change)

        // The hot header is added first, so it sits above the history header; both count in
        // headerViewsCount, which the item click listener subtracts.
        lv_search_history.addHeaderView(historyHotView)
        lv_search_history.addHeaderView(historyHeaderView)

        historyAdapter = SearchHistoryAdapter(this)
        lv_search_history.adapter = historyAdapter

        // With novels disabled the tabs are hidden and items holds one entry, so the pager shows
        // only the comic page and novelFm stays null.
        if (ChannelUtils.isNovelDisabled()) {
            tl_tab.visibility = View.GONE
            items = listOf(R.string.comics)
        } else {
            items = listOf(R.string.comics, R.string.novel)
            tl_tab.visibility = View.VISIBLE
            tl_tab.setupWithViewPager(vp_detail_container)
            tl_tab.isUnboundedRipple = true
        }

        // Must run before the adapter is built, because the adapter keeps the fragment references
        // it is given.
        restoreFragment()
        // There are at most two pages, so a limit of 2 keeps both pages attached.
        vp_detail_container.offscreenPageLimit = 2
        vp_detail_container.adapter = SearchFmAdapter(supportFragmentManager, comicsFm, novelFm)
    }

    override fun initData() {
        searchPresenter = SearchPresenter(this)
        // A local val gives a non-null reference once, so the var is not re-checked on every call.
        val presenter = searchPresenter ?: return
        presenter.getView()?.showHotSearch(presenter.filterHotSearch(presenter.hotSearchSource))
        presenter.getView()?.showHistory(presenter.historyList)
        // With seven or fewer hot entries the change button is hidden.
        if (presenter.hotSearchList.size <= 7) {
            presenter.getView()?.hideHotSearchChange()
        }
    }

    override fun onResume() {
        super.onResume()
        FlurryAgent.logEvent("page_search", true)
    }

    // Ends the timed event that onResume starts, before the superclass pauses.
    override fun onPause() {
        FlurryAgent.endTimedEvent("page_search")
        super.onPause()
    }

    private fun restoreFragment() {
        // Looks up tags built from the pager id and page index 0 or 1, so fragments the
        // FragmentManager already holds after recreation are reused; a miss or a wrong type
        // creates a new fragment.
        comicsFm = supportFragmentManager.findFragmentByTag(
            FragmentUtils.makeFragmentName(vp_detail_container.id, 0L)
        ) as? SearchComicFragment
            ?: SearchComicFragment()
        if (!ChannelUtils.isNovelDisabled()) {
            novelFm =
                supportFragmentManager.findFragmentByTag(
                    FragmentUtils.makeFragmentName(vp_detail_container.id, 1L)
                ) as? SearchNovelFragment
                    ?: SearchNovelFragment()
        }
    }

    override fun setListener() {
        super.setListener()
        lv_search_history.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val idx = position - lv_search_history.headerViewsCount
                if (idx in 0 until (historyAdapter?.count ?: 0)) {
                    keyword = historyAdapter?.getItem(idx)?.keyword ?: ""
                    et_search.setText(keyword)
                    search(keyword)
                }
            }

        // Shows a fresh filterHotSearch result drawn from the same hotSearchSource.
        ivHotChange?.click {
            searchPresenter?.let {
                it.getView()?.showHotSearch(it.filterHotSearch(it.hotSearchSource))
            }
        }
        ivHistoryClear?.click {
            DialogUtils.showConfirm(
                this@SearchActivity,
                "",
                getString(R.string.clear_history_confirm),
                getString(R.string.ok),
                getString(R.string.cancel),
                ClearHistoryDialogListener(this@SearchActivity),
                true
            ).showSafety()
        }

        historyAdapter?.onDeleteClickListener =
            object : SearchHistoryAdapter.OnDeleteClickListener {
                override fun onDeleteClick(position: Int) {
                    historyAdapter?.run {
                        // A null entry at that position leaves the history unchanged.
                        val entity = history[position] ?: return
                        searchPresenter?.run {
                            ChapterParser.deleteHistory(entity)
                            // The presenter's list is reloaded from storage after the delete, not
                            // edited in memory, so the adapter shows what is actually stored.
                            historyList = ChapterParser.getAllHistory() as ArrayList<SearchHistory>
                            getView()?.showHistory(historyList)
                        }
                    }
                }
            }

        // Returns to the history list; the result fragments keep their last keyword.
        iv_clear.click {
            et_search.text.clear()
            ll_result.visibility = View.GONE
            lv_search_history.visibility = View.VISIBLE
        }

        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = et_search.text.toString()
                search(keyword)
            }
            // Returning false means the event is not reported as consumed.
            false
        }
    }

    internal fun search(searchText: String) {
        // Only an empty string stops here; whitespace-only text is still searched.
        if (searchText.isEmpty()) {
            return
        }
        // Test command: clears the wheel task named by the query without its first two characters
        if (AppConfig.wheelStatus > 0 && searchText.startsWith("删除")) {
            ApiRequest("api/wheel/clear").run {
                // removeRange(0, 2) drops the two-character prefix, so a prefix followed by 42
                // sends taskId 42.
                addParam("taskId", searchText.removeRange(0, 2))
                execute()
            }
            ToastUtils.show("重置" + searchText.removeRange(0, 2))
            return
        }
        // The result panel is shown before the fragments and the presenter get the keyword;
        // novelFm is null when novels are disabled, so it is skipped.
        ll_result.visibility = View.VISIBLE
        comicsFm?.updateKeyword(searchText)
        novelFm?.updateKeyword(searchText)
        searchPresenter?.search(searchText)
        // The toolbar is made focusable before it requests focus, so focus can leave the search
        // field.
        et_search?.clearFocus()
        toolbar?.isFocusable = true
        toolbar?.isFocusableInTouchMode = true
        toolbar?.requestFocus()
    }

    private fun createChip(item: HotSearch): Chip {
        // Each chip is inflated on its own; tapping it logs an event and opens DetailActivity with
        // the item's linkContent and name.
        val chip = View.inflate(this, R.layout.item_search_hot_item, null) as Chip
        chip.text = item.name
        chip.click {
            FlurryAgent.logEvent("click_page_search_hot")
            ActivityNavigator.startActivity(
                this@SearchActivity,
                DetailActivity.createIntent(
                    this@SearchActivity,
                    item.linkContent,
                    17,
                    item.name
                ),
                true
            )
        }
        return chip
    }

    override fun showHotSearch(hotSearch: List<HotSearch>) {
        // Old chips are cleared first, so repeated calls from the change button do not pile up.
        chipHotSearch?.removeAllViews()

        if (hotSearch.isEmpty()) {
            // Removing the hot header lowers headerViewsCount, which the item click listener reads
            // on each tap; nothing here adds the header back.
            lv_search_history.removeHeaderView(historyHotView)
        } else {
            for (i in hotSearch.indices) {
                chipHotSearch?.addView(createChip(hotSearch[i]), i)
            }
        }
    }

    override fun showHistory(history: List<SearchHistory>) {
        // Unlike updateHistory, this also switches from the result panel back to the history list.
        ll_result.visibility = View.GONE
        lv_search_history.visibility = View.VISIBLE
        historyAdapter?.history = history
        historyAdapter?.notifyDataSetChanged()

        // The history title is hidden when there are no rows; a null adapter gives a null count
        // and falls to VISIBLE.
        if (historyAdapter?.count == 0) {
            historyHeaderView?.visibility = View.GONE
        } else {
            historyHeaderView?.visibility = View.VISIBLE
        }
    }

    override fun updateHistory(history: List<SearchHistory>) {
        historyAdapter?.history = history
        historyAdapter?.notifyDataSetChanged()
        if (historyAdapter?.count == 0) {
            historyHeaderView?.visibility = View.GONE
        } else {
            historyHeaderView?.visibility = View.VISIBLE
        }
    }

    override fun hideHotSearchChange() {
        ivHotChange?.visibility = View.GONE
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Clears only the presenter's subscriptions; the presenter reference itself is kept.
        searchPresenter?.disposables?.clear()
    }

    class SearchFmAdapter(
        fm: FragmentManager,
        private val fm1: Fragment?,
        private val fm2: Fragment?
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Gives 1 page when novels are disabled and 2 otherwise.
         */
        override fun getCount() = items.size

        override fun getItem(position: Int): Fragment {
            val f = when (position) {
                0 -> fm1
                else -> fm2
            }
            // A null slot returns an empty Fragment; with one page, position 1 is never requested.
            return f ?: Fragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles come from the app context, so a string resource id is resolved without the
            // activity.
            return getAppContext().getString(items[position])
        }
    }
}
