package com.elnonix.manga.profile.setting;

import android.view.View;

import unnamed.AboutActivityBinding;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AboutVersionClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutVersionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The background task starts only on the first tap of each series.
        if (this.activity.clickCount == 0) {
            CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
            this.activity.launch(IoDispatcherHolder.INSTANCE,
                    new AboutActivity$setListener$8$1(this.activity, null));
        }

        ++this.activity.clickCount;
        // Every fifth tap reveals the developer entry and resets the count, so tap 6 starts the
        // task again.
        if (this.activity.clickCount == 5) {
            ((AboutActivityBinding) this.activity.getBinding()).developerEntry.setVisibility(View.VISIBLE);
            this.activity.clickCount = 0;
        }
    }
}
