/*
 * Feeds a ViewPager2 with one FreeFragment per entry in a list of free activities. Each fragment
 * receives its activity id, start-time data and the total list size through a Bundle. The list and
 * the time offset are fixed at construction, and FreeTabListener reads the same list directly to
 * match tabs to activities.
 */
package com.elnonix.manga.explore.free;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FreeActivityAdapter extends FragmentStateAdapter {

    public final List<FreeVm.ModelFreeActivity> activities;

    public final long diffTime;

    public FreeActivityAdapter(FragmentActivity fragmentActivity, List<FreeVm.ModelFreeActivity> list, long diffTime) {
        super(fragmentActivity);
        this.activities = list;
        this.diffTime = diffTime;
    }

    @Override
    public final Fragment createFragment(int position) {
        FreeVm.ModelFreeActivity modelFreeActivity = this.activities.get(position);
        int size = this.activities.size();
        Bundle bundle = new Bundle();
        bundle.putLong("activity_id", modelFreeActivity.getActivityId());
        // Compared against the device clock, not shifted by diffTime; a start time equal to now is
        // not yet ongoing.
        bundle.putBoolean("is_ongoing", System.currentTimeMillis() > modelFreeActivity.getStartTime());
        // Example: start 50,000 and diffTime 2,000 give 48,000.
        bundle.putLong("activity_server_time", modelFreeActivity.getStartTime() - this.diffTime);
        bundle.putLong("diff_time", this.diffTime);
        bundle.putInt("activity_size", size);
        FreeFragment freeFragment = new FreeFragment();
        freeFragment.setArguments(bundle);
        return freeFragment;
    }

    @Override
    public final int getItemCount() {
        return this.activities.size();
    }
}
