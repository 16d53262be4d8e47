/*
 * Handles the Discover page's content-mode toggle. It flips the stored gender setting, shows the
 * matching dialog and logs the switch, then asks the other main-screen pages it can find to
 * reload. Those pages are looked up in the MainActivity fragment manager by their class names, and
 * each one is refreshed only if it is present. When the host is not MainActivity, the page
 * refreshes are skipped. The Discover fragment's own follow-up coroutine is launched last in every
 * case.
 */
package com.elnonix.manga.explore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.short_drama.ShortDramaFragment;

import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.AppSettings;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class DiscoverModeToggleListener implements ValueTransform {

    public final DiscoverFragment fragment;

    public DiscoverModeToggleListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only the value 2 switches to 1; any other stored value switches to 2. The dialog flag is
        // true when leaving 2 and false otherwise, and the same event is logged on both branches.
        if (AppSettings.getGender() == 2) {
            AppSettings.setGender(1);
            fragment.showGenderDialog(true);
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.47.6", null, null, null, 0L, 0L, null, 252, null));
        } else {
            AppSettings.setGender(2);
            fragment.showGenderDialog(false);
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.47.6", null, null, null, 0L, 0L, null, 252, null));
        }
        DiscoverFragment discoverFragment = fragment;
        FragmentActivity activity = discoverFragment.getActivity();
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            Fragment myFragmentView = mainActivity.getSupportFragmentManager().D(MyFragment.class.getName());
            MyFragment myFragment = myFragmentView instanceof MyFragment ? (MyFragment) myFragmentView : null;
            if (myFragment != null) {
                // The subscribe list is reloaded only while it is MyFragment's current child page.
                // Its view model is reset before loadData, so the reload starts from cleared data.
                Fragment currentFragment = myFragment.getCurrentFragment();
                SubscribeFragment subscribeFragment = currentFragment instanceof SubscribeFragment ? (SubscribeFragment) currentFragment : null;
                if (subscribeFragment != null) {
                    subscribeFragment.getSubscribeViewModel().resetData();
                    subscribeFragment.loadData();
                }
            }
            Fragment profileFragmentView = mainActivity.getSupportFragmentManager().D(ProfileFragment.class.getName());
            ProfileFragment profileFragment = profileFragmentView instanceof ProfileFragment ? (ProfileFragment) profileFragmentView : null;
            if (profileFragment != null) {
                profileFragment.getAdapter().refreshContent();
            }
            Fragment premiumFragmentView = mainActivity.getSupportFragmentManager().D(PremiumPageFragment.class.getName());
            PremiumPageFragment premiumPageFragment = premiumFragmentView instanceof PremiumPageFragment ? (PremiumPageFragment) premiumFragmentView : null;
            if (premiumPageFragment != null) {
                // A hidden or not-yet-initialized premium page only gets needRefresh set, which
                // defers the refresh; a visible, initialized one refreshes at once.
                if (premiumPageFragment.isHidden() || !premiumPageFragment.initialized) {
                    premiumPageFragment.needRefresh = true;
                } else {
                    premiumPageFragment.refresh();
                }
            }
            Fragment shortDramaFragmentView = mainActivity.getSupportFragmentManager().D(ShortDramaFragment.class.getName());
            ShortDramaFragment shortDramaFragment = shortDramaFragmentView instanceof ShortDramaFragment ? (ShortDramaFragment) shortDramaFragmentView : null;
            if (shortDramaFragment != null) {
                shortDramaFragment.refreshAnimeList();
            }
        }
        // This runs whether or not MainActivity was found, so every toggle ends by launching the
        // Discover fragment's own coroutine.
        discoverFragment.launch(EmptyCoroutineContext.INSTANCE, new DiscoverFragment$setListener$2$1(discoverFragment, null));
        return UnitValue.INSTANCE;
    }
}
