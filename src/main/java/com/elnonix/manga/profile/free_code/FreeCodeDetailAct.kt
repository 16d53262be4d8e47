/*
 * Shows the titles tied to a free code in a three-column grid and lets the user pick which of them
 * to add to favorites with one submit. The launcher passes either a prefetched response or a code
 * as intent extras. initView reads them, and initData hands one of them to FreeCodeViewModel. The
 * comicsData result fills FreeCodeDetailAdapter, and refreshState then lays out the screen
 * according to mode. Comic and novel subscription events arriving over EventBus update the adapter
 * and recompute mode, so the registration in initView is paired with the unregister in destroy.
 */
package com.elnonix.manga.profile.free_code

import emptyview.EmptyLayout
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.util.EventBusHelper
import freecode.FreeCode
import freecode.FreeCodeItem
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActFreeCodeDetailBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.util.NavigationUtil
import event.ComicSubscribeEvent
import event.NovelSubscribeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statusview.StatusView
import com.elnonix.manga.Navigator
import common.clickWithTrigger

class FreeCodeDetailAct :
    BaseActivity<ActFreeCodeDetailBinding>(ActFreeCodeDetailBinding::inflate) {
    var response = ""
    var code = ""
    private var statusView: StatusView? = null
    private var adapter: FreeCodeDetailAdapter? = null
    /**
     * refreshState reads this value. The subscribe handlers only ever set it to 0 or 1, and they
     * do nothing once it is 2 or more.
     */
    private var mode = 0 //0: selection shown ; 1: more button shown ; other: content hidden
    private var emptyLayout: EmptyLayout? = null

    private val viewModelLazy = viewModels<FreeCodeViewModel>()
    val viewModel get() = viewModelLazy.value

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicSubscribeChanged(subscribe: ComicSubscribeEvent) {
        if (mode < 2) {
            adapter?.updateSubscribe(subscribe.id, subscribe.subscribed)
            val items = adapter?.items
            val selected = items?.count { item -> item.selected }
            mode = if (selected == items?.size) 1 else 0
            refreshState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun novelSubscribeChanged(subscribe: NovelSubscribeEvent) {
        if (mode < 2) {
            // The adapter's updateSubscribe takes a string id, so the numeric novel id is
            // converted before the same recompute as in comicSubscribeChanged.
            adapter?.updateSubscribe(subscribe.id.toString(), subscribe.subscribed)
            val items = adapter?.items
            val selected = items?.count { item -> item.selected }
            mode = if (selected == items?.size) 1 else 0
            refreshState()
        }
    }

    override fun initView() {
        response = intent.getStringExtra("response") ?: ""
        code = intent.getStringExtra("code") ?: ""

        statusView = StatusView.Builder(binding.root)
            .setLayoutId(R.layout.layout_status_container_transparent)
            .build()

        // The toolbar's height is only known after layout, so the status view is resized in a
        // posted block instead of directly here.
        binding.collapsingToolbar.post {
            statusView?.updateLayoutSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.collapsingToolbar.height
            )
        }

        adapter = FreeCodeDetailAdapter(preMdl, preMdlID)
        binding.recyclerView.apply {
            adapter = this@FreeCodeDetailAct.adapter
            layoutManager = GridLayoutManager(this@FreeCodeDetailAct, 3).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Every item takes one of the three columns except the last, which spans all
                    // three; with 7 items, position 6 fills its whole row. If the adapter is
                    // missing, count defaults to 1, so position 0 spans the row.
                    override fun getSpanSize(position: Int): Int {
                        val count = binding.recyclerView.adapter?.itemCount ?: 1
                        return if (position >= count - 1) 3 else 1
                    }
                }
            }
        }

        // The @Subscribe handlers receive nothing before this call; it is undone in destroy.
        EventBusHelper.instance.register(this)
    }

    override fun initData() {
        // The observers are attached before the request below is started. Each result hides the
        // status view, and a result with no data leaves the adapter and layout untouched.
        viewModel.comicsData.observe(this) { result ->
            statusView?.hide()
            result.data?.let { data ->
                adapter?.setData(data)
                refreshState()
            }
        }
        viewModel.novelFavoriteData.observe(this) {
            hideProgress()
        }

        // A non-empty response extra takes precedence over the code; the detail is fetched by code
        // only when the response is empty.
        if (response.isNotEmpty()) {
            viewModel.onCodeResponse(response)
        } else {
            viewModel.fetchCodeDetail(code = code, isNeedCode = true)
        }
        statusView?.show()
    }

    /**
     * Uses the same source choice as initData, hiding the empty view and showing the status view
     * until comicsData emits again.
     */
    override fun onRetry() {
        emptyLayout?.view?.visibility = View.GONE
        statusView?.show()

        if (response.isEmpty()) {
            viewModel.fetchCodeDetail(code = code, isNeedCode = true)
        } else {
            viewModel.onCodeResponse(response)
        }
    }

    override fun initListener() {
        adapter?.itemListener =
            object : FreeCodeDetailAdapter.ItemListener<FreeCodeItem> {
                override fun onItemClick(item: FreeCodeItem, mdl: String, p: String) {
                    val eventLog = EventLog(1, mdl, preMdl, preMdlID, p = p)
                    // Type 1 opens the comic detail with the string id. Every other type opens the
                    // novel detail, which needs the id as a Long.
                    if (item.type == 1) {
                        DetailActivity.start(
                            this@FreeCodeDetailAct,
                            item.id,
                            mdl = eventLog.mdl,
                            et = eventLog.et
                        )
                    } else {
                        NovelDetailActivity.start(
                            this@FreeCodeDetailAct,
                            item.id.toLong(),
                            mdl = eventLog.mdl,
                            et = eventLog.et
                        )
                    }
                    SideWalkLog.d(eventLog)
                }

                // Mirrors the adapter's selection into the header: the check box, the count label,
                // and a submit button enabled only when at least one item is chosen.
                override fun onSelectChanged(selected: Boolean, count: Int) {
                    binding.apply {
                        checkBox.isChecked = selected
                        selectedCountText.text = getString(R.string.selected_count,count)
                        submitButton.isEnabled = count > 0
                    }
                }

            }

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            // only react to the user's own taps, not to programmatic updates
            if (buttonView.isPressed) {
                adapter?.setSelectAll(isChecked)
            }
        }

        binding.moreButton.clickWithTrigger {
            val eventLog = EventLog(1, "2.94.3", preMdl, preMdlID)
            // Opens list 24 with its default type when any item has type 1, and with type "novel"
            // only when none does.
            val mixItems = adapter?.items?.filter { it.type == 1 }
            if (mixItems ?.isNotEmpty() == true) {
                NavigationUtil.openList(this@FreeCodeDetailAct, 24, mdl = eventLog.mdl, et = eventLog.et)
            } else {
                NavigationUtil.openList(this@FreeCodeDetailAct, 24, type = "novel", mdl = eventLog.mdl, et = eventLog.et)
            }
            SideWalkLog.d(eventLog)
        }

        binding.submitButton.clickWithTrigger {
            showProgress()

            SideWalkLog.d(
                EventLog(
                    eventType = 1,
                    mdl = "2.94.2",
                    mod = preMdl,
                    modID = preMdlID
                )
            )

            // Nothing is submitted unless the current comicsData payload is a FreeCode. Favorites
            // are split into a type 1 list and a type 2 list, each empty when the adapter is null.
            // The progress shown above is hidden by the novelFavoriteData observer.
            val data = viewModel.comicsData.value?.data
            if (data is FreeCode) {
                viewModel.toFavorite(
                    data,
                    ArrayList(adapter?.favorites?.filter { it.type == 1 } ?: arrayListOf()),
                    ArrayList(adapter?.favorites?.filter { it.type == 2 } ?: arrayListOf()),
                    preMdl, preMdlID
                )
            }
        }
    }

    /**
     * Applies mode to the layout. Mode 0 shows the selection area and syncs the check box and
     * count, mode 1 swaps that area for the more button, and any other value hides the content.
     * Modes 0 and 1 each log an event of type 3.
     */
    fun refreshState() {
        when (mode) {
            0 -> {
                SideWalkLog.d(
                    EventLog(
                        eventType = 3,
                        mdl = "2.94.2",
                        mod = preMdl,
                        modID = preMdlID,
                    )
                )

                binding.apply {
                    contentLayout.visibility = View.VISIBLE
                    emptyGroup.visibility = View.VISIBLE
                    moreButton.visibility = View.GONE
                    adapter?.also {
                        // The box is checked only when there is at least one favorite and all of
                        // them are selected, e.g. 4 of 4; with no favorites it stays unchecked.
                        checkBox.isChecked =
                            it.favorites.size > 0 && it.selectedCount == it.favorites.size
                        selectedCountText.text = getString(R.string.selected_count,it.favorites.size)
                    }
                }
            }
            1 -> {
                SideWalkLog.d(
                    EventLog(
                        eventType = 3,
                        mdl = "2.94.3",
                        mod = preMdl,
                        modID = preMdlID,
                    )
                )

                binding.apply {
                    contentLayout.visibility = View.VISIBLE
                    emptyGroup.visibility = View.GONE
                    moreButton.visibility = View.VISIBLE
                }
            }
            else -> binding.contentLayout.visibility = View.GONE
        }
    }

    override fun onBackClick() {
        finish()
    }

    override fun isSwipeBackEnabled() = true

    override fun destroy() {
        EventBusHelper.instance.unregister(this)
    }

    /**
     * Always writes both extras, empty by default, and initView reads them back with the same
     * keys. isNew, mdl and mdlID are only forwarded to Navigator.
     */
    companion object Launcher {
        fun start(
            context: Context,
            code: String = "",
            response: String = "",
            isNew: Boolean = true,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, FreeCodeDetailAct::class.java)
            intent.putExtra("response", response)
            intent.putExtra("code", code)
            Navigator.instance.start(context, intent, isNew, mdl, mdlID)
        }
    }
}
