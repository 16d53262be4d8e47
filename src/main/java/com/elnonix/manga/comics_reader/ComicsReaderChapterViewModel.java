/*
 * Holds reader chapter state: an auto-play flag that starts false, a chapters observable, and an
 * optional reading countdown. loadChapter starts the countdown at most once per view model, and
 * only when the read-timer settings allow it. It then loads the chapter on the IO dispatcher,
 * passing the app's primary variation in a one-element list. onCleared cancels the timer.
 */
package com.elnonix.manga.comics_reader;

import android.os.CountDownTimer;

import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import unnamed.BooleanPreference;
import unnamed.CountdownTimerDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ObservableData;
import unnamed.PropertyRef;

public final class ComicsReaderChapterViewModel extends BaseViewModel {
    public CountdownTimerDispatcher countDownTimer;
    public final ObservableData autoPlayFlag = new ObservableData(Boolean.FALSE);
    public final ObservableData chaptersLiveData = new ObservableData();

    public final void loadChapter(String str) {
        str.getClass();
        // The null check keeps repeated loadChapter calls from creating a second timer, because
        // the field stays set until onCleared.
        if (this.countDownTimer == null) {
            AppSettings.INSTANCE.getClass();
            BooleanPreference readTimerDone = AppSettings.readTimerDone;
            PropertyRef[] properties = AppSettings.properties;
            // The timer starts only when all three hold: the done flag is false, the timer setting
            // is enabled, and the duration is above zero. A duration of 0.0, for example, skips
            // the timer.
            if (!readTimerDone.getValue(properties[36]) && AppSettings.readTimerEnabled.getValue(properties[65]) && !(AppSettings.getReadTimerDuration() <= 0.0f)) {
                this.countDownTimer = new CountdownTimerDispatcher(this);
                this.countDownTimer.start();
            }
        }
        ArrayList<String> arrayList = new ArrayList<>();
        BaseAppCompanion baseAppCompanion = BaseApp.companion;
        arrayList.add(String.valueOf(BaseAppCompanion.getInstance().getPrimaryVariation()));
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.scopeOf(this);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new ComicsReaderChapterVM$loadChapter$1(str, arrayList, this, null), 2);
    }

    @Override // unnamed.BaseViewModel
    public final void onCleared() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer is cancelled before the field is cleared, so a running countdown stops and the
        // view model drops its reference.
        this.countDownTimer = null;
        super.onCleared();
    }
}
