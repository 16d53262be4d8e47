/*
 * Base view model that publishes DataState snapshots through one LiveData and drops its pending
 * ApiClient requests when the view model is cleared. DataState bundles a success flag, code,
 * payload, message, empty flag and status, and exposes them under the names that list screens
 * read.
 */
package com.elnonix.manga.libbase.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnonix.manga.libbase.http.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public class BaseDataViewModel<T> extends ViewModel {
    private final MutableLiveData<DataState<T>> data = new MutableLiveData<>();
    /**
     * Kept for callers; nothing in this class reads or updates it.
     */
    private long timestamp;

    @Override
    public void onCleared() {
        // Requests tagged with this view model are cancelled with it.
        ApiClient.getInstance().cancel(toString());
        super.onCleared();
    }

    public final MutableLiveData<DataState<T>> getData() {
        return data;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static final class DataState<T> {
        public boolean success;
        public int code;
        public T data;
        public String errorMsg;
        public boolean showEmpty;
        public int status;

        // Each set bit of mask replaces the matching argument with its default.
        public DataState(boolean success, int code, Object data, String errorMsg, boolean showEmpty, int status, int mask) {
            // Defaults apply in bit order, so the status default on bit 32 sees success after bit
            // 1 has run. With mask 63, success is true and status becomes 0.
            if ((mask & 1) != 0) {
                success = true;
            }
            if ((mask & 2) != 0) {
                code = 1000;
            }
            if ((mask & 4) != 0) {
                data = null;
            }
            if ((mask & 8) != 0) {
                errorMsg = "";
            }
            if ((mask & 16) != 0) {
                showEmpty = false;
            }
            if ((mask & 32) != 0) {
                status = success ? 0 : 3;
            }
            // A null errorMsg passes only when bit 8 replaces it with the empty default, as the
            // no-argument constructor does.
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            this.success = success;
            this.code = code;
            this.data = (T) data;
            this.errorMsg = errorMsg;
            this.showEmpty = showEmpty;
            this.status = status;
        }

        // Names the list screens read: success marks a first page (a refresh), showEmpty that the
        // network should be checked, status the load mode.
        public boolean isRefresh() {
            return success;
        }

        public String getMessage() {
            return errorMsg;
        }

        public boolean isNetworkError() {
            return showEmpty;
        }

        public int getLoadMode() {
            return status;
        }

        /**
         * Mask 63 sets all six bits: success true, code 1000, null data, empty message, showEmpty
         * false and status 0.
         */
        public DataState() {
            this(false, 0, null, null, false, 0, 63);
        }
    }
}
