package com.beldelio.eventlog;

import okhttp3.Call;

import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Every throwable, null included, cancels the call; its cause is never read.
 */
public final class CallCanceller implements ValueTransform {

    public final Call call;

    public CallCanceller(Call call) {
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.call.cancel();
        return UnitValue.INSTANCE;
    }
}
