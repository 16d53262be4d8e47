/*
 * Shows a ranking for one manga, whose id arrives in the intent extra "mangaId" set by start.
 * initCustom sets up the toolbar, the list and a skeleton placeholder. initData reads the id,
 * subscribes FansRankingCallback instances to four LiveData sources and triggers the first load.
 * Each FansRankingCallback gets this activity plus an integer code: 0 and 1 for the two clicks,
 * and 2 to 5 for the observers. Pull-to-refresh, network restore and the first load all call
 * loadData with the same mangaId.
 */
package com.elnonix.manga.reward_gift

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityFansRankingBinding
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.ActivityNavigator
import unnamed.FansRankingCallback
import unnamed.ObserverWrapper
import unnamed.RecordListAdapter
import unnamed.SkeletonScreen
import unnamed.StringResourceIds
import unnamed.UiUtils

/**
 * The activity is a page used to show the users who post reward most.
 */
class FansRankingActivity :
    BaseActivity<ActivityFansRankingBinding>(ActivityFansRankingBinding::inflate) {

    companion object {
        /** Opens the ranking of [mangaId]; [sourceType] tells where from (0 the detail page). */
        @JvmStatic
        fun start(context: Context, mangaId: String, sourceType: Int = 0, mdl: String = "", mdlID: String = "") {
            val intent = Intent(context, FansRankingActivity::class.java)
            intent.putExtra("mangaId", mangaId)
            intent.putExtra("sourceType", sourceType)
            // The extras are keyed "mangaId" and "sourceType"; mdl and mdlID go only to the
            // navigator, not into the intent.
            ActivityNavigator.startActivity(context, intent, mdl, mdlID)
        }
    }

    // Id of the manga, passed in the intent
    var mangaId = ""
    val rankingViewModel by viewModels<FansRankingViewModel>()
    private val rewardViewModel by viewModels<RewardGiftViewModel>()

    // The adapter to show the reward records.
    val adapter = RecordListAdapter(0)
    /**
     * Null until initCustom assigns it; callers use safe calls, so show does nothing before then.
     */
    var skeleton: SkeletonScreen? = null
    var emptyView: LayoutDataEmptyBinding? = null

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        toolbar?.setTitle(StringResourceIds.top_fans)
        toolbar?.setTitleTextColor(getColor(ColorIds.black_2121_color))
        toolbar?.navigationIcon?.colorFilter = PorterDuffColorFilter(
            getColor(ColorIds.black_2121_color), PorterDuff.Mode.MULTIPLY
        )
        binding.rvFans.layoutManager = LinearLayoutManager(this)
        binding.rvFans.adapter = adapter
        // The first SkeletonScreen only carries the container and the layout resource; a second
        // one is built from it and kept as the skeleton.
        val builder = SkeletonScreen(binding.rlContainer)
        builder.layoutRes = R.layout.activity_fans_ranking_skeleton
        skeleton = SkeletonScreen(builder)
    }

    override fun initData() {
        // A missing extra leaves the id empty, and loadData is still called with that empty
        // string.
        mangaId = intent.getStringExtra("mangaId") ?: ""
        rewardViewModel.rewardGiftSend.observe(
            this,
            ObserverWrapper(FansRankingCallback(this, 2), 0)
        )
        rankingViewModel.bookLiveData.observe(
            this,
            ObserverWrapper(FansRankingCallback(this, 3), 0)
        )
        rankingViewModel.userLiveData.observe(
            this,
            ObserverWrapper(FansRankingCallback(this, 4), 0)
        )
        rankingViewModel.listData.observe(
            this,
            ObserverWrapper(
                FansRankingCallback(this, 5), 0
            )
        )
        rankingViewModel.loadData(mangaId)
        skeleton?.show()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        // The skeleton only covers an empty list; when rows are already shown, the refresh header
        // shows instead so the skeleton does not hide them.
        if (adapter.items.size <= 0) {
            skeleton?.show()
        } else {
            binding.srlFans.autoRefreshAnimationOnly()
        }
        rankingViewModel.loadData(mangaId)
    }

    override fun setListener() {
        super.setListener()
        // Pulling to refresh calls the same loadData as the first load; further pages are
        // requested through the adapter's loadMoreListener set below.
        binding.srlFans.setOnRefreshListener { rankingViewModel.loadData(mangaId) }
        UiUtils.setClickCallback(binding.clFansContent,
            FansRankingCallback(
                this,
                0
            )
        )
        adapter.loadMoreListener = FansRankingLoadMoreListener(this)
        UiUtils.setClickCallback(binding.ivGift,
            FansRankingCallback(
                this,
                1
            )
        )
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
        // Only the list's scroll listeners are removed here; the LiveData observers are bound to
        // this activity's lifecycle and end with it.
        binding.rvFans.clearOnScrollListeners()
    }
}
