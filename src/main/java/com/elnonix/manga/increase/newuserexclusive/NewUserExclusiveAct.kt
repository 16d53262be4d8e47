/*
 * Shows the new-user exclusive offer screen: a three-column grid of books, an offer countdown and
 * a receive action. Each page that viewModel.data emits replaces the adapter's items and restarts
 * the countdown on a view model kept in AppViewModelStore. That view model's countdownSeconds
 * ticks drive updateCountDown. A receive runs once on its own when the screen was started with
 * autoReceive, and again on each tap of tvAction. Item taps read the book's history off the main
 * thread before opening the reader.
 */
package com.elnonix.manga.increase.newuserexclusive

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import unnamed.ReaderLauncher
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.StatusBarUtil
import databinding.ActNewUserExclueiveBinding
import databinding.ViewEmptyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewUserExclusiveAct :
    BaseActivity<ActNewUserExclueiveBinding>(ActNewUserExclueiveBinding::inflate) {
    val viewModel by viewModels<NewUserExclusiveVM>()
    var emptyBinding: ViewEmptyBinding? = null
    val adapter = NewUserExclusiveAdapter()

    companion object {
        // The extra is put before ActivityNavigator receives the intent, so initData can read it;
        // mdl and mdlID go only to the navigator.
        fun start(context: Context, mdl: String, mdlID: String, autoReceive: Boolean) {
            Intent(context, NewUserExclusiveAct::class.java).apply {
                putExtra("autoReceive", autoReceive)
                ActivityNavigator.startActivity(context, this, mdl, mdlID)
            }
        }
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Stops the loading animation if no countdown tick ever cleared it.
        binding.clCountdownLoading.clearAnimation()
    }

    override fun initCustom() {
        toolbar?.title = getString(R.string.new_user_exclusive)
        StatusBarUtil.setLightStatusBar(this, false)
        toolbar?.navigationIcon?.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.black_494949),
                PorterDuff.Mode.MULTIPLY
            )
        binding.apply {
            val manager = GridLayoutManager(this@NewUserExclusiveAct, 3)
            rvContainer.layoutManager = manager
            // View type 0 takes one of the three columns, every other type the whole row
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 0) {
                        1
                    } else {
                        3
                    }
                }
            }
            rvContainer.adapter = adapter
            // Posted so the toolbar has been laid out before its height is read; without a toolbar
            // the minimum height is 0.
            collapsingToolbar.post {
                collapsingToolbar.minimumHeight = toolbar?.height ?: 0
            }
        }
    }

    override fun initData() {
        // Captured by the data observer and set to false after the first receive, so later
        // emissions from loadData calls do not receive again.
        var autoReceive: Boolean = intent.getBooleanExtra("autoReceive", false)
        viewModel.data.observe(this) { result ->
            val page = result.data ?: return@observe
            // The list is replaced whole, not merged, so a reload after a network restore does not
            // duplicate items.
            adapter.items.clear()
            adapter.items.addAll(page.list)
            adapter.notifyDataSetChanged()
            // The offer's time left runs in the shared model, whose ticks show above.
            ViewModelProvider(
                AppViewModelStore.store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[NewUserExclusiveVM::class].startCountdown(page.freeTTLMS)
            // The auto receive waits for the first non-null page rather than firing at launch.
            if (autoReceive) {
                autoReceive = false
                viewModel.receive()
            }
        }
        // A provider built on the same store and class returns the instance startCountdown was
        // called on. This is not the activity-scoped viewModel, which has its own separate state.
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[NewUserExclusiveVM::class].countdownSeconds.observe(this) {
            updateCountDown(it)
        }
        // The dialog appears only on success, but the adapter is redrawn on every result.
        viewModel.receiveResult.observe(this) {
            if (it.isSuccess) NewUserExclusiveSuccessFullyDialog(this).show()
            adapter.notifyDataSetChanged()
        }
        viewModel.loadData()
    }

    /**
     * The empty view is hidden before the reload; the data observer refills the grid when a page
     * arrives.
     */
    override fun refreshAfterNetworkRestore() {
        emptyBinding?.layoutEmpty?.isVisible = false
        viewModel.loadData()
    }

    override fun setListener() {
        binding.apply {
            appBar.addOnOffsetChangedListener(OffsetListener(this@NewUserExclusiveAct))
            ViewClickHelper.click(tvAction) {
                viewModel.receive()
            }
        }
        adapter.listener = object : NewUserExclusiveAdapter.OnExclusiveActionListener {
            override fun onMoreClick() = NewUserExclusiveMoreActivity.start(this@NewUserExclusiveAct)

            override fun onSeeAllClick() = NewUserExclusiveMoreActivity.start(this@NewUserExclusiveAct)

            override fun onItemClick(item: ModelExclusiveInfo, mdl: String, extra: String) {
                lifecycleScope.launch {
                    // Resume from the last read chapter, or chapter 1 when the book has no history
                    var index = 1
                    // The database lookup runs on the IO dispatcher; index is written there and
                    // read only after withContext returns. Without history, chapterId is "0" and
                    // index stays 1.
                    val chapterId = withContext(Dispatchers.IO) {
                        val db = AppDatabase.INSTANCE.comicsHistoryDao()
                        val history = db.findByMangaId(item.bookId)
                        if (history != null) {
                            index = history.readSpeed
                        }
                        history?.chapterId ?: "0"
                    }
                    ReaderLauncher.start(
                        this@NewUserExclusiveAct,
                        item.bookId,
                        index,
                        chapterId,
                        sourceType = 0,
                        mdl = mdl,
                        dataType = extra
                    )
                }
            }
        }
    }

    /**
     * time is treated as milliseconds. For example, 125000 gives totalSeconds 125, second 5 and
     * minute 2, shown as 02:05. Hours are not shown: 3725000 also shows 02:05.
     */
    fun updateCountDown(time: Long) {
        binding.apply {
            // Each tick stops the loading animation, hides the placeholder and shows the
            // countdown, so the first tick swaps the loading state for the timer.
            clCountdownLoading.clearAnimation()
            clCountdownPlaceholder.isVisible = false
            clCountdown.isVisible = true
            // Zero shows the ended flame.
            if (time == 0L) {
                ivCountdown.setImageResource(R.drawable.ic_new_user_exclusive_countdown_end_flame)
            } else {
                ivCountdown.setImageResource(R.drawable.ic_new_user_exclusive_countdown_flame)
            }
            Pair(time / 1000, (time / 1000) % 60).let { (totalSeconds, second) ->
                val minute = totalSeconds / 60 % 60
                tvMinute.text =
                    if (minute < 10) "0$minute" else "$minute"
                tvSecond.text =
                    if (second < 10) "0$second" else "$second"
            }
        }
    }

}
