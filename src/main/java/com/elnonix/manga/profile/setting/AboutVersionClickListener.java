/*
 * Hidden developer switch on the About screen. Taps on the version row are counted in the
 * activity's clickCount, and the fifth tap in a run reveals developerEntry.
 */
package com.elnonix.manga.profile.setting;

import android.view.View;

import com.elnonix.manga.databinding.ActivityAboutBinding;

public final class AboutVersionClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutVersionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The first tap of a run calls startClickCountReset on the activity.
        if (this.activity.clickCount == 0) {
            this.activity.startClickCountReset();
        }

        ++this.activity.clickCount;
        // Taps 1 to 4 raise the count to 4, and tap 5 shows the entry and resets the count to 0,
        // so the next tap starts a new run.
        if (this.activity.clickCount == 5) {
            this.activity.getBinding().developerEntry.setVisibility(View.VISIBLE);
            this.activity.clickCount = 0;
        }
    }
}
