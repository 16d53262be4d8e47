/*
 * A bound service whose binder answers every transaction code the same way: it echoes the first
 * int of the request and then writes the id string from UserSession.getUdid().
 */
package com.elnonix.manga.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.elnonix.manga.account.UserSession

class OpenUDIDService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        return UdidBinder()
    }

    private class UdidBinder : Binder() {
        // Echoes the request int back, followed by the device id
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            reply?.writeInt(data.readInt())
            reply?.writeString(UserSession.getUdid())
            // Returns true for every code, so Binder's default handling never runs.
            return true
        }
    }
}
