/*
 * Shows one book list in a swipe-refresh RecyclerView, driven by LiveData streams from
 * BookListDetailViewModel. The list id arrives as the "booklistId" Long extra that launch puts on
 * the intent. initData reads it and starts the first load only when it is not -1; swipe refresh,
 * network restore and load-more reuse the same id. Refresh results replace the adapter data or
 * show the skeleton and error views, paged results append, and code 1601 closes the screen with a
 * toast. Favorite, subscribe and report actions call showProgress before calling the view model,
 * and their observers hide it again.
 */
package com.elnonix.manga.activities.booklist

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.databinding.ActivityBooklistDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import shared.manga.app.util.model.ReplyEntry
import ab.DisplayUtils
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.model.booklist.BookListData
import com.elnonix.manga.model.booklist.BookListItem

/**
 * Book list detail screen
 *
 */
class BookListDetailActivity: BaseActivity<ActivityBooklistDetailBinding>(ActivityBooklistDetailBinding::inflate) {
    /**
     * Created in initData, so calls made before that go through ?. and do nothing.
     */
    private var vm: BookListDetailViewModel? = null
    private var mAdapter = BookListDetailAdapter()
    /**
     * Covers srlContainer while a load runs with no items shown, and is hidden on every refresh
     * result, success or not.
     */
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Filled the first time vsError is inflated, then reused, because a ViewStub can be inflated
     * only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    /**
     * Stays -1 when no extra was passed, which skips the first load; the refresh and load-more
     * paths still send whatever value is held.
     */
    private var booklistId: Long = -1
    /**
     * Holds the favorite state from the last refresh or favorite result, and is passed to
     * vm.favorite with the id.
     */
    private var isFavorite = false

