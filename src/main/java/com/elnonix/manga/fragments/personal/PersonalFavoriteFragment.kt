/*
 * Hosts a user's favorites in a pull-to-refresh grid backed by PersonalFavoriteAdapter. init reads
 * the userId argument and compares it with the local uid from the app-scoped UserViewModel to
 * learn whether this is the user's own list. It then builds the grid and shows a skeleton
 * placeholder. afterInit either shows the privacy tip at once, for another user's list when
 * isPrivacy is already set, or requests the list from the API. The callbacks post every view
 * change to the UI thread, where they hide the skeleton and stop the refresh spinner. setPrivacy
 * may be called before the view exists, and it only touches views once they do.
 */
package com.elnonix.manga.fragments.personal

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.libbase.appViewModelStore
import ua.GsonHolder
import ma.ApiRequest
import ma.ApiCallback
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import app.core.base.model.FavoriteItem
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewBinding
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONObject
import unnamed.SkeletonConfig

class PersonalFavoriteFragment :
    BaseFragment<LayoutPtrRecyclerviewBinding>() {

    companion object {
    }

    private var userId = ""
    private var isUserSelf = false
    var isPrivacy = false
    var mAdapter: PersonalFavoriteAdapter? = null
    var skeletonScreen: SkeletonScreen? = null

    override fun init() {
        userId = arguments?.getString("userId") ?: ""
        val userViewModel = ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
        isUserSelf = userId == userViewModel.localUid

        initAdapter()

        context?.let { ctx ->
            binding?.apply {
                srlContainer.setColorSchemeColors(
                    ContextCompat.getColor(ctx, R.color.error_red),
                    ContextCompat.getColor(ctx, R.color.black_63)
                )
                // The skeleton is tied to the real adapter and a placeholder item layout, and is
                // shown until the first response or the privacy shortcut hides it.
                val builder = SkeletonConfig(rvContainer)
                builder.adapter = mAdapter
                builder.itemLayout = R.layout.item_skeleton_personal_favorite
                skeletonScreen = SkeletonScreen(builder).apply {
                    show()
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()

        binding?.apply {
            srlContainer.setOnRefreshListener {
                loadData()
            }
        }
        mAdapter?.setOnItemClickListener(object : PersonalFavoriteAdapter.OnItemClickListener {
            override fun onItemClick(id: String?) {
                context?.let {
                    // A null id is passed on as an empty string.
                    DetailActivity.openDetail(it, id ?: "", sourceType = 66)
                }
            }
        })
    }

    override fun afterInit() {
        super.afterInit()
        // Without a created view there is no binding to update, so nothing is loaded.
        if (!isViewCreated()) return
        // Another user's list marked private is never requested. The tip is shown directly with no
        // items.
        if (isPrivacy && !isUserSelf) {
            skeletonScreen?.hide()
            mAdapter?.setDatas(isPrivacy, emptyList())
        } else {
            loadData()
        }
    }

    override fun destroy() {

    }

    private fun initAdapter() {
        context?.let {
            val layoutManager = GridLayoutManager(it, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Favorite cells take one of the three spans and the tip cell takes all three.
                    // While the RecyclerView holds some other adapter, every cell takes one span.
                    return if (binding?.rvContainer?.adapter !is PersonalFavoriteAdapter) 1
                    else if (mAdapter?.getItemViewType(position) == 0) 1 else 3
                }
            }
            binding?.rvContainer?.layoutManager = layoutManager
            mAdapter = PersonalFavoriteAdapter(it)
            binding?.rvContainer?.adapter = mAdapter
        }
    }

    private fun loadData() {
        // The list is looked up by the userId read in init, which is empty when the argument is
        // missing.
        val request = ApiRequest("api/new/user/likebook/byuserid/list")
        request.apply {
            addParam("userId", userId)
            callback = object : ApiCallback() {
                override fun onFailure(code: Int, msg: String, needToast: Boolean) {
                    postOnUiThread {
                        skeletonScreen?.hide()
                        binding?.srlContainer?.isRefreshing = false
                        ToastUtils.show(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    // The body is parsed on the callback's thread, before the UI update is posted.
                    val resp = JSONObject(response)
                    val code = resp.optInt("code")
                    postOnUiThread {
                        binding?.srlContainer?.isRefreshing = false
                        skeletonScreen?.hide()
                        // A response code of 1502 switches the fragment into privacy mode and
                        // shows the privacy tip without items. Any other code reads the "list"
                        // field and passes the current isPrivacy flag along.
                        if (code == 1502) {
                            isPrivacy = true
                            mAdapter?.setDatas(
                                isPrivacy,
                                emptyList()
                            )
                        } else {
                            val data: List<FavoriteItem> =
                                GsonHolder.fromJson(resp.optString("list"))
                            mAdapter?.setDatas(
                                isPrivacy,
                                data
                            )
                        }
                    }
                }
            }
            execute()
        }
    }

    fun setPrivacy(isPrivacy: Boolean) {
        this.isPrivacy = isPrivacy

        if (!isViewCreated()) return
        // Pull-to-refresh is disabled while the list is private.
        binding?.srlContainer?.isEnabled = !this.isPrivacy
        mAdapter?.setPrivacy(isPrivacy)
    }

    fun reset() {
        // Returns the adapter to its initial state, which shows no rows. The fragment's own
        // isPrivacy flag stays as it was.
        mAdapter?.clearDatas()
    }
}
