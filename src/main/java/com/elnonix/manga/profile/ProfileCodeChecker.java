package com.elnonix.manga.profile;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import kotlinx.coroutines.Dispatchers;
import unnamed.DefaultDispatcher;

public final class ProfileCodeChecker {
    public final ProfileFragment fragment;

    public ProfileCodeChecker(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * Shows progress and then checks the code on the IO dispatcher.
     */
    public final void checkCode(String str) {
        ProfileFragment profileFragment = this.fragment;
        profileFragment.showProgress();
        // Read only so that the dispatcher class is initialised.
        DefaultDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
        profileFragment.launch(IoDispatcherHolder.io, new ProfileFragment$checkCode$1(str, profileFragment, null));
        // The event with the entered code in p68 is logged right after launch, not after the
        // result.
        SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.4.10", null, null, null, 0L, 0L, "p66=0|||p68=".concat(str), 124, null));
    }
}
