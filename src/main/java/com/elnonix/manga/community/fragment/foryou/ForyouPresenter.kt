/*
 * Loads the two sections of the community for-you screen and hands them to the view on the main
 * thread. loadPart1 refills part1Items with user ids and part2Ids with post ids from the local
 * database, requests part 1 and, on its first success, schedules the handler's 3500 ms message
 * that calls autoScroll and then re-sends itself. loadPart2 requests the post list with the stored
 * timestamp and saves the returned one. It drops posts whose author uid is in part1Items or whose
 * id is in part2Ids, then replaces or appends the list, so that filter only removes anything once
 * loadPart1 has filled those lists. detach clears pending handler messages, which ends the
 * auto-scroll loop.
 */
package com.elnonix.manga.community.fragment.foryou

import android.os.Handler
import android.os.Message
import com.elnonix.manga.community.model.ModelHomePart1
import com.elnonix.manga.community.model.ModelHomePart2
import com.elnonix.manga.libbase.BaseDatabase
import unnamed.AppSettings
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import json.JsonHelper
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenter.BasePresenter

class ForyouPresenter(view: ForyouView) : BasePresenter<ForyouView>(view) {
    companion object {
        private const val MSG_ID = 1
    }

    /**
     * Job of the latest loadPart2 call; a refresh cancels it before launching, while a load-more
     * only overwrites the reference.
     */
    var loadJob: Job? = null
    var handler: ViewHandler? = null

    /**
     * Holds user ids from userDao, not part 1 items; loadPart2 removes posts whose author uid
     * appears here.
     */
    val part1Items = arrayListOf<String>()
    /**
     * Post ids from getPostIds(1), kept as strings and matched against each post's id formatted
     * with string interpolation.
     */
    val part2Ids = arrayListOf<String>()

    /**
     * Set after the first successful part 1 response, so later calls to loadPart1 do not restart
     * the auto-scroll timer.
     */
    var handlerStarted: Boolean = false

    override fun detach() {
        // A null token removes every pending message, so no further autoScroll fires after
        // detaching.
        handler?.removeCallbacksAndMessages(null)
        super.detach()
    }

    fun loadPart1() {
        view?.getLifecycleScope()?.launch(Dispatchers.IO) {
            // Cleared before refilling so repeated calls do not accumulate duplicate ids.
            part1Items.clear()
            part1Items.addAll(BaseDatabase.instance.userDao().getUserIds())
            part2Ids.clear()
            part2Ids.addAll(BaseDatabase.instance.postDao().getPostIds(1))
            val builder = APIBuilder("api/community/home/part1")
            builder.requestType = 1
            builder.listener =
                object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
                    }

                    override suspend fun success(body: String) {
                        // Takes the first generic argument captured by the token subclass, falling
                        // back to the raw ModelHomePart1 class if none is found.
                        var type =
                            (ModelHomePart1TypeToken().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.first()
                        if (type == null) type = ModelHomePart1::class.java
                        val data = android.support.v4.media.a_2.g(JsonHelper.parser, type, body) as ModelHomePart1
                        withContext(Dispatchers.Main) {
                            view?.showPart1(data)
                            if (!handlerStarted) {
                                // Removing first leaves at most one pending MSG_ID before the 3500
                                // ms one is queued.
                                handler?.removeMessages(MSG_ID)
                                handler?.sendEmptyMessageDelayed(
                                    MSG_ID,
                                    3500L
                                )
                                handlerStarted = true
                            }
                        }
                    }
                }
            builder.execute()
        }
    }

    fun loadPart2(isLoadMore: Boolean) {
        // Only a refresh cancels the earlier request; load-more leaves it running.
        if (!isLoadMore) {
            loadJob?.cancel()
        }
        loadJob = view?.getLifecycleScope()?.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/community/home/postlist")
            builder.requestType = 1
            // The timestamp parameter is sent only when a value is stored, so the first request
            // has none.
            AppSettings.communityForyouTimestamp?.let {
                builder.params["timestamp"] = it
            }
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(body: String) {
                    var type =
                        (ModelHomePart2TypeToken().javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.first()
                    if (type == null) type = BaseListViewModel.ModelBaseList4TimeString::class.java
                    @Suppress("UNCHECKED_CAST")
                    val data: BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2> =
                        android.support.v4.media.a_2.g(JsonHelper.parser, type, body) as BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>
                    // A missing timestamp is saved as "0", both through the editor and in the
                    // in-memory field.
                    AppSettings.editor.putString("communityForyouTimestamp", data.timestamp ?: "0")
                    AppSettings.communityForyouTimestamp = data.timestamp ?: "0"
                    val list = data.list.toMutableList()
                    // Drop posts whose author or id was loaded from the database in loadPart1
                    list.removeAll {
                        // For example, with part1Items ["42"] and part2Ids ["7"], posts by uid
                        // "42" and the post with id 7 are removed; a null uid matches nothing in
                        // part1Items.
                        part1Items.contains(it.user?.uid) || part2Ids.contains("${it.id}")
                    }
                    data.list = list
                    withContext(Dispatchers.Main) {
                        // Load-more appends with the next page; a refresh replaces the list and
                        // ends the refresh indicator.
                        if (isLoadMore) {
                            view?.appendPart2(data.list, data.nextPage)
                        } else {
                            view?.showPart2(data.list, data.nextPage)
                            view?.finishRefreshing()
                        }
                    }
                }

                override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
                    withContext(Dispatchers.Main) {
                        // A failed load-more only flags the footer, while a failed refresh shows
                        // the error state and a toast.
                        if (isLoadMore) {
                            view?.showLoadMoreFailed()
                        } else {
                            view?.showError(msg, code, isNetworkError)
                            ToastHelper.show(msg)
                        }
                    }
                }
            }
            builder.execute()
        }
    }

    /**
     * Holds the view weakly so that queued messages do not keep it alive; each MSG_ID calls
     * autoScroll and queues the next one 3500 ms later.
     */
    class ViewHandler(view: ForyouView) : Handler() {
        val viewRef = WeakReference(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Once the view is collected the message is not re-sent, which stops the loop.
            viewRef.get() ?: return
            if (msg.what == MSG_ID) {
                viewRef.get()?.autoScroll()
                removeMessages(MSG_ID)
                sendEmptyMessageDelayed(MSG_ID, 3500L)
            }
        }
    }
}