    override fun initCustom() {
        DisplayUtils.initWindow(this)
        toolbar?.title = getString(R.string.booklist)

        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary),
            ContextCompat.getColor(this, R.color.black_1)
        )

        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = mAdapter
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.srlContainer).apply {
            layoutId = R.layout.activity_booklist_detail_skeleton
        })
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(BookListDetailViewModel::class.java)
        
        // isRefresh marks a first load or refresh, where data replaces the list; otherwise the
        // result is a further page to append.
        vm?.data?.observe(this) { viewData ->
            if (viewData.isRefresh) {
                binding.srlContainer.isRefreshing = false

                skeletonScreen?.hide()
                if (viewData.data != null) {
                    refreshComplete(viewData.data)
                } else {
                    // Code 1601 is handled as a removed list in both branches: toast, then finish.
                    if (viewData.code == 1601) {
                        underCarriage()
                    } else {
                        loadDataFailed(viewData.code, viewData.message, viewData.isNetworkError)
                        ToastUtils.showMessage(viewData.message)
                    }
                }
            } else{
                if (viewData.data != null) {
                    // A page with a null list appends nothing but still updates the load mode
                    // below.
                    mAdapter.addData(viewData.data?.list?: emptyList())
                }else if (viewData.code == 1601) {
                    underCarriage()
                }
            }
            // Runs for every result, so the adapter's load-more state follows each page, error or
            // not.
            mAdapter.setLoadMode(viewData.loadMode)
        }
        vm?.isFavoriteLiveData?.observe(this) { favoriteData ->
            if (favoriteData.code == 1000) {
                hideProgress()
                if (favoriteData.isFavorite) {
                    ToastUtils.showRes(R.string.toast_land_collection_success)
                } else {
                    ToastUtils.showRes(R.string.toast_land_collection_cancel)
                }
                updateFavoriteStatus(favoriteData.isFavorite)
            } else {
                hideProgress()
                ToastUtils.showMessage(favoriteData.msg)
            }
        }
        vm?.subscribe?.observe(this) { subscribeResult ->
            hideProgress()
            if (subscribeResult.code == 1000) {
                if (subscribeResult.subscribed) {
                    subscribeSuccess(subscribeResult.position)
                    ToastUtils.showRes(R.string.toast_dialog_subscribe_succeeded)
                } else {
                    cancelSubscribeSuccess(subscribeResult.position)
                    ToastUtils.showRes(R.string.toast_msg_broadcast_canceled)
                }
            } else {
                // A null message falls back to an empty toast text.
                ToastUtils.showMessage(subscribeResult.msg?:"")
            }
        }
        vm?.reportId?.observe(this) {
            hideProgress()
            ToastUtils.showRes(R.string.ad_toast_feedback_sent)
        }

        booklistId = intent.getLongExtra("booklistId", -1)
        if (booklistId != -1L) {
            skeletonScreen?.show()
            vm?.loadData(booklistId = booklistId, httpTag = getHttpTag())
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any error view before retrying, then shows the skeleton if the list is empty, or
        // the refresh spinner if not.
        errorBinding?.root?.visibility = View.GONE
        if (mAdapter.isItemEmpty()) {
            skeletonScreen?.show()
        } else {
            binding.srlContainer.isRefreshing = true
        }
        vm?.loadData(booklistId = booklistId, httpTag = getHttpTag())
    }

    override fun setListener() {
        super.setListener()
        // Swipe to refresh
        binding.srlContainer.setOnRefreshListener({
            vm?.loadData(booklistId = booklistId, httpTag = getHttpTag())
        })
        toolbar?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_booklist_report) {
                showProgress()
                vm?.report(booklistId = booklistId)
            }
            // Returns false for every item, so the click is reported as not consumed.
            return@setOnMenuItemClickListener false
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.readMore(booklistId = booklistId, httpTag = getHttpTag())
            }
        })
        mAdapter.setOnItemClickListener(object : BookListDetailAdapter.OnItemClickListener {
            override fun onBookClick(mangaId: String) {
                FastReaderFragment.showHistory(
                    mangaId,
                    "0",
                    preMdl,
                    preMdlID,
                    supportFragmentManager
                )
            }

            override fun onUserClick(user: ReplyEntry) {
                // Users of type 8 get no profile page; the click is ignored.
                if (user.userType == 8) return
                PersonalDetailActivity.openPersonalDetail(
                    this@BookListDetailActivity,
                    user.userId, user.userType
                )
            }

            override fun onFavoriteClick(manga: BookListItem, position: Int) {
                // An empty mangaId is ignored before showProgress, so no spinner is left showing.
                if (manga.mangaId.isNotEmpty()) {
                    showProgress()
                    vm?.subscribe(manga, position, preMdl, preMdlID)
                }
            }
        })
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    override fun destroy() {

    }

    private fun refreshComplete(data: BookListData?) {
        data ?: return
        errorBinding?.root?.visibility = View.GONE
        updateFavoriteStatus(data.isFavorite)
        // The report and favorite items are shown only when hasReport is true; otherwise their
        // visibility is left as it was.
        if (data.hasReport) {
            toolbar?.run {
                menu.findItem(R.id.menu_booklist_report)?.isVisible = true
                menu.findItem(R.id.menu_booklist_favorite)?.isVisible = true
            }
        }

        mAdapter.setData(data)
    }

    private fun loadDataFailed(code: Int, message: String?, reload: Boolean) {
        // The error view appears only while the adapter is empty; if items are already shown, they
        // stay and the error view is hidden.
        if (mAdapter.getDataCount() == 0) {
            errorBinding?.let { eb ->
                ErrorViewHelper.showError(this, eb, code, message, reload, true)
            }?:run {
                // First failure: inflate the stub and give it a white background. Later failures
                // take the let branch above with the cached binding.
                binding.vsError.inflate()?.let {
                    errorBinding = LayoutDataEmptyBinding.bind(it)
                }
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.showError(this, errorBinding, code, message, reload, false)
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    private fun underCarriage() {
        ToastUtils.showRes(R.string.book_list_has_been_removed)
        back()
    }

    private fun updateFavoriteStatus(isFavorite: Boolean) {
        this.isFavorite = isFavorite

        toolbar?.run {
            // The favorite state is shown through the selected state of iv_favorite inside the
            // item's custom action view.
            menu.findItem(R.id.menu_booklist_favorite)?.actionView?.findViewById<ImageView>(
                R.id.iv_favorite)?.isSelected = isFavorite
        }
    }

    private fun subscribeSuccess(position: Int) {
        // Makes the same adapter call as cancelSubscribeSuccess, so the adapter decides how the
        // item at this position changes.
        mAdapter.updateFavorite(position)
    }

    private fun cancelSubscribeSuccess(position: Int) {
        mAdapter.updateFavorite(position)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_booklist, it)
            // The listener goes on the action view because clicks on a custom action view do not
            // reach the toolbar's menu-item click listener.
            it.findItem(R.id.menu_booklist_favorite)?.actionView?.apply {
                setOnClickListener(ClickListenerWrapper<View> {
                    showProgress()
                    // Sends the current isFavorite; the result comes back through
                    // isFavoriteLiveData, which updates the field and the icon.
                    vm?.favorite(booklistId, isFavorite)
                })
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    companion object {

        /**
         * Puts the id under the "booklistId" key that initData reads; mdl and mdlID default to
         * empty strings and are passed to ActivityNavigator.
         */
        fun launch(context: Context, bookListId: Long, mdl: String = "", mdlID: String = "") {
            val intent = Intent(context, BookListDetailActivity::class.java)
            intent.putExtra("booklistId", bookListId)
            ActivityNavigator.startActivity(context, intent = intent, mdl = mdl, mdlID = mdlID)
        }
    }
}
