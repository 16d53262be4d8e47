/*
 * Hosts a screen of category tabs above a paged book grid. Opening the screen, a network restore
 * or a login posts the category list request, and its callback is handed this activity. When
 * updateCategoryTabs gets the list, it selects a tab and asks loadBooksForCategory for page one.
 * Pull-to-refresh, tab taps and load-more all go through loadBooksForCategory, which shares
 * currentCategory, currentPage and hasMore with the callbacks. updateBooks or showError then apply
 * the result and hide the skeleton.
 */
package com.elnonix.manga.dailyfree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDailyFreeCategoryBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.DailyFreeBookAdapter
import unnamed.DailyFreeCategoryAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ViewUtils

class DailyFreeCategoryActivity :
    BaseActivity<ActivityDailyFreeCategoryBinding>(ActivityDailyFreeCategoryBinding::inflate) {

    var skeleton: SkeletonScreen? = null
    var networkRestored: Boolean? = null
    /**
     * Null until the first error that arrives with no books on screen; it is then inflated from
     * vsError and reused.
     */
    var errorView: LayoutDataEmptyBinding? = null
    val categoryAdapter = DailyFreeCategoryAdapter()
    val bookAdapter = DailyFreeBookAdapter()

    /**
     * Holds the category as shown in the tabs; loadBooksForCategory maps the localized
     * category_all label to the request value "all".
     */
    var currentCategory = ""
    /**
     * Reset to 1 on each refresh and copied into requestPage before a request is launched.
     */
    var currentPage = 1
    /**
     * Sets the load-more footer state in updateBooks; every refresh resets it to true.
     */
    var hasMore = true

    override fun back() {
        finish()
    }

    override fun destroy() {

    }

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, true)
        // The extra_category value is the category that updateCategoryTabs later tries to reselect
        // once the list arrives.
        currentCategory = intent.getStringExtra("extra_category") ?: ""
        toolbar?.title = getString(R.string.daily_free_explore_all_genres)

        // Keep the content clear of the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding follows the navigation bar inset; the other sides keep their
            // values, and the insets are returned unchanged.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
            insets
        }
        // Row direction with wrap lays the tabs out in rows that break onto new lines.
        binding.rvCategoryTabs.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        binding.rvCategoryTabs.adapter = categoryAdapter
        ViewUtils.configure(binding.rvBooks)
        binding.rvBooks.adapter = bookAdapter
        // Draws 12 placeholder items in rvBooks through bookAdapter until updateBooks or showError
        // calls hide().
        skeleton = SkeletonScreen(
            SkeletonConfig(binding.rvBooks).apply {
                adapter = bookAdapter
                layoutRes = R.layout.item_daily_free_grid_skeleton
                count = 12
            }
        )
    }

    /**
     * Loads categories once at start and again whenever loggedIn emits true. LiveData also
     * delivers its current value when the observer becomes active, so a logged-in user can trigger
     * a second load right away.
     */
    override fun initData() {
        refreshAfterNetworkRestore()
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java]
            .loggedIn
            .observe(this) { loggedIn ->
                if (loggedIn) refreshAfterNetworkRestore()
            }
    }

    /**
     * Shows the skeleton and posts the category list request on the IO dispatcher; the callback
     * receives this activity and the launching coroutine scope.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorView?.root?.visibility = View.GONE
        skeleton?.show()
        lifecycleScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/dailyfree/category/list").apply {
                callback = DailyFreeTabsCallback(this@DailyFreeCategoryActivity, this@launch)
            }.post()
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            loadBooksForCategory(currentCategory, true)
        }
        // Load-more asks for the next page of the same category without resetting paging.
        bookAdapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                loadBooksForCategory(currentCategory, false)
            }
        }
        categoryAdapter.apply {
            appVersion = "2.131.1"
            preModule = this@DailyFreeCategoryActivity.preMdl
            preModuleId = this@DailyFreeCategoryActivity.preMdlID
            pageIndex = BaseApp.instance.getPrimaryVariation()
            // Stores the tapped category before reloading, so later refreshes and load-more
            // requests use it.
            listener = { category ->
                currentCategory = category
                loadBooksForCategory(category, true)
            }
        }
        bookAdapter.apply {
            pageSource = "2.131.2"
            trackingSource = this@DailyFreeCategoryActivity.preMdl
            fromPage = this@DailyFreeCategoryActivity.preMdlID
            sourceType = BaseApp.instance.getPrimaryVariation()
            listener = { }
        }
    }

    override fun supportToolBar(): Boolean = true

    /**
     * A refresh resets paging before the page is read. Category and page are captured before
     * launching, so later changes to currentPage do not alter this request. Example: tapping the
     * tab labelled category_all on refresh sends category=all and page=1.
     */
    fun loadBooksForCategory(category: String?, isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
            hasMore = true
        }
        val requestCategory = if (category == getString(R.string.category_all)) {
            "all"
        } else {
            category
        }
        val requestPage = currentPage
        lifecycleScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/dailyfree/category/booklist").apply {
                // A null category leaves the category parameter out of the request.
                requestCategory?.let { params["category"] = it }
                params["page"] = requestPage
                callback = DailyFreeBooksCallback(this@DailyFreeCategoryActivity, this@launch, isRefresh)
            }.post()
        }
    }

    /**
     * Runs on the main dispatcher. A failed load-more with books on screen only sets the footer to
     * state 3; any other failure while books are shown is ignored so the list stays visible. With
     * no books, the existing error view is reused, or else one is inflated.
     */
    fun showError(
        code: Int,
        msg: String = "",
        shouldCheckNetwork: Boolean = true,
        isRefresh: Boolean = true
    ) {
        launch(Dispatchers.Main) {
            skeleton?.hide()
            binding.srlContainer.finishRefresh()
            if (!isRefresh && bookAdapter.books.size > 0) {
                bookAdapter.setLoadState(3)
                return@launch
            }
            if (bookAdapter.books.size > 0) {
                return@launch
            }
            val currentErrorView = errorView
            if (currentErrorView != null) {
                ErrorViewHelper.showError(this@DailyFreeCategoryActivity, currentErrorView, code, msg, shouldCheckNetwork, true)
                return@launch
            }
            // A ViewStub can inflate only once, so the binding is kept in errorView and later
            // errors take the reuse branch above.
            val newErrorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorView = newErrorView
            newErrorView.root.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(this@DailyFreeCategoryActivity, newErrorView, code, msg, shouldCheckNetwork, false)
        }
    }
}
