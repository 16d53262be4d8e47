/*
 * Base view model that publishes Result objects through a replaceable LiveData and cancels its
 * tagged ApiClient requests when cleared. Result and ResultData both treat code 1000 as success
 * and carry a payload and a message. Result also records whether the data came from cache, and
 * ResultData whether a failure came from the network. The masked constructors fill in defaults, so
 * a bare Result reads as a success.
 */
package com.elnonix.manga.libbase.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnonix.manga.libbase.http.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public class BaseViewModel<T> extends ViewModel {
    private MutableLiveData<Result<T>> data = new MutableLiveData<>();

    @Override
    public void onCleared() {
        // Requests tagged with this view model are cancelled with it.
        ApiClient.getInstance().cancel(toString());
        super.onCleared();
    }

    public final MutableLiveData<Result<T>> getData() {
        return data;
    }

    /**
     * Observers registered on the previous LiveData stay attached to it and do not see values
     * posted to the replacement.
     */
    public final void setData(MutableLiveData<Result<T>> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "<set-?>");
        this.data = mutableLiveData;
    }

    public static class Result<T> {
        public int code;
        public T data;
        public String errorMsg;
        public boolean fromCache;

        public Result(int code, T data, String errorMsg, boolean fromCache) {
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            this.code = code;
            this.data = data;
            this.errorMsg = errorMsg;
            this.fromCache = fromCache;
        }

        // Each set bit of mask replaces the matching argument with its default.
        public Result(int code, Object data, String errorMsg, boolean fromCache, int mask) {
            // Bits 1, 2, 4 and 8 default code to 1000, data to null, errorMsg to empty and
            // fromCache to false.
            this((mask & 1) != 0 ? 1000 : code, (T) ((mask & 2) != 0 ? null : data), (mask & 4) != 0 ? "" : errorMsg, (mask & 8) != 0 ? false : fromCache);
        }

        public Result() {
            // Mask 15 replaces every argument, so the null message passed here is never checked
            // and isSuccess returns true.
            this(0, null, null, false, 15);
        }

        public final boolean isSuccess() {
            return code == 1000;
        }
    }

    /**
     * One answer for a screen: code 1000 with its data, or the failure's code and msg, and whether
     * the failure came from the network.
     */
    public static class ResultData<T> {
        public int code;
        public T data;
        public String msg;
        public boolean isNetError;

        public ResultData(boolean isNetError, String msg, int code, T data) {
            this.isNetError = isNetError;
            // A null message is stored as empty, so callers can read msg without a null check.
            this.msg = msg == null ? "" : msg;
            this.code = code;
            this.data = data;
        }

        public ResultData(int code, T data, String msg) {
            this(false, msg, code, data);
        }

        public ResultData(int code, T data) {
            this(false, "", code, data);
        }

        public ResultData(T data) {
            this(false, "", 1000, data);
        }

        public final boolean isSuccess() {
            return code == 1000;
        }
    }
}
