package com.elnonix.manga.explore.ranking

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActRankingPageBinding
import com.elnonix.manga.libbase.BaseActivity
import kotlin.math.abs
import unnamed.AppSettings
import unnamed.BookDetailListener
import unnamed.DailyFreeAdapter2
import unnamed.ErrorViewBinding
import unnamed.InsetsApplier
import unnamed.ReaderUnlockAdapter
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.TabExposureListener
import unnamed.setStatusBarAppearance

/**
 * Ranking screen: the sort list picks the category (rankType) and the tab row picks the ranking
 * (rankTab); any change to either reloads the list through the view model.
 */
class RankingPageAct : BaseActivity<ActRankingPageBinding>(ActRankingPageBinding::inflate) {

    private var skeletonScreen: SkeletonScreen? = null
    private val rankingAdapter = ReaderUnlockAdapter(1)
    private val sortAdapter =
        DailyFreeAdapter2(1)
    private val rankingList = mutableListOf<MangaInfoBean>()
    private val viewModel by viewModels<RankingViewModel>()

    /**
     * rankType 1 is the "all" category in getCategoryName. rankTab is the selected tab position
     * plus one, so the first tab is 1.
     */
    private var rankType: Int = 1
    private var rankTab: Int = 1

    private var errorLayout: ErrorViewBinding? = null

