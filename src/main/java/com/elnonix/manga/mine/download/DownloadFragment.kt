/*
 * Shows the download list in a three-column grid backed by `DownloadAdapter`, fed by three
 * `LiveData` streams of `DownloadViewModel` whose observers are registered in `afterInit`.
 * `initData` loads the list at start-up, when `FragmentUtils` allows it, and again on every
 * pull-to-refresh. The storage-permission result for request code 39321 is handled here: a grant
 * posts an empty `DownloadItem` on `DownloadEventBus`, and a permanent denial offers a dialog that
 * opens the app's settings page. Scroll-state changes of the list are forwarded to the parent
 * `MyFragment`, and `destroy` removes that scroll listener again.
 */
package com.elnonix.manga.mine.download

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.FragmentDownloadBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.mine.MyFragment
import unnamed.DismissHandler
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.DownloadItemListener
import unnamed.DownloadObserverHandler
import unnamed.FragmentUtils
import unnamed.ObserverWrapper
import unnamed.PermissionSupport
import unnamed.SpanSizeProvider
import unnamed.StringResourceIds

class DownloadFragment : BaseFragment<FragmentDownloadBinding>(FragmentDownloadBinding::inflate) {

    /**
     * Scoped to this fragment, so the same view model survives configuration changes.
     */
    val viewModel by viewModels<DownloadViewModel>()
    /**
     * Lazy because `requireContext` throws while the fragment is detached; the first access must
     * come after attach.
     */
    val adapter by lazy { DownloadAdapter(requireContext()) }

    override fun onVisibleLoad() {
        // Jumps back to the first item; when the view is gone, the null-safe binding makes this do
        // nothing.
        binding?.rvDownload?.scrollToPosition(0)
    }

    /** Edit mode shows the rows' check boxes; leaving it drops the selection. */
    fun updateAdapterState(editMode: Boolean) {
        adapter.setManage(editMode)
    }

    override fun afterInit() {
        // All three observers are registered before the load check below, so values already held
        // by the view model still reach the handlers even when no new load starts.
        viewModel.downloadItems.observe(this, ObserverWrapper(DownloadObserverHandler(this, 0), 27))
        viewModel.downloadActions.observe(this, ObserverWrapper(DownloadObserverHandler(this, 1), 27))
        viewModel.downloadStatus.observe(this, ObserverWrapper(DownloadObserverHandler(this, 2), 27))
        // When this check fails, nothing is loaded here; the swipe-to-refresh listener can still
        // call `initData` later.
        if (!FragmentUtils.shouldLoadData(this)) return
        viewModel.initData()
    }

    override fun destroy() {
        // Drops the anonymous scroll listener added in `setListener`, which holds a reference to
        // the parent fragment.
        binding?.rvDownload?.clearOnScrollListeners()
    }

    override fun init() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        // Three spans per row; the provider is the grid's `SpanSizeLookup` and decides per
        // position how many of the three each item takes.
        gridLayoutManager.spanSizeLookup = SpanSizeProvider(this, 2)
        binding?.rvDownload?.layoutManager = gridLayoutManager
        binding?.rvDownload?.adapter = adapter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Created before the early returns so that both denial paths and the dialog's dismiss
        // handler share one instance.
        val support = PermissionSupport(this, 12)
        // Android passes empty arrays when the permission request was interrupted, and then there
        // is nothing to act on.
        if (grantResults.isEmpty() || permissions.isEmpty()) {
            return
        }
        // The dialog and the settings intent both need a context, so a detached fragment stops
        // here.
        val context = context ?: return
        if (requestCode == 39321) {
            // Only the first permission's result decides the outcome.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    // the user chose "don't ask again": point them to the app settings instead
                    val dialog = CustomDialog.createAlertDialog(
                        context,
                        context.getString(StringResourceIds.permission_storage_title),
                        context.getString(StringResourceIds.permission_storage_do_not_show),
                        context.getString(StringResourceIds.settings),
                        null,
                        object : CustomDialog.DialogListener {
                            override fun onConfirm() {
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // The `package:` URI opens the details page of this app rather
                                    // than the general settings list.
                                    data = Uri.parse("package:" + context.packageName)
                                    addCategory(Intent.CATEGORY_DEFAULT)
                                    // Opens settings as a separate task that does not appear in
                                    // the recent-apps list.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                    startActivity(this)
                                }
                            }

                            override fun cancel() {
                            }
                        },
                        true
                    )
                    // Any dismissal of the dialog, by either button or by back, goes to
                    // `DismissHandler` with the same `support`.
                    dialog.setOnDismissListener(DismissHandler(support, 11))
                    DialogUtils.show(dialog)
                } else {
                    // A rationale may still be shown, so the denial goes straight to `support`
                    // without a dialog.
                    support.onDenied()
                }
            } else {
                support.onGranted()
                // After a grant, an item with empty lists and chapterId 0 is posted: the download
                // service picks its queue up again.
                DownloadEventBus.post(DownloadItem().apply {
                    items = ArrayList<Any>()
                    images = ArrayList<Any>()
                    chapterId = 0
                })
            }
        }
    }

    override fun setListener() {
        // Item callbacks from the adapter go to `DownloadItemListener`, which is bound to this
        // fragment.
        adapter.setOnDownloadListener(DownloadItemListener(this, 11))
        // Scrolling the downloads counts as reading time in the shelf (state 1 starts the
        // countdown, 0 pauses it).
        binding?.rvDownload?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? MyFragment)?.updateOnlineTime(newState, 3)
            }
        })
        // Refresh reloads through the same `initData`, without the `shouldLoadData` check used at
        // start-up.
        binding?.srlDownload?.setOnRefreshListener { viewModel.initData() }
    }

}
