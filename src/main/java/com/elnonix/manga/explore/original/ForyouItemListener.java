/*
 * Turns taps on featured items and template headers in the for-you fragment into a logged event
 * and a navigation through TextUtil.launchWithParams, tagged with the fragment's channelId. Both
 * handlers do nothing when the fragment's activity is not a BaseActivity. Item taps also launch an
 * IO-dispatcher coroutine on the activity after navigating.
 */
package com.elnonix.manga.explore.original;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedCallbackAdapter;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.util.TextUtil;

import java.util.List;

import unnamed.ComicUtils;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class ForyouItemListener extends FeaturedCallbackAdapter {
    public final ForyouFragment fragment;

    public ForyouItemListener(ForyouFragment foryouFragment) {
        this.fragment = foryouFragment;
    }

    @Override
    public final void onItemClick(ModelTemplateDetail result, int n, String eventAction, String eventCode) {
        String linkVal = result.linkVal;
        FragmentActivity fragmentParent = this.fragment.getActivity();
        BaseActivity baseActivity = fragmentParent instanceof BaseActivity ? (BaseActivity) fragmentParent : null;
        if (baseActivity != null) {
            EventLog event = new EventLog(1, eventAction, null, null, null, 0L, 0L, eventCode, 124, null);
            // A null or blank linkVal falls back to linkContent, and then to an empty string, so
            // the launcher never receives null as the link.
            if (linkVal == null || StringUtils2.isBlank(linkVal)) linkVal = result.linkContent != null ? result.linkContent : "";
            SideWalkLog.INSTANCE.logEvent(event);
            TextUtil.launchWithParams(baseActivity, result.type, linkVal, n, result.picture, event.getMdl(), event.getEt(), false, 0, 0, null, this.fragment.channelId, false, 6016);
            baseActivity.launch(IoDispatcher.INSTANCE, new ForyouFragment$setListener$4$onItemClick$1$1(this.fragment, null));
        }
    }

    @Override
    public final void onTemplateClick(ModelTemplate v, String eventCode, int n) {
        List<String> list = v.tabList;
        FragmentActivity fragmentParent = this.fragment.getActivity();
        BaseActivity baseActivity = fragmentParent instanceof BaseActivity ? (BaseActivity) fragmentParent : null;
        if (baseActivity != null) {
            // The event code is built from the link type and content before the content is
            // rewritten below, so the log keeps the unmodified link.
            EventLog end = new EventLog(1, eventCode, null, null, null, 0L, 0L, ComicUtils.concat(v.moreLink != null ? v.moreLink.type : 0, "", v.moreLink != null ? v.moreLink.content : null), 124, null);
            // link types 46/42 carry plate id and title; 59 also carries the selected tab
            if ((v.moreLink != null && v.moreLink.type == 46) || (v.moreLink != null && v.moreLink.type == 42)) {
                // The content becomes plateId#,#title, using the first plateTitle or an empty
                // string. For example, plate 12 titled "Action" gives "12#,#Action". The model's
                // moreLink is changed in place.
                String name = (v.plateTitle == null || v.plateTitle.isEmpty()) ? "" : (String) v.plateTitle.get(0);
                if (v.moreLink != null)
                    v.moreLink.content = v.plateId + "#,#" + name;
            } else if (v.moreLink != null && v.moreLink.type == 59 && list != null && !list.isEmpty() && n < list.size()) {
                // The tab index n must fall inside tabList, otherwise type 59 keeps its existing
                // content. With tab "Weekly" the result is "12#,#Action#,#Weekly".
                String name = (v.plateTitle == null || v.plateTitle.isEmpty()) ? "" : (String) v.plateTitle.get(0);
                if (v.moreLink != null)
                    v.moreLink.content = v.plateId + "#,#" + name + "#,#" + list.get(n);
            }
            SideWalkLog.INSTANCE.logEvent(end);
            int linkType = v.moreLink != null ? v.moreLink.type : 0;
            String linkContent = v.moreLink != null && v.moreLink.content != null ? v.moreLink.content : "";
            // Here the fourth argument is sourceType, not the tab index, and picture is passed as
            // null.
            TextUtil.launchWithParams(baseActivity, linkType, linkContent, v.sourceType, null, end.getMdl(), end.getEt(), false, 0, 0, null, this.fragment.channelId, false, 6032);
        }
    }
}
