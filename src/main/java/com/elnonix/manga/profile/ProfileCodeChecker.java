package com.elnonix.manga.profile;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

public final class ProfileCodeChecker {
    public final ProfileFragment fragment;

    public ProfileCodeChecker(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * Shows progress and then checks the code (api/excitationsys/invitecode/type).
     */
    public final void checkCode(String code) {
        ProfileFragment profileFragment = this.fragment;
        profileFragment.showProgress();
        profileFragment.checkCode(code);
        // The event with the entered code in p68 is logged right after the check starts, not
        // after the result.
        EventLog eventLog = new EventLog(1, "2.4.10");
        eventLog.setP("p66=0|||p68=".concat(code));
        SideWalkLog.INSTANCE.logEvent(eventLog);
    }
}
