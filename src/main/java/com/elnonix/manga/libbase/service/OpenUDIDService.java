/*
 * Bound service whose every bind call returns a fresh binder that reports the session identifier.
 */
package com.elnonix.manga.libbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class OpenUDIDService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }
}
