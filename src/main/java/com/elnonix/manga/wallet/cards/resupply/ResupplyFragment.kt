package com.elnonix.manga.wallet.cards.resupply

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentResupplyBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.BaseCountdownTimer
import unnamed.ErrorViewBinding
import com.elnonix.manga.wallet.cards.resupply.ResupplyAdapter
import unnamed.ViewModelUtils
import unnamed.setDebounceClickListener

class ResupplyFragment : BaseFragment<FragmentResupplyBinding>(FragmentResupplyBinding::inflate) {

    private val adapter = ResupplyAdapter(1)
    private var emptyLayout: ErrorViewBinding? = null
    private var isFirstLoad = false
    private var rootView: View? = null

    private val viewModel: ResupplyViewModel by viewModels()

    private val location = IntArray(2)
    private val scratchLocation = IntArray(2)
    private var popWindow: PopupWindow? = null
    private val disposables = arrayListOf<BaseCountdownTimer>()

    override fun init() {
        context?.run {
            val mLayoutManager = LinearLayoutManager(this)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            binding?.rvContainer?.layoutManager = mLayoutManager
            binding?.rvContainer?.adapter = adapter
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.run {
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
            setOnCardMoreListener {
                popWindow?.dismiss()
            }
        }

        context?.let {
            // Long presses are passed on to the row under the finger, so rows can react to a long
            // press in their own handlers.
            val gestureDetector = GestureDetector(it, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    binding?.rvContainer?.findChildViewUnder(e.x, e.y)?.performLongClick()
                }
            })
            binding?.rvContainer?.getLocationOnScreen(location)
            binding?.rvContainer?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Touches are intercepted only when the detector consumes the event. Otherwise
                    // scrolling and taps reach the rows.
                    return gestureDetector.onTouchEvent(e)
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }

            })
        }

        binding?.tvUsage?.setDebounceClickListener {
            context?.let { c ->
                startActivity(Intent(c, ResupplyRecordActivity::class.java))
            }
        }

        binding?.ivInfo?.setDebounceClickListener {
            popWindow?.dismiss()
        }
    }

    override fun onActivityResultOk() {
        loadData()
    }

    override fun afterInit() {
        // The broadcast result stops both indicators, whether it succeeded or failed.
        viewModel.broadcastState.observe(this) {
            binding?.srlContainer?.finishRefresh()
            binding?.srlContainer?.finishLoadMore()
        }
        viewModel.receiveState.observe(this) {
            binding?.srlContainer?.finishLoadMore()
        }
        viewModel.dataState.observe(this) {
            // The first data result leaves the refresh indicator running. Later results stop it.
            if (!isFirstLoad) {
                isFirstLoad = true
            } else {
                binding?.srlContainer?.finishRefresh()
            }
            if (it.success) {
                binding?.srlContainer?.finishLoadMore()
                // A load-more result appends rows. Any other successful result replaces the whole
                // list.
                if (it.isMoreLoad) {
                    adapter.loadMore(viewModel.dataList, viewModel.includedCount)
                } else {
                    adapter.setDataList(viewModel.dataList, viewModel.includedCount)
                }
            }
        }
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelUtils.getFactory(BaseApp.getInstance())
        )[UserViewModel::class.java]
        // The store is shared across the app, so a login change made on another screen also
        // reloads this one.
        userViewModel.loginState.observe(this) {
            loadData()
        }
        val walletViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelUtils.getFactory(BaseApp.getInstance())
        )[WalletViewModel::class.java]
        // A wallet change reloads the list and the broadcast.
        walletViewModel.walletState.observe(this) {
            loadData()
        }
    }

    /**
     * Hides the empty view and shows the refresh indicator before both requests start.
     */
    fun loadData() {
        emptyLayout?.rootView?.visibility = View.GONE
        binding?.srlContainer?.autoRefresh()
        viewModel.loadData()
        viewModel.loadBroadcast()
    }

    override fun destroy() {
        binding?.vFlipper?.stopFlipping()
        // Cancels every countdown timer, then clears the list so none is cancelled twice.
        for (disposable in disposables) {
            disposable.cancel()
        }
        disposables.clear()
    }
}
