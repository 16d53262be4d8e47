/*
 * A ServiceConnection that ignores both connect and disconnect callbacks, so a bind made with it
 * never touches the returned binder.
 */
package com.elnonix.manga.activities.main

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class EmptyServiceConnection : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName,
        service: IBinder
    ) {
        // no-op
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // no-op
    }
}
