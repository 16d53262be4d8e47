package com.elnonix.manga.fragments.my.download

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.tapjoy.sdk.R
import com.elnonix.manga.activities.download.DownloadDetailActivity
import com.elnonix.manga.databinding.FragmentDownloadBinding
import com.elnonix.manga.fragments.my.MyFragment
import com.elnonix.manga.libbase.BaseFragment
import lib.manga.common.model.download.DownloadActionEvent
import lib.manga.common.model.download.DownloadBookDetail
import unnamed.ActivityNavigator
import lib.manga.common.util.ManageModeHolder
import lib.manga.common.util.helper.Logger
import lib.manga.common.util.helper.PermissionDismissListener
import lib.manga.common.util.helper.PermissionHelper
import lib.manga.common.util.helper.SettingsClickListener
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils

/**
 * Shows downloaded books in a three-column grid, with a manage mode for selecting and deleting
 * several at once. Loading requires external storage permission.
 */
class DownloadFragment : BaseFragment<FragmentDownloadBinding>() {

    private var vm: DownloadViewModel? = null
    private var mAdapter: DownloadAdapter? = null

    override fun init() {
        context?.let { context ->
            binding?.srlDownload?.setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                ),//刷新的颜色
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            initAdapter(context)
        }
    }

    override fun afterInit() {
        super.afterInit()
        // NewInstanceFactory builds the view model through its no-argument constructor, scoped to
        // this fragment.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DownloadViewModel::class.java)
        // The refresh indicator is stopped on every result, even one that carries no data.
        vm?.data?.observe(this) { result ->
            result.data?.let {
                setData(it)
            }
            setUIRefreshComplete()
        }
        vm?.controllerDownloadAction?.observe(this) {
            controllerDownLoadAction(it)
        }
        // A finished delete shows a toast, rebuilds the list from the returned map and leaves
        // manage mode.
        vm?.deleteBookDetails?.observe(this) {
            ToastUtils.show(R.string.delete_success)
            resetData(it)
            stopManage()
        }
        // Without external storage permission the first load is skipped. It then runs from
        // userConfirm once a granted permission result arrives.
        if (!PermissionHelper.checkPermissionsForExternalStorage(this)) {
            return
        }
        vm?.initData()
    }

    private fun controllerDownLoadAction(event: DownloadActionEvent) {
        val bookDetails = mAdapter?.bookDetails
        // An event for a manga the adapter does not hold triggers a full reload instead of a row
        // update. When the adapter has no map yet, the event falls through to the row update.
        if (bookDetails != null && !bookDetails.containsKey(event.mangaId)) {
            vm?.initData()
            return
        }
        // Event actions map to adapter states as 1→2, 2→3, 3→0, 4→4, 6→1 and 7→-2, and action 5
        // removes the row. Any other action is ignored, and a null mangaId is passed on as an
        // empty string.
        when (event.action) {
            1 -> {
                mAdapter?.updateState(event.mangaId ?: "", 2, event.progress, event.currentCount, event.totalCount)
            }
            2 -> {
                mAdapter?.updateState(event.mangaId ?: "", 3, event.progress, event.currentCount, event.totalCount)
            }
            3 -> {
                mAdapter?.updateState(event.mangaId ?: "", 0, event.progress, event.currentCount, event.totalCount)
            }
            4 -> {
                mAdapter?.updateState(event.mangaId ?: "", 4, event.progress, event.currentCount, event.totalCount)
            }
            5 -> {
                mAdapter?.delete(event.mangaId ?: "")
            }
            6 -> {
                mAdapter?.updateState(event.mangaId ?: "", 1, event.progress, event.currentCount, event.totalCount)
            }
            7 -> {
                mAdapter?.updateState(event.mangaId ?: "", -2, event.progress, event.currentCount, event.totalCount)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding?.srlDownload?.setOnRefreshListener {
            if (PermissionHelper.checkPermissionsForExternalStorage(
                    this
                )) {
                vm?.initData()
            } else {
                // Without permission the pull gesture ends at once instead of spinning.
                binding?.srlDownload?.isRefreshing = false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = object : PermissionHelper.PermissionCallback {
            override fun userCancel() {
                binding?.srlDownload?.isRefreshing = false
            }

            override fun userConfirm() {
                vm?.initData()
            }
        }

        // Empty result arrays and other request codes are ignored, leaving the refresh indicator
        // as it was.
        if (grantResults.isNotEmpty() && permissions.isNotEmpty()) {
            if (context != null) {
                // request code of the permission check
                if (requestCode == 39321) {
                    if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                        callback.userConfirm()
                        ManageModeHolder.tabMy?.changeTab()
                    } else {
                        // When the system will no longer show a rationale, a dialog offers the
                        // settings screen. Its dismissal is routed to the callback, so the refresh
                        // indicator still gets reset.
                        if (!shouldShowRequestPermissionRationale(permissions[0])) {
                            context?.let {
                                DialogHelper.createDialog(
                                    it,
                                    it.getString(R.string.no_permissions),
                                    it.getString(R.string.no_permission_access_to_storage),
                                    it.getString(R.string.settings),
                                    null,
                                    SettingsClickListener(it, this),
                                    true
                                ).apply {
                                    setOnDismissListener(PermissionDismissListener(callback))
                                    try {
                                        if (!isShowing) {
                                            show()
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        } else {
                            callback.userCancel()
                        }
                    }
                }
            }
        }
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.rvDownload?.scrollToPosition(0)
    }

    fun toggleManage(manage: Boolean) {
        mAdapter?.isManage = manage
    }

    private fun initAdapter(context: Context) {
        mAdapter = DownloadAdapter(context)
        val manager = GridLayoutManager(context, 3)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 2 span all three columns. Every other item takes one cell.
                return if (mAdapter?.getItemViewType(position) == 2) {
                    3
                } else {
                    1
                }
            }
        }
        binding?.rvDownload?.layoutManager = manager
        binding?.rvDownload?.adapter = mAdapter
        mAdapter?.let { adapter ->
            adapter.onDownloadListener = object : DownloadAdapter.OnDownloadListener {
                override fun onSearchClick() {
                    changeTab()
                }

                override fun onItemClick(bookDetail: DownloadBookDetail) {
                    turn2DownloadDetail(bookDetail)
                }

                // Selection changes outside manage mode do not update the delete counter.
                override fun onSelectionChanged(selectMap: Map<String, DownloadBookDetail>) {
                    if (!adapter.isManage) {
                        return
                    }
                    Logger.d("download", "onDownloadSelectChange")
                    updateDeleteNun(selectMap.size, adapter.dataCount)
                }
            }
        }
    }

    private fun resetData(map: LinkedHashMap<String, DownloadBookDetail>) {
        mAdapter?.resetData(map)
    }

    private fun setData(map: LinkedHashMap<String, DownloadBookDetail>) {
        mAdapter?.setDatas(map)
    }

    private fun setUIRefreshComplete() {
        // Once the fragment is destroyed the refresh view is left untouched.
        if (isDestroy) return
        binding?.srlDownload?.isRefreshing = false
        binding?.srlDownload?.isEnabled = true
    }

    fun delete() {
        val mAdapter = mAdapter ?: return
        // Delete with nothing selected just leaves manage mode without asking.
        if (mAdapter.selectDatas.isEmpty()) {
            stopManage()
        } else {
            context?.let { context ->
                val content = context.getString(R.string.download_delete_trips)
                DialogHelper.createDialogWithIcon(context, R.drawable.ic_dialog_coins, "", content, context.getString(R.string.no), context.getString(R.string.yes), object : DialogHelper.DialogCallback {
                    override fun cancel() {
                    }

                    // Both maps are rebuilt from the adapter's contents at confirm time, so the
                    // delete works on what was selected when the user said yes.
                    override fun commit() {
                        vm?.delete(
                            ArrayMap(this@DownloadFragment.mAdapter?.selectDatas),
                            LinkedHashMap(this@DownloadFragment.mAdapter?.bookDetails)
                        )
                    }

                }, true).apply {
                    try {
                        if (!isShowing) {
                            show()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun stopManage() {
        (parentFragment as MyFragment).closeManage(false)
    }

    internal fun updateDeleteNun(size: Int, dataCount: Int) {
        (parentFragment as? MyFragment)?.mOuter?.get()?.updateDeleteNumber(false, size, dataCount)
    }

    fun selectAllToggle() {
        // Only state 0 switches to select-all (1). Any other state clears the selection back to 0.
        if (mAdapter?.selectAllState == 0) {
            mAdapter?.setSelectAll(1)
        } else {
            mAdapter?.setSelectAll(0)
        }
    }

    override fun destroy() {
        binding?.rvDownload?.clearOnScrollListeners()
    }

    internal fun changeTab() {
        stopManage()
        (parentFragment as? MyFragment)?.mOuter?.get()?.changeTab(0, 0)
    }

    internal fun turn2DownloadDetail(bookDetail: DownloadBookDetail) {
        if (isDestroy) return
        context?.let {
            // Null text fields are sent as empty strings, so every extra is always present in the
            // intent.
            val mangaId = bookDetail.mangaId ?: ""
            val mangaName = bookDetail.mangaName ?: ""
            val mangaCover = bookDetail.mangaCover ?: ""
            val mangaThumb = bookDetail.mangaPic ?: ""
            val mangaAuthor = bookDetail.authorName ?: ""
            val mangaCategory = bookDetail.categoryList
            val intent = Intent(it, DownloadDetailActivity::class.java)
            intent.putExtra("manga_id", mangaId)
            intent.putExtra("manga_name", mangaName)
            intent.putExtra("manga_cover", mangaCover)
            intent.putExtra("manga_pic", mangaThumb)
            intent.putExtra("author", mangaAuthor)
            intent.putStringArrayListExtra("category", mangaCategory as ArrayList<String>)
            ActivityNavigator.startActivity(
                this,
                intent,
                false
            )
        }
    }
}
