package unnamed;

import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.libbase.view.event.EventTabLayout;
import com.google.android.material.tabs.TabLayout;

public final class DiscoverTabListener implements TabLayout.OnTabSelectedListener {
    public final DiscoverFragment fragment;
    public final EventTabLayout tabLayout;


    public DiscoverTabListener(DiscoverFragment discoverFragment,
                               EventTabLayout eventTabLayout) {

        this.fragment = discoverFragment;
        this.tabLayout = eventTabLayout;

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        // Logs only when tabs exist and the layout shows more than one tab. The event label uses
        // the 1-based position, so tab 0 contributes 1.
        if (!fragment.getTabs().isEmpty() && tabLayout.getTabCount() > 1) {
            SideWalkLog.INSTANCE.logEvent(new EventLog.Builder(1, "2.47.25." + (tab.getPosition() + 1), "", "")
                    .addParam("p26", "comic")
                    .build());
        }
        // Only the first tab, and only with showEntry set, shows the entry view (the online
        // reading-time entry); all other cases hide it. The binding may be null, and then nothing
        // changes.
        DiscoverBinding binding = fragment.getBinding();
        if (binding != null) {
            binding.clOnlineTime.setVisibility(tab.getPosition() <= 0 && fragment.getShowEntry() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
