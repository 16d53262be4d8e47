/*
 * Shows the books behind a free code in a three-column grid, lets the user pick books not yet in
 * the library and add them, and keeps the page in step with subscription events. Detail is parsed
 * from the "response" extra, or requested by the "code" extra when that is empty; detail and add
 * results come back through view model LiveData and are handled by FreeCodeDetailHandler. The
 * adapter owns the selection in checkedItems, and pageFlag holds how many books can be picked.
 * selectionState picks the bottom bar's mode, and refreshSelectionView applies it.
 */
package com.elnonix.manga.increase.free_code

import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActFreeCodeDetailBinding
import unnamed.AndroidViewUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.DownloadEventBus
import unnamed.FreeCodeDetailAdapter
import unnamed.FreeCodeDetailHandler
import unnamed.SkeletonScreen
import unnamed.SubscribeEvent
import unnamed.UiUtils

class FreeCodeDetailAct : BaseActivity<ActFreeCodeDetailBinding>(ActFreeCodeDetailBinding::inflate) {

    val viewModel by viewModels<FreeCodeViewModel>()
    @JvmField
    var skeletonScreen: SkeletonScreen? = null
    @JvmField
    var adapter: FreeCodeDetailAdapter? = null
    /**
     * 0 shows the pick-and-add bar, 1 shows the subscribe button, and any other value hides the
     * manager bar; subscription events are ignored at 2 or above.
     */
    @JvmField
    var selectionState = 0
    @JvmField
    var errorView: ErrorViewBinding? = null
    var response = ""
    var code = ""

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        // A missing extra becomes an empty string, so an empty response means the detail must be
        // fetched by code.
        response = intent.getStringExtra("response").orEmpty()
        code = intent.getStringExtra("code").orEmpty()

        val skeletonBuilder = SkeletonScreen(binding.root)
        skeletonBuilder.layoutRes = R.layout.act_free_code_detail_skeleton
        skeletonScreen = SkeletonScreen(skeletonBuilder)
        adapter = FreeCodeDetailAdapter(preMdl, preMdlID)

