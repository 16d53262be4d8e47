/*
 * MutableLiveData that posts each value to its own main-thread Handler as a separate queued task,
 * so values are applied one by one in order. LiveData's own postValue keeps only the latest
 * pending value. clear discards any queued values, and the next post creates a new Handler.
 */
package com.elnonix.manga.libbase.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class UniqueLiveData<T> extends MutableLiveData<T> {

    private Handler sMainHandler;

    public final void clear() {
        Handler handler = sMainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sMainHandler = null;
    }

    @Override
    public void postValue(T value) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        if (sMainHandler != null) {
            sMainHandler.post(new SetValueTask<>(this, value));
        }
    }

    @Override
    public void setValue(T t) {
        // On the main thread the value is applied at once; from any other thread it is queued like
        // a post.
        if (Intrinsics.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
            super.setValue(t);
        } else {
            postValue(t);
        }
    }

    public static final class SetValueTask<T> implements Runnable {
        public final MutableLiveData<T> liveData;
        public final T value;

        public SetValueTask(MutableLiveData<T> liveData, T value) {
            Intrinsics.checkNotNullParameter(liveData, "liveData");
            this.liveData = liveData;
            this.value = value;
        }

        @Override
        public final void run() {
            // This runs on the main looper, so setValue takes the direct branch.
            liveData.setValue(value);
        }
    }
}
