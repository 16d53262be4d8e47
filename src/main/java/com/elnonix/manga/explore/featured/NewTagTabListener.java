/*
 * Handles selection on the new-user tag tabs. Selecting or reselecting a tab scrolls the holder's
 * host view back to the origin and asks the listener to load that tag's data, using tag id 0 when
 * the tab's tag is missing. A fresh selection also records the tag id in a comma-separated setting
 * of seen tags, hides the tab's dot, and logs an indexed click event.
 */
package com.elnonix.manga.explore.featured;

import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.model.ModelTags;
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;

import java.util.List;

import unnamed.AppSettings;
import unnamed.MarkerInterface;
import com.google.android.material.tabs.TabLayout;
import unnamed.SettingProperty;
import unnamed.StringConcat;
import unnamed.StringPreference;
import kotlin.text.StringsKt;
import unnamed.ViewIds2;

/**
 * Tab listener for the new-user tag tabs: records the seen tag, hides its dot
 * and asks the listener to load the selected tag.
 */
public final class NewTagTabListener implements MarkerInterface {
    /**
     * Holder that owns the tab row, the scroll host and the listener.
     */
    public final FeaturedNewTagHolder        tabHolder;
    /**
     * Tag list the tab positions index into.
     */
    public final FeaturedViewModel.ModelNewTagDetail tagDetail;

    public NewTagTabListener(FeaturedNewTagHolder tabHolder, FeaturedViewModel.ModelNewTagDetail tagDetail) {
        this.tabHolder = tabHolder;
        this.tagDetail = tagDetail;
    }

    @Override
    public final void onTabReselected(RecordViewHolder nw) {
        int tagId = 0;
        int pos;
        // A null tab falls back to position 0.
        if (nw != null) {
            pos = nw.position;
        } else {
            pos = 0;
        }
        FeaturedNewTagHolder fragment = this.tabHolder;
        ((NestedScrollableHostInRecyclerView) fragment.binding.coverView).scrollTo(0,
                0
        );
        FeaturedActionListener listener = fragment.listener;
        if (listener != null) {
            List whichTagId = this.tagDetail.getTags();
            if (whichTagId != null) {
                ModelTags tabPosition = (ModelTags) whichTagId.get(
                        pos);
                if (tabPosition != null) {
                    tagId = tabPosition.tagId;
                }
            }
            // Reselecting reloads the tag even though the selection has not changed.
            listener.onNewTagTabClick(tagId);
        }
    }

    @Override
    public final void onTabSelected(RecordViewHolder nw) {
        int pos      = nw.position;
        FeaturedNewTagHolder fragment = this.tabHolder;
        View scrollHost = (NestedScrollableHostInRecyclerView) fragment.binding.coverView;
        int clickedTagId = 0;
        scrollHost.scrollTo(0, 0);
        FeaturedViewModel.ModelNewTagDetail detail = this.tagDetail;
        List tl = detail.getTags();
        ModelTags tabTag;
        int tagId;
        if (tl != null && (tabTag = (ModelTags) tl.get(pos)) != null) {
            tagId = tabTag.tagId;
        } else {
            tagId = 0;
        }
        StringPreference isNewUserTabTagShow$delegate = AppSettings.isNewUserTabTagShow;
        SettingProperty[] properties = AppSettings.properties;
        // show is read before the check; it is the base that the new id is appended to.
        String show = isNewUserTabTagShow$delegate.getValue(properties[84]);
        String wrappedTagId = StringConcat.surround(tagId, ",", ",");
        if (!StringUtils2.contains(isNewUserTabTagShow$delegate.getValue(properties[84]), wrappedTagId, false)) {
            // An empty setting starts from the wrapped id; otherwise the id and a comma are
            // appended, so ",3," with tag 5 becomes ",3,5,".
            String replaceCount = show.length() != 0 ? show + tagId + "," : wrappedTagId;
            isNewUserTabTagShow$delegate.setValue(properties[84], replaceCount);
        }
        //点击取消红点
        View customView1 = nw.customView;
        if (customView1 != null) {
            View dot = customView1.findViewById(ViewIds2.v_dot);
            if (dot != null) {
                // 8 is View.GONE, so the dot stops taking up space once its tab has been opened.
                dot.setVisibility(8);
            }
        }
        FeaturedActionListener listener = fragment.listener;
        if (listener != null) {
            List whichTagId = detail.getTags();
            if (whichTagId != null) {
                ModelTags selected = (ModelTags) whichTagId.get(pos);
                if (selected != null) {
                    clickedTagId = selected.tagId;
                }
            }
            listener.onNewTagTabClick(clickedTagId);
        }
        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
        // The event code is "2.47.37." followed by the tab position, and the tag name is logged as
        // a parameter, with "" when it is missing.
        String eventCode = StringConcat.append("2.47.37.", nw.position);
        List tagList = detail.getTags();
        ModelTags logTag;
        String tagName;
        if (tagList == null || (logTag = (ModelTags) tagList.get(pos)) == null || (tagName = logTag.tagName) == null) {
            tagName = "";
        }
        String eventParams = "p591=".concat(tagName);
        sideWalkLog.logEvent(new EventLog(1, eventCode, null,
                null, null, 0L, 0L,
                eventParams, 124,
                null
        ));
    }

    @Override
    public final void onTabUnselected(RecordViewHolder nw) {
    }

}
