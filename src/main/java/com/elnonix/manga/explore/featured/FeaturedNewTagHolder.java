/*
 * Shows a row of tag tabs above a three-column grid of grouped items. The constructor sets up the
 * grid and a NewTagAdapter once. bindNewTagDetail then sizes the row by how much data exists,
 * rebuilds the tabs only when the tag ids change, logs an event for each rebuilt tab, and hands
 * the item groups to the adapter. Each tab view carries its tag id as its view tag, and the next
 * bind compares against those ids. The loggedKeys set is the same instance that is given to the
 * adapter.
 */
package com.elnonix.manga.explore.featured;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.model.ModelTags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppSettings;
import unnamed.CollectionSizes;
import unnamed.CoroutineAndStringHelpers;
import unnamed.EventCodeKt;
import unnamed.IntRange;
import unnamed.IntRangeIterator;
import unnamed.KeepAliveLongClickListener;
import unnamed.LayoutRes;
import unnamed.RangeUtils;
import unnamed.SpacingItemDecoration;
import kotlin.text.StringsKt;
import unnamed.ViewIds2;
import unnamed.ViewUtils;
import unnamed.WaitForFreeDetailBinding;

public final class FeaturedNewTagHolder extends RecyclerView.ViewHolder {
    public final WaitForFreeDetailBinding binding;
    public final FeaturedActionListener listener;
    /**
     * Same set instance as passed in, and the one given to every NewTagAdapter this holder
     * creates.
     */
    public final Set<String> loggedKeys;

    public FeaturedNewTagHolder(
        WaitForFreeDetailBinding binding,
        FeaturedActionListener listener,
        LinkedHashSet<String> loggedKeys,
        String source
    ) {
        super((ConstraintLayout) binding.root);

        this.binding = binding;
        this.listener = listener;
        this.loggedKeys = loggedKeys;

        RecyclerView rvNewTag = (RecyclerView) binding.recyclerView;
        rvNewTag.setFocusable(false);
        rvNewTag.setFocusableInTouchMode(false);
        rvNewTag.setLayoutManager(
                new GridLayoutManager(itemView.getContext(), 3)
        );
        rvNewTag.setItemAnimator(null);
        rvNewTag.addItemDecoration(
                new SpacingItemDecoration(
                        3.0f,
                        3.0f,
                        0.0f
                )
        );
        // Nine dp of padding at start and end, ten at the bottom and none on top, converted for
        // the display density.
        rvNewTag.setPaddingRelative(
                ViewUtils.dp(itemView, 9.0f),
                0,
                ViewUtils.dp(itemView, 9.0f),
                ViewUtils.dp(itemView, 10.0f)
        );
        rvNewTag.setAdapter(
                new NewTagAdapter(listener, loggedKeys)
        );
    }

