package com.elnonix.manga.profile.personal

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.InsetsApplier
import kotlinx.coroutines.Dispatchers
import unnamed.LayoutRes
import com.elnonix.manga.profile.personal.PersonalFavoriteAdapter
import unnamed.PersonalSpanSizeLookup
import unnamed.RefreshHeaderHolder
import unnamed.SkeletonConfig
import unnamed.ViewHelper
import unnamed.SkeletonScreen

class PersonalFavoriteFragment :
    BaseFragment<RefreshHeaderHolder, SmartRefreshLayout>(RefreshHeaderHolder::inflate) {

    var adapter: PersonalFavoriteAdapter? = null
    private var userId = ""
    private var isSelf = false
    var skeleton: SkeletonScreen? = null
    var isEnd = false

    override fun init() {
        userId = arguments?.getString("userId") ?: ""
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getApplication())
        )[UserViewModel::class.java]
            .let {
                // Decides whether afterInit keeps reloading after the end has been reached.
                isSelf = (userId == it.getUserIdIfLoggedIn())
            }
        context?.let {
            binding?.recyclerView?.layoutManager =
                GridLayoutManager(it, 3).apply {
                    // Three columns; per-item span sizes come from the lookup rather than being
                    // fixed at one.
                    spanSizeLookup = PersonalSpanSizeLookup(this@PersonalFavoriteFragment, 6)
                }
            // Created only when a context exists; otherwise it stays null and every later adapter
            // call does nothing.
            adapter = PersonalFavoriteAdapter(it).apply {
                binding?.recyclerView?.adapter = this
            }
        }
        context?.let {
            binding?.let {
                it.root.post(InsetsApplier(it, 12))
                // The skeleton wraps the same adapter and is shown at once; success, failure and
                // end-of-list all hide it.
                skeleton = SkeletonScreen(SkeletonConfig(it.recyclerView).apply {
                    adapter = this@PersonalFavoriteFragment.adapter
                    layoutId = LayoutRes.item_subscribe_content_skeleton
                }).also {
                    it.show()
                }
            }
        }
    }

    override fun setListener() {
        binding?.refreshLayout?.W = PersonalFavoriteRefreshListener(this)
        adapter?.setOnItemCallBack(ViewHelper(this, 26))
    }

    override fun destroy() {

    }

    override fun afterInit() {
        // Loads nothing until init has finished.
        if (isInitDone) {
            // Others' lists stop loading once the end was reached; the own list always reloads
            if (!isEnd || isSelf) {
                // The request is built and posted on the IO dispatcher, not the main thread.
                launch(IoDispatcherHolder.dispatcher) {
                    val request = HttpRequest("api/new/user/likebook/byuserid/list")
                    request.params["userId"] = userId
                    request.callback = PersonalFavoriteLoadCallback(this@PersonalFavoriteFragment)
                    request.post()
                }
            } else {
                // No request is made; the list is shown as empty and ended.
                skeleton?.hide()
                adapter?.setData(emptyList(), isEnd)
            }
        }
    }

}
