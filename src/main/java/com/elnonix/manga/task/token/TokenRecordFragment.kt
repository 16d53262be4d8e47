package com.elnonix.manga.task.token

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import unnamed.ErrorViewBinding
import unnamed.LoadMoreCallback
import unnamed.MultiDispatchListener
import unnamed.ObserverWrapper
import unnamed.PtrRecyclerviewBinding
import unnamed.ViewActionDispatcher

class TokenRecordFragment : BaseFragment<PtrRecyclerviewBinding> {

    private val type: Int

    private val viewModel: TokenRecordVM by viewModels()

    /**
     * The adapter is built lazily so it sees type, which is assigned in the constructor body.
     */
    private val recordAdapter: TokenRecordAdapter by lazy {
        TokenRecordAdapter(type)
    }

    private var binding2: ErrorViewBinding? = null

    constructor(type: Int)
            : super(PtrRecyclerviewBinding::inflate) {
        this.type = type
    }

    /**
     * Android recreates fragments through the no-argument constructor. A recreated instance
     * therefore loads with type 0.
     */
    constructor() : this(0)

    fun getAdapter() = recordAdapter

    override fun init() {
        context?.let { ctx ->
            binding?.recyclerView?.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            binding?.recyclerView?.adapter = getAdapter()
        }
    }

    override fun afterInit() {
        viewModel.data.observe(this, ObserverWrapper(ViewActionDispatcher(this, 0x10), 21))
        // The first load starts at offset 0.
        viewModel.loadRecords(type, 0)
    }

    override fun setListener() {
        binding?.refreshLayout?.refreshListener = MultiDispatchListener(this, 6)

        getAdapter().loadMoreListener = LoadMoreCallback(this, 28)
    }

    override fun destroy() {

    }

    /**
     * The error view is hidden and loading restarts from offset 0.
     */
    override fun onActivityResultOk() {
        binding2?.rootView?.visibility = View.GONE
        binding?.refreshLayout?.autoRefresh()
        viewModel.loadRecords(type, 0)
    }
}
