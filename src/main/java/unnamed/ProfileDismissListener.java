/*
 * On dialog dismiss, compares the current settings.getGender2() value with the one given at
 * construction and does nothing if they are equal. On a change, it refreshes the profile adapter
 * and, when the host is MainActivity, updates sibling fragments found by class-name tag. It flips
 * the male and female tabs on the discover page and resets and refreshes the subscribe page inside
 * MyFragment. It then reloads the premium page or marks it for a later reload, and refreshes the
 * short drama list. Each fragment that is not found is skipped without affecting the rest.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.short_drama.ShortDramaFragment;

public final class ProfileDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The value to compare against on dismiss; any difference triggers the refreshes.
     */
    public final int initialState;
    public final ProfileFragment profileFragment;

    public ProfileDismissListener(int initialState, ProfileFragment profileFragment) {
        this.initialState = initialState;
        this.profileFragment = profileFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (settings.getGender2() != this.initialState) {
            ProfileFragment profileFragment = this.profileFragment;
            profileFragment.getAdapter().refresh();
            FragmentActivity activity = profileFragment.getActivity();
            MainActivity mainActivity = null;
            // With a null or other activity, only the profile adapter refresh happens.
            if (activity instanceof MainActivity)
                mainActivity = (MainActivity) activity;
            if (mainActivity != null) {

                // Fragments are found only if they were added with their class name as the tag.
                Object obj = mainActivity
                        .getSupportFragmentManager()
                        .findFragmentByTag(DiscoverFragment.class.getName());
                DiscoverFragment discoverFragment = null;
                if (obj instanceof DiscoverFragment)
                    discoverFragment = (DiscoverFragment) obj;
                if (discoverFragment != null) {
                    int state = settings.getGender2();
                    LayoutBinding discoverViewBinding = discoverFragment.binding;

                    // A value of 1 shows femaleTab and hides maleTab; any other value does the
                    // reverse. The binding is cast to DiscoverBinding and may be null, so each tab
                    // change is guarded.
                    if (state == 1) {
                        DiscoverBinding discoverBinding = (DiscoverBinding) discoverViewBinding;
                        if (discoverBinding != null) {
                            discoverBinding.femaleTab.setVisibility(View.VISIBLE);
                        }
                        DiscoverBinding discoverBinding2 = (DiscoverBinding) discoverFragment.binding;
                        if (discoverBinding2 != null) {
                            discoverBinding2.maleTab.setVisibility(View.GONE);
                        }
                    } else {
                        DiscoverBinding discoverBinding = (DiscoverBinding) discoverViewBinding;
                        if (discoverBinding != null) {
                            discoverBinding.femaleTab.setVisibility(View.GONE);
                        }
                        DiscoverBinding discoverBinding2 = (DiscoverBinding) discoverFragment.binding;
                        if (discoverBinding2 != null) {
                            // 0 is View.VISIBLE.
                            discoverBinding2.maleTab.setVisibility(0);
                        }
                    }
                    // Called after the tab change even when the binding was null.
                    discoverFragment.snapshotOriginalTab();
                }

                obj = mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName());
                MyFragment myFragment = null;
                if (obj instanceof MyFragment)
                    myFragment = (MyFragment) obj;
                if (myFragment != null) {
                    // Only acts when the page currently shown in MyFragment is a
                    // SubscribeFragment; the view model is reset before the refresh so the reload
                    // starts from a cleared state.
                    Fragment subscribeFragment1 = myFragment.getCurrentFragment();
                    SubscribeFragment subscribeFragment = (subscribeFragment1 instanceof SubscribeFragment) ? (SubscribeFragment) subscribeFragment1 : null;
                    if (subscribeFragment != null) {
                        subscribeFragment.getSubscribeViewModel().reset();
                        subscribeFragment.requestRefresh();
                    }
                }


                Object premiumObj = mainActivity.getSupportFragmentManager().findFragmentByTag(PremiumPageFragment.class.getName());
                PremiumPageFragment premiumPageFragment = null;
                if (premiumObj instanceof PremiumPageFragment)
                    premiumPageFragment = (PremiumPageFragment) premiumObj;
                if (premiumPageFragment != null) {
                    // A hidden or not yet initialized premium page gets a pendingRefresh flag
                    // instead of loading now.
                    if ((premiumPageFragment.isHidden() || !premiumPageFragment.isInitDone)) {
                        premiumPageFragment.pendingRefresh = true;
                    } else {
                        premiumPageFragment.loadData();
                    }
                }
                obj = mainActivity.getSupportFragmentManager().findFragmentByTag(ShortDramaFragment.class.getName());
                ShortDramaFragment shortDramaFragment = (obj instanceof ShortDramaFragment) ? (ShortDramaFragment) obj : null;
                if (shortDramaFragment != null) {
                    shortDramaFragment.refreshAnimeList();
                }
            }
        }
    }
}
