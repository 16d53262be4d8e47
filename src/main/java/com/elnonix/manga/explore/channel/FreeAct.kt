/*
 * Shows a screen of free comic activities as tabs over a ViewPager2, with a recommendation list
 * above them, all driven by LiveData from FreeVm. initViews sets up a skeleton loading view, and
 * initData registers the observers before refreshData calls loadData. Each successful, non-empty
 * activity result replaces the pager adapter, the tab mediator and the tab listener. A countdown
 * triggers periodic reloads, and a floating image appears when floating data arrives. Choosing a
 * recommendation opens the reader at the chapter saved in local history.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import binding.ToastViewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FloatingRecord
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActFreeBinding
import com.elnonix.manga.explore.featured.ModelFloating
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogManager
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LoaderFactory
import loading.LoadingView

class FreeAct : BaseActivity<ActFreeBinding>(ActFreeBinding::inflate) {

    val viewModel: FreeVm by viewModels()

    /**
     * Created once with the activity; initViews attaches it and setListener assigns its click
     * listener.
     */
    private val recommendAdapter = FreeRecommendAdapter()
    /**
     * Kept so that each new activity result can detach the previous mediator before building a new
     * one for the replaced adapter.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise one tab
     * selection would log several events.
     */
    private var tabListener: TabListener? = null
    var stateView: LoadingView? = null
    var floatingView: LayoutDataEmptyBinding? = null
    var toastView: ToastViewBinding? = null
    var isFirstLoad = false

    companion object {
        /**
         * Forwards mdl, mdlID and the constant 2 to DialogManager.startActivity together with an
         * intent for this activity.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            DialogManager.startActivity(context, Intent(context, FreeAct::class.java), mdl, mdlID, 2)
        }
    }

    override fun isShowToolbar() = true

    override fun initViews() {
        toolbar?.setTitle(R.string.free_activity)
        // The builder is bound to the root view and uses the skeleton_free layout as its loading
        // content.
        val builder = LoaderFactory.bind(binding.root)
        builder.layoutId = R.layout.skeleton_free
        stateView = LoadingView(builder)
        // Posting defers the adapter assignment to a later main-thread message instead of doing it
        // inside initViews.
        binding.rvRecommend.post {
            binding.rvRecommend.adapter = recommendAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.cart_menu, menu)
            val cartItem = menu.findItem(R.id.cart)
            cartItem.actionView?.let { view ->
                DialogManager.click(view) {
                }
            }
            val messageItem = menu.findItem(R.id.message)
            messageItem.actionView?.let { view ->
                DialogManager.click(view) {
                }
            }
            // Both action views start in the unselected state whenever the menu is created.
            cartItem.actionView?.isSelected = false
            messageItem.actionView?.isSelected = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData() {
        viewModel.activityState.observe(this, Observer { state ->
            val activities = state.data?.activities
            // Failed or empty results return early, so the pages and tabs already shown stay in
            // place.
            if (!state.isSuccess || activities.isNullOrEmpty()) {
                return@Observer
            }
            floatingView?.view?.visibility = View.GONE
            val adapter = FreeAdapter(this, activities, viewModel.timeOffset)
            // Setting the limit to the page count keeps every activity page's fragment alive while
            // the user swipes.
            binding.viewPager.offscreenPageLimit = activities.size
            binding.viewPager.adapter = adapter
            // Detaching stops the old mediator from keeping the tabs in sync with an adapter that
            // is being replaced.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = activities[position].title
            }.also { it.attach() }
            tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
            tabListener = TabListener(adapter, this).also { binding.tabLayout.addOnTabSelectedListener(it) }
        })

        viewModel.countdownData.observe(this, Observer {
            // The data reloads only when the countdown value is a multiple of 300. For example 600
            // reloads and 601 does not; 0 also reloads.
            if (it % 300 == 0L) {
                viewModel.loadData()
            }
        })

        viewModel.floatingData.observe(this, Observer {
            // The tag holds the emitted value, and the ivFloating click handler reads it back as a
            // ModelFloating.
            binding.ivFloating.tag = it
            binding.ivFloating.visibility = View.VISIBLE
        })

        viewModel.receiveRecommendState.observe(this, Observer { result ->
            dismissLoadingDialog()
            // The same event supplies the mdl and et values that are passed to the reader.
            val event = EventLog(1, result.mdl, firstSource, source, p = result.p)
            SideWalkLog.logEvent(event)
            result.apply {
                lifecycleScope.launch {
                    // With no history row for the book, the reader opens at chapter index 1 with
                    // chapter id "0". A row with a null chapterId also yields "0".
                    var chapterIndex = 1
                    val chapterId = withContext(Dispatchers.IO) {
                        AppDatabase.instance.historyDao().query(book.bookId)?.let {
                            chapterIndex = it.chapterIndex
                            return@withContext it.chapterId ?: "0"
                        }
                        "0"
                    }
                    ComicsReaderActivity.start(
                        this@FreeAct,
                        book.bookId,
                        chapterIndex,
                        chapterId,
                        sourceType = 2,
                        mdl = event.mdl,
                        mdlID = event.et
                    )
                }
            }
        })
        // Runs only after every observer is registered, so the first load result is delivered to
        // them.
        refreshData()
    }

    override fun refreshData() {
        // Hides the empty view and shows the skeleton before the request starts.
        floatingView?.view?.visibility = View.GONE
        stateView?.show()
        viewModel.loadData()
    }

    override fun setListener() {
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        recommendAdapter.listener = object : OnItemClickListener<FreeVm.ModelFreeRecommend> {
            // Shows a loading dialog, which the receiveRecommendState observer dismisses when the
            // result arrives.
            override fun onItemClick(item: FreeVm.ModelFreeRecommend, mdl: String, p: String) {
                showLoadingDialog()
                viewModel.receiveRecommend(item, mdl, p)
            }

            // Reads the history on IO like the observer does, but passes sourceType 2 only for
            // free items and 0 otherwise.
            fun toReadNow(item: FreeVm.ModelFreeRecommend, mdl: String, p: String) {
                lifecycleScope.launch {
                    val event = EventLog(1, mdl, firstSource, source, p = p)
                    SideWalkLog.logEvent(event)
                    var chapterIndex = 1
                    val chapterId = withContext(Dispatchers.IO) {
                        AppDatabase.instance.historyDao().query(item.bookId)?.let {
                            chapterIndex = it.chapterIndex
                            return@withContext it.chapterId ?: "0"
                        }
                        "0"
                    }
                    ComicsReaderActivity.start(
                        this@FreeAct,
                        item.bookId,
                        chapterIndex,
                        chapterId,
                        sourceType = if (item.isFree) 2 else 0,
                        mdl = event.mdl,
                        mdlID = event.et
                    )
                }
            }
        }
        DialogManager.click(binding.ivHeader) {
        }
        DialogManager.click(binding.ivFloating) {
            // A click with no ModelFloating in the tag does nothing.
            val floating = binding.ivFloating.tag as? ModelFloating ?: return@click
            binding.ivFloating.visibility = View.GONE
            // Stores the floating id with the current time on the IO dispatcher, which keeps the
            // database write off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                AppDatabase.instance.floatingDao()
                    .insert(FloatingRecord(null, floating.id, System.currentTimeMillis()))
            }
        }
    }

    override fun detachTabs() {
        tabLayoutMediator?.detach()
    }

    override fun back() {
        finish()
    }

    /**
     * Builds one FreeFragment for each activity and passes the activity's timing data through the
     * fragment arguments.
     */
    class FreeAdapter(
        fa: FragmentActivity,
        val activities: List<FreeVm.ModelFreeActivity>,
        private val diffTime: Long
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = activities.size

        override fun createFragment(position: Int): Fragment {
            val act = activities[position]
            val size = activities.size
            return FreeFragment().apply {
                arguments = Bundle().apply {
                    putLong("activity_id", act.activityId)
                    // Compares the device clock with the activity's start time.
                    putBoolean("is_ongoing", System.currentTimeMillis() > act.startTime)
                    // Applies the time offset to the start time. For example, a startTime of 10000
                    // with a diffTime of 2000 stores 8000.
                    putLong("activity_server_time", act.startTime - diffTime)
                    putLong("diff_time", diffTime)
                    putInt("activity_size", size)
                }
            }
        }
    }

    /**
     * Logs a tracking event each time a tab is selected, describing that tab's activity.
     */
    class TabListener(
        private val adapter: FreeAdapter,
        private val act: FreeAct
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab is treated as position 0.
            val position = tab?.position ?: 0
            val activity = adapter.activities[position]

            val event = EventLog(
                1, "2.90.1.${position + 1}", act.firstSource, act.source,
                p = "p608=${
                    TimeUtil.format(activity.startTime - act.viewModel.timeOffset)
                }|||p610=${
                    if (activity.startTime <= System.currentTimeMillis()) {
                        "on sale now"
                    } else {
                        "upcoming"
                    }
                }"
            )
            SideWalkLog.logEvent(event)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

}
