package com.elnonix.manga.util

import android.app.Activity
import unnamed.STORAGE_PERMISSION_REQUEST
import unnamed.checkPermissions

/**
 * The storage permission of the older community screens: [checkStoragePermission] asks for it when
 * missing (the same request as the built image preview), and the screen hands the answer to
 * [handlePermissionsResult], which tells [PermissionCallback] whether it was granted.
 */
object PermissionUtil2 {

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    @JvmStatic
    fun checkStoragePermission(activity: Activity): Boolean = activity.checkPermissions()

    @JvmStatic
    fun handlePermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        callback: PermissionCallback
    ) {
        if (requestCode != STORAGE_PERMISSION_REQUEST) return
        com.elnonix.manga.libbase.util.PermissionUtil.handlePermissionsResult(
            activity, requestCode, permissions, grantResults,
            object : com.elnonix.manga.libbase.util.PermissionListener {
                override fun onGranted() = callback.onGranted()
                override fun onDenied() = callback.onDenied()
            })
    }
}
