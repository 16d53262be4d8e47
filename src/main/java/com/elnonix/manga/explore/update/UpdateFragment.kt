package com.elnonix.manga.explore.update

import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.GsonHelper
import androidx.recyclerview.widget.GridLayoutManager
import databinding.EmptyStateBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpErrorHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.model.update.ModelUpdate
import org.json.JSONObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import skeleton.Loader
import skeleton.Skeleton
import unnamed.ToastUtil
import typeref.TypeReference

class UpdateFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    companion object

    private var position = 0
    private var adapter: UpdateAdapter? = null
    private var loader: Loader? = null
    private var loadJob: Job? = null
    private var emptyBinding: EmptyStateBinding? = null
    private var mdl = ""
    private var mdlId = ""

    override fun onDestroyView() {
        // Clearing the binding makes the next view inflate its own stub rather than reuse views
        // from the destroyed one.
        emptyBinding = null
    }

    override fun onViewCreated() {
        // Missing arguments fall back to empty strings.
        mdl = arguments?.getString("extras_mdl") ?: ""
        mdlId = arguments?.getString("extras_mdl_id") ?: ""
        binding?.run {
            val layoutManager = GridLayoutManager(root.context, 3)
            layoutManager.spanSizeLookup = UpdateSpanSizeLookup(this@UpdateFragment)
            recyclerView.layoutManager = layoutManager
            arguments?.run {
                position = getInt("position")
            }
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so tab positions 0 to 6
            // start at Sunday. On a Wednesday, 4 - 1 = 3, so only the tab at position 3 gets
            // isUpdate = true.
            val isUpdate = position == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            adapter = UpdateAdapter(isUpdate)
            loader = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.item_update_skeleton)
                .show()
        }
    }

    override fun onResume() {
        loadData(true)
    }

    override fun onStart() {
        // onStart and onResume both reload. Each call with loadCache = true cancels the previous
        // job, so the later request replaces the earlier one.
        loadData(true)
    }

    override fun setListener() {
        binding?.run {
            refreshLayout.setOnRefreshListener {
                loadData(false)
            }
        }
        adapter?.listener = object : OnItemClickListener<ModelUpdate> {
            override fun onItemClick(item: ModelUpdate, mdl: String, p: String) {
                val context = context ?: return
                val mangaId = item.mangaId ?: return
                launchJob(Dispatchers.Main) {
                    var index = 1
                    val chapterId = withContext(Dispatchers.IO) {
                        val record =
                            AppDatabase.instance.readDao().findRecord(item.mangaId)
                        // With no reading record, the reader opens at index 1 and chapter "0". A
                        // record without a chapterId keeps its index but still uses chapter "0".
                        return@withContext if (record != null) {
                            // index is written on the IO thread and read on Main only after
                            // withContext returns.
                            index = record.index
                            record.chapterId ?: "0"
                        } else {
                            "0"
                        }
                    }
                    val event = EventLog(1, mdl, this@UpdateFragment.mdl, mdlId, ec = p)
                    ViewClickUtils.open(
                        this@UpdateFragment,
                        ComicsReaderActivity.newIntent(
                            context,
                            mangaId,
                            index,
                            chapterId,
                            9,
                            item.cover ?: ""
                        ),
                        event.mdl,
                        event.et,
                        2
                    )
                    SideWalkLog.d(event)
                }

            }
        }
    }

    private fun loadData(loadCache: Boolean) {
        emptyBinding?.root?.isVisible = false
        // A full load cancels any request in flight and shows the skeleton. Pull-to-refresh skips
        // both, so it leaves the current list on screen and does not cancel the earlier job.
        if (loadCache) {
            loadJob?.cancel()
            loader?.show()
        }
        loadJob = launchJob(Dispatchers.IO) {
            val request = APIBuilder("api/new/find/v1/popular").apply {
                addParams("day", position)
                responseListener = object : HttpRequest.ResponseListener() {
                    override suspend fun onSuccess(response: String) {
                        val jsonObject = JSONObject(response)
                        val json = jsonObject.getString("list")
                        // The list type is read from the anonymous subclass' type argument
                        val genericSuperclass =
                            object : TypeReference<List<ModelUpdate>>() {}.javaClass.genericSuperclass
                        // If there is no generic superclass, the raw List class is used.
                        val type: Type = genericSuperclass
                            ?.let { (it as ParameterizedType).actualTypeArguments }
                            ?.firstOrNull()
                            ?: List::class.java
                        val result = GsonHelper.fromJson<List<ModelUpdate>>(json, type)
                        withContext(Dispatchers.Main) {
                            binding?.refreshLayout?.finishRefresh()
                            adapter?.apply {
                                // The whole list is replaced and earlier selections are dropped.
                                items.clear()
                                items.addAll(result)
                                selectedIds.clear()
                                notifyDataSetChanged()
                            }
                            loader?.hide()
                        }
                    }

                    override suspend fun onFailure(
                        statusCode: Int,
                        msg: String,
                        shouldCheckNetwork: Boolean
                    ) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show(msg)
                            binding?.refreshLayout?.finishRefresh()
                            // A null adapter, or one with at most one item, counts as having
                            // nothing to show, so the error view replaces the list. Otherwise the
                            // loaded items stay and any earlier error view is hidden.
                            if ((adapter?.itemCount ?: 1) <= 1) {
                                // A ViewStub can be inflated only once, so an existing error
                                // binding is reused instead of inflating again.
                                if (emptyBinding != null) {
                                    HttpErrorHelper.show(
                                        this@UpdateFragment,
                                        emptyBinding!!, statusCode, msg, shouldCheckNetwork, true
                                    )
                                } else {
                                    val viewStub = binding?.viewStub
                                    if (viewStub != null) {
                                        val empty = EmptyStateBinding.bind(viewStub.inflate())
                                        emptyBinding = empty
                                        empty.root.setBackgroundResource(R.color.dark_background_01_to_background_01)
                                        HttpErrorHelper.show(
                                            this@UpdateFragment,
                                            empty, statusCode, msg, shouldCheckNetwork, false
                                        )
                                    }
                                }
                                loader?.hide()
                            } else {
                                emptyBinding?.root?.isVisible = false
                            }
                        }
                    }
                }
            }
            request.request()
        }
    }
}
