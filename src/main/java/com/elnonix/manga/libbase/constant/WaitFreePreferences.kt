package com.elnonix.manga.libbase.constant

import com.elnonix.manga.libbase.constant.PrefsStore.LongPref

/** The wait-for-free page's settings (in the app's settings file, [PrefsStore]). */
object WaitFreePreferences {

    /** The server's time of the editor's picks last stored (sent back with api/new/wait/list); 0 when none. */
    var selectedUpdateTime: Long by LongPref("wait_free_selected_update_time", 0L)
}
