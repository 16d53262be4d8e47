/*
 * Runs a topic search screen that toggles between a browse view (rlContent, with hot-topic chips
 * and search history read from CommunityDatabase) and a results list (rvSearch) filled from the
 * view model's searchResult. initCustom creates both adapters, initData loads the browse content
 * and observes results, and setListener wires the search field, history and selection handlers.
 * setListener reaches the adapters through safe calls, so its adapter listeners attach only if
 * initCustom has already created them. Choosing a result records it in history, opens its detail
 * screen and returns to browse mode through resetSearch.
 */
package com.elnonix.manga.community.activities.search

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.activities.post.TopicAdapter
import com.elnonix.manga.community.databinding.ActivityTopicSearchBinding
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.DensityUtil
import db.TopicHistoryRecord
import unnamed.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicSearchActivity :
    BaseActivity<ActivityTopicSearchBinding>(ActivityTopicSearchBinding::inflate) {

    /**
     * Supplies search(), the searchResult live data and searchJob, scoped to this activity.
     */
    private val viewModel: TopicSearchViewModel by viewModels()
    /**
     * Public because ConfirmListener clears it; null until initCustom runs.
     */
    var historyAdapter: TopicHistoryAdapter? = null
    var topicAdapter: TopicAdapter? = null

    companion object {}

    override fun back() {
        finish()
    }

    override fun initCustom() {
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        historyAdapter = TopicHistoryAdapter(this)
        binding.rvHistory.adapter = historyAdapter
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        topicAdapter = TopicAdapter(this)
        binding.rvSearch.adapter = topicAdapter
        // Content fills the screen below the toolbar and the status bar
        binding.llRealContent.minimumHeight =
            resources.displayMetrics.heightPixels - DensityUtil.dp2px(this, 56f)
    }

    override fun destroy() {

    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initData() {
        // The outer IO coroutine only starts two independent Main children, so hot topics and
        // history may finish in either order. Each one queries on IO and then returns to Main to
        // touch views.
        launch(Dispatchers.IO) {
            // Hot topics
            launch(Dispatchers.Main) {
                val list = withContext(Dispatchers.IO) {
                    CommunityDatabase.instance.hotTopicDao().getHotTopics(0)
                }
                // Old chips are removed before the empty check, so a reload never leaves stale
                // chips. An empty list leaves the section's visibility as it already was.
                binding.chipHot.removeAllViews()
                if (list.isEmpty()) return@launch
                binding.tvHotTitle.visibility = View.VISIBLE
                binding.vHotLine.visibility = View.VISIBLE
                binding.chipHot.visibility = View.VISIBLE
                list.forEachIndexed { index, topicHistoryRecord ->
                    val chip = LayoutInflater.from(this@TopicSearchActivity).inflate(
                        R.layout.item_select_topic_hot,
                        binding.chipHot,
                        false
                    ) as Chip
                    // Prefixes the name with '#', so a topic named "art" shows as "#art".
                    chip.text = "#${topicHistoryRecord.name}"
                    ViewClickUtils.setOnClick(chip) {
                        TopicDetailActivity.start(this@TopicSearchActivity, topicHistoryRecord.id)
                    }
                    // Inserting at the loop index keeps chips in the order the query returned.
                    binding.chipHot.addView(chip, index)
                }
            }
            // Search history
            launch(Dispatchers.Main) {
                val list = withContext(Dispatchers.IO) {
                    CommunityDatabase.instance.reportIssueDao().getList(0)
                }
                // An empty history skips setData, so the adapter keeps whatever it held.
                if (list.isEmpty()) return@launch
                binding.llHistoryTitle.visibility = View.VISIBLE
                binding.vHistoryLine.visibility = View.VISIBLE
                binding.rvHistory.visibility = View.VISIBLE
                historyAdapter?.setData(list)
            }
        }
        // A state without data only shows its message and leaves the views alone. Otherwise the
        // screen switches to results mode and the adapter's list is replaced wholesale.
        viewModel.searchResult.observe(this) { state ->
            val data = state.data
            if (data == null) {
                ToastUtil.show(state.message)
                return@observe
            }
            binding.rvSearch.visibility = View.VISIBLE
            binding.rlContent.visibility = View.GONE
            topicAdapter?.apply {
                // The keyword comes from the result's own input, not from the current field text.
                keyword = data.input
                searchResults.clear()
                searchResults.addAll(data.list)
                notifyDataSetChanged()
            }
        }
    }

    override fun setListener() {
        ViewClickUtils.setOnClick(binding.ivClear) { binding.etSearch.text.clear() }
        // Only the search action with non-blank trimmed text starts a search. For example, "  "
        // does nothing, yet every action still returns true and so is consumed.
        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            val name = view.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEARCH && name.isNotEmpty()) viewModel.search(name)
            true
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field leaves search mode.
                if ((s?.length ?: 0) == 0) resetSearch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The insert runs before the reload inside the same IO coroutine, so the reloaded list
        // includes the new row. The detail screen opens and the search resets at once, without
        // waiting for the database.
        topicAdapter?.selectListener = object : TopicAdapter.OnTopicSelectListener {
            override fun onSelectTopic(topic: ModelTopicSearchResult) {
                val activity = this@TopicSearchActivity
                activity.launch(Dispatchers.IO) {
                    // The record is built positionally from the topic id, the current time in
                    // milliseconds, the topic name and 0.
                    CommunityDatabase.instance.reportIssueDao().insert(
                        TopicHistoryRecord(
                            topic.id,
                            System.currentTimeMillis(),
                            topic.name,
                            0
                        )
                    )
                    activity.launch(Dispatchers.Main) {
                        val list = withContext(Dispatchers.IO) {
                            CommunityDatabase.instance.reportIssueDao().getList(0)
                        }
                        if (list.isEmpty()) return@launch
                        activity.binding.llHistoryTitle.visibility = View.VISIBLE
                        activity.binding.vHistoryLine.visibility = View.VISIBLE
                        activity.binding.rvHistory.visibility = View.VISIBLE
                        activity.historyAdapter?.setData(list)
                    }
                }

                TopicDetailActivity.start(activity, topic.id)
                activity.resetSearch()
            }

            // Topic creation is not handled on this screen.
            override fun onCreateTopic(name: String) {

            }
        }

        // History is cleared only when the dialog's OK runs ConfirmListener.
        ViewClickUtils.setOnClick(binding.ivHistoryClear) {
            DialogUtils.showDialog(DialogUtils.createConfirmDialog(this, null, getString(R.string.clear_history_confirm),
                getString(android.R.string.ok), getString(android.R.string.cancel), ConfirmListener(this)))
        }
        // A row opens its topic or deletes itself; the last one deleted hides the section.
        historyAdapter?.setOnHistoryChangeListener(object : TopicHistoryAdapter.TopicHistoryListener {
            // Hides the same three history views that ConfirmListener hides.
            override fun onHistoryCleared() {
                binding.llHistoryTitle.visibility = View.GONE
                binding.vHistoryLine.visibility = View.GONE
                binding.rvHistory.visibility = View.GONE
            }
        })
    }

    /**
     * Used both when the field is emptied and after a topic is chosen. It clears the keyword and
     * results, shows browse mode again, and cancels any search job the view model still holds.
     */
    fun resetSearch() {
        topicAdapter?.apply {
            keyword = ""
            searchResults.clear()
            notifyDataSetChanged()
        }
        binding.rvSearch.visibility = View.GONE
        binding.rlContent.visibility = View.VISIBLE
        viewModel.searchJob?.run {
            cancel()
        }
    }
}
