package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

/** The request code of the storage permission that saving a picture asks for. */
const val STORAGE_PERMISSION_REQUEST = 0x5A7E

/**
 * True when a picture may be saved: from Android 10 the app writes to its own folder and the
 * gallery without a permission; before, it needs external storage write access, which is asked
 * for here (the answer comes to [onPermissionsResult]).
 */
fun Activity.checkPermissions(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true
    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST)
    return false
}
