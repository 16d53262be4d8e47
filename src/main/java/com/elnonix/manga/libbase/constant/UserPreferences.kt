package com.elnonix.manga.libbase.constant

import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref
import unnamed.AppSettings

/** The new-user offer's stored state: when the user became new, and whether the recall offer was handled. */
object UserPreferences {

    /** Set once the recall offer was received or its setting sent. */
    var isRecallHandled: Boolean by BooleanPref("is_recall_handled", false)

    fun markRecallHandled() {
        isRecallHandled = true
    }

    /** The time the app was first started (the install time). */
    fun getNewUserTime(): Long = AppSettings.installTime
}
