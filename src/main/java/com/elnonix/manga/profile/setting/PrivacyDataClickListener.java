package com.elnonix.manga.profile.setting;

import android.view.View;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Click handler for the privacy page. Type 0 loads the delete-account content with argument 1, and
 * any other type uses 2.
 */
public final class PrivacyDataClickListener implements ValueTransform {
    public final int type;
    public final PrivacyDataActivity activity;

    public PrivacyDataClickListener(PrivacyDataActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.type) {
            case 0:
                View it = (View) arg0;
                int defaultType = PrivacyDataActivity.defaultType;
                // Progress shows before the load starts; the two branches differ only in that
                // argument.
                this.activity.showProgress();
                CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
                this.activity.launch(IoDispatcherHolder.INSTANCE,
                        new PrivacyDataActivity$loadDeleteAccountContent$1(1, this.activity, null));
                return UnitValue.INSTANCE;
            default:
                View view = (View) arg0;
                int defaultType1 = PrivacyDataActivity.defaultType;
                this.activity.showProgress();
                CoroutineDispatcher dispatcher1 = AppDispatchers.DEFAULT;
                this.activity.launch(IoDispatcherHolder.INSTANCE,
                        new PrivacyDataActivity$loadDeleteAccountContent$1(2, this.activity, null));
                return UnitValue.INSTANCE;
        }
    }
}
