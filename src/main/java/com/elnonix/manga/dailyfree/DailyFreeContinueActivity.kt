/*
 * Shows the daily-free continue-reading books in a refreshable, paged list. loadContinueReading
 * posts the page request on an IO coroutine with a ContinueReadingCallback. The top-level
 * functions return blocks that either put a page into the adapter or pass a failure to showError.
 * A refresh is triggered by pull-to-refresh, by the network coming back, or by a change in sign-in
 * state; loading more comes from the adapter's footer. The error view is inflated from its stub on
 * the first failure with an empty list, and reused after that.
 */
package com.elnonix.manga.dailyfree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDailyFreeMoreBinding
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DailyFreeBookAction
import unnamed.DailyFreeContinueAdapter
import unnamed.PremiumStringRes
import unnamed.ViewUtils

/**
 * The daily-free "continue reading" list (the home's continue section's "more"), loaded page by
 * page from api/new/dailyfree/continue. It has the new books list's views.
 */
class DailyFreeContinueActivity : BaseActivity<ActivityDailyFreeMoreBinding>(ActivityDailyFreeMoreBinding::inflate) {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0

        @JvmField
        val INITIAL_STATE = 0
    }

    /**
     * Null until the first sign-in value is seen, so that first value is only recorded.
     */
    @JvmField
    var lastState: Boolean? = null
    /**
     * Null until the first error needs showing.
     */
    var errorView: LayoutDataEmptyBinding? = null

    @JvmField
    val adapter = DailyFreeContinueAdapter()
    /**
     * The page the next request asks for; a refresh sets it back to 1.
     */
    var page = 1
    var hasMore = true

    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        ViewUtils.setLightStatusBarIfDark(this, true)
        this.toolbar?.title = getString(PremiumStringRes.daily_free_section_continue)
        // Pads the root by the system bar insets and returns the insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        ViewUtils.configure(this.binding.rvBooks)
        this.binding.rvBooks.adapter = this.adapter
    }

    override fun initData() {
        // The first load happens here, which is why the login observer skips its first value.
        this.refreshAfterNetworkRestore()
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).loggedIn.observe(this) { loggedIn ->
            val previous = lastState
            lastState = loggedIn
            // Example: a first value of true gives previous null, so nothing reloads. A later
            // false differs from true and reloads page 1. Another false does nothing.
            if (previous != null && previous != loggedIn) {
                loadContinueReading(true)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden before the reload, not after it answers.
        this.errorView?.root?.visibility = View.GONE
        this.loadContinueReading(true)
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh reloads from page 1.
        this.binding.srlContainer.setOnRefreshListener { loadContinueReading(true) }
        // The footer asks for the next page without resetting paging.
        this.adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                loadContinueReading(false)
            }
        }
        // A tapped book opens in the reader the way the daily-free home's rows open it.
        this.adapter.listener = { book ->
            if (book.mangaId.isNotEmpty()) {
                // A book with an empty manga id ignores the tap.
                DailyFreeGuideHelper.executeWithGuide(
                    this, book.mangaId, book.chapterId, book.isActivated, "", preMdl, preMdlID, null,
                    DailyFreeBookAction(book, 0)
                )
            }
        }
    }

    /** A refresh asks for page 1; otherwise the next page. */
    fun loadContinueReading(isRefresh: Boolean) {
        // Only a refresh resets paging; a next-page load keeps page and hasMore as they are.
        if (isRefresh) {
            page = 1
            hasMore = true
        }
        // The page is captured before the launch, so the request uses this call's page even if
        // page changes before the coroutine runs.
        val requestPage = page
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            HttpApiBuilder("api/new/dailyfree/continue").apply {
                params["page"] = requestPage
                // The callback receives the refresh flag, which decides whether results replace or
                // extend the list.
                callback = ContinueReadingCallback(this@DailyFreeContinueActivity, isRefresh, this@launch)
            }.post()
        }
    }

    /**
     * Books already shown are never replaced by the error view: a failed next page marks the
     * footer with state 3, and only an empty list shows the error view.
     */
    fun showError(code: Int, msg: String = "", shouldCheckNetwork: Boolean = true, isRefresh: Boolean = true) {
        // The work moves to the main thread, because it touches views and callers can be on an IO
        // coroutine.
        launch(Dispatchers.Main) {
            binding.srlContainer.finishRefresh()
            if (adapter.items.isNotEmpty()) {
                // When books are already shown, a failed refresh only stops the spinner, while a
                // failed next page sets the footer to state 3.
                if (!isRefresh) adapter.setLoadMode(3)
                return@launch
            }
            val current = errorView
            // After the first failure, later failures reuse the inflated error view.
            if (current != null) {
                ErrorViewHelper.showError(this@DailyFreeContinueActivity, current, code, msg, shouldCheckNetwork, true)
                return@launch
            }
            // A view stub inflates only once, so the result is kept in errorView and reused.
            val inflated = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorView = inflated
            inflated.root.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.showError(this@DailyFreeContinueActivity, inflated, code, msg, shouldCheckNetwork, false)
        }
    }
}

/** Puts a loaded page in the list: a refresh replaces it, a next page is appended. */
internal fun continueSectionBlock(
    activity: DailyFreeContinueActivity,
    isRefresh: Boolean,
    books: List<ModelDailyFreeBook>
): suspend CoroutineScope.() -> Unit = {
    activity.binding.srlContainer.finishRefresh()
    activity.errorView?.root?.visibility = View.GONE
    val items = activity.adapter.items
    if (isRefresh) items.clear()
    items.addAll(books)
    activity.adapter.notifyDataSetChanged()
    activity.adapter.setLoadMode(if (activity.hasMore) 1 else 0)
}

/**
 * Wraps a failure in a block that calls showError with the same refresh flag, turning a null
 * message into an empty one.
 */
internal fun showErrorBlock(
    activity: DailyFreeContinueActivity,
    isRefresh: Boolean,
    code: Int,
    msg: String?,
    shouldCheckNetwork: Boolean
): suspend CoroutineScope.() -> Unit = {
    activity.showError(code, msg ?: "", shouldCheckNetwork, isRefresh)
}
