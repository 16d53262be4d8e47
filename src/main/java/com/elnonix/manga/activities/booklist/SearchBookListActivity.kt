/*
 * Lets the user pick books for a book list, first from the list loaded by loadFavorite and, once a
 * search is sent from the keyboard, from search results, both shown through a paging
 * SearchBookListAdapter. Results come from the view model's data LiveData: refresh results replace
 * the list or show an error view, later pages are appended, and every result sets the adapter's
 * load mode. Ids already chosen come in through the "mangaIds" intent extra before the first load,
 * and each row tap toggles the item's isChecked flag, updates the view model's ids and posts the
 * item on the event bus. isSearch decides whether retries and load-more go to search or to
 * loadFavorite.
 */
package com.elnonix.manga.activities.booklist

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityBooklistSearchBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.util.EventBusHelper
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.KeyboardUtils
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.model.booklist.BookListItem
import unnamed.SkeletonConfig

class SearchBookListActivity : BaseActivity<ActivityBooklistSearchBinding>(ActivityBooklistSearchBinding::inflate) {
    companion object {
    }

    /**
     * Stays null until the first failure on an empty list inflates the ViewStub; it is kept
     * because a ViewStub can only be inflated once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var vm: SearchBookListViewModel? = null
    /**
     * Set true by the first search action; the shown code never resets it, so later retries and
     * pages keep using the search text.
     */
    private var isSearch = false

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    private val mAdapter = SearchBookListAdapter()

    override fun initCustom() {
        DisplayUtils.setupActivity(this)

        binding.rvBooklist.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvBooklist.adapter = mAdapter

        // Six placeholder rows cover the list during the first load and are hidden by the first
        // refresh result, whether it succeeds or fails.
        val builder = SkeletonConfig(binding.rvBooklist)
        builder.adapter = mAdapter
        builder.count = 6
        builder.layoutId = R.layout.item_booklist_favorite_skeleton
        skeletonScreen = SkeletonScreen(builder)
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchBookListViewModel::class.java)

        vm?.data?.observe(this) {
            // Runs for every result, which ends the spinner started by a search, a retry or a
            // later page.
            hideProgress()
            if (it.isRefresh) {
                skeletonScreen?.hide()
                if (it.isSuccess) {
                    // An empty refresh result hides the section heading above the list.
                    if (it.data.isEmpty()) {
                        binding.tvFavoriteTitle.visibility = View.GONE
                    }
                    mAdapter.setData(it.data)
                    errorBinding?.root?.visibility = View.GONE
                } else {
                    loadDataFailed(it.code, it.msg, it.shouldCheckNetwork)
                    ToastUtils.show(it.msg)
                }
            } else {
                if (it.isSuccess) {
                    mAdapter.addData(it.data)
                }
            }
            mAdapter.setLoadMode(it.loadMode)
        }
        // The extra may be null when the starter did not supply it, and it is handed to the view
        // model as is.
        vm?.setMangaIds(intent.getStringArrayListExtra("mangaIds"))
        vm?.loadFavorite(getHttpTag())
        skeletonScreen?.show()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        errorBinding?.root?.visibility = View.GONE
        // A spinner is used when rows are already shown and the skeleton when the list is empty,
        // and the reload repeats whichever kind of query was last in use.
        if (mAdapter.getDataCount() > 0) {
            showProgress()
        } else {
            skeletonScreen?.show()
        }
        if (isSearch) {
            vm?.search(binding.etSearch.text.toString())
        } else {
            vm?.loadFavorite(getHttpTag())
        }
    }

    override fun setListener() {
        super.setListener()

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.tvFavoriteTitle.visibility = View.GONE
                isSearch = true
                showProgress()
                vm?.search(binding.etSearch.text.toString())
                KeyboardUtils.hideKeyboard(binding.etSearch)
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs after the search starts.
            false
        }

        binding.ivClear.setOnClickListener(ClickListenerWrapper<android.view.View> {
            // Clearing the text neither reloads the list nor resets isSearch.
            binding.etSearch.text.clear()
        })

        mAdapter.setOnItemClickListener(object : OnItemClickListener<BookListItem> {
                override fun onItemClick(item: BookListItem) {
                    // The view model is updated from the state before the flip, so a checked item
                    // loses its id and an unchecked one gains it.
                    if (item.isChecked) {
                        vm?.removeMangaId(item.mangaId)
                    } else {
                        vm?.addMangaId(item.mangaId)
                    }
                    item.isChecked = !item.isChecked
                    EventBusHelper.post(item)
                }
        })

        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
                override fun loadMore() {
                    if (isSearch) {
                        vm?.readMoreSearch(binding.etSearch.text.toString())
                    } else {
                        vm?.readMoreFavorite(getHttpTag())
                    }
                }
        })
    }

    private fun loadDataFailed(errorCode: Int, retryMsg: String, isPortrait: Boolean) {
        // The error view is shown only while the list is empty; with rows present, any error view
        // from before is hidden and the failure shows only as the toast.
        if (mAdapter.getDataCount() == 0) {
            errorBinding?.run {
                ErrorViewHelper.showErrorView(this@SearchBookListActivity, this, errorCode, retryMsg, isPortrait, true)
            } ?: run {
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                // On the first failure the freshly inflated stub gets a white background before
                // the error content is filled in.
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.showErrorView(this@SearchBookListActivity, errorBinding, errorCode, retryMsg, isPortrait, false)
            }
        } else {
            errorBinding?.run {
                root
            }?.visibility = View.GONE
        }
    }

    override fun destroy() {}
}
