/*
 * Shows a manga's comment list in a vertical RecyclerView and handles paging, filter changes,
 * like/unlike toggles and navigation to the comment, user and review screens. The host passes the
 * manga id and detail through setData. Loading starts there if the view already exists, or in init
 * once the adapter is built, so either call order works. loadComments resets the timestamp cursor
 * and replaces the list, while loadMoreComments sends the cursor saved from the last response and
 * appends to the list. Request callbacks write timestamp and praiseList directly and post adapter
 * changes to the UI thread.
 */
package com.elnonix.manga.fragments.detail

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.activities.comment.CommentDetailActivity
import com.elnonix.manga.activities.comment.CommentsActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.detail.ReviewsActivity
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import kotlinx.android.synthetic.main.fragment_detail_description.*
import unnamed.ActivityNavigator
import ua.GsonHolder
import ma.ApiRequest
import com.elnonix.manga.util.EventTracker
import common.app.core.base.http.HttpCallbacks
import unnamed.ToastUtils
import com.elnonix.manga.model.comment.ModelComment as Comment
import shared.manga.core.model.detail.MangaDetail
import org.json.JSONObject

class DetailCommentsFragment : BaseFragment() {

    /**
     * Stays null until init runs with a context; every use goes through ?., so calls made earlier
     * do nothing.
     */
    private var mAdapter: DetailCommentsAdapter? = null
    /**
     * Sent as "type" in both list requests; replaced by the adapter's filter callback and set to 1
     * after a published comment returns.
     */
    private var type = 2
    private var mangaId = ""
    /**
     * Paging cursor: "0" for the first page, then the "timestamp" value from each successful
     * response, which loadMoreComments sends back.
     */
    private var timestamp = "0"
    private var detail: MangaDetail? = null
    /**
     * Ids of comments whose like/unlike request is still running; further taps on the same id are
     * ignored until its callback or a full reload removes it.
     */
    private val praiseList = arrayListOf<String>()

    fun setData(mangaId: String, detail: MangaDetail) {
        this.mangaId = mangaId
        this.detail = detail
        // If the view is not created yet, init calls loadComments itself because detail is then
        // non-null.
        if (isViewCreated()) {
            loadComments()
        }
    }

    override fun setLayoutId() = R.layout.fragment_detail_description

    override fun init() {
        context?.let { context ->
            mAdapter = DetailCommentsAdapter(context)
            val itemManager = LinearLayoutManager(context)
            itemManager.orientation = RecyclerView.VERTICAL
            rv_container.layoutManager = itemManager
            rv_container.adapter = mAdapter

            // Covers the case where setData ran before the view existed.
            if (detail != null) {
                loadComments()
            }
        }
    }

    override fun destroy() {
    }

