/*
 * Shows one weekday's manga updates in a three-column grid, fetched from a popular-updates
 * endpoint keyed by the "position" argument. init builds the grid, adapter and skeleton
 * placeholder. Both onResume and pull-to-refresh call loadData, which posts the request on IO and
 * switches to Main to replace the adapter items or show an error view. Tapping an item reads its
 * history record on IO, then opens the reader at the saved chapter and logs an event.
 */
package com.elnonix.manga.explore.update

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as EmptyStateBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.HttpApiBuilder as APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper as HttpErrorHelper
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.update.ModelUpdate
import org.json.JSONObject
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import skeleton.Skeleton
import unnamed.ApiResultCode
import unnamed.ReaderLauncher
import unnamed.SkeletonScreen as Loader
import unnamed.ToastUtil

class UpdateFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    companion object

    var position = 0
        private set
    var adapter: UpdateAdapter? = null
        private set
    private var loader: Loader? = null
    private var loadJob: Job? = null
    var emptyBinding: EmptyStateBinding? = null
        private set
    private var mdl = ""
    private var mdlId = ""

    override fun destroy() {
        emptyBinding = null
    }

    override fun init() {
        // Missing arguments fall back to empty strings, which are still passed into every logged
        // event.
        mdl = arguments?.getString("extras_mdl") ?: ""
        mdlId = arguments?.getString("extras_mdl_id") ?: ""
        binding?.run {
            val layoutManager = GridLayoutManager(root.context, 3)
            rvContainer.layoutManager = layoutManager
            arguments?.run {
                position = getInt("position")
            }
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so positions count
            // from 0 for Sunday. On a Wednesday (4) only the tab with position 3 gets isUpdate
            // true.
            val isUpdate = position == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            adapter = UpdateAdapter(isUpdate)
            rvContainer.adapter = adapter
            // The skeleton overlays the list from creation until a success or failure callback
            // hides it.
            loader = Skeleton.bind(rvContainer)
                .adapter(adapter)
                .load(R.layout.item_update_day_skeleton)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads with loadCache true, so an in-flight request is cancelled and the
        // skeleton shows again.
        loadData(true)
    }

    override fun setListener() {
        binding?.run {
            srlContainer.setOnRefreshListener {
                // A swipe refresh passes false, so it neither cancels a running load nor shows the
                // skeleton; the refresh spinner is the only progress shown.
                loadData(false)
            }
        }
        adapter?.listener = { item, mdl, p ->
            val context = context
            val mangaId = item.mangaId
            if (context != null && mangaId != null) {
                launch(Dispatchers.Main) {
                    // With no history record the reader opens at index 1 and chapter "0"; a record
                    // with an empty chapterId also maps to "0".
                    var index = 1
                    val chapterId = withContext(Dispatchers.IO) {
                        val record =
                            AppDatabase.historyDao().findByMangaId(mangaId)
                        return@withContext if (record != null) {
                            // index is set inside the IO block and read only after withContext
                            // returns, so the reader always sees the stored value.
                            index = record.chapterIndex
                            record.chapterId.ifEmpty { "0" }
                        } else {
                            "0"
                        }
                    }
                    // The event is built first so that the reader start and the log call use the
                    // same mdl and et values.
                    val event = EventLog(1, mdl, this@UpdateFragment.mdl, mdlId, p = p)
                    ReaderLauncher.start(context, mangaId, index, chapterId, 9, event.mdl, event.et)
                    SideWalkLog.logEvent(event)
                }
            }
        }
    }

    private fun loadData(loadCache: Boolean) {
        // Any error view from an earlier failure is hidden before each new load.
        emptyBinding?.root?.isVisible = false
        if (loadCache) {
            loadJob?.cancel()
            loader?.show()
        }
        loadJob = launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/find/v1/popular").apply {
                params["day"] = position
                callback = object : ApiResultCode() {
                    // The "list" field is read as a string and parsed again into a list of
                    // ModelUpdate.
                    override suspend fun success(result: String) {
                        val jsonObject = JSONObject(result)
                        val json = jsonObject.getString("list")
                        val list = fromJson<List<ModelUpdate>>(json)
                        withContext(Dispatchers.Main) {
                            binding?.srlContainer?.finishRefresh()
                            // items is cleared and refilled from the response, so nothing from an
                            // earlier load stays in the list.
                            adapter?.apply {
                                // The whole list is replaced.
                                items.clear()
                                items.addAll(list)
                                notifyDataSetChanged()
                            }
                            loader?.hide()
                        }
                    }

                    override suspend fun failure(
                        code: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean
                    ) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show(msg)
                            binding?.srlContainer?.finishRefresh()
                            // With a null adapter the count defaults to 1, which counts as empty.
                            // The error view appears only when there are at most one item;
                            // otherwise the list stays on screen and only a toast is shown.
                            if ((adapter?.itemCount ?: 1) <= 1) {
                                if (emptyBinding != null) {
                                    HttpErrorHelper.show(
                                        this@UpdateFragment,
                                        emptyBinding!!, code, msg, shouldCheckNetwork, true
                                    )
                                } else {
                                    val viewStub = binding?.vsError
                                    if (viewStub != null) {
                                        // A ViewStub can be inflated only once, so the binding is
                                        // kept in emptyBinding and reused by later failures
                                        // through the branch above.
                                        val empty = EmptyStateBinding.bind(viewStub.inflate())
                                        emptyBinding = empty
                                        empty.root.setBackgroundResource(R.color.dark_background_01_to_background_01)
                                        HttpErrorHelper.show(
                                            this@UpdateFragment,
                                            empty, code, msg, shouldCheckNetwork, false
                                        )
                                    }
                                }
                                loader?.hide()
                            } else {
                                emptyBinding?.root?.isVisible = false
                                loader?.hide()
                            }
                        }
                    }
                }
            }
            // The post runs inside loadJob, so a later load with loadCache true can cancel it.
            request.post()
        }
    }
}
