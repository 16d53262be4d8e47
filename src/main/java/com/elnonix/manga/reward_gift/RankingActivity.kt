/*
 * Shows a ranking screen with a list of rank types above a list of ranked manga, both fed by
 * RankingViewModel LiveData. observeViewModel creates the view model and wires observers for
 * loading, types, data and errors. It then requests the first page using the type and typeId from
 * the launch intent. Later refreshes, type selections and load-more calls take the currently
 * selected type from the type adapter instead. Clicking a ranked item logs an event and opens that
 * manga with the same tracking fields.
 */
package com.elnonix.manga.reward_gift

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.model.featured.ModelRank
import com.elnonix.manga.util.NavigationUtil
import com.elnonix.manga.databinding.ActivityRankingBinding
import skeleton.Loader
import unnamed.LoaderFactory

/**
 * Ranking details
 */
class RankingActivity : BaseActivity<ActivityRankingBinding>(ActivityRankingBinding::inflate) {

    companion object {

        /**
         * Extras are added only when they differ from the defaults that initViews falls back to,
         * so an omitted extra reads back as 0 or an empty string.
         */
        fun start(
            context: Context, mdl: String = "", mdlID: String = "", type: Int = 0, typeId: String = ""
        ) {
            val intent = Intent(context, RankingActivity::class.java)
            if (type != 0) {
                intent.putExtra("type", type)
            }
            if (typeId.isNotBlank()) {
                intent.putExtra("typeId", typeId)
            }
            ActivityLauncher.startActivity(context, intent, mdl = mdl, mdlID = mdlID)
        }
    }

    /**
     * Set in observeViewModel. Until then, loadData and the listeners do nothing, because each use
     * goes through a null check.
     */
    private var viewModel: RankingViewModel? = null
    private val typeSelector = RankTypeAdapter()
    private val rankAdapter = RankAdapter()
    /**
     * Skeleton placeholder over the rank list, using the skeleton_rank_list layout; the loading
     * observer shows and hides it.
     */
    private var exposureHelper: Loader? = null
    private var emptyView: LayoutDataEmptyBinding? = null
    private var type = 0
    /**
     * Used only for the first load; refreshes and type selections use the typeId of the selected
     * type.
     */
    private var typeId = ""

    override fun initViews() {
        type = intent.getIntExtra("type", 0)
        typeId = intent.getStringExtra("typeId") ?: ""

        toolbar?.setTitle(R.string.ranking)
        binding.rvType.layoutManager = LinearLayoutManager(this)
        binding.rvType.adapter = typeSelector
        binding.rvRank.layoutManager = LinearLayoutManager(this)
        binding.rvRank.adapter = rankAdapter
        exposureHelper = Loader(
            LoaderFactory.loader(binding.rvRank).setShow(rankAdapter).setRefreshId(R.layout.skeleton_rank_list)
        )
    }

    override fun observeViewModel() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(RankingViewModel::class)
        viewModel?.let { vm ->
            vm.loading?.observe(this) {
                if (it == true) {
                    exposureHelper?.show()
                } else {
                    exposureHelper?.hide()
                }
            }
            vm.rankTypes?.observe(this) {
                typeSelector.submitList(it)
            }
            vm.data?.observe(this) {
                // Ends any pull-to-refresh animation once a page arrives.
                binding.srlContainer.finishRefresh()
                rankAdapter.submitList(it)
            }
            vm.error?.observe(this) {
                binding.srlContainer.finishRefresh()
                // The stub is inflated at the first failure; later failures show the same view.
                emptyView = emptyView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                emptyView?.container?.visibility = View.VISIBLE
            }
            // Mark the page as loading before requesting the first page
            vm.loading.i(true)
            vm.load(type, typeId)
        }
    }

    override fun loadData() {
        emptyView?.container?.visibility = View.GONE
        viewModel?.let { vm ->
            val selectedTypeId = typeSelector.getSelectedType()?.typeId ?: ""
            vm.loading.i(true)
            vm.load(type, selectedTypeId)
        }
    }

    override fun bindListeners() {
        binding.appBar.a(RankingAppBarListener(this))
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }

        // A new type scrolls the rank list back to its top and then loads that type's first page.
        // Unlike loadData, this path does not call vm.loading.i(true).
        typeSelector.listener = {
            binding.rvRank.scrollToPosition(0)
            viewModel?.load(type, it)
        }

        rankAdapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // The arguments go in typeId, type order here, which is the reverse of load.
                viewModel?.loadMore(typeSelector.getSelectedType()?.typeId ?: "", type)
            }
        }

        rankAdapter.onItemClickListener = object : OnItemClickListener<ModelRank> {
            override fun onClick(item: ModelRank, mdl: String, p: String) {
                // The event string starts with the manga parameters, then gets the selected type
                // and its name appended; each falls back to "0" when nothing is selected.
                val activityInfo = LogUtil.buildMangaParams(item.mangaId, item.name)
                // p34: selected rank type, p36: selected rank type name
                val logModule = activityInfo + "|||p34=${typeSelector.getSelectedType()?.type ?: "0"}" +
                        "|||p36=${typeSelector.getSelectedType()?.name ?: "0"}"
                val log = EventLog(
                    1, mdl,
                    preMdl,
                    preMdlID,
                    et = logModule
                )
                SideWalkLog.d(log)
                // Passes the logged mdl and event string on, so the opened manga screen carries
                // the same tracking values.
                NavigationUtil.openManga(
                    this@RankingActivity, 1, item.mangaId, 6, item.cover,
                    log.mdl, log.et
                )
            }
        }
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onBackClick() {
        finish()
    }

    /**
     * Removes every scroll listener attached to the rank list.
     */
    override fun clearScrollListeners() {
        binding.rvRank.clearOnScrollListeners()
    }
}