    override fun initCustom() {
        setStatusBarAppearance(false)
        toolbar?.setTitle(R.string.rank_list)

        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = rankingAdapter
        binding.rvSort.layoutManager = LinearLayoutManager(this)
        binding.rvSort.adapter = sortAdapter
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvRanking).apply {
            adapter = rankingAdapter
            resId = R.layout.item_rank_page_skeleton
        })
        binding.root.post(InsetsApplier(this))

        binding.run {
            // The two branches add the same nine tabs in different orders. rankTab comes from the
            // position, not the label, so a given rankTab is a differently labelled tab in each
            // order.
            if (AppSettings.gender2 == 1) {
                tabLayout.apply {
                    addTab(
                        tabLayout.newTab()
                            .setText(
                                R.string.rank_all
                            )
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_drama)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance_fantasy)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_bl)
                    )
                }
            } else {
                tabLayout.run {
                    addTab(tabLayout.newTab().setText(R.string.rank_all))
                    addTab(tabLayout.newTab().setText(R.string.rank_romance))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_romance_fantasy)
                    )
                    addTab(tabLayout.newTab().setText(R.string.rank_bl))
                    addTab(tabLayout.newTab().setText(R.string.rank_drama))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_romance)
                    )
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_action_fantasy)
                    )
                    addTab(tabLayout.newTab().setText(R.string.rank_action))
                    addTab(
                        tabLayout.newTab()
                            .setText(R.string.rank_eastern_fantasy)
                    )
                }
            }
            // Runs only after every tab is added, so each tab gets the custom layout with its own
            // text copied in.
            repeat(tabLayout.tabCount) { index ->
                val tab = View.inflate(this@RankingPageAct, R.layout.tab_ranking, null)
                tab.findViewById<TextView>(R.id.tv_title).text =
                    tabLayout.getTabAt(index)?.text
                tabLayout.getTabAt(index)?.customView = tab
                tabLayout.getTabAt(index)?.view?.isLongClickable = false
                // Swallow long clicks so the tab shows no tooltip
                tabLayout.getTabAt(index)?.view?.setOnLongClickListener { true }
            }
        }

        // No tab has been selected yet, so this uses the initial rankType 1 and rankTab 1, which
        // gives rank_tab_00.
        binding.tvRankTitle.text = getRankTitle()
    }

    private fun getRankTitle(): String {
        return if (rankType == 1) {
            // Only rankTab 1 to 7 have their own title here. The eighth and ninth tabs fall back
            // to the generic list title.
            when (rankTab) {
                1 -> getString(R.string.rank_tab_00)
                2 -> getString(R.string.rank_tab_01)
                3 -> getString(R.string.rank_tab_02)
                4 -> getString(R.string.rank_tab_03)
                5 -> getString(R.string.rank_tab_04)
                6 -> getString(R.string.rank_tab_05)
                7 -> getString(R.string.rank_tab_06)
                else -> getString(R.string.rank_list)
            }
        } else {
            // -1 marks a type with no title format string.
            val tab = when (rankType) {
                8 -> R.string.rank_list_action
                2 -> R.string.rank_list_romance
                5 -> R.string.rank_list_drama
                4 -> R.string.rank_list_bl
                7 -> R.string.rank_list_action_fantasy
                3 -> R.string.rank_list_romance_fantasy
                6 -> R.string.rank_list_eastern_romance
                9 -> R.string.rank_list_eastern_fantasy
                else -> -1
            }
            if (tab == -1) {
                getString(R.string.rank_list)
            } else {
                // Only rankTab 1, 3 and 7 fill the category format. Any other tab shows the
                // generic title.
                when (rankTab) {
                    1 -> getString(tab, getString(R.string.rank_bestselling))
                    3 -> getString(tab, getString(R.string.rank_popular))
                    7 -> getString(tab, getString(R.string.rank_completed))
                    else -> getString(R.string.rank_list)
                }
            }
        }
    }

    override fun initData() {
        viewModel.errorState.observe(this) {
            // Both outcomes end the progress dialog and the skeleton, whether the load was the
            // first one or a reload.
            dismissProgress()
            skeletonScreen?.hide()
            if (it.isError) {
                if (errorLayout == null) {
                    // A ViewStub can be inflated only once, so the binding is cached and the retry
                    // listener is attached a single time.
                    errorLayout = binding.vsError.inflate()?.run {
                        ErrorViewBinding.bind(this)
                    }
                    errorLayout?.ivRetry?.setOnClickListener {
                        refreshAfterNetworkRestore()
                    }
                }
                errorLayout?.rootView?.visibility = View.VISIBLE
            } else {
                // A null list clears the rows instead of keeping the previous ranking on screen.
                rankingAdapter.mItems = it.list?.toMutableList() ?: mutableListOf()
                rankingAdapter.notifyDataChanged()
            }
        }

        // The skeleton stays up until the first errorState emission hides it.
        skeletonScreen?.show()
        viewModel.loadData(rankType, rankTab)

        sortAdapter.setData(
            getCategoryName(rankType),
            preMdl,
            preMdlID,
            true
        )
    }

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Drops both tab listeners so the tab layout keeps no reference to this activity.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.tabExposureListener = null
    }

    override fun setListener() {
        super.setListener()
        binding.run {
            // The offset is 0 when fully expanded and reaches -totalScrollRange when collapsed.
            // With a range of 300 and an offset of -120, the banner moves up 120 px.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                when {
                    verticalOffset == 0 -> {
                        ivBanner.visibility = View.VISIBLE
                    }

                    abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                        ivBanner.visibility = View.INVISIBLE
                    }

                    else -> {
                        ivBanner.visibility = View.VISIBLE
                        ivBanner.translationY = verticalOffset.toFloat()
                    }
                }
            })
            // A new category keeps the current tab, so the same ranking kind reloads for that
            // category.
            sortAdapter.payload = { type: Int ->
                rankType = type
                tvRankTitle.text = getRankTitle()
                showProgress()
                viewModel.loadData(rankType, rankTab)
            }
            rankingAdapter.bookDetail =
                BookDetailListener(this@RankingPageAct)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab counts as position 0, which gives rankTab 1.
                    rankTab = (tab?.position ?: 0) + 1
                    tvRankTitle.text = getRankTitle()
                    showProgress()
                    viewModel.loadData(rankType, rankTab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            tabLayout.setOnTabExposureListener(TabExposureListener(this@RankingPageAct))
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hidden before reloading. The errorState observer shows it again if the reload fails.
        errorLayout?.rootView?.visibility = View.GONE
        showProgress()
        viewModel.loadData(rankType, rankTab)
    }

    private fun getCategoryName(id: Int): String {
        return when (id) {
            1 -> getString(R.string.rank_all)
            8 -> getString(R.string.rank_action)
            2 -> getString(R.string.rank_romance)
            5 -> getString(R.string.rank_drama)
            4 -> getString(R.string.rank_bl)
            7 -> getString(R.string.rank_action_fantasy)
            3 -> getString(R.string.rank_romance_fantasy)
            6 -> getString(R.string.rank_eastern_romance)
            9 -> getString(R.string.rank_eastern_fantasy)
            else -> ""
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
