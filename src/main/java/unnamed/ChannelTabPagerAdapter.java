/*
 * Feeds a ViewPager2 with one ChannelTabMoreFragment per tab title, keeping the titles in an
 * AsyncListDiffer so new lists are diffed against the current ones. Each page's id is its title's
 * hashCode, and containsItem answers with the same mapping so FragmentStateAdapter can match saved
 * fragments to current titles. Every fragment gets, as arguments, the activity's plate and channel
 * fields plus the two extras strings, read at the moment the page is created.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elnonix.manga.explore.channel.ChannelTabMoreActivity;
import com.elnonix.manga.explore.channel.ChannelTabMoreFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class ChannelTabPagerAdapter extends FragmentStateAdapter {

    public final ChannelTabMoreActivity activity;
    public final String extrasMdl;
    public final String extrasMdlId;
    public final AsyncListDiffer<String> tabs;

    /**
     * Two activities are taken: the fragment manager comes from moreActivity, while the title and
     * the values later copied into each fragment come from activity. Lifecycle and both extras
     * strings are null-checked only after super has received the manager and lifecycle.
     */
    public ChannelTabPagerAdapter(ChannelTabMoreActivity activity, ChannelTabMoreActivity moreActivity, Lifecycle lifecycle, String extrasMdl, String extrasMdlId) {
        super(moreActivity.getSupportFragmentManager(), lifecycle);
        Objects.requireNonNull(lifecycle);
        Objects.requireNonNull(extrasMdl);
        Objects.requireNonNull(extrasMdlId);
        this.activity = activity;
        this.extrasMdl = extrasMdl;
        this.extrasMdlId = extrasMdlId;
        // Tabs are plain titles: the same title is the same tab.
        tabs = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }
        });
        // The pager starts with exactly one tab, the activity's title; a later list submitted to
        // tabs replaces it through the diff.
        tabs.submitList(CollectionsKt.listOf(activity.title), null);
    }

    @Override
    public final boolean containsItem(long itemId) {
        boolean found;
        // Id 0 is what getItemId returns for a position with no title, so that id is always
        // reported as present.
        if (itemId == 0) {
            return true;
        }
        Iterable iterable = tabs.getCurrentList();
        Objects.requireNonNull(iterable);
        Iterator it = iterable.iterator();
        // it is left non-null only when some title's hashCode equals itemId.
        do {
            if (!it.hasNext()) {
                it = null;
                break;
            }
        } while (((long) ((String) it.next()).hashCode()) != itemId);
        if (it != null) {
            found = true;
        } else {
            found = false;
        }
        return found;
    }

    @Override
    public final Fragment createFragment(int position) {
        List<String> items = tabs.getCurrentList();
        Objects.requireNonNull(items);
        // A position past the end of the current list yields an empty title instead of failing, so
        // a stale position still builds a fragment.
        String plateTitle = CollectionsKt.getOrNull(items, position);
        if (plateTitle == null) {
            plateTitle = "";
        }
        // Activity fields are read when the fragment is created, so a page created later carries
        // the values current then; tabChannel must be non-null by that time or this throws.
        ChannelTabMoreActivity channelTabMoreActivity = this.activity;
        int plateId = channelTabMoreActivity.plateId;
        long parentPageId = channelTabMoreActivity.parentPageId;
        String tabChannel = channelTabMoreActivity.tabChannel;
        Objects.requireNonNull(tabChannel);
        String extrasMdl = this.extrasMdl;
        Objects.requireNonNull(extrasMdl);
        String extrasMdlId = this.extrasMdlId;
        Objects.requireNonNull(extrasMdlId);
        Fragment channelTabMoreFragment = new ChannelTabMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plateId", plateId);
        bundle.putString("plateTitle", plateTitle);
        bundle.putLong("parentPageId", parentPageId);
        bundle.putString("tabChannel", tabChannel);
        bundle.putString("extras_mdl", extrasMdl);
        bundle.putString("extras_mdl_id", extrasMdlId);
        channelTabMoreFragment.setArguments(bundle);
        return channelTabMoreFragment;
    }

    @Override
    public final int getItemCount() {
        return tabs.getCurrentList().size();
    }

    @Override
    public final long getItemId(int position) {
        List<String> items = tabs.getCurrentList();
        Objects.requireNonNull(items);
        String title = CollectionsKt.getOrNull(items, position);
        // For example, the title "A" has hashCode 65, so its page id is 65, and containsItem(65)
        // is true while "A" is in the list.
        if (title != null) {
            // containsItem must use this same hashCode mapping. Two titles with equal hashes
            // share one id.
            return (long) title.hashCode();
        }
        return 0;
    }
}
