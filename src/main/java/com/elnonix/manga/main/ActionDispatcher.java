/*
 * Routes one callback argument by the type fixed at construction. Type 0 treats it as a
 * play-update check on a MainActivity; any other type treats it as link info on a SplashActivity.
 * Both paths return UnitValue.INSTANCE.
 */
package com.elnonix.manga.main;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.Dispatchers;
import unnamed.Invokable;
import unnamed.UnitValue;

public final class ActionDispatcher implements Invokable {

    public final int type;

    public final BaseActivity activity;

    public ActionDispatcher(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                // The casts assume the activity matches the type; a mismatch throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) this.activity;
                MainViewModel.ModelCheckPlayUpdate checkInfo = (MainViewModel.ModelCheckPlayUpdate) obj;
                // The update coroutine starts only when isUp is true; otherwise nothing else
                // happens.
                if (checkInfo.isUp) {
                    mainActivity.launch(IoDispatcherHolder.INSTANCE, new MainActivity$checkPlayUpdate$1(mainActivity, null));
                }
                return unit;
            default:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                SplashViewModel.ModelLinkInfo linkInfo = (SplashViewModel.ModelLinkInfo) obj;
                splashActivity.launch(AppDispatchers.defaultDispatcher, new SplashActivity$initData$1$1(linkInfo, splashActivity, null));
                return unit;
        }
    }
}