        binding.rvContainer.adapter = adapter

        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        // The footer (the last position) spans the whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With itemCount 10, positions 0 to 8 take one column each and position 9 takes all
            // three; while the adapter is null every position spans 3.
            override fun getSpanSize(position: Int): Int =
                if (position >= (adapter?.itemCount ?: 1) - 1) 3 else 1
        }

        binding.rvContainer.layoutManager = gridLayoutManager
        // The manager bar keeps clear of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.clManager.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // Registration lets comicSubscribeChanged receive SubscribeEvent; destroy undoes it.
        DownloadEventBus.register(this)
    }

    override fun initData() {
        // Kind 1 handles detail results and kind 2 add-to-library results; the same handler class
        // with kind 0 serves the subscribe button.
        viewModel.codeDetailResult.observe(this) { FreeCodeDetailHandler(this, 1).invoke(it) }

        viewModel.favoriteResult.observe(this) { FreeCodeDetailHandler(this, 2).invoke(it) }
        if (response.isEmpty()) {
            viewModel.getCodeDetail(code, true)
        } else viewModel.setCodeDetail(response)
        skeletonScreen?.show()
    }

    override fun setListener() {
        super.setListener()
        adapter?.clickHandler = object : FreeCodeDetailAdapter.ClickHandler {
            // A comic (type 1) opens its detail page; every tap is logged.
            override fun onItemClick(item: Any, mdl: String, p: String) {
                // Every adapter item must be a ModelCodeDetail, or this cast throws
                // ClassCastException.
                val model = item as ModelCodeDetail
                val eventLog = EventLog(1, mdl, preMdl, preMdlID, p = p)
                if (model.type == 1) {
                    DetailActivity.start(this@FreeCodeDetailAct, model.bookId, eventLog.mdl, eventLog.et)
                }
                SideWalkLog.logEvent(eventLog)
            }

            override fun onSelectChanged(count: Int, all: Boolean) {
                binding.cbCode.isChecked = all
                binding.tvCount.text = getString(R.string.picked, count)
                // Adding is possible only while at least one book is picked.
                binding.tvAdd.isEnabled = count > 0
            }
        }
        binding.cbCode.setOnCheckedChangeListener { button, checked ->
            // Only a user's tap (the box pressed) rebuilds the selection: all books not yet in
            // the library, or none.
            if (!button.isPressed) return@setOnCheckedChangeListener
            // The setChecked call in refreshSelectionView also reaches this listener and stops at
            // the isPressed check.
            adapter?.let { adapter ->
                adapter.checkedItems.clear()
                if (checked) {
                    adapter.checkedItems.addAll(adapter.items.filter { !(it as ModelCodeDetail).isFavorite })
                    // With 5 books, 2 of them in the library, 3 are picked and pageFlag becomes 3,
                    // so the box reads as all picked.
                    adapter.pageFlag = adapter.checkedItems.size
                }
                adapter.clickHandler?.onSelectChanged(adapter.checkedItems.size, checked)
                // Every row is redrawn to show the new check marks.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
        UiUtils.setClickCallback(binding.tvToSubscribe) { FreeCodeDetailHandler(this, 0).invoke(it) }
        UiUtils.setClickCallback(binding.tvAdd) {
            // The picked books go to the library; the result arrives on favoriteResult.
            showProgress()
            SideWalkLog.logEvent(EventLog(1, "2.94.2", preMdl, preMdlID))
            // Without loaded detail data no add request is sent.
            val code = viewModel.codeDetailResult.value?.data
            if (code != null) {
                @Suppress("UNCHECKED_CAST")
                viewModel.toFavorite(code, ArrayList(adapter?.checkedItems as List<ModelCodeDetail>? ?: emptyList()), preMdl, preMdlID)
            }
        }
    }

    /**
     * Each call logs a type-3 event for the mode shown; in mode 0 it also syncs the box and the
     * picked count from the adapter.
     */
    fun refreshSelectionView() {
        when (selectionState) {
            0 -> {
                SideWalkLog.logEvent(EventLog(3, "2.94.2", preMdl, preMdlID))
                binding.clManager.visibility = View.VISIBLE
                binding.groupFavorite.visibility = View.VISIBLE
                binding.tvToSubscribe.visibility = View.GONE
                adapter?.let { adapter ->
                    val checkedItems = adapter.checkedItems
                    // 3 picked of pageFlag 3 checks the box; 2 of 3, or 0 of 0, leaves it
                    // unchecked.
                    binding.cbCode.setChecked(checkedItems.isNotEmpty() && adapter.pageFlag == checkedItems.size)
                    binding.tvCount.text = getString(R.string.picked, checkedItems.size)
                }
            }
            1 -> {
                SideWalkLog.logEvent(EventLog(3, "2.94.3", preMdl, preMdlID))
                binding.clManager.visibility = View.VISIBLE
                binding.groupFavorite.visibility = View.GONE
                binding.tvToSubscribe.visibility = View.VISIBLE
            }
            else -> {
                binding.clManager.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the error view, shows the skeleton again and reloads the detail the same way initData
     * does.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorView?.root?.visibility = View.GONE
        skeletonScreen?.show()

        if (response.isEmpty()) {
            viewModel.getCodeDetail(code, true)
        } else viewModel.setCodeDetail(response)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicSubscribeChanged(data: SubscribeEvent) {
        // At state 2 or above the bar stays hidden and the event is dropped.
        if (selectionState >= 2) return

        adapter?.let { adapter ->
            var checkedIndex = -1
            val checkedItems = adapter.checkedItems
            val list = adapter.items

            list.forEachIndexed { index, any ->
                if (any is ModelCodeDetail) {
                    if (any.bookId == data.mangaId) {
                        // A newly subscribed book leaves the selection; an unsubscribed one is
                        // added back as picked.
                        if (data.isSubscribe) {
                            checkedItems.remove(any)
                        } else {
                            checkedItems.add(any)
                        }

                        // If several items share the book id, the last index wins.
                        checkedIndex = index
                        any.isFavorite = data.isSubscribe
                    }
                }
            }

            if (checkedIndex > -1) {
                // pageFlag is recounted as the books not yet in the library.
                adapter.pageFlag = list.filter {
                    !(it as ModelCodeDetail).isFavorite
                }.size

                // 1 once every item has been subscribed
                val viewMode = if (adapter.pageFlag == 0) 1 else 0
                // selectedCount holds the view mode; the whole list is redrawn only when the mode
                // flips, otherwise just the changed row.
                if (viewMode != adapter.selectedCount) {
                    adapter.selectedCount = viewMode
                    adapter.notifyDataSetChanged()
                    adapter.clickHandler?.onSelectChanged(checkedItems.size,
                        adapter.pageFlag == checkedItems.size
                    )
                } else {
                    adapter.notifyItemChanged(checkedIndex)
                    adapter.clickHandler?.onSelectChanged(checkedItems.size,
                        adapter.pageFlag == checkedItems.size
                    )
                }
            }
        }

        val items = adapter?.items
        // State 1 when every item is a favorite, e.g. 4 of 4; an empty list also gives 1, and so
        // does a null adapter, since both sizes are null.
        selectionState = if (items?.filter { item -> (item as ModelCodeDetail).isFavorite }?.size == items?.size) {
            1
        } else 0
        refreshSelectionView()
    }

    override fun destroy() {
        DownloadEventBus.unregister(this)
    }

    companion object
}
