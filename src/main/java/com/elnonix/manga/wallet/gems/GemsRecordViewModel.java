package com.elnonix.manga.wallet.gems;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.elnonix.manga.libbase.http.APIBuilder;
import com.elnonix.manga.libbase.http.HttpRequest;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Paged gem orders (api/new/user/order/list, order type 3): type 1 the recharge records, type 2
 * the consumed (expired) gems. Pages reach listData through GemsRecordLoadDataCallback and
 * GemsRecordReadMoreCallback; items turns true when the login has expired.
 */
public final class GemsRecordViewModel extends BaseListViewModel {
    public Job loadJob;
    public final MutableLiveData<Boolean> items = new MutableLiveData<>();

    /**
     * Restarts the list. The stored job is cancelled and lastTimestamp is zeroed, both before the
     * new job is launched and kept in loadJob.
     */
    public final void loadData(final boolean consume) {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        setLastTimestamp(0L);
        this.loadJob = request(consume, new GemsRecordLoadDataCallback(this));
    }

    /** The next page after the timestamp saved by the last successful page. */
    public final Job readMore(final boolean consume) {
        return request(consume, new GemsRecordReadMoreCallback(this));
    }

    private Job request(boolean consume, HttpRequest.ResponseListener callback) {
        APIBuilder builder = new APIBuilder("api/new/user/order/list");
        builder.getParams().put("orderType", 3);
        builder.getParams().put("type", consume ? 2 : 1);
        builder.getParams().put("timestamp", getLastTimestamp());
        builder.setCallback(callback);
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> builder.post(continuation));
    }
}
