/*
 * Shows a full-screen grid of daily free books from the newbooks endpoint, with pull-to-refresh, a
 * skeleton placeholder and an error view that is inflated only when first needed. initCustom sets
 * up the toolbar title, insets, RecyclerView and skeleton. refreshAfterNetworkRestore hides the
 * error view, shows the skeleton and calls loadBooks; initData runs it once, then reloads again
 * whenever the shared login state flips. loadBooks posts the request on the IO dispatcher. On
 * success it parses the list and swaps it into bookAdapter on the main thread; on failure it goes
 * through showError. The contents of bookAdapter.books decide whether the error view may cover the
 * screen.
 */
package com.elnonix.manga.dailyfree

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityDailyFreeMoreBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ColorIds
import unnamed.DailyFreeBookAdapter
import unnamed.FormatUtil
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.ViewUtils
import unnamed.SkeletonScreen

class DailyFreeMoreActivity : BaseActivity<ActivityDailyFreeMoreBinding>(ActivityDailyFreeMoreBinding::inflate) {

    companion object {
        @JvmField
        val defaultOffset = 0
    }

    /**
     * Stays null until the first login value arrives, so the observer can tell that first value
     * from a later change.
     */
    private var loadedFlag: Boolean? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var errorView: LayoutDataEmptyBinding? = null
    private val bookAdapter = DailyFreeBookAdapter()
    private var title = ""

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
        // A null or empty "extra_title" extra falls back to the string resource.
        title = if (intent.getStringExtra("extra_title")
                ?.isNotEmpty() == true
        ) intent.getStringExtra("extra_title")!! else getString(StringResourceIds.daily_free_just_added)
        this.toolbar?.title = title
        // Pads the root by the system bar insets and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this.binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        ViewUtils.configure(this.binding.rvBooks)
        this.binding.rvBooks.adapter = this.bookAdapter
        // The placeholder shows 12 rows of the grid skeleton layout over rvBooks and shares the
        // real adapter.
        this.skeletonScreen = SkeletonScreen(
            SkeletonConfig(this.binding.rvBooks).apply {
                adapter = this@DailyFreeMoreActivity.bookAdapter
                layoutRes = R.layout.item_daily_free_grid_skeleton
                count = 12
            }
        )
    }

    override fun initData() {
        this.refreshAfterNetworkRestore()
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).loggedIn.observe(this) { loggedIn ->
            // Reload the list when the login state changes after the first value
            val previous = this@DailyFreeMoreActivity.loadedFlag
            this@DailyFreeMoreActivity.loadedFlag = loggedIn
            // Example: the first emission false only records the value; a later true differs from
            // false, so the list reloads; repeating the same value does nothing.
            if (previous != null && previous != loggedIn) {
                // Clearing first matters because showError only shows the error view when the list
                // is empty, so a failed reload after a login change still shows an error.
                this@DailyFreeMoreActivity.bookAdapter.books.clear()
                this@DailyFreeMoreActivity.bookAdapter.notifyDataSetChanged()
                this@DailyFreeMoreActivity.loadBooks()
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        this.errorView?.root?.visibility = View.GONE
        this.skeletonScreen?.show()
        this.loadBooks()
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh reloads without the skeleton; the refresh indicator is stopped on both
        // success and failure.
        this.binding.srlContainer.setOnRefreshListener { loadBooks() }
        this.bookAdapter.pageSource = "2.130.1"
        this.bookAdapter.trackingSource = this.preMdl
        this.bookAdapter.fromPage = this.preMdlID
        this.bookAdapter.sourceType = BaseApp.instance.getPrimaryVariation()
        this.bookAdapter.listener = { position ->
            val bookId = this@DailyFreeMoreActivity.bookAdapter.books[position].mangaId
            // The detail page is told of the tapped row ("2.130.1.<row>") as its source.
            if (bookId.isNotEmpty()) {
                DetailActivity.start(
                    this@DailyFreeMoreActivity,
                    bookId,
                    "2.130.1.${position + 1}",
                    this@DailyFreeMoreActivity.preMdlID
                )
            }
        }
    }

    /**
     * Hides the skeleton and stops the refresh on every failure. A failed refresh keeps any books
     * already shown and shows no error view.
     */
    private fun showError(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            skeletonScreen?.hide()
            binding.srlContainer.finishRefresh()
            if (bookAdapter.books.isNotEmpty()) {
                return@launch
            }
            // The ViewStub is inflated only once, and its background is set only then. Later
            // failures reuse the same binding and pass true instead of false as the last argument.
            if (errorView != null) {
                ErrorViewHelper.showError(this@DailyFreeMoreActivity, errorView, code, msg, shouldCheckNetwork, true)
            } else {
                errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                errorView?.root?.setBackgroundResource(ColorIds.white_dark_1212)
                ErrorViewHelper.showError(this@DailyFreeMoreActivity, errorView, code, msg, shouldCheckNetwork, false)
            }
        }
    }

    fun loadBooks() {
        // The request is built and posted off the main thread. Parsing happens in the callback,
        // and only the UI work hops to Main.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/dailyfree/newbooks")
            request.callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(response: String) {
                    val books = fromJson<ModelDailyFreeNewBooks>(response).list
                    launch(Dispatchers.Main) {
                        skeletonScreen?.hide()
                        binding.srlContainer.finishRefresh()
                        errorView?.root?.visibility = View.GONE
                        // Logs one event for page "2.130" on each successful load, with p set to
                        // the primary variation or an empty string.
                        SideWalkLog.logEvent(EventLog(
                            2,
                            "2.130",
                            preMdl,
                            preMdlID,
                            p = FormatUtil.nullToEmpty(BaseApp.instance.getPrimaryVariation(), "")
                        ))
                        // Replaces the list rather than appending to it. Clearing exposedIds lets
                        // the adapter's exposure record start fresh for the new rows.
                        val container = bookAdapter.books
                        container.clear()
                        container.addAll(books)
                        bookAdapter.exposedIds.clear()
                        bookAdapter.notifyDataSetChanged()
                        bookAdapter.setLoadState(0)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    showError(code, msg, shouldCheckNetwork)
                }
            }
            request.post()
        }
    }
}