    /**
     * Layout sizes use the platform codes -1 for match parent and -2 for wrap content.
     */
    public final void bindNewTagDetail(FeaturedViewModel.ModelNewTagDetail info) {
        if (info == null) {
            CoroutineAndStringHelpers.setLayoutSize(itemView, -2, 1);
            return;
        }

        Collection items = info.items;
        // Data with no items gets full width but still a height of 1, and the method returns
        // before the tabs are touched, so old tabs stay as they were.
        if (items == null || items.isEmpty()) {
            CoroutineAndStringHelpers.setLayoutSize(itemView, -1, 1);
            return;
        }

        // Only from here on does the row take full width and wrap its content height.
        CoroutineAndStringHelpers.setLayoutSize(itemView, -1, -2);

        TabLayout tlNewTag = (TabLayout) binding.tabLayout;
        RecyclerView vpNewTag = (RecyclerView) binding.recyclerView;

        // One entry per tab currently shown
        IntRange tabRange = RangeUtils.until(0, tlNewTag.getTabCount());
        // This list gets the tag id stored on each existing tab, so its size always equals the
        // current tab count.
        List<Integer> oldTagIds = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(tabRange, 10));
        Iterator iterator = tabRange.iterator();
        while (true) {
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasNext) {
                break;
            }
            RecordViewHolder oldTab = tlNewTag.j(rangeIterator.nextInt());
            oldTagIds.add((Integer) oldTab.view.getTag());
        }

        Iterable<ModelTags> newTags = info.getTags();
        List<Integer> newTagIds = null;
        if (newTags != null) {
            List<Integer> list = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(newTags, 10));
            for (ModelTags bean : newTags) {
                list.add(bean.tagId);
            }
            newTagIds = list;
        }

        // Tabs are rebuilt only when the ids differ in value or order. With old tabs [5, 7] and
        // tags [5, 7], the rebuild is skipped and only the grid list is replaced. If getTags() is
        // null, newTagIds stays null and the comparison is never equal, so this branch runs even
        // with no tags to add.
        if (!oldTagIds.equals(newTagIds)) {
            tlNewTag.h();
            tlNewTag.m();
            Iterable<ModelTags> tags = info.getTags();
            if (tags != null) {
                // Counts tabs from 0 and drives both the dot rule and the 1-based event position.
                int index = 0;
                for (ModelTags tag : tags) {
                    RecordViewHolder tab = tlNewTag.k();
                    View tabContent = tab.view;
                    tabContent.setLongClickable(false);
                    tabContent.setOnLongClickListener(new KeepAliveLongClickListener(3));
                    // Stored so the next bind can read the tag ids back from the tabs.
                    tabContent.setTag(tag.tagId);

                    View view = View.inflate(
                            itemView.getContext(),
                            LayoutRes.tab_new_tag,
                            null
                    );

                    TextView tvTab = null;
                    if (view != null) {
                        tvTab = (TextView) view.findViewById(ViewIds2.tv_tab);
                    }

                    View vDot = null;
                    if (view != null) {
                        vDot = view.findViewById(ViewIds2.v_dot);
                    }

                    if (vDot != null) {
                        AppSettings appSettings = AppSettings.INSTANCE;
                        int tagId = tag.tagId;
                        boolean showDot;
                        appSettings.getClass();
                        // The dot shows only when the comma-wrapped id is missing from the stored
                        // setting and the tab is not the first. With a setting of ",12,30,", tag
                        // 30 gets no dot and tag 44 at index 2 gets one.
                        if (!StringUtils2.contains(
                                AppSettings.isNewUserTabTagShow.getValue(AppSettings.properties[84]),
                                "," + tagId + ",",
                                false
                        )) {
                            showDot = index != 0;
                        } else {
                            showDot = false;
                        }

                        vDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
                    }

                    String tagName = tag.name;
                    if (tvTab != null) {
                        tvTab.setText(tagName);
                    }

                    tab.setCustomView(view);
                    tlNewTag.b(tab);

                    // Every rebuild logs one event per tab, using position index + 1 under the
                    // 2.47.37. prefix and the tag name as p591. loggedKeys is not checked here, so
                    // a later rebuild logs the same tabs again.
                    String pos = EventCodeKt.appendIndex(index + 1, "2.47.37.");
                    String p591 = "p591=";
                    String joined = CoroutineAndStringHelpers.concat(p591, tagName);
                    EventLog log = new EventLog(2, pos, null, null, null, 0L, 0L, joined, 124, null);
                    SideWalkLog.INSTANCE.logEvent(log);
                    index++;
                }
            }

            tlNewTag.n(tlNewTag.j(0), true);
            tlNewTag.a(new NewTagTabListener(this, info));
        }

        // Reuses the adapter set in the constructor; a new one is made only if the grid holds some
        // other adapter.
        NewTagAdapter adapter = null;
        RecyclerView.Adapter rawAdapter = vpNewTag.getAdapter();
        if (rawAdapter instanceof NewTagAdapter) {
            adapter = (NewTagAdapter) rawAdapter;
        }
        if (adapter == null) {
            adapter = new NewTagAdapter(listener, loggedKeys);
            vpNewTag.setAdapter(adapter);
        }

        // Falls back to an empty list so submitList is never given null.
        List groups = info.items;
        if (groups == null) {
            groups = new ArrayList<>();
        }
        adapter.submitList(groups);
    }

    public static final int viewType = 0;
}
