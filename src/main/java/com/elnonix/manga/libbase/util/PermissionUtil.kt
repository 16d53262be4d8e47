package com.elnonix.manga.libbase.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** What a runtime permission request ended in. */
interface PermissionListener {
    fun onGranted()
    fun onDenied()
}

/**
 * Runtime permissions: [checkPermissions] asks for the missing ones of [permissions] (none named:
 * nothing to ask) under [requestCode]; the screen hands the answer to [handlePermissionsResult].
 */
object PermissionUtil {

    fun checkPermissions(activity: Activity, permissions: Array<String>?, requestCode: Int): Boolean {
        val missing = permissions.orEmpty().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    fun handlePermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        listener: PermissionListener
    ) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.onGranted()
        } else {
            listener.onDenied()
        }
    }
}
