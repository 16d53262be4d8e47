package com.elnonix.manga.community.activities.search

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.elnonix.manga.TopicComparator
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.activities.post.TopicAdapter
import com.elnonix.manga.community.databinding.ActivityTopicSearchBinding
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.ScreenUtils
import db.TopicHistoryRecord
import listeners.ClickListener
import listeners.GalleryClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicSearchActivity :
    BaseActivity<ActivityTopicSearchBinding>(ActivityTopicSearchBinding::inflate) {

    /**
     * Scoped to this activity by the viewModels delegate, so it lives across configuration changes
     * until the activity finishes.
     */
    private val viewModel: TopicSearchViewModel by viewModels()
    /**
     * Null until initView creates them, so setListener must run after initView or the listeners
     * are never attached.
     */
    var historyAdapter: HistoryAdapter? = null
    var topicAdapter: TopicAdapter? = null

    companion object

    override fun back() {
        finish()
    }

    override fun initView() {
        ScreenUtils.setupStatusBar(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        historyAdapter = HistoryAdapter(this)
        binding.rvHistory.adapter = historyAdapter
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        topicAdapter = TopicAdapter(this)
        binding.rvSearch.adapter = topicAdapter
        // Content fills the screen below the toolbar and the status bar
        binding.llRealContent.minimumHeight =
            ScreenUtils.getScreenHeight(this) - ScreenUtils.dp2px(this, 56f) - ScreenUtils.getStatusBarHeight(this)
    }

    override fun destroy() {

    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initData() {
        // This outer task only starts two independent Main tasks, so the hot and history sections
        // can fill in either order.
        launchTask(Dispatchers.IO) {
            // Hot topics
            launchTask(Dispatchers.Main) {
                // The query runs on IO, and the views are touched only after switching back to
                // Main.
                val list = withContext(Dispatchers.IO) {
                    CommunityDatabase.instance.hotTopicDao().getList(0)
                }
                // Old chips are cleared before the empty check, so an empty list still removes the
                // previous chips.
                binding.chipHot.removeAllViews()
                // On an empty list the section's visibility is left unchanged.
                if (list.isEmpty()) return@launchTask
                binding.tvHotTitle.visibility = View.VISIBLE
                binding.vHotLine.visibility = View.VISIBLE
                binding.chipHot.visibility = View.VISIBLE
                list.forEachIndexed { index, topicHistoryRecord ->
                    val chip = LayoutInflater.from(this@TopicSearchActivity).inflate(
                        R.layout.item_select_topic_hot,
                        binding.chipHot,
                        false
                    ) as Chip
                    chip.text = "#${topicHistoryRecord.name}"
                    ViewClickUtils.setOnClick(
                        chip,
                        HotTopicClickListener(
                            1,
                            this@TopicSearchActivity,
                            topicHistoryRecord
                        )
                    )
                    // Inserting at the loop index keeps the chips in the same order as the
                    // returned list.
                    binding.chipHot.addView(chip, index)
                }
            }
            // Search history
            launchTask(Dispatchers.Main) {
                val list = withContext(Dispatchers.IO) {
                    CommunityDatabase.instance.reportIssueDao().getList(0)
                }
                // With no history the section is left as it is rather than shown empty.
                if (list.isEmpty()) return@launchTask
                binding.llHistoryTitle.visibility = View.VISIBLE
                binding.vHistoryLine.visibility = View.VISIBLE
                binding.rvHistory.visibility = View.VISIBLE
                historyAdapter?.apply {
                    // The whole list is replaced, not merged, so repeated loads never duplicate
                    // entries.
                    dataList.clear()
                    dataList.addAll(list)
                    notifyDataSetChanged()
                }
            }
        }
        viewModel.searchData.observe(
            this,
            TopicComparator(
                this,
                11
            )
        )
    }

    override fun setListener() {
        ViewClickUtils.setOnClick(binding.ivClear, ClickListener(this, 4))
        binding.etSearch.setOnEditorActionListener(EditorActionListener(this))
        topicAdapter?.listener = object : TopicAdapter.OnTopicSelectListener {
            override fun onTopicSelect(topic: ModelTopicSearchResult) {
                val activity = this@TopicSearchActivity
                // The history record is written on IO, then re-read on Main, so the shown history
                // includes the new topic.
                activity.launchTask(Dispatchers.IO) {
                    CommunityDatabase.instance.reportIssueDao().insert(
                        TopicHistoryRecord(
                            topic.id,
                            System.currentTimeMillis(),
                            topic.name,
                            0
                        )
                    )
                    activity.launchTask(Dispatchers.Main) {
                        val list = withContext(Dispatchers.IO) {
                            CommunityDatabase.instance.reportIssueDao().getList(0)
                        }
                        if (list.isEmpty()) return@launchTask
                        activity.binding.llHistoryTitle.visibility = View.VISIBLE
                        activity.binding.vHistoryLine.visibility = View.VISIBLE
                        activity.binding.rvHistory.visibility = View.VISIBLE
                        activity.historyAdapter?.apply {
                            dataList.clear()
                            dataList.addAll(list)
                            notifyDataSetChanged()
                        }
                    }
                }

                // Navigation does not wait for the history write above; both proceed at once.
                TopicDetailActivity.start(activity, topic.id)
                // Clearing the search means the history view is shown again on return.
                activity.resetSearch()
            }

            override fun onNameSelect(name: String) {

            }
        }

        ViewClickUtils.setOnClick(binding.ivHistoryClear, GalleryClickListener(this, 13))
        historyAdapter?.listener = object : HistoryAdapter.HistoryItemClickListener {
            override fun onDelete(
                topic: TopicHistoryRecord
            ) {

            }

            override fun onSelect(topic: TopicHistoryRecord) {
                TopicDetailActivity.start(this@TopicSearchActivity, topic.id)
            }
        }
    }

    /**
     * Empties the results, shows the history content again, and cancels any running search job.
     */
    fun resetSearch() {
        topicAdapter?.apply {
            searchKey = ""
            dataList.clear()
            notifyDataSetChanged()
        }
        binding.rvSearch.visibility = View.GONE
        binding.rlContent.visibility = View.VISIBLE
        // A null job means there is nothing to cancel, and the call is skipped.
        viewModel.searchJob?.run {
            cancel()
        }
    }
}
