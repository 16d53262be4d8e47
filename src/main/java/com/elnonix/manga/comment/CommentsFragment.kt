package com.elnonix.manga.comment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.comics_reader.adapter.CommentAdapter
import unnamed.DispatchingTouchListener
import unnamed.LayoutResourceIds
import unnamed.LoadTask
import unnamed.PtrRecyclerviewEmptyBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SwitchDelegate

/**
 * Lists the comments for one manga, optionally narrowed to a chapter. The sort, ids and saved
 * scroll position all come from the fragment arguments.
 */
class CommentsFragment :
    BaseFragment<PtrRecyclerviewEmptyBinding>(PtrRecyclerviewEmptyBinding::inflate) {

    private val adapter = CommentAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    private var sortType: Int = 2

    private var mangaId = ""
    private var chapterId = ""
    private var scrollPosition = 0

    private var layoutManager: LinearLayoutManager? = null
    private val viewModel: CommentsViewModel by viewModels()

    private var loadTask: LoadTask? = null

    override fun onActivityResultOk() {
        loadData()
    }

    fun loadData() {
        // Skipped until init has run, because the list, adapter wiring and skeleton are created
        // there.
        if (!isInitDone) return

        // Pull-to-refresh when there is content, skeleton otherwise
        if (adapter.dataList.isNotEmpty()) {
            binding?.refreshLayout?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }

        // The same request serves first load, pull-to-refresh and a returned OK result, so the
        // indicator shown depends on whether rows already exist.
        viewModel.loadData(sortType, mangaId, chapterId)
    }

    override fun afterInit() {
        viewModel.listData.observe(this) { data ->
            binding?.refreshLayout?.finishRefresh()
            skeletonScreen?.hide()
            setDataToView(data)
        }
        viewModel.updateState.observe(this) {
            adapter.notifyDataSetChanged()
        }
        loadData()
    }

    override fun destroy() {
        loadTask = null
    }

    override fun init() {
        val context = context ?: return
        val binding = binding ?: return
        binding.run {
            arguments?.run {
                sortType = getInt("sort_type", 2)
                mangaId = getString("manga_id", "") ?: return
                chapterId = getString("manga_chapter_id", "") ?: ""
                scrollPosition = getInt("scroll_position", 0)

                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = adapter
                skeletonScreen = SkeletonScreen(SkeletonConfig(recyclerView).apply {
                    adapter = this@CommentsFragment.adapter
                    layoutId = LayoutResourceIds.item_comment_skeleton
                })
            }
        }
    }

    private fun setDataToView(data: MutableList<Any>) {
        layoutManager?.run {
            adapter.setNewData(1, data)

            binding?.run {
                // Zero means no saved position. Positions past the loaded rows are ignored so the
                // scroll never targets a missing item.
                if (scrollPosition in 1..adapter.dataList.size) {
                    // Posted so the scroll runs after the list has taken the new data.
                    recyclerView.post {
                        // Header rows shift the index. The 50dp offset becomes 150 px at density
                        // 3.0.
                        layoutManager!!.scrollToPositionWithOffset(
                            scrollPosition + adapter.getHeaderCount(),
                            (50 * resources.displayMetrics.density).toInt()
                        )
                    }
                }
            }
        }
    }

    override fun setListener() {
        binding?.run {
            refreshLayout.setOnRefreshListener {
                loadData()
            }
        }
        adapter.run {
            // The adapter and touch handling are wired here, after init has attached the adapter
            // to the list.
            onItemListener = CommentDetailCallbacks(this@CommentsFragment, 2)
            onSwitchListener = SwitchDelegate(this@CommentsFragment, 24)
        }
        binding?.run {
            recyclerView.setOnTouchListener(
                DispatchingTouchListener(
                    this@CommentsFragment, 2
                )
            )
        }
    }
}
