/*
 * Binds the comment section shown after a reader chapter. It sets the publish and all-comments
 * actions and the count labels, then picks between an inline comment list and a single
 * all-comments link. For the inline list, the entry in commentLoadResult for the chapter's index
 * picks one of three flag pairs for CommentAdapter.updateData. A missing entry also asks the
 * listener to load comments. Last, it shows a topic row with a post count and a navigation click,
 * or hides that row.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.AbTestGroup
import ab.NumberFormatter
import android.util.SparseBooleanArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.NavigationHelper
import com.elnonix.manga.R
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.databinding.ItemComicsReaderCommentBinding
import ee.BannerPagerHelper
import j9.TopicModel
import com.elnonix.manga.libbase.constant.AppConfig
import sb.ChapterComment

class CommentHolder(
    private val binding: ItemComicsReaderCommentBinding,
    sharePool: RecyclerView.RecycledViewPool,
    private val listener: ComicsReaderAdapter.ComicsReaderListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The nested comment list is non-focusable and uses the pool passed in, so comment rows can be
     * reused across holders that share the pool.
     */
    init {
        binding.rvComments.isFocusable = false
        binding.rvComments.isFocusableInTouchMode = false
        binding.rvComments.layoutManager = LinearLayoutManager(binding.root.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.rvComments.setRecycledViewPool(sharePool)
    }

    fun bindValue(
        chapter: ModelChapterDetail,
        comments: List<ChapterComment>,
        commentLoadResult: SparseBooleanArray,
        commentEnabled: Boolean,
        topicModel: TopicModel?
    ) {
        // Click handlers are set on every bind so they capture the chapter being bound rather than
        // a recycled one.
        BannerPagerHelper.onClick(binding.tvPublish) {
            listener?.onPublishComment(chapter)
        }
        BannerPagerHelper.onClick(binding.tvAllCommentLeft) {
            listener?.onAllComments(chapter)
        }
        BannerPagerHelper.onClick(binding.tvAllCommentBottom) {
            listener?.onAllComments(chapter)
        }
        // Both labels get the same count text; the mode below decides which of them, if any, is
        // visible.
        binding.tvAllCommentLeft.text = binding.tvAllCommentLeft.context.getString(
            R.string.all_comment_s,
            NumberFormatter.format(chapter.commentCount)
        )
        binding.tvAllCommentBottom.text = binding.tvAllCommentBottom.context.getString(
            R.string.all_comment_s,
            NumberFormatter.format(chapter.commentCount)
        )
        // Comments show inline when either the global config flag or the per-call flag is true.
        if (AppConfig.showReaderComments || commentEnabled) {
            binding.tvPublish.visibility = View.VISIBLE
            binding.tvAllCommentLeft.visibility = View.GONE
            binding.rvComments.visibility = View.VISIBLE
            // The bottom all-comments link appears only when the chapter has at least one comment.
            if (chapter.commentCount > 0) binding.tvAllCommentBottom.visibility = View.VISIBLE
            else binding.tvAllCommentBottom.visibility = View.GONE
            // The adapter is created once per holder and reused on later binds.
            if (binding.rvComments.adapter !is CommentAdapter) {
                binding.rvComments.adapter =
                    CommentAdapter(
                        binding.rvComments.context,
                        listener
                    )
            }
            (binding.rvComments.adapter as CommentAdapter).let {
                // A negative index means no result is recorded for the chapter. It binds with
                // (true, false) and requests a load. For example, if chapterIndex 5 has no entry,
                // loadComments runs; once an entry for 5 exists, later binds take one of the two
                // branches below and make no new request.
                if (commentLoadResult.indexOfKey(chapter.chapterIndex) < 0) {
                    it.updateData(chapter, comments, true, false)
                    listener?.loadComments(chapter)
                } else if (commentLoadResult[chapter.chapterIndex]) {
                    it.updateData(chapter, comments, false, false)
                } else {
                    it.updateData(chapter, comments, false, true)
                }
            }
        } else {
            // With comments off, only the left link remains, which still leads to all comments.
            binding.tvPublish.visibility = View.GONE
            binding.tvAllCommentLeft.visibility = View.VISIBLE
            binding.rvComments.visibility = View.GONE
            binding.tvAllCommentBottom.visibility = View.GONE
        }
        // The topic row hides when the test-group check is true, when no topic model is given, or
        // when the model's show flag is off.
        if (AbTestGroup.isTestGroup() || topicModel == null || !topicModel.show) {
            binding.tvTopicTitle.visibility = View.GONE
            binding.tvTopicCount.visibility = View.GONE
            binding.line3.visibility = View.GONE
        } else {
            binding.tvTopicTitle.text = "# ${binding.tvTopicTitle.context.getString(R.string.pay_topic)}"
            // A count of zero uses a separate string instead of formatting 0 into the plural text.
            if (topicModel.postCount == 0L) {
                binding.tvTopicCount.setText(R.string.book_view_topics_post_0)
            } else {
                binding.tvTopicCount.text =
                    itemView.context.getString(
                        R.string.book_view_topics_post,
                        NumberFormatter.format(topicModel.postCount)
                    )
            }
            // Tapping the count navigates to the topic's target through NavigationHelper.
            BannerPagerHelper.onClick(binding.tvTopicCount) {
                NavigationHelper.navigate(itemView.context, topicModel.target)
            }
            binding.tvTopicTitle.visibility = View.VISIBLE
            binding.tvTopicCount.visibility = View.VISIBLE
            binding.line3.visibility = View.VISIBLE
        }
    }
}
