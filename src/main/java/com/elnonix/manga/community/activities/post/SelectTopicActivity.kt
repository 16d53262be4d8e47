/*
 * Collects up to five topics for a post draft passed in by intent and then publishes the draft.
 * initCustom parses the draft content and an optional preset topic, and closes the screen if there
 * is no content. initData wires the view model's LiveData and fills the hot and joined topic rows.
 * setListener hooks up search, the adapter callbacks and the Post menu item. Every chip in
 * chipSelected is added through addTopic, and selectedTopics is kept in step with those chips. The
 * title, content and topics are saved to the bundle as JSON and read back on restore.
 */
package com.elnonix.manga.community.activities.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.R
import com.elnonix.manga.community.databinding.ActivitySelectTopicBinding
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.MuteDialog
import com.google.gson.reflect.TypeToken
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectTopicActivity : BaseActivity<ActivitySelectTopicBinding>(ActivitySelectTopicBinding::inflate) {

    /**
     * Kept in insertion order alongside the chips in chipSelected, passed to viewModel.post, and
     * saved as "post_topics".
     */
    val selectedTopics = ArrayList<ModelPostTopic>()
    var topicAdapter: TopicAdapter? = null
    var postTitle = ""
    /**
     * The draft body parsed from "post_content"; if it stays empty, the activity finishes.
     */
    val contentTopics = ArrayList<ModelPostContentLocal>()

    val viewModel by viewModels<PostViewModel>()

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    /**
     * Hides the results list, shows the main content, empties the adapter's keyword and results,
     * and cancels the view model's search job if one exists.
     */
    fun resetSearch() {
        binding.rvSearch.visibility = View.GONE
        binding.rlContent.visibility = View.VISIBLE
        topicAdapter?.apply {
            keyword = ""
            searchResults.clear()
            notifyDataSetChanged()
        }
        viewModel.searchJob?.cancel()
    }

    /**
     * Builds the chips for both the hot row and the joined row; tapping one sends its topic
     * through addTopic.
     */
    fun createHotChip(topic: ModelPostTopic): Chip {
        val view = View.inflate(this, R.layout.item_select_topic_hot, null) as Chip
        view.text = "#${topic.name}"
        ViewClickHelper.bind(view) { addTopic(topic) }
        return view
    }

    /**
     * Clears the search even when the topic is then rejected. Duplicates are found with contains,
     * so they depend on ModelPostTopic equality. The limit counts chips, not list entries: with
     * five chips shown, a sixth is refused with a toast.
     */
    fun addTopic(topic: ModelPostTopic) {
        resetSearch()
        if (selectedTopics.contains(topic)) {
            ToastUtil.show(R.string.selected_topics)
            return
        }
        // At most five topics can be selected
        if (binding.chipSelected.childCount >= 5) {
            ToastUtil.show(R.string.no_more_topics)
            return
        }
        val params = ChipGroup.LayoutParams(
            ChipGroup.LayoutParams.WRAP_CONTENT,
            DensityUtil.dp2px(this, 38f)
        )
        val chip = View.inflate(this, R.layout.item_topic_selected, null)
        chip.findViewById<TextView>(R.id.tv_name)?.text = "#${topic.name}"
        // The handler captures this chip and topic and removes both together; removing the last
        // one disables Post.
        ViewClickHelper.bind(chip.findViewById<View>(R.id.iv_delete)!!) {
            binding.chipSelected.removeView(chip)
            selectedTopics.remove(topic)
            toolbar?.menu?.findItem(R.id.menu_text)?.isEnabled = selectedTopics.isNotEmpty()
        }
        // Appends the chip after existing ones with a fixed 38dp height.
        binding.chipSelected.addView(
            chip, binding.chipSelected.childCount, params
        )
        selectedTopics.add(topic)
        // If the toolbar or its menu is not ready yet, onCreateOptionsMenu later derives the
        // enabled state from selectedTopics instead.
        toolbar?.menu?.findItem(R.id.menu_text)?.isEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.also {
            menuInflater.inflate(R.menu.menu_text, it)
            // Post starts disabled until at least one topic is selected.
            it.findItem(R.id.menu_text)?.apply {
                setTitle(R.string.post)
            }?.isEnabled = selectedTopics.isNotEmpty()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        postTitle = savedInstanceState.getString("post_title", "")
        // Saved topics that are not already selected are replayed, so the same topic is not
        // added twice. Going through addTopic rebuilds the chips and reapplies the five-topic
        // limit.
        run {
            try {
                val string = savedInstanceState.getString("post_topics").orEmpty()

                // The anonymous TypeToken subclass exposes List<ModelPostTopic> as its superclass
                // type argument, with raw List as the fallback. A missing key becomes "", Gson
                // returns null for that, and the !! throw is caught, so nothing is restored.
                val reference = object : TypeToken<List<ModelPostTopic>>() {}
                val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: List::class.java
                val dataList: List<ModelPostTopic> = GsonUtil.gson.fromJson(string, type)!!
                dataList.filterNot { selectedTopics.contains(it) }.forEach { addTopic(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Content is read from the bundle only while the list is still empty, so entries already
        // loaded are not added twice.
        if (contentTopics.isEmpty()) {
            try {
                val string = savedInstanceState.getString("post_content").orEmpty()

                val reference = object : TypeToken<List<ModelPostContentLocal>>() {}
                val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: List::class.java
                val dataList: List<ModelPostContentLocal> = GsonUtil.gson.fromJson(string, type)!!
                contentTopics.addAll(dataList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no content from either the intent or the bundle, there is nothing to post, so
            // the screen closes.
            if (contentTopics.isEmpty()) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("post_title", postTitle)
        // Content is written only when present; an empty list leaves the key absent, and restore
        // then finishes the activity.
        if (contentTopics.isNotEmpty()) {
            val token = object : TypeToken<MutableList<ModelPostContentLocal>>() {}
            val type = token.javaClass.genericSuperclass!!.let {
                (it as ParameterizedType).actualTypeArguments[0]
            }
            outState.putString("post_content", GsonUtil.gson.toJson(contentTopics, type))
        }
        run {
            // Topics are always saved, even an empty list, so restore receives "[]" and adds
            // nothing.
            val reference = object : TypeToken<MutableList<ModelPostTopic>>() {}
            val type = reference.javaClass.genericSuperclass!!.let {
                (it as ParameterizedType).actualTypeArguments[0]
            }
            val json = GsonUtil.gson.toJson(selectedTopics, type)
            outState.putString("post_topics", json)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A missing, empty or unparseable "post_content" finishes the activity and returns before the
     * adapter or layout is set up.
     */
    override fun initCustom() {
        toolbar?.setTitle(R.string.select_topics)

        postTitle = intent.getStringExtra("post_title") ?: ""

        val dataList: List<ModelPostContentLocal>? = try {
            val string = intent.getStringExtra("post_content").orEmpty()

            val reference = object : TypeToken<List<ModelPostContentLocal>>() {}
            val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: List::class.java
            GsonUtil.gson.fromJson(string, type)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (dataList.isNullOrEmpty()) {
            finish()
            return
        }
        contentTopics.addAll(dataList)

        // The optional preset topic goes through the same null-then-!! path as above; when it is
        // absent, no chip is added.
        val draftTopic: ModelPostTopic? = try {
            val string = intent.getStringExtra("post_topic").orEmpty()

            val reference = object : TypeToken<ModelPostTopic>() {}
            val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: ModelPostTopic::class.java
            GsonUtil.gson.fromJson(string, type)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        draftTopic?.let {
            addTopic(it)
        }

        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        topicAdapter = TopicAdapter(this)
        binding.rvSearch.adapter = topicAdapter

        // Minimum height is the screen height minus 128dp. For example, a 2000px screen at density
        // 3 gives 2000 − 384 = 1616px.
        binding.llRealContent.minimumHeight = (
                resources.displayMetrics.heightPixels
                        - DensityUtil.dp2px(this@SelectTopicActivity, 128f)
                )
    }

    override fun initData() {
        with(viewModel) {
            // Each result set swaps the main content for the list and tags it with the current
            // input text as the keyword.
            topicSearchResults.observe(this@SelectTopicActivity) { results ->
                binding.rvSearch.visibility = View.VISIBLE
                binding.rlContent.visibility = View.GONE
                topicAdapter?.apply {
                    keyword = binding.etInput.text.toString()
                    searchResults.clear()
                    searchResults.addAll(results)
                    notifyDataSetChanged()
                }
            }
            // The joined row is cleared and rebuilt on every emission and shown even when the list
            // is empty.
            loadMyTopic.observe(this@SelectTopicActivity) { topics ->
                binding.chipJoined.removeAllViews()
                binding.vJoinedLine.visibility = View.VISIBLE
                binding.tvJoinedTitle.visibility = View.VISIBLE
                binding.chipJoined.visibility = View.VISIBLE
                topics.forEach { binding.chipJoined.addView(createHotChip(it)) }
            }
            // Each emitted topic takes the addTopic path, with its duplicate and five-topic
            // checks.
            mTopic.observe(this@SelectTopicActivity) { addTopic(it) }
            searchStatus.observe(this@SelectTopicActivity) { ToastUtil.show(it) }
            // The progress shown on Post is hidden for every outcome. A mute result shows the
            // dialog with its expiry time; otherwise the server message is shown, or the network
            // error string when the message is blank or null.
            postSuccess.observe(this@SelectTopicActivity) { result ->
                hideProgress()
                when {
                    // The new post's id goes back to the composer, which opens its page.
                    result.id > 0 -> {
                        setResult(Activity.RESULT_OK, Intent().putExtra("post_id", result.id))
                        finish()
                    }
                    result.isMute -> MuteDialog.show(this@SelectTopicActivity, result.expireTime)
                    else -> ToastUtil.show(result.msg?.takeIf { it.isNotBlank() } ?: getString(R.string.error_load_data_network))
                }
            }
        }
        // The hot topics are read from the local database on the IO dispatcher, and the chips are
        // built back on the main thread.
        launch(Dispatchers.Main) {
            val hotList = withContext(Dispatchers.IO) {
                CommunityDatabase.instance.hotTopicDao().getHotTopics(0)
            }
            binding.chipHot.removeAllViews()
            // On an empty list the row's views are left as they were, and only the old chips are
            // removed.
            if (hotList.isEmpty()) return@launch
            binding.run {
                vHotLine.visibility = View.VISIBLE
                tvHotTitle.visibility = View.VISIBLE
                chipHot.visibility = View.VISIBLE
                hotList.forEachIndexed { index, modelHotTopic ->
                    val topic = ModelPostTopic(
                        id = modelHotTopic.id, name = modelHotTopic.name
                    )
                    // Inserting by index keeps the database order.
                    binding.chipHot.addView(createHotChip(topic), index)
                }
            }
        }
        // The results arrive through the loadMyTopic observer above.
        viewModel.loadMyTopic()
    }

    override fun setListener() {
        toolbar?.setOnMenuItemClickListener { item ->
            // Post: the draft with its topics is published; the answer comes to postSuccess.
            if (item.itemId == R.id.menu_text && selectedTopics.isNotEmpty()) {
                showProgress()
                viewModel.post(postTitle, contentTopics, selectedTopics)
            }
            // Returns true for every menu item, so all clicks are treated as handled here.
            true
        }
        binding.apply {
            // The 50-character cap matches the length check in onCreateTopic.
            etInput.filters = arrayOf(InputFilter.LengthFilter(50))
            etInput.setOnEditorActionListener { view, actionId, _ ->
                val name = view.text.toString().trim()
                // A search runs only for the IME search action with non-blank trimmed text; every
                // editor action is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && name.isNotEmpty()) viewModel.searchTopic(name)
                true
            }
            etInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any path that empties the field, including the clear button, resets the
                    // search.
                    if ((s?.length ?: 0) == 0) {
                        resetSearch()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            ViewClickHelper.bind(binding.ivClear) { etInput.text.clear() }
        }
        topicAdapter?.selectListener = object : TopicAdapter.OnTopicSelectListener {
            override fun onCreateTopic(name: String) {
                // Names over 50 characters are refused before the input is touched.
                if (name.length > 50) {
                    ToastUtil.show(R.string.topic_name_too_long)
                    return
                }
                // Clearing the text already triggers resetSearch through the watcher; the explicit
                // call repeats it, and the new topic then arrives through mTopic.
                binding.etInput.text.clear()
                resetSearch()
                viewModel.createTopic(name)
            }

            override fun onSelectTopic(topic: ModelTopicSearchResult) {
                // Clearing the text resets the search, and the result is converted to
                // ModelPostTopic so it can pass addTopic's duplicate check.
                binding.etInput.text.clear()
                addTopic(ModelPostTopic(id = topic.id, name = topic.name))
            }
        }
    }

    companion object
}
