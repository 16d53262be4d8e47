package unnamed

import android.content.pm.PackageManager

/** Runs [onGranted] when the answer to [checkPermissions]' request grants every permission. */
fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, onGranted: () -> Unit) {
    if (requestCode != STORAGE_PERMISSION_REQUEST || permissions.isEmpty()) return
    if (grantResults.size == permissions.size && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
        onGranted()
    }
}
