/*
 * Shows one weekday tab of updated comics in a three-column grid, fetched from
 * "api/new/find/v1/popular" with the tab position sent as the day. initView reads the arguments,
 * builds the adapter and starts a loading placeholder. The first lazy load and each
 * pull-to-refresh both run loadData(true), which replaces the adapter's list on success or shows a
 * toast and an empty/error layout on failure. Tapping an item looks up the last-read chapter in
 * the local database, then opens the reader and logs an event. setListener only attaches the click
 * handler if the adapter already exists.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.HttpErrorHandler
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.model.update.ModelUpdate
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import app.shared.base.util.http.HttpClient
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Calendar
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import loading.Loader
import unnamed.LoaderFactory
import org.json.JSONObject
import unnamed.ToastUtil

class UpdateFragment: BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    /**
     * Tab index used both as the request's day parameter and to mark today's tab; stays 0 when the
     * argument is absent.
     */
    private var position = 0
    private var adapter: UpdateAdapter? = null
    private var loader: Loader? = null
    private var loadJob: Job? = null
    /**
     * Inflated from the ViewStub on the first failure that finds the list empty, then reused for
     * later errors.
     */
    private var emptyLayout: LayoutDataEmptyBinding? = null
    /**
     * Sent with mdlId as cpsrc and cpid in the click event log.
     */
    private var mdl = ""
    private var mdlId = ""

    override fun onLazyLoad() {
        loadData(true)
    }

    override fun destroy() {
        emptyLayout = null
    }

    override fun initView() {
        mdl = arguments?.getString("extras_mdl") ?: ""
        mdlId = arguments?.getString("extras_mdl_id") ?: ""
        binding?.let { vb ->
            vb.recyclerView.layoutManager = GridLayoutManager(vb.root.context, 3).apply {
                spanSizeLookup = UpdateSpanSizeLookup(this@UpdateFragment)
            }
            arguments?.getInt("position")?.let {
                position = it
            }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 to 6. For example,
            // Wednesday (4) gives 3, so only the tab at position 3 builds its adapter with true.
            val runIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            adapter = UpdateAdapter(position == runIndex)
            // The placeholder stays visible over the list until loader.stop() runs in either
            // callback.
            loader = LoaderFactory.bind(vb.recyclerView).setAdapter(adapter).setLayoutId(R.layout.layout_loading_toon).create().apply {
                start()
            }
        }
    }

    override fun setListener() {
        binding?.let { vb ->
            vb.refreshLayout.setOnRefreshListener(UpdateRefreshListener(this))
        }
        adapter?.let { ad ->
            ad.onItemClickListener = object : OnItemClickListener<ModelUpdate> {
                override fun onItemClick(item: ModelUpdate, mdl: String, p: String) {
                    context?.let { context ->
                        item.id?.let { id ->
                            launch(Dispatchers.Main) {
                                // Defaults of chapter index 1 and chapter id "0" are used when the
                                // database holds no reading record for this comic.
                                var index = 1
                                // The lookup runs on IO, and index is set inside the block. It is
                                // read only after withContext returns on Main, so the launch sees
                                // the stored value.
                                val chapterId = withContext(Dispatchers.IO) {
                                    AppDatabase.getInstance().chapterRecordDao().findById(id)?.let {
                                        index = it.index
                                        it.chapterId
                                    } ?: "0"
                                }
                                // src is the value passed in by the adapter, while cpsrc and cpid
                                // come from this fragment's arguments.
                                val log = EventLog(eventType = 1, src = mdl, cpsrc = this@UpdateFragment.mdl, cpid = this@UpdateFragment.mdlId, page = p)
                                ActivityLauncher.startActivity(this@UpdateFragment, ComicsReaderActivity.newIntent(context, id, index, chapterId, 9, item.cover ?: ""), log.mdl, log.et)
                                SideWalkLog.logEvent(log)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        loadData(true)
    }

    private fun loadData(refresh: Boolean) {
        // Hides any earlier error layout so a retry shows the loader instead.
        emptyLayout?.root?.visibility = View.GONE
        if (refresh) {
            // Cancels the previous request so a slower, older response cannot overwrite the list
            // from a newer refresh.
            loadJob?.cancel()
            loader?.start()
        }
        loadJob = launch(Dispatchers.IO) {
            HttpClient.apiBuilder(this, "api/new/find/v1/popular").apply {
                params["day"] = position
                callback = object : HttpRequest.Callback() {

                    override suspend fun onSuccess(response: String) {
                        val json = JSONObject(response)
                        // The "list" field is taken as a raw JSON string and parsed separately by
                        // Gson.
                        val list = json.getString("list")
                        // Element type is read from the generic superclass of an anonymous TypeRef, falling back to List
                        val genericSuperclass = object : JsonHelper.TypeRef<List<ModelUpdate>>() {}.javaClass.genericSuperclass
                        // For the anonymous subclass, the first type argument is List<ModelUpdate>
                        // itself, so Gson builds ModelUpdate objects.
                        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull() ?: List::class.java
                        val result = HttpClient.fromJson<List<ModelUpdate>>(JsonHelper.gson, type, list)
                        withContext(Dispatchers.Main) {
                            binding?.refreshLayout?.finishRefresh()
                            adapter?.let { ad ->
                                ad.dataList.clear()
                                ad.dataList.addAll(result)
                                ad.selectedItems.clear()
                                ad.notifyDataSetChanged()
                            }
                            loader?.stop()
                        }
                    }

                    override suspend fun onFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show(msg)
                            binding?.refreshLayout?.finishRefresh()
                            // An adapter with at most one item counts as empty, and so does a
                            // missing adapter through the default of 1. In that case the error
                            // layout is shown. Otherwise the current list stays and only the toast
                            // reports the failure.
                            if ((adapter?.itemCount ?: 1) <= 1) {
                                emptyLayout?.let {
                                    HttpErrorHandler.showError(this@UpdateFragment, it, statusCode, msg, shouldCheckNetwork, true)
                                } ?: binding?.emptyStub?.let {
                                    emptyLayout = LayoutDataEmptyBinding.bind(it.inflate())
                                    emptyLayout?.root?.setBackgroundResource(R.color.white)
                                    HttpErrorHandler.showError(this@UpdateFragment, emptyLayout, statusCode, msg, shouldCheckNetwork, false)
                                }
                                loader?.stop()
                            } else {
                                emptyLayout?.root?.visibility = View.GONE
                                loader?.stop()
                            }
                        }
                    }
                }
            }.request()
        }
    }

    companion object
}
