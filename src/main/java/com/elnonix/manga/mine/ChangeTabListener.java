package com.elnonix.manga.mine;

import com.jalralin.libstyle.CustomTextView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.c;

import kotlinx.coroutines.Job;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Click handler for a tab title view; it restarts the fragment's tab-change coroutine.
 */
public final class ChangeTabListener implements ValueTransform {
    public final MyFragment fragment;

    public ChangeTabListener(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object o) {
        CustomTextView view = (CustomTextView) o;
        int[] tabTitles = MyFragment.tabTitles;
        view.getClass();
        MyFragment myFragment = this.fragment;
        myFragment.isAutoRefresh = true;
        // The previous tab change is cancelled first, so only the newest launch keeps running.
        c job = myFragment.changeTabJob;
        if (job != null) {
            job.cancel(null);
        }
        this.fragment.changeTabJob = (Job) this.fragment.launch(EmptyCoroutineContext.INSTANCE, new MyFragment$changeTab$1(this.fragment, null));
        return UnitValue.INSTANCE;
    }
}
