package com.elnonix.manga.explore.update

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.update.ModelUpdate
import com.elnonix.manga.util.JumpHelper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode
import unnamed.ToastUtil

/**
 * One weekday of the weekly update schedule: the comics updated on that day
 * (api/new/find/v1/popular with the day, 0 Sunday to 6 Saturday) in a three-column grid; a comic
 * opens the reader where the user left it.
 */
class UpdateFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    var position = 0
        private set
    var adapter: UpdateAdapter? = null
        private set
    private var loadJob: Job? = null
    var emptyBinding: LayoutDataEmptyBinding? = null
        private set
    private var mdl = ""
    private var mdlId = ""

    override fun destroy() {
        // Clearing the binding makes the next view inflate its own stub rather than reuse views
        // from the destroyed one.
        emptyBinding = null
    }

    override fun init() {
        // Missing arguments fall back to empty strings.
        mdl = arguments?.getString("extras_mdl") ?: ""
        mdlId = arguments?.getString("extras_mdl_id") ?: ""
        position = arguments?.getInt("position") ?: 0
        binding?.run {
            rvContainer.layoutManager = GridLayoutManager(root.context, 3)
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so tab positions 0 to 6
            // start at Sunday. On a Wednesday, 4 - 1 = 3, so only the tab at position 3 gets
            // isUpdate = true.
            val isUpdate = position == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            adapter = UpdateAdapter(isUpdate)
            rvContainer.adapter = adapter
        }
    }

    override fun afterInit() {
        loadData(true)
    }

    override fun setListener() {
        binding?.run {
            srlContainer.setOnRefreshListener {
                loadData(false)
            }
        }
        adapter?.listener = { item, itemMdl, p ->
            val activity = activity as? BaseActivity<*>
            val mangaId = item.mangaId
            if (activity != null && mangaId != null) {
                val event = EventLog(1, itemMdl, mdl, mdlId, p = p)
                SideWalkLog.logEvent(event)
                // The reader opens where the saved history left off (source type 9).
                JumpHelper.jump(activity, 1, mangaId, 9, event.mdl, event.et)
            }
        }
    }

    private fun loadData(loadCache: Boolean) {
        emptyBinding?.root?.isVisible = false
        // A full load cancels any request in flight. Pull-to-refresh leaves the current list on
        // screen and does not cancel the earlier job.
        if (loadCache) {
            loadJob?.cancel()
        }
        loadJob = launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/find/v1/popular").apply {
                params["day"] = position
                callback = object : ApiResultCode() {
                    override suspend fun success(result: String) {
                        val json = JSONObject(result).optString("list", "[]")
                        val list = fromJson<List<ModelUpdate>>(json)
                        withContext(Dispatchers.Main) {
                            binding?.srlContainer?.finishRefresh()
                            // The whole list is replaced.
                            adapter?.setData(list)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show(msg)
                            binding?.srlContainer?.finishRefresh()
                            // With nothing shown the error view replaces the list; otherwise the
                            // loaded items stay.
                            if ((adapter?.itemCount ?: 0) == 0) {
                                // A ViewStub can be inflated only once, so an existing error
                                // binding is reused instead of inflating again.
                                val empty = emptyBinding ?: binding?.vsError?.inflate()
                                    ?.let { LayoutDataEmptyBinding.bind(it) }?.also { emptyBinding = it }
                                empty?.root?.isVisible = true
                                empty?.tvNoNetwork?.isVisible = shouldCheckNetwork
                                empty?.tvError?.text = msg
                                empty?.tvCheck?.isVisible = false
                                empty?.tvRefresh?.isVisible = true
                                empty?.tvRefresh?.setOnClickListener { loadData(true) }
                            }
                        }
                    }
                }
            }
            request.post()
        }
    }
}
