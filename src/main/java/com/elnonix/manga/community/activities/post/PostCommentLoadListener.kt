package com.elnonix.manga.community.activities.post

import android.view.View
import androidx.datastore.preferences.protobuf.GsonHelper
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.libbase.AppStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DialogUtil
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Applies one page of a comment thread. A requestTimestamp of 0 marks the first load.
 */
class PostCommentLoadListener(
    private val activity: PostCommentActivity,
    private val requestTimestamp: Long
) : HttpRequest.ResponseListener() {
    /**
     * onLoadFailed touches the UI, so it runs on the main thread.
     */
    override suspend fun failure(code: Int, error: String?, isCache: Boolean) {
        withContext(Dispatchers.Main) {
            onLoadFailed(activity, code, error, isCache, requestTimestamp)
        }
    }

    override suspend fun success(response: String) {
        // getString, getBoolean and getLong throw if a key is missing, so a partial response fails
        // here before any UI change.
        val respObj = JSONObject(response)
        val questionJson = respObj.getString("question")
        // Resolve the generic type from the anonymous token, falling back to the raw class
        val detailType: Type = (object : TypeToken<ModelCommentDetail>() {}.javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull() ?: ModelCommentDetail::class.java
        val commentDetail = GsonHelper.fromJson<ModelCommentDetail>(questionJson, detailType)
        val listJson = respObj.getString("list")
        // The anonymous subclass keeps the List<ModelCommentDetail> argument, so Gson can build
        // elements of that type.
        val listType: Type = (object : TypeToken<List<ModelCommentDetail>>() {}.javaClass.genericSuperclass as ParameterizedType?)
            ?.actualTypeArguments?.firstOrNull() ?: List::class.java
        val commentList = GsonHelper.fromJson<List<ModelCommentDetail>>(listJson, listType)
        val nextPage = respObj.getBoolean("nextPage")
        // The timestamp is stored before the duplicate checks, so it still advances when the page
        // is dropped.
        activity.timestamp = respObj.getLong("timestamp")
        val userId = commentDetail.user.userId
        // A known author or an already cached reply id drops the whole page and leaves the list
        // untouched.
        if (activity.comments.contains(userId)) {
            withContext(Dispatchers.Main) {
                onCommentExists(activity)
            }
            return
        }
        if (activity.cachedReplies.contains(commentDetail.id.toString())) {
            withContext(Dispatchers.Main) {
                onReplyExists(activity)
            }
            return
        }
        // Sorting a copy here keeps the comparator off the main thread.
        val sortedComments = commentList.toMutableList()
        sortedComments.sortWith(CommentComparator(activity))
        withContext(Dispatchers.Main) {
            // On the first load, checkEmpty runs only if the loader's own adapter is attached to
            // its RecyclerView.
            if (requestTimestamp == 0L) {
                activity.loader?.let {
                    if (it.recyclerView.adapter == it.adapter) {
                        it.checkEmpty()
                    }
                }
            }
            // The page value is 1 while more pages exist, 0 on the last one.
            val page = if (nextPage) 1 else 0
            // A deleted post shows only a dialog and loads no comments.
            if (!commentDetail.isPublish) {
                DialogUtil.createDialog(activity, "",
                    activity.getString(R.string.post_comment_is_delete),
                    activity.getString(R.string.dlg_confirm),
                    null, null, true).apply {
                    setOnDismissListener(CommentDismissListener(activity))
                    ViewClickUtils.showDialog(this)
                }
            } else {
                activity.adapter.apply {
                    setPage(page)
                    // A null question means this is the first page. Header, input hint and menu
                    // are set only once.
                    if (question == null) {
                        activity.comment = commentDetail
                        activity.binding.replyLayout.visibility = View.VISIBLE
                        activity.binding.likeView.isSelected = commentDetail.isLike
                        activity.binding.inputEdit.hint =
                            activity.getString(R.string.reply_hint, commentDetail.user.nickName)

                        // On the viewer's own post, delete replaces the shield and report actions.
                        // Otherwise it is the reverse.
                        if (userId == ViewModelProvider(
                                AppStore.store,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            )[UserViewModel::class].userId
                        ) {
                            activity.toolbar?.menu?.findItem(R.id.menu_shield_user)?.isVisible = false
                            activity.toolbar?.menu?.findItem(R.id.menu_shield_content)?.isVisible = false
                            activity.toolbar?.menu?.findItem(R.id.menu_report_user)?.isVisible = false
                            activity.toolbar?.menu?.findItem(R.id.menu_report_content)?.isVisible = false
                            activity.toolbar?.menu?.findItem(R.id.menu_delete)?.isVisible = true
                        } else {
                            activity.toolbar?.menu?.findItem(R.id.menu_shield_user)?.isVisible = true
                            activity.toolbar?.menu?.findItem(R.id.menu_shield_content)?.isVisible = true
                            activity.toolbar?.menu?.findItem(R.id.menu_report_user)?.isVisible = true
                            activity.toolbar?.menu?.findItem(R.id.menu_report_content)?.isVisible = true
                            activity.toolbar?.menu?.findItem(R.id.menu_delete)?.isVisible = false
                        }

                        question = commentDetail
                        items.clear()
                        items.addAll(sortedComments)
                        isLoading = false
                        notifyDataSetChanged()
                    } else {
                        isLoading = false
                        isLoadingMore = false
                        val old = items.size
                        items.addAll(sortedComments)
                        // Inserted positions are offset by one row ahead of items. With 10 items,
                        // new rows start at 11.
                        notifyItemRangeInserted(old + 1, sortedComments.size)
                        // The last row is refreshed so it shows the cleared loading flags.
                        notifyItemChanged(itemCount - 1)
                    }
                }
            }
        }
    }

}
