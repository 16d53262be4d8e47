/*
 * Leaves the given preferences unchanged, because the function body is empty.
 */
package com.elnonix.manga.libbase.constant

import android.content.SharedPreferences

internal fun removeUnusedKeyServerPrefsEs(prefs: SharedPreferences) {

}
