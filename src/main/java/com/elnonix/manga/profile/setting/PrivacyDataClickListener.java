/*
 * Click handler for the privacy screen's two delete-account options. Each option shows progress
 * and then asks the activity to load the delete-account content.
 */
package com.elnonix.manga.profile.setting;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrivacyDataClickListener implements Function1<View, Unit> {
    public final int type;
    public final PrivacyDataActivity activity;

    public PrivacyDataClickListener(PrivacyDataActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(View view) {
        // Type 0 loads content kind 1, and every other type, not just 1, loads kind 2.
        switch (this.type) {
            case 0:
                this.activity.showProgress();
                this.activity.loadDeleteAccountContent(1);
                return Unit.INSTANCE;
            default:
                this.activity.showProgress();
                this.activity.loadDeleteAccountContent(2);
                return Unit.INSTANCE;
        }
    }
}
