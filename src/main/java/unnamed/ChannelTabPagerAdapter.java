package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elnonix.manga.explore.channel.ChannelTabMoreActivity;
import com.elnonix.manga.explore.channel.ChannelTabMoreFragment;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Starts with a single tab titled activity.plateTitle. Each tab's item id is the hashCode of its
 * title.
 */
public final class ChannelTabPagerAdapter extends FragmentStateAdapterBase {

    public final ChannelTabMoreActivity activity;
    public final String extrasMdl;
    public final String extrasMdlId;
    public final FragmentTabsHolder tabs;

    public ChannelTabPagerAdapter(ChannelTabMoreActivity activity, ChannelTabMoreActivity moreActivity, HostLifecycle lifecycle, String extrasMdl, String extrasMdlId) {
        super(moreActivity.getSupportFragmentManager(), lifecycle);
        // These getClass() calls act as null checks, throwing NullPointerException for null
        // arguments.
        lifecycle.getClass();
        extrasMdl.getClass();
        extrasMdlId.getClass();
        this.activity = activity;
        this.extrasMdl = extrasMdl;
        this.extrasMdlId = extrasMdlId;
        tabs = new FragmentTabsHolder(this, new BuilderConfig(2));
        tabs.submit(ListUtils.listOf(new String[]{activity.plateTitle}), null);
    }

    @Override
    public final boolean containsItemId(long j) {
        boolean z;
        // 0 is the id getItemId returns when no title is found, so it is always reported as
        // present.
        if (j == 0) {
            return true;
        }
        Iterable iterable = tabs.items;
        iterable.getClass();
        Iterator it = iterable.iterator();
        // it is left non-null only when some title's hashCode equals j.
        do {
            if (!it.hasNext()) {
                it = null;
                break;
            }
        } while (((long) ((String) it.next()).hashCode()) != j);
        if (it != null) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final Fragment createFragment(int i) {
        List items = tabs.items;
        items.getClass();
        // A missing title becomes an empty string, so the fragment always gets a non-null
        // plateTitle.
        String str = (String) kotlin.collections.a.b1(i, items);
        if (str == null) {
            str = "";
        }
        ChannelTabMoreActivity channelTabMoreActivity = this.activity;
        int plateId = channelTabMoreActivity.plateId;
        long parentPageId = channelTabMoreActivity.parentPageId;
        String tabChannel = channelTabMoreActivity.tabChannel;
        tabChannel.getClass();
        String str2 = this.extrasMdl;
        str2.getClass();
        String str3 = this.extrasMdlId;
        str3.getClass();
        Fragment channelTabMoreFragment = new ChannelTabMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plateId", plateId);
        bundle.putString("plateTitle", str);
        bundle.putLong("parentPageId", parentPageId);
        bundle.putString("tabChannel", tabChannel);
        bundle.putString("extras_mdl", str2);
        bundle.putString("extras_mdl_id", str3);
        channelTabMoreFragment.setArguments(bundle);
        return channelTabMoreFragment;
    }

    @Override
    public final int getItemCount() {
        return tabs.items.size();
    }

    @Override
    public final long getItemId(int i) {
        List items = tabs.items;
        items.getClass();
        String str = (String) kotlin.collections.a.b1(i, items);
        if (str != null) {
            // containsItemId must use this same hashCode mapping. Two titles with equal hashes
            // share one id.
            return (long) str.hashCode();
        }
        return 0;
    }
}
