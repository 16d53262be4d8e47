package com.elnonix.manga.libbase.service;

import android.os.Binder;
import android.os.Parcel;

import com.elnonix.manga.account.UserSession;

public final class OpenUDIDBinder extends Binder {

    // Echoes the caller's int back and answers with the stored value
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (reply != null) {
            reply.writeInt(data.readInt());
        }
        if (reply != null) {
            reply.writeString(UserSession.getUdid());
        }
        return true;
    }
}
