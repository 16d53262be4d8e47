/*
 * Shows the fan ranking for one manga: a header with the book's cover and rank, the current user's
 * standing, and a paged list of fans. initCustom sets up the list, the refresh colours and the
 * skeleton overlay. initData reads mangaId, observes RewardGiftViewModel and FansRankingViewModel,
 * starts the first load and shows the skeleton. FansRankingViewModel emits book, user and list
 * results. A list result either replaces the adapter contents (refresh) or appends to them (load
 * more), and the adapter's load mode follows every result. Pull-to-refresh, network restore and a
 * gift send observed through rewardGiftSend all call loadData again.
 */
package com.elnonix.manga.activities.ranking

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityFansRankingBinding
import com.elnonix.manga.fragments.RewardGiftFragment
import com.elnonix.manga.fragments.RewardGiftViewModel
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ab.NumberFormatter
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import common.app.core.base.util.skeleton.SkeletonScreenBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader

class FansRankingActivity : BaseActivity<ActivityFansRankingBinding>() {

    companion object {

        /**
         * Puts mangaId and sourceType into the intent and passes navigation, along with mdl and
         * mdlID, to ActivityNavigator. initData reads mangaId back but never reads sourceType.
         */
        fun start(
            context: Context,
            mangaId: String,
            sourceType: Int = 0,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, FansRankingActivity::class.java)
            intent.putExtra("mangaId", mangaId)
            intent.putExtra("sourceType", sourceType)
            ActivityNavigator.navigate(context, intent, false, mdl, mdlID)
        }
    }

    /**
     * Null until initData runs. Every caller uses vm?., so actions before that point do nothing.
     */
    private var vm: FansRankingViewModel? = null
    private var mangaId = ""
    private val mAdapter = FansRankingAdapter()
    /**
     * Inflated from the vsError stub on the first failure and reused afterwards, because a
     * ViewStub can only be inflated once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null

    private fun clearAdapter() {
        mAdapter.clear()
    }

    /**
     * On the first failure, the stub is inflated, given a white background and shown with the last
     * argument false. Every later failure reuses that binding and passes true.
     */
    private fun loadFailed(code: Int, msg: String, showError: Boolean) {
        val eb = errorBinding
        if (eb != null) {
            ErrorViewHelper.show(
                this@FansRankingActivity,
                eb,
                code,
                msg,
                showError,
                true
            )
        } else {
            errorBinding = binding.vsError.inflate().let { stub ->
                LayoutDataEmptyBinding.bind(stub).apply {
                    root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.show(
                        this@FansRankingActivity,
                        this,
                        code,
                        msg,
                        showError,
                        false
                    )
                }
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Removes the list's scroll listeners when the activity is destroyed.
        binding.rvFans.clearOnScrollListeners()
    }

    override fun initCustom() {
        binding.srlFans.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.oranges_ff7f4d),
            ContextCompat.getColor(this, R.color.black_8c4200)
        )
        toolbar?.setTitle(R.string.international_fans_ranking)
        binding.rvFans.layoutManager = LinearLayoutManager(this)
        binding.rvFans.adapter = mAdapter
        // The skeleton overlays rlContainer using the fans-ranking placeholder layout. It is shown
        // while loading with no data and hidden by setUIRefreshComplete.
        val binder = SkeletonScreenBuilder.Builder(binding.rlContainer)
            .apply {
                layoutResId = R.layout.layout_skeleton_fans_ranking
            }
        skeletonScreen = SkeletonScreenBuilder(binder)
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Clears both loading indicators once a refresh result arrives, whether it succeeded or
     * failed.
     */
    private fun setUIRefreshComplete() {
        skeletonScreen?.hide()
        binding.srlFans.isRefreshing = false
    }

    override fun initData() {
        mangaId = intent.getStringExtra("mangaId") ?: ""

        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[RewardGiftViewModel::class.java].apply {
            // Each rewardGiftSend emission shows the refresh spinner and reloads the ranking. The
            // header and list are then updated from the new results.
            rewardGiftSend.observe(this@FansRankingActivity) {
                binding.srlFans.isRefreshing = true
                vm?.loadData(mangaId, httpTag)
            }
        }

        vm = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[FansRankingViewModel::class.java].apply {
            book.observe(this@FansRankingActivity) { book ->
                ImageLoader.loadImage(
                    binding.ivIcon,
                    book.cover,
                    (80F * resources.displayMetrics.density + 0.5f).toInt(),
                    3f / 4f,
                    true
                )
                binding.tvName.text = book.name
                binding.tvSortIndex.text = getString(
                    R.string.good_fans,
                    book.sortValue
                )
                // A rank of 0 shows "--" instead of a number.
                binding.tvRank.text =
                    if (book.rank == 0) "--" else book.rank.toString()
                // Branches are checked in order. Rank 1 gets fans_top1. A rank above 100 and a
                // rank of 0 both get fans_more_100 with previousValue formatted. Ranks 2 to 100
                // get fans_update_pre with the raw previousValue; for example, rank 57 takes the
                // else branch.
                when {
                    book.rank == 1 -> binding.tvPrevious.text =
                        getString(R.string.fans_top1)
                    book.rank > 100 -> binding.tvPrevious.text = getString(
                        R.string.fans_more_100,
                        NumberFormatter.format(book.previousValue)
                    )
                    book.rank == 0 -> binding.tvPrevious.text = getString(
                        R.string.fans_more_100,
                        NumberFormatter.format(book.previousValue)
                    )
                    else -> binding.tvPrevious.text = getString(
                        R.string.fans_update_pre,
                        book.previousValue
                    )
                }
            }

            user.observe(this@FansRankingActivity) { user ->
                ImageLoader.loadAvatar(
                    binding.ivAvatar,
                    user.avatar,
                    (40F * resources.displayMetrics.density + 0.5f).toInt(),
                    (40F * resources.displayMetrics.density + 0.5f).toInt(),
                    true
                )
                // A user rank of 0 hides the rank line. Any other rank shows it, formatted, inside
                // fans_user_rank.
                when {
                    user.rank == 0L -> binding.tvUserRank.visibility = View.GONE
                    else -> {
                        binding.tvUserRank.visibility = View.VISIBLE
                        binding.tvUserRank.text = getString(
                            R.string.fans_user_rank,
                            NumberFormatter.format(user.rank)
                        )
                    }
                }
                when {
                    // Rank 1 is checked before giftNum, so a top user with zero gifts still sees
                    // fans_user_top. Otherwise zero giftNum shows fans_user_more_rank_100, and
                    // anything else shows the formatted giftAmount.
                    user.rank == 1L -> binding.tvContent.text = getString(R.string.fans_user_top)
                    user.giftNum == 0L -> binding.tvContent.text =
                        getString(R.string.fans_user_more_rank_100)
                    else -> binding.tvContent.text = getString(
                        R.string.fans_user_rank_content,
                        NumberFormatter.format(user.giftAmount)
                    )
                }
                binding.tvNickname.text = user.nickname
            }

            // A refresh result ends both loading indicators. On success it replaces the list; on
            // failure it empties the list, shows the error view and a toast. A load-more result
            // only appends on success, so a failed page leaves the list unchanged. setLoadMode
            // runs for every result.
            data.observe(this@FansRankingActivity) { data ->
                if (data.isRefresh) {
                    setUIRefreshComplete()
                    if (data.isSuccess) {
                        mAdapter.setData(data.list)
                    } else {
                        clearAdapter()
                        loadFailed(data.errorCode, data.errorMessage, data.showError)
                        ToastUtils.show(data.errorMessage)
                    }
                } else if (data.isSuccess) {
                    mAdapter.addData(data.list)
                }

                mAdapter.setLoadMode(data.loadMode)
            }
            // Requested only after all three observers are registered.
            loadData(mangaId, httpTag)
        }
        // The skeleton stays visible until the first refresh result reaches setUIRefreshComplete.
        skeletonScreen?.show()
    }

    /**
     * Hides any error view. If rows are already listed, it only stops the spinner and keeps them
     * visible. Otherwise it shows the skeleton. In both cases it then reloads.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        if (mAdapter.getDataCount() > 0) {
            binding.srlFans.isRefreshing = false
        } else {
            skeletonScreen?.show()
        }
        vm?.loadData(mangaId, httpTag)
    }

    override fun setListener() {
        super.setListener()
        binding.srlFans.setOnRefreshListener {
            vm?.loadData(mangaId, httpTag)
        }
        // Tapping the header content opens RankingActivity with the argument 6.
        binding.clFansContent.setOnClickListener(ClickListenerWrapper { _: ConstraintLayout ->
            RankingActivity.start(this@FansRankingActivity, 6)
        })
        // Paging from the adapter calls loadMore. Its results arrive as non-refresh data and are
        // appended.
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener() {
            override fun loadMore() {
                vm?.loadMore(mangaId, httpTag)
            }
        })

        // Opens RewardGiftFragment for this manga with the argument 2.
        binding.ivGift.setOnClickListener(ClickListenerWrapper { _: ImageView ->
            RewardGiftFragment.show(supportFragmentManager, mangaId, 2)
        })
    }
}
