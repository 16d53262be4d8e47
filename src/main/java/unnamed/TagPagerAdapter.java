/*
 * Supplies a ViewPager2 with one TagDetailFragment per tab. Each fragment gets the same tag ID and
 * trending flag, plus a filter type chosen by tab position. The page count is the length of the
 * title array.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elnonix.manga.R;

import com.elnonix.manga.detail.TagDetailFragment;

public final class TagPagerAdapter extends FragmentStateAdapter
{

    public final long tagId;
    public final boolean trending;
	public final int[] filterTypes;

    public TagPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, long tagId, boolean trending)
    {
        super(fragmentManager, lifecycle);
        this.tagId = tagId;
        this.trending = trending;
        // The four tabs' titles; their number fixes the page count at four.
        filterTypes = (new int[] {
            R.string.hottest, R.string.updated, R.string.chapters, R.string.free
        });
    }

    @Override
    public final Fragment createFragment(int position)
    {
        // Position 0 gives filter type 1, 1 gives 3, 2 gives 2, and any other position (3 with
        // four tabs) gives 5. The initial 1 is always overwritten.
        int filterType = 1;
        switch (position)
        {
            default:
                filterType = 5;
				break;

            case 2:
                filterType = 2;
				break;

            case 1:
                filterType = 3;
				break;

            case 0:
                filterType = 1;
				break;
        }
        Bundle arguments = new Bundle();
        arguments.putLong("tag_id", tagId);
        arguments.putInt("filter_type", filterType);
        arguments.putBoolean("is_trending", trending);
        // A new fragment is made on each call, carrying its settings in the argument bundle under
        // tag_id, filter_type and is_trending.
        Fragment fragment = new TagDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final int getItemCount()
    {
        return filterTypes.length;
    }
}
