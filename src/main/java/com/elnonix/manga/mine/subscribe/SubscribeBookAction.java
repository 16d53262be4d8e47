/*
 * Handles the result of a subscribe request. It hides progress, and only code 1000 leads to
 * logging and launching the follow-up coroutine on the IO dispatcher. Any other code shows the
 * server message as a toast, or a network-error string when there is no message.
 */
package com.elnonix.manga.mine.subscribe;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.profile.setting.NotificationViewModel;

import kotlinx.coroutines.Dispatchers;
import unnamed.ToastUtils;
import unnamed.StringResourceIds;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class SubscribeBookAction implements ValueTransform {
    public final SubscribeFragment fragment;

    public SubscribeBookAction(SubscribeFragment subscribeFragment) {
        this.fragment = subscribeFragment;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object o) {
        NotificationViewModel.ModelSubscribeBook subscribeState = (NotificationViewModel.ModelSubscribeBook) o;
        // Progress is hidden before either branch, so it closes on success and on failure alike.
        this.fragment.hideProgress();
        if (subscribeState.code == 1000) {
            SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.3.29", null, null, null, 0, 0, null, 252, null));
            this.fragment.launch(IoDispatcher.INSTANCE, new SubscribeFragment$afterInit$6$1(this.fragment, subscribeState, null));
        } else {
            String message = subscribeState.msg;
            // A null msg falls back to the localized network-error string, so the toast always has
            // text.
            if (message == null) {
                SubscribeFragment subscribeFragment = this.fragment;
                message = subscribeFragment.getString(StringResourceIds.error_load_data_network);
                message.getClass();
            }
            ToastUtils.show(message);
        }
        return UnitValue.INSTANCE;
    }
}
