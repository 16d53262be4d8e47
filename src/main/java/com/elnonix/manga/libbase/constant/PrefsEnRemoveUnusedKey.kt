/*
 * Deletes two fixed keys from the given preferences in a single batched edit.
 */
package com.elnonix.manga.libbase.constant

import android.content.SharedPreferences
import androidx.core.content.edit

internal fun removeUnusedKeyPrefsEn(prefs: SharedPreferences) {
    val arr = arrayOf(
        "featured_first_timestamp_man",
        "featured_first_timestamp_woman"
    )
    // The edit helper applies changes once after the loop, asynchronously by default.
    prefs.edit {
        arr.forEach {
            remove(it)
        }
    }
}
