/*
 * Answers any transaction code by echoing the request's first int into the reply, then appending
 * the session identifier string; the request is read only when a reply parcel exists, and the call
 * always reports it was handled.
 */
package com.elnonix.manga.libbase.service;

import android.os.Binder;
import android.os.Parcel;

import com.elnonix.manga.account.UserSession;

public final class ServiceBinder extends Binder {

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
