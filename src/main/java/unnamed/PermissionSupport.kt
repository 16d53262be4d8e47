package unnamed

import com.elnonix.manga.mine.download.DownloadFragment

/**
 * The answer to a permission request of a screen ([fragment]); [kind] tells them apart. 12: the
 * storage permission of the shelf's downloads: granted loads the downloads, denied says they need
 * it.
 */
class PermissionSupport(private val fragment: Any, private val kind: Int) {

    fun onGranted() {
        (fragment as DownloadFragment).viewModel.initData()
    }

    fun onDenied() {
        ToastUtils.show(StringResourceIds.permission_storage_do_not_show)
    }
}
