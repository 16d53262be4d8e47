package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Helpers of the shelf's pages. */
object FragmentUtils {

    /** The request code of the storage permission (answered in onRequestPermissionsResult). */
    const val STORAGE_REQUEST = 39321

    /**
     * True when [fragment] may read the downloads now. Before Android 10 that needs the storage
     * permission: without it, it is asked for and the answer comes to the fragment.
     */
    @JvmStatic
    fun shouldLoadData(fragment: Fragment): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        val context = fragment.context ?: return false
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true
        fragment.requestPermissions(arrayOf(permission), STORAGE_REQUEST)
        return false
    }
}
