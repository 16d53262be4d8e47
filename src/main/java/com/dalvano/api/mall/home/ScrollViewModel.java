/*
 * Holds the most recent pair of scroll values as LiveData, which observers read through getData.
 */
package com.dalvano.api.mall.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ScrollViewModel extends ViewModel {
    private final MutableLiveData<ScrollState> data;

    public ScrollViewModel() {
        MutableLiveData<ScrollState> mutableLiveData = new MutableLiveData<>();
        this.data = mutableLiveData;
    }

    public final MutableLiveData<ScrollState> getData() {
        return this.data;
    }

    public final void updateState(int first, int second) {
        // postValue can be called from any thread; if several posts arrive before delivery on the
        // main thread, observers see only the last one.
        this.data.postValue(new ScrollState(first, second));
    }
}
