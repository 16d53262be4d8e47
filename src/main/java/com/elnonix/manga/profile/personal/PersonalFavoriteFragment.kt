package com.elnonix.manga.profile.personal

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewBinding
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pb.FavoriteItem
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils

/**
 * A user's public favourites, three to a row. A private list (code 1502) shows the privacy card;
 * the owner always sees their own list.
 */
class PersonalFavoriteFragment :
    BaseFragment<LayoutPtrRecyclerviewBinding>(LayoutPtrRecyclerviewBinding::inflate) {

    var adapter: PersonalFavoriteAdapter? = null
    private var userId = ""
    private var isSelf = false
    var skeleton: SkeletonScreen? = null
    var isEnd = false

    override fun init() {
        userId = arguments?.getString("userId") ?: ""
        synchronized(AppContext.viewModelStore) {
            ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[UserViewModel::class.java]
        }.let {
            // Decides whether afterInit keeps reloading after the list turned out private.
            isSelf = (userId == it.getUserIdIfLoggedIn())
        }
        context?.let {
            binding?.rvContainer?.layoutManager =
                GridLayoutManager(it, 3).apply {
                    // Three columns; the privacy or empty card spans the row.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            if (binding?.rvContainer?.adapter !is PersonalFavoriteAdapter) 1
                            else if (adapter?.getItemViewType(position) == 0) 1 else 3
                    }
                }
            // Created only when a context exists; otherwise it stays null and every later adapter
            // call does nothing.
            adapter = PersonalFavoriteAdapter(it).apply {
                binding?.rvContainer?.adapter = this
            }
        }
        binding?.let {
            // The skeleton wraps the same adapter and is shown at once; success and failure both
            // hide it.
            skeleton = SkeletonScreen(SkeletonConfig(it.rvContainer).apply {
                adapter = this@PersonalFavoriteFragment.adapter
                layoutId = R.layout.item_personal_favorite
            }).also { screen ->
                screen.show()
            }
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { afterInit() }
        adapter?.setOnItemClickListener(object : PersonalFavoriteAdapter.OnItemClickListener {
            override fun onItemClick(comicId: String) {
                context?.let { DetailActivity.start(it, comicId, sourceType = 66) }
            }
        })
    }

    override fun destroy() {

    }

    override fun afterInit() {
        // Loads nothing until init has finished.
        if (isInitDone) {
            // Others' private lists are not asked again; the own list always reloads
            if (!isEnd || isSelf) {
                // The request is built and posted on the IO dispatcher, not the main thread.
                launch(Dispatchers.IO) {
                    val request = APIBuilder("api/new/user/likebook/byuserid/list")
                    request.params["userId"] = userId
                    request.callback = object : ApiResultCode() {
                        override suspend fun success(result: String) {
                            val response = JSONObject(result)
                            withContext(Dispatchers.Main) { if (!isDestroy()) onLoadSuccess(response.optInt("code"), response) }
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            withContext(Dispatchers.Main) {
                                // 1502: the user keeps the list private.
                                if (code == ApiResultCode.CODE_USER_PRIVACY) {
                                    isEnd = true
                                    onLoaded(true, emptyList())
                                } else {
                                    onLoadFailure(msg)
                                }
                            }
                        }
                    }
                    request.post()
                }
            } else {
                // No request is made; the privacy card stays.
                binding?.srlContainer?.finishRefresh()
                skeleton?.hide()
                adapter?.setDatas(true, emptyList())
            }
        }
    }

    /** The profile's privacy flag: a private list can't be pulled to refresh and shows the privacy card. */
    fun setPrivacy(isPrivacy: Boolean) {
        binding?.srlContainer?.isEnabled = !isPrivacy
        adapter?.setPrivacy(isPrivacy)
    }

    private fun onLoaded(privacy: Boolean, list: List<FavoriteItem>) {
        if (isDestroy()) return
        binding?.srlContainer?.finishRefresh()
        skeleton?.hide()
        adapter?.setDatas(privacy, list)
    }
}
