/*
 * One pager adapter serves three screens, picked by the constructor used. Type 0 shows order tabs
 * titled from string resources, type 1 shows two tabs of an OriginalAct, and type 2 shows the tabs
 * of a ShortDramaFavoriteFragment. data holds what each type needs: the title list, the activity,
 * or the fragment. getItemCount and createFragment both switch on type to use it.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.explore.original.CreatorsFragment;
import com.elnonix.manga.explore.original.OriginalAct;
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteFragment;
import com.elnonix.manga.short_drama.favorite.ShortDramaFavoriteListFragment;
import com.dalvano.api.mall.order.OrderFragment;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class MultiTabPagerAdapter extends FragmentStateAdapterBase {
    /**
     * Set only by the constructors to 0, 1 or 2. The default branches treat anything other than 0
     * and 1 as the favorites case.
     */
    public final int type;
    public final Object data;

    @Override
    public final int getItemCount() {
        int type = this.type;
        Object data = this.data;

        switch (type) {
            case 0: {
                // The title list built in the first constructor has three entries, so pages 0 to 2
                // become OrderFragments with channel_position 0, 1 and 2.
                return ((ArrayList) data).size();
            }
            case 1: {
                // A fixed count of two: index 1 is the category tab and index 0 the creators tab.
                return 2;
            }
            default: {
                // Reads tabTitles on every call instead of caching its size, so the count follows
                // the fragment's current list.
                return ((ShortDramaFavoriteFragment) data).tabTitles.size();
            }
        }
    }

    @Override
    public final Fragment createFragment(int index) {
        switch (this.type) {
            case 0: {
                Bundle bundle0 = new Bundle();
                Fragment orderFragment = new OrderFragment();
                // The page index becomes the channel position, which lets each OrderFragment know
                // which tab it fills.
                bundle0.putInt("channel_position", index);
                orderFragment.setArguments(bundle0);
                return orderFragment;
            }
            case 1: {
                Fragment fragment0;
                if (index == 1) {
                    // turnStr is null-checked by getClass, so a null value throws
                    // NullPointerException when page 1 is created.
                    String s = ((OriginalAct) this.data).turnStr;
                    s.getClass();
                    fragment0 = new CategoryFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("tabId", s);
                    bundle1.putString("extras_mdl", "");
                    bundle1.putString("extras_mdl_id", "");
                    fragment0.setArguments(bundle1);
                }
                else {
                    fragment0 = new CreatorsFragment();
                }

                return fragment0;
            }
            default: {
                Fragment fragment1 = new ShortDramaFavoriteListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", index);
                fragment1.setArguments(bundle2);
                return fragment1;
            }
        }
    }

    /**
     * Tab titles are resolved from string resources once, here, so the page count is fixed at
     * three for this instance. The callback is null-checked only after it has been passed to the
     * superclass.
     */
    public MultiTabPagerAdapter(androidx.fragment.app.y fragmentManager, RequestCallback callback) {
        super(fragmentManager, callback);
        this.type = 0;
        callback.getClass();
        this.data = ListUtils.arrayListOf(new String[]{AppContext.getContext().getString(StringIds.gems), AppContext.getContext().getString(StringIds.coins), AppContext.getContext().getString(StringIds.top_up)});
    }

    /**
     * The first activity is kept as data for turnStr. The second supplies the fragment manager.
     */
    public MultiTabPagerAdapter(OriginalAct originalAct, OriginalAct hostAct, RequestCallback callback) {
        super(hostAct.getSupportFragmentManager(), callback);
        this.type = 1;
        callback.getClass();
        this.data = originalAct;
    }

    public MultiTabPagerAdapter(ShortDramaFavoriteFragment shortDramaFavoriteFragment) {
        super(shortDramaFavoriteFragment);
        this.type = 2;
        this.data = shortDramaFavoriteFragment;
    }
}
