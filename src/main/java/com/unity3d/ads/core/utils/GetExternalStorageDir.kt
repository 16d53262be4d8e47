/*
 * Returns the root directory of the primary external storage. On API 30 and above it asks
 * StorageManager for the primary volume, and on older versions it reads Environment. The result is
 * null when the storage can't be resolved or isn't mounted.
 */
package com.unity3d.ads.core.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import java.io.File

fun getExternalStorageDir(context: Context): File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    primaryStorageVolumeDir(context)
} else {
    legacyExternalStorageDir()
}

fun legacyExternalStorageDir(): File? {
    val state = Environment.getExternalStorageState()
    // A read-only mount still yields the directory; every other state yields null.
    return if (state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY) {
        Environment.getExternalStorageDirectory()
    } else {
        null
    }
}

/**
 * Null if the service is unavailable or the volume's directory is null, as it is for an unmounted
 * volume.
 */
@RequiresApi(Build.VERSION_CODES.R)
fun primaryStorageVolumeDir(context: Context): File? =
    context.getSystemService(StorageManager::class.java)?.primaryStorageVolume?.directory
