/*
 * Runs the wait-for-free screen: a grid whose rows come from the user's favorites and editor
 * picks, and a paged list that Wait4FreeViewModel loads for the selected day. initView builds both
 * RecyclerViews and a loading overlay, initData attaches the LiveData observers and starts the
 * first load, and setListener wires clicks, paging and the app bar. currentType is shared by the
 * first load, refresh, load-more and changeTab, so every request asks for the same day tab. Each
 * time the user LiveData emits, the favorites query is opened again and the grid is rebuilt from
 * it.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.databinding.ActivityWaitFreeBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.AppViewModelOwner
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import unnamed.ViewHelper
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import config.WaitFreeSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LoaderFactory
import loading.LoadingView

class Wait4FreeActivity :
    BaseActivity<ActivityWaitFreeBinding>(ActivityWaitFreeBinding::inflate) {

    companion object {
        private const val INITIAL_VALUE = 1
    }

    private val gridAdapter = GridAdapter()
    private val listAdapter = MoreAdapter()

    private var viewModel: Wait4FreeViewModel? = null

    private var statusLayout: LoadingView? = null

    private var favoriteLiveData: LiveData<List<FavoriteComics>>? = null

    private var emptyView: LayoutDataEmptyBinding? = null

    /**
     * Day tab passed to every getData call; changeTab shows 1 as today, 2 as tomorrow and any
     * other value as the day after.
     */
    private var currentType = INITIAL_VALUE

    override fun initView() {
        ScreenUtil.setTransparentStatusBar(this)
        toolbar?.title = getString(R.string.wait_free)
        val gridLayoutManager =
            GridLayoutManager(this, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Items of view type 1 take one of the three columns; every other view
                        // type spans the full row.
                        return if (gridAdapter.getItemViewType(position) == 1) 1 else 3
                    }
                }
            }
        binding.rvGrid.layoutManager = gridLayoutManager
        binding.rvGrid.adapter = gridAdapter
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = listAdapter
        // Covers flContainer from the start and stays up until the first list emission hides it.
        statusLayout = LoadingView(
            LoaderFactory.create(binding.flContainer).setLayoutId(
                R.layout.include_loading_white_bg
            )
        ).apply {
            show()
        }
        // When the setting is on, the event is logged and the tip dialog appears on every creation
        // of this activity.
        if (WaitFreeSettings.enabled) {
            SideWalkLog.logEvent(EventLog(eventType = 4, mdl = "2.78.1"))
            showWaitFreeTipDialog()
        }
    }

    override fun initData() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[Wait4FreeViewModel::class.java].apply {
            // A null header LiveData means no editor picks reach the grid.
            getHeaderData()?.observe(this@Wait4FreeActivity) {
                gridAdapter.setEditorPicks(it)
            }
            // Every list emission hides the loading overlay and the empty view before handing the
            // items to the adapter.
            getData()?.observe(this@Wait4FreeActivity) {
                statusLayout?.hide()
                emptyView?.root?.visibility = View.GONE
                listAdapter.setData(it)
            }
        }
        // Taken from the app-wide store, so this UserViewModel is shared with other screens rather
        // than scoped to this activity.
        val userViewModel = ViewModelProvider(
            AppViewModelOwner.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java]
        userViewModel.userLiveData.observe(this) {
            // Detaches the previous favorites query first, so a user change leaves only one
            // observer writing into the grid.
            favoriteLiveData?.removeObservers(this)
            favoriteLiveData = AppDatabase.db.favoriteComicsDao().getFavorites()
            favoriteLiveData?.observe(this) {
                lifecycleScope.launch {
                    // Sorting runs on the IO dispatcher; the grid is updated back on the main
                    // thread after withContext returns.
                    val list = withContext(Dispatchers.IO) {
                        // unlocked first, then free-now, then waiting, then still counting down
                        fun sortFavorites(data: List<FavoriteComics>): MutableList<FavoriteComics> {
                            // Order within each group is kept, and rows matching none of the four
                            // filters are dropped. For example, states 2 (time 5), 0, 2 (time 0)
                            // and 1 come out as 0, 2 (time 0), 1, 2 (time 5).
                            return mutableListOf<FavoriteComics>().apply {
                                addAll(data.filter {
                                    it.waitFreeState == 0
                                })
                                addAll(data.filter {
                                    it.waitFreeState == 2 && it.waitFreeTime == 0L
                                })
                                addAll(data.filter {
                                    it.waitFreeState == 1
                                })
                                addAll(data.filter {
                                    it.waitFreeState == 2 && it.waitFreeTime > 0
                                })
                            }
                        }
                        sortFavorites(it)
                    }
                    viewModel?.also { vm ->
                        val favoriteManga = list.take(10)
                        // excludedIds is filled only while empty, so only the first favorites
                        // emission sets it, using the top 10 sorted favorites.
                        if (vm.excludedIds.isEmpty()) {
                            vm.excludedIds.addAll(favoriteManga.map {
                                it.mangaId
                            })
                            // Favorites with an empty name are sent to loadBookInfo by id.
                            val libIds = favoriteManga.filter {
                                it.name.isEmpty()
                            }.map {
                                it.mangaId
                            }
                            if (libIds.isNotEmpty()) {
                                vm.loadBookInfo(libIds)
                            }
                        }
                    }
                    // The grid gets up to 11 favorites, one more than feeds excludedIds. Only
                    // position 0 is notified, so no rows are inserted or removed.
                    gridAdapter.items.clear()
                    gridAdapter.items.addAll(list.take(11).toMutableList())
                    gridAdapter.notifyItemChanged(0)
                }
            }
        }
        // The first load passes (true, true); refresh uses the same flags, load-more passes
        // (false, false) and changeTab passes (false, true).
        viewModel?.getData(currentType, true, true)
    }

    override fun onRefresh() {
        // Hides the empty view and shows the overlay again until the next list emission.
        emptyView?.root?.visibility = View.GONE
        statusLayout?.show()
        viewModel?.getData(currentType, true, true)
    }

    override fun onDataRetry() {
        // do nothing
    }

    override fun closePage() {
        finish()
    }

    override fun setListener() {
        ViewHelper.click(binding.tvDay) {
            DetailWaitUnlockActivity.openActivity(
                this,
                eventParams = EventParams(ei = "2.78.2")
            )
        }
        // The listener receives this activity itself.
        binding.appBar.addOnOffsetChangedListener(Wait4FreeOffsetChangedListener(this))
        gridAdapter.setLock(object : GridAdapter.LockListener {
            override fun onEditorPicksClick(editor: WaitFreeInfo) {
                // The pick is refreshed and its database row updated on the IO dispatcher, keeping
                // the database write off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    editor.refresh()
                    AppDatabase.db.waitFreeDao().update(editor.id)
                }
            }
        })
        listAdapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel?.getData(currentType, false, false)
            }
        }
        listAdapter.itemClickListener = object : ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem> {
            override fun onItemClick(item: Wait4FreeViewModel.ModelWait4freeItem, mdl: String, p: String) {
                val log = EventLog(
                    eventType = 1,
                    mdl = mdl,
                    et = p
                )
                // A null mangaId is passed as an empty string. The click is logged after the
                // detail screen is started.
                DetailActivity.startActivity(
                    this@Wait4FreeActivity,
                    item.mangaId ?: "",
                    log.mdl,
                    log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
        ViewHelper.click(binding.ivTop) {
            SideWalkLog.logEvent(
                EventLog(
                    eventType = 1,
                    mdl = "2.78.1"
                )
            )
            ChannelActivity.startActivity(
                this,
                subjectName = getString(R.string.wait_free),
                isHalfShow = false
            )
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    fun changeTab(type: Int) {
        // Asking for the current tab does nothing, and once currentType is 0, every later call
        // returns here.
        if (currentType == type || currentType == 0) {
            return
        }

        currentType = type
        when (currentType) {
            1 -> binding.tvDay.text = getString(R.string.wait_free_today)
            2 -> binding.tvDay.text = getString(R.string.wait_free_tomorrow)
            else -> binding.tvDay.text = getString(R.string.wait_free_the_day_after)
        }
        // The overlay comes up, the chosen day reloads and the list scrolls back to the top.
        showProgress()
        viewModel?.getData(currentType, false, true)
        binding.rvList.scrollToPosition(0)
    }

    private fun showWaitFreeTipDialog() {
        val tipView = View.inflate(this, R.layout.dialog_layout_wait_free_tip, null)
        val ok = tipView.findViewById<TextView>(R.id.ok)
        // The dialog can't be cancelled by back or by touching outside, so only the ok button
        // closes it.
        val dialog = Dialog(this, R.style.dialogTransparent).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setContentView(
                tipView,
                ViewGroup.LayoutParams(
                    ScreenUtil.getScreenWidth(this@Wait4FreeActivity) - ScreenUtil.dp2px(this@Wait4FreeActivity, 80.0f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        ViewHelper.click(ok) {
            dialog.dismiss()
        }
        ViewHelper.showSafely(dialog)
    }
}
