package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.libbase.view.event.EventTabLayout;

public final class DiscoverTabListener implements MarkerInterface {
    public final DiscoverFragment fragment;
    public final EventTabLayout tabLayout;


    public DiscoverTabListener(DiscoverFragment discoverFragment,
                               EventTabLayout eventTabLayout) {

        this.fragment = discoverFragment;
        this.tabLayout = eventTabLayout;

    }

    @Override
    public final void onTabReselected(RecordViewHolder tab) {
    }

    @Override
    public final void onTabSelected(final RecordViewHolder tab) {
        // Logs only when tabs exist and the layout shows more than one tab. The event label uses
        // the 1-based position, so tab 0 contributes 1.
        if (!fragment.tabs.isEmpty() && tabLayout.getTabCount() > 1) {
            SideWalkLog.INSTANCE.logEvent(new EventLog(
                    1,
                    StringUtil.concat(tab.position + 1, "2.47.25."),
                    null, null, null, 0L, 0L,
                    "p26=comic",
                    124, null
            ));
        }
        // Only the first tab, and only with showEntry set, shows the entry view (0 is VISIBLE);
        // all other cases hide it (8 is GONE). The binding may be null, and then nothing changes.
        if (tab.position <= 0 && fragment.showEntry) {
            DiscoverBinding binding = (DiscoverBinding) fragment.binding;
            if (binding != null) {
                binding.entryView.setVisibility(0);
            }
        } else {
            DiscoverBinding binding = (DiscoverBinding) fragment.binding;
            if (binding != null) {
                binding.entryView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onTabUnselected(RecordViewHolder tab) {
    }
}
