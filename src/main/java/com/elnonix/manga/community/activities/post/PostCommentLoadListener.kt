/*
 * Handles the response for one page of a comment thread and applies it to PostCommentActivity.
 * success parses the main comment, its replies, the next-page flag and a timestamp. It closes the
 * screen when the comment or its author is shielded or the comment is unpublished; otherwise it
 * fills the header on the first page and appends the filtered replies. failure and onLoadFailed
 * send errors to the error view on the first page or to the list footer on later pages.
 * Throughout, a requestTimestamp of 0 marks the first page.
 */
package com.elnonix.manga.community.activities.post

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.elnonix.manga.libbase.http.ErrorViewHelper
import databinding.EmptyStateBinding
import unnamed.ToastUtil

class PostCommentLoadListener(
    private val activity: PostCommentActivity,
    private val requestTimestamp: Long
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
        // onLoadFailed changes views, so it runs on the main thread.
        withContext(Dispatchers.Main) {
            onLoadFailed(activity, code, msg, isNetError, requestTimestamp)
        }
    }

    override suspend fun success(response: String) {
        val respObj = JSONObject(response)
        val questionJson = respObj.getString("question")
        // getString throws JSONException when a key is missing, and !! throws when the JSON value
        // is null; neither is caught here.
        val commentDetail = GsonUtil.moshi.adapter(ModelCommentDetail::class.java).fromJson(questionJson)!!
        val listJson = respObj.getString("list")
        val commentList = GsonUtil.moshi.adapter<List<ModelCommentDetail>>(
            Types.newParameterizedType(List::class.java, ModelCommentDetail::class.java)
        ).fromJson(listJson)!!
        val nextPage = respObj.getBoolean("nextPage")
        // This is stored before the shield check, so it is updated even when the thread then
        // closes.
        activity.timestamp = respObj.getLong("timestamp")
        val userId = commentDetail.user.userId
        // A shielded author or a shielded comment closes the thread and leaves the list
        // untouched.
        if (activity.comments.contains(userId) || activity.cachedReplies.contains(commentDetail.id.toString())) {
            withContext(Dispatchers.Main) {
                ToastUtil.show(R.string.comment_blocked)
                activity.finish()
            }
            return
        }
        // Shielded replies are left out of the page.
        val sortedComments = commentList.filterNot {
            activity.comments.contains(it.user.userId) || activity.cachedReplies.contains(it.id.toString())
        }
        withContext(Dispatchers.Main) {
            // The first page takes the skeleton away.
            if (requestTimestamp == 0L) {
                activity.loader?.hide()
            }
            // For example, nextPage true sets LOAD_MODE_MORE and false sets LOAD_MODE_NONE; the
            // value is chosen before the publish check but is used only in the list branch.
            val page = if (nextPage) BaseMoreAdapter.LOAD_MODE_MORE else BaseMoreAdapter.LOAD_MODE_NONE
            // An unpublished comment shows a notice instead of the list, and dismissing that
            // dialog finishes the activity; the adapter and its flags are left as they were.
            if (!commentDetail.isPublish) {
                DialogUtils.createConfirmDialog(activity, "",
                    activity.getString(R.string.post_comment_is_delete),
                    activity.getString(R.string.dlg_confirm),
                    null, null, true).apply {
                    setOnDismissListener { activity.finish() }
                    ViewClickUtils.showDialog(this)
                }
            } else {
                activity.adapter.apply {
                    // Both flags are reset before the new rows go in, whether this is the first
                    // page or a later one.
                    loading = false
                    loadFailed = false
                    // A first page sets the header, input hint and menu.
                    if (requestTimestamp == 0L) {
                        activity.comment = commentDetail
                        activity.binding.llComments.visibility = View.VISIBLE
                        activity.binding.ivPraise.isSelected = commentDetail.isLike
                        activity.binding.etInput.hint =
                            activity.getString(R.string.reply_hint, commentDetail.user.nickName)

                        // On the viewer's own comment, delete replaces the shield and report actions.
                        // Otherwise it is the reverse.
                        val own = userId == ViewModelProvider(
                                AppViewModelStore.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApp())
                            )[UserViewModel::class.java].getUserId()
                        activity.toolbar?.menu?.findItem(R.id.menu_shield_user)?.isVisible = !own
                        activity.toolbar?.menu?.findItem(R.id.menu_shield_content)?.isVisible = !own
                        activity.toolbar?.menu?.findItem(R.id.menu_report_user)?.isVisible = !own
                        activity.toolbar?.menu?.findItem(R.id.menu_report_content)?.isVisible = !own
                        activity.toolbar?.menu?.findItem(R.id.menu_delete)?.isVisible = own

                        // Only the first page replaces the header and clears old rows, so loading
                        // the first page again does not duplicate replies; later pages only
                        // append.
                        headerComment = commentDetail
                        comments.clear()
                    }
                    comments.addAll(sortedComments)
                    setLoadMode(page)
                    // The whole list is redrawn because the header and any number of rows may have
                    // changed.
                    notifyDataSetChanged()
                }
            }
        }
    }
}

/**
 * A failed page: the first one takes the skeleton away and shows the error view (its retry loads
 * the thread again); a later one the footer's tap-to-retry.
 */
internal fun onLoadFailed(activity: PostCommentActivity, code: Int, msg: String, isNetError: Boolean, requestTimestamp: Long) {
    // The loading flag is cleared on first and later pages alike.
    activity.adapter.loading = false
    if (requestTimestamp == 0L) {
        activity.loader?.hide()
        // This is read before the binding is created, so it is false on the first failure and true
        // on every later one.
        val failedBefore = activity.errorBinding != null
        val error = activity.errorBinding
            ?: EmptyStateBinding.bind(activity.binding.vsError.inflate()).also { activity.errorBinding = it }
        ErrorViewHelper.showError(activity, error, code, msg, isNetError, failedBefore)
    } else {
        // On a later page the loaded rows stay in place and only the footer switches to its failed
        // state.
        activity.adapter.loadFailed = true
        activity.adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
        activity.adapter.notifyDataSetChanged()
    }
    // The server message is shown as a toast for every failure, on the first page or a later one.
    ToastUtil.show(msg)
}
