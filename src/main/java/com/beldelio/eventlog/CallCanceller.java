/*
 * Kotlin one-argument function that ignores the Throwable it gets, cancels the held OkHttp call
 * and returns Unit.
 */
package com.beldelio.eventlog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

public final class CallCanceller implements Function1<Throwable, Unit> {

    public final Call call;

    public CallCanceller(Call call) {
        this.call = call;
    }

    @Override
    public final Unit invoke(Throwable th) {
        this.call.cancel();
        return Unit.INSTANCE;
    }
}
