package com.elnonix.manga.community.activities.post

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import listeners.GalleryClickListener
import listeners.SendClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.elnonix.manga.category.TopicChipClickListener
import com.elnonix.manga.comics_reader.adapter.TopicDeleteListener
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.ActivitySelectTopicBinding
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.community.model.post.ModelPostTopic
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.setDebouncedClickListener
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.util.TopicNameFilter
import json.JsonConverter
import com.google.gson.reflect.TypeToken
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectTopicActivity : BaseActivity<ActivitySelectTopicBinding>(ActivitySelectTopicBinding::inflate) {

    val selectedTopics = ArrayList<ModelPostTopic>()
    var topicAdapter: TopicAdapter? = null
    var postTitle = ""
    val contentTopics = ArrayList<ModelPostContentLocal>()

    val viewModel by viewModels<PostViewModel>()

    companion object

    override fun onNavigateBack() {
        finish()
    }

    override fun onEmptyHook() {

    }

    /**
     * Returns the screen to its non-search state and cancels any search still in flight, so a late
     * result cannot reopen the results list.
     */
    fun resetSearch() {
        binding.searchResults.visibility = View.GONE
        binding.contentScroll.visibility = View.VISIBLE
        topicAdapter?.apply {
            keyword = ""
            searchResults.clear()
            notifyDataSetChanged()
        }
        viewModel.searchJob?.cancel()
    }

    fun createHotChip(topic: ModelPostTopic): Chip {
        val view = View.inflate(this, R.layout.item_select_topic_hot, null) as Chip
        view.text = "#${topic.name}"
        view.setDebouncedClickListener(TopicChipClickListener(8, this, topic))
        return view
    }

    /**
     * Every selection path goes through here, so the duplicate check and the limit apply to topics
     * from the intent, from restored state and from search alike.
     */
    fun addTopic(topic: ModelPostTopic) {
        // The search is reset before the checks, so even a rejected pick closes the results list.
        resetSearch()
        if (selectedTopics.contains(topic)) {
            ToastUtil.show(R.string.selected_topics)
            return
        }
        // At most five topics can be selected
        if (binding.selectedChips.childCount >= 5) {
            ToastUtil.show(R.string.no_more_topics)
            return
        }
        val params = ChipGroup.LayoutParams(
            ChipGroup.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dpToPx(this, 38f)
        )
        val chip = View.inflate(this, R.layout.item_topic_selected, null)
        chip.findViewById<TextView>(R.id.tv_name).text = "#${topic.name}"
        chip.findViewById<View>(R.id.iv_delete).setDebouncedClickListener(
            TopicDeleteListener(this, 1, chip, topic)
        )
        binding.selectedChips.addView(
            chip, binding.selectedChips.childCount, params
        )
        selectedTopics.add(topic)
        // The post action becomes usable as soon as one topic is selected.
        toolbar?.menu?.findItem(R.id.menu_text)?.isEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.also {
            menuInflater.inflate(R.menu.menu_text, it)
            it.findItem(R.id.menu_text)?.apply {
                setTitle(R.string.post)
            }?.isEnabled = selectedTopics.isNotEmpty()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        postTitle = savedInstanceState.getString("post_title", "")
        // Saved topics are replayed only when none are selected yet, so the same topic is not
        // added twice. Going through addTopic rebuilds the chips and reapplies the five-topic
        // limit.
        if (selectedTopics.isEmpty()) {
            try {
                val string = savedInstanceState.getString("post_topics").orEmpty()

                // The anonymous subclass keeps the generic argument, so the adapter gets
                // List<ModelPostTopic>. If it cannot be read, the raw List class is used.
                val reference = object : TypeToken<List<ModelPostTopic>>() {}
                val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: List::class.java
                // A missing key gives an empty string. If parsing yields null, the !! throws and
                // the catch below leaves the selection empty.
                val dataList: List<ModelPostTopic> = JsonConverter.instance().adapter(type).fromJson(string)!!
                dataList.forEach { addTopic(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (contentTopics.isEmpty()) {
            try {
                val string = savedInstanceState.getString("post_content").orEmpty()

                val reference = object : TypeToken<List<ModelPostContentLocal>>() {}
                val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: List::class.java
                val dataList: List<ModelPostContentLocal> = JsonConverter.instance().adapter(type).fromJson(string)!!
                contentTopics.addAll(dataList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The screen has no use without post content, so it closes if nothing could be
            // restored.
            if (contentTopics.isEmpty()) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("post_title", postTitle)
        // Content is saved only when present, but topics are always saved, as "[]" when none are
        // selected.
        if (contentTopics.isNotEmpty()) {
            val token = object : TypeToken<MutableList<ModelPostContentLocal>>() {}
            val type = token.javaClass.genericSuperclass!!.let {
                (it as ParameterizedType).actualTypeArguments[0]
            }
            outState.putString("post_content", JsonConverter.instance().adapter(type).toJson(contentTopics))
        }
        run {
            val reference = object : TypeToken<MutableList<ModelPostTopic>>() {}
            val type = reference.javaClass.genericSuperclass!!.let {
                (it as ParameterizedType).actualTypeArguments[0]
            }
            val json = JsonConverter.instance().adapter(type).toJson(selectedTopics)
            outState.putString("post_topics", json)
        }
        super.onSaveInstanceState(outState)
    }

    override fun initViews() {
        ScreenUtils.setTranslucentStatusBar(this)
        toolbar?.setTitle(R.string.select_topics)

        postTitle = intent.getStringExtra("post_title") ?: ""

        val dataList: List<ModelPostContentLocal>? = try {
            val string = intent.getStringExtra("post_content").orEmpty()

            val reference = object : TypeToken<List<ModelPostContentLocal>>() {}
            val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: List::class.java
            JsonConverter.instance().adapter(type).fromJson(string)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Missing, malformed or empty content closes the screen. The early return leaves
        // topicAdapter null, so the later topicAdapter?. calls do nothing.
        if (dataList.isNullOrEmpty()) {
            finish()
            return
        }
        contentTopics.addAll(dataList)

        // The draft topic is optional. A missing or unparsable value just means nothing is
        // preselected.
        val draftTopic: ModelPostTopic? = try {
            val string = intent.getStringExtra("post_topic").orEmpty()

            val reference = object : TypeToken<ModelPostTopic>() {}
            val type = (reference.javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: ModelPostTopic::class.java
            JsonConverter.instance().adapter(type).fromJson(string)!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        draftTopic?.let {
            addTopic(it)
        }

        binding.searchResults.layoutManager = LinearLayoutManager(this)
        topicAdapter = TopicAdapter(this)
        binding.searchResults.adapter = topicAdapter

        // Keeps the content area at least a screen tall minus 128dp and the status bar. For
        // example, a 2340px screen at 3x density with a 72px status bar gives 2340 - 384 - 72 =
        // 1884px.
        binding.realContent.minimumHeight = (
                ScreenUtils.screenHeight(this@SelectTopicActivity)
                        - ScreenUtils.dpToPx(this@SelectTopicActivity, 128f)
                        - ScreenUtils.statusBarHeight(this@SelectTopicActivity)
                )
    }

    override fun observeViewModel() {
        with(viewModel) {
            topicSearchResults.observe(this@SelectTopicActivity, GalleryClickListener(this@SelectTopicActivity, 12))
            joinedTopics.observe(this@SelectTopicActivity, CameraClickListener(this@SelectTopicActivity, 3))
            createdTopic.observe(this@SelectTopicActivity, TopicListObserver(this@SelectTopicActivity, 1))
            searchStatus.observe(this@SelectTopicActivity, TopicStatusObserver(this@SelectTopicActivity, 2))
        }
        launchWithContext(Dispatchers.Main) {
            // Hot topics are read off the main thread, and the chips are then built on Main.
            val hotList = withContext(Dispatchers.IO) {
                CommunityDatabase.instance.hotTopicDao().getHotTopics(0)
            }
            // Old chips are removed first so a repeat load does not duplicate them. If the list is
            // empty, this code never switches the hot section on.
            binding.hotChips.removeAllViews()
            if (hotList.isEmpty()) return@launchWithContext
            binding.run {
                hotLine.visibility = View.VISIBLE
                hotTitle.visibility = View.VISIBLE
                hotChips.visibility = View.VISIBLE
                hotList.forEachIndexed { index, modelHotTopic ->
                    val topic = ModelPostTopic(
                        id = modelHotTopic.id, name = modelHotTopic.name
                    )
                    binding.hotChips.addView(createHotChip(topic), index)
                }
            }
        }
        viewModel.loadMyTopic()
    }

    override fun bindEvents() {
        toolbar?.setOnMenuItemClickListener(CameraResultCallback(this, 1))
        binding.apply {
            // Input is capped at 50 characters to match the length check in onCreateTopic.
            inputText.filters = arrayOf(TopicNameFilter(), InputFilter.LengthFilter(50))
            inputText.setOnEditorActionListener(SearchActionListener(this@SelectTopicActivity))
            inputText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the field, by hand or from code, leaves search mode.
                    if ((s?.length ?: 0) == 0) {
                        resetSearch()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            binding.clearButton.setDebouncedClickListener(SendClickListener(this@SelectTopicActivity, 23))
        }
        topicAdapter?.selectListener = object : TopicAdapter.OnTopicSelectListener {
            override fun onCreateTopic(name: String) {
                // Names longer than 50 characters are refused before any create request is made.
                if (name.length > 50) {
                    ToastUtil.show(R.string.topic_name_too_long)
                    return
                }
                binding.inputText.text.clear()
                resetSearch()
                viewModel.createTopic(name)
            }

            override fun onSelectTopic(topic: ModelTopicSearchResult) {
                // The field is cleared before adding, which also fires the empty-text reset above.
                binding.inputText.text.clear()
                addTopic(ModelPostTopic(id = topic.id, name = topic.name))
            }
        }
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
}