    /**
     * Registration goes through mAdapter?., so if init has not built the adapter yet, no listeners
     * are attached.
     */
    override fun setListener() {
        super.setListener()
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                loadMoreComments()
            }
        })

        mAdapter?.setOnItemClickListener(object : DetailCommentsAdapter.OnItemClickListener {

            override fun onPraiseClick(position: Int, commentId: String, isPraise: Boolean) {
                praiseComment(position, commentId, isPraise)
            }

            override fun onUserClick(userId: String, position: Int) {
                context?.let {
                    PersonalDetailActivity.enter(it, userId, position)
                }
            }

            override fun onBottomClick(position: Int) {
                // Needs both context and detail; the tapped position is passed as the scroll
                // target in the full comments screen.
                context?.let { context ->
                    detail?.let { detail ->
                        ActivityNavigator.launch(
                            context,
                            CommentsActivity.getIntent(
                                context,
                                mangaId,
                                detail.name,
                                detail.cover,
                                detail.pic,
                                "",
                                "",
                                "",
                                "",
                                0,
                                author = detail.author?.name,
                                commentScrollPosition = position
                            ), true
                        )
                    }
                }
            }

            override fun onFilterChanged(filterType: Int) {
                // A new filter discards the current pagination and reloads from the first page.
                type = filterType
                loadComments()
            }

            override fun onCommentClick(modelComment: Comment) {
                context?.let { context ->
                    val intent = Intent(context, CommentDetailActivity::class.java)
                    // Only the comment id travels to the detail screen, under the "comment_id"
                    // key.
                    intent.putExtra("comment_id", modelComment.id)
                    ActivityNavigator.startActivity(
                        this@DetailCommentsFragment,
                        intent
                    )
                }
            }

            override fun onPublishClick() {
                context?.let {
                    onClickPublish()
                }
            }

            override fun onRetry() {
                loadComments()
            }
        })
    }

    private fun praiseComment(position: Int, commentId: String, isLike: Boolean) {
        // Example: two quick taps on comment "c1": the first adds "c1" and sends a request, and
        // the second returns here until a callback removes "c1".
        if (praiseList.contains(commentId)) {
            return
        }

        praiseList.add(commentId)
        // The adapter is updated before the request goes out; on failure it is reverted with the
        // opposite value (a failed like sets false, a failed unlike sets true).
        mAdapter?.changeCommentPraise(position, isLike)
        if (isLike) {
            val request = ApiRequest("api/v3/comment/like")
            // "praise" is the same string that loadComments passes to EventTracker.cancel before
            // clearing praiseList.
            request.source = "praise"
            request.addParam("commentId", commentId)
            request.callback = object : HttpCallbacks.HttpCallback() {
                override fun onSuccess(response: String) {
                    praiseList.remove(commentId)
                }

                override fun onFailure(code: Int, msg: String, httpError: Boolean) {
                    praiseList.remove(commentId)
                    // Toast and adapter changes are posted to the UI thread, while praiseList is
                    // edited directly in the callback.
                    postOnUiThread {
                        ToastUtils.show(msg)
                        mAdapter?.changeCommentPraise(position, false)
                    }
                }
            }
            request.execute()
        } else {
            val request = ApiRequest("api/v3/comment/unlike")
            request.source = "praise"
            request.addParam("commentId", commentId)
            request.callback = object : HttpCallbacks.HttpCallback() {
                override fun onSuccess(response: String) {
                    praiseList.remove(commentId)
                }

                override fun onFailure(code: Int, msg: String, httpError: Boolean) {
                    praiseList.remove(commentId)
                    postOnUiThread {
                        ToastUtils.show(msg)
                        mAdapter?.changeCommentPraise(position, true)
                    }
                }
            }
            request.execute()
        }
    }

    private fun loadComments() {
        // Resetting the cursor makes this request fetch the first page and drops any cursor from
        // earlier paging.
        timestamp = "0"
        mAdapter?.setLoadMode(0)

        val api = ApiRequest("api/v6/comment/list")
        api.addTag(httpTag)
        api.addParam("mangaId", mangaId)
        api.addParam("chapterId", "")
        api.addParam("type", type)
        api.addParam("timestamp", timestamp)
        api.addParam("source", 1)
        api.callback = object : HttpCallbacks.HttpCallback() {
            override fun onSuccess(response: String) {
                val res = JSONObject(response)
                val list: List<Comment> = GsonHolder.fromJson(res.getString("list"))
                val more = res.getBoolean("nextPage")
                // The cursor is stored before the UI post, so a load-more triggered afterwards
                // sends this value.
                timestamp = res.getString("timestamp")

                // A reload rebuilds the list, so pending like/unlike guards tied to old positions
                // are dropped and every comment in the new list accepts taps again.
                EventTracker.getInstance().cancel("praise")
                praiseList.clear()
                postOnUiThread {
                    // Example: "nextPage": true gives mode 1 and false gives 0.
                    mAdapter?.setLoadMode(
                        if (more)
                            1
                        else
                            0
                    )
                    // The count comes from detail, not from this response, and falls back to 0
                    // when detail is null.
                    mAdapter?.setCommentCount(
                        detail?.commentCount ?: 0L
                    )
                    mAdapter?.setCommentList(list)
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
                httpError: Boolean
            ) {
                postOnUiThread {
                    // A first-page failure only flags the adapter; its onRetry callback runs
                    // loadComments again.
                    mAdapter?.setCommentLoadFailed(true)
                }
            }
        }
        api.execute()
    }

    /**
     * Sends the same parameters as loadComments but keeps the current cursor. praiseList is not
     * cleared because existing rows stay in place and new ones are appended.
     */
    private fun loadMoreComments() {
        val api = ApiRequest("api/v6/comment/list")
        api.addTag(httpTag)
        api.addParam("mangaId", mangaId)
        api.addParam("chapterId", "")
        api.addParam("type", type)
        api.addParam("timestamp", timestamp)
        api.addParam("source", 1)
        api.callback = object : HttpCallbacks.HttpCallback() {
            override fun onSuccess(response: String) {
                val res = JSONObject(response)
                val list: List<Comment> = GsonHolder.fromJson(res.getString("list"))
                val more = res.getBoolean("nextPage")
                timestamp = res.getString("timestamp")

                postOnUiThread {
                    mAdapter?.setLoadMode(
                        if (more)
                            1
                        else
                            0
                    )
                    // Appends to the rows already shown instead of replacing them.
                    mAdapter?.setMoreCommentList(list)
                }
            }

            override fun onFailure(
                code: Int,
                msg: String,
                httpError: Boolean
            ) {
                postOnUiThread {
                    // The cursor is left unchanged, so the next load-more requests the same page
                    // again.
                    mAdapter?.setLoadMode(3)
                }
            }
        }
        api.execute()
    }

    /**
     * Also called from onPublishClick; nothing opens unless both context and detail are present.
     */
    fun onClickPublish() {
        context?.let {context ->
            detail?.let { detail ->
                val mId = mangaId
                val mName = detail.name
                val mCover = detail.cover
                val mPic = detail.pic
                val mAuthor = detail.author?.name
                val intent = Intent(context, ReviewsActivity::class.java)
                intent.putExtra("manga_id", mId)
                intent.putExtra("manga_name", mName)
                intent.putExtra("manga_cover", mCover)
                intent.putExtra("manga_pic", mPic)
                intent.putExtra("manga_author", mAuthor)
                // The result comes back through onActivityResult with REQUEST_CODE_COMMENT.
                ActivityNavigator.startActivityForResult(this@DetailCommentsFragment, intent, REQUEST_CODE_COMMENT)
            }
        }
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        rv_container.scrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored until both the adapter and detail exist.
        if (mAdapter != null && detail != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_COMMENT) {
                    // After a comment is published, the filter is switched to 1 and the adapter is
                    // told, so its filter state matches the list loadComments fetches.
                    type = 1
                    mAdapter?.setFilterType(type)
                    // The adapter keeps detail.commentCount while DetailActivity gets one more.
                    // For commentCount 10, the adapter shows 10 and the activity 11. detail itself
                    // is not changed.
                    mAdapter?.setCommentCount(detail?.commentCount ?: 0L)
                    (activity as? DetailActivity)?.setCommentCount((detail?.commentCount ?: 0L) + 1)
                    loadComments()
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE_COMMENT = 1
    }
}
