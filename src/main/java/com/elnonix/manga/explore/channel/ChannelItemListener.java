/*
 * Routes clicks from the featured list to the channel screen that owns it. The constructor's int
 * decides whether the stored object is cast to a ChannelActivity (type 0) or a ChannelFragment
 * (other types). Item clicks log an event, resolve the link, start navigation through
 * TextUtil.launchWithParams and then launch a follow-up coroutine; template clicks rewrite the
 * template's more-link value for some link types before logging and navigating. In the fragment
 * case each handler first needs the host activity to be a BaseActivity, which supplies the
 * previous module values and the scope for launching, and it does nothing otherwise. Book clicks
 * get their own handling only for type 1; other types use the inherited behaviour.
 */
package com.elnonix.manga.explore.channel;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedCallbackAdapter;
import com.elnonix.manga.explore.featured.ModelLink;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.util.TextUtil;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.text.StringsKt;

public final class ChannelItemListener extends FeaturedCallbackAdapter {
    public final int type;
    /**
     * Held as Object and cast on each call, so a type that does not match the stored object's
     * class throws ClassCastException.
     */
    public final Object activity;

    public ChannelItemListener(Object obj, int i) {
        this.type = i;
        this.activity = obj;
    }

    @Override
    public final void onItemClick(ModelTemplateDetail item, int i, String mdl, String et) {
        // linkVal is tried first; a null or blank value falls back to linkContent and then to an
        // empty string, so navigation never receives null, and for example null linkVal with null
        // linkContent gives "".
        String linkVal = item.linkVal;
        switch (this.type) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) this.activity;
                // The event does not depend on the resolved link; its module and extra values are
                // read back from it for the navigation call.
                EventLog eventLog = new EventLog(1, mdl, channelActivity.getPreMdl(), channelActivity.getPreMdlID(), null, 0, 0, et, 112, null);
                if (linkVal == null || StringUtils2.isBlank(linkVal)) {
                    linkVal = item.linkContent;
                    if (linkVal == null) {
                        linkVal = "";
                    }
                }
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // Passes the clicked position, the item's picture and the activity's own
                // tabChannel and parentPageId along with the resolved link.
                TextUtil.launchWithParams(channelActivity, item.type, linkVal, i, item.picture, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, channelActivity.tabChannel, channelActivity.parentPageId, false, 4992);
                CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                // Started only after navigation is requested, and given just the activity.
                channelActivity.launch(IoDispatcherHolder.IO, new ChannelActivity$setListener$4$onItemClick$1(channelActivity, null));
                return;
            default:
                ChannelFragment channelFragment = (ChannelFragment) this.activity;
                FragmentActivity activity = channelFragment.getActivity();
                // A host that is missing or not a BaseActivity makes the whole click a no-op, with
                // no log and no navigation.
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                if (baseActivity != null) {
                    // Here the previous module values come from the host activity, not from the
                    // fragment.
                    EventLog eventLog2 = new EventLog(1, mdl, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0, 0, et, 112, null);
                    if (linkVal == null || StringUtils2.isBlank(linkVal)) {
                        linkVal = item.linkContent;
                        if (linkVal == null) {
                            linkVal = "";
                        }
                    }
                    SideWalkLog.INSTANCE.logEvent(eventLog2);
                    TextUtil.launchWithParams(baseActivity, item.type, linkVal, i, item.picture, eventLog2.getMdl(), eventLog2.getEt(), false, 0, 0, channelFragment.tabChannel, channelFragment.parentPageId, false, 4992);
                    CoroutineDispatcher coroutineDispatcher2 = AppDispatchers.DEFAULT;
                    // The follow-up coroutine runs in the host activity's scope but is given the
                    // fragment.
                    baseActivity.launch(IoDispatcherHolder.IO, new ChannelFragment$setListener$4$onItemClick$1$1(channelFragment, null));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTemplateClick(ModelTemplate item, String mdl, int i) {
        String str;
        // Holds the first plate title for the rewritten link, and stays empty when plateTitle is
        // null or empty.
        String str2 = "";
        int i2 = 0;
        switch (this.type) {
            case 0:
                ChannelActivity channelActivity = (ChannelActivity) this.activity;
                List list = item.tabList;
                // Templates whose discoveryPageTemplate equals 10003 are ignored entirely: nothing
                // is logged or opened.
                if (item.discoveryPageTemplate != 10003) {
                    ModelLink modelLink2 = item.moreLink;
                    // The event's extra value is built from the more-link's type and value as they
                    // are before any rewrite below, using type 0 and a null value when there is no
                    // more-link.
                    EventLog eventLog = new EventLog(1, mdl, null, null, null, 0, 0, ComicUtils.buildReaderParamsWithPage(modelLink2 != null ? modelLink2.type : 0, "", modelLink2 != null ? modelLink2.linkVal : null, channelActivity.tabChannel), 124, null);
                    ModelLink modelLink3 = item.moreLink;
                    // More-links of type 46 or 42 get plateId and the first plate title; type 59
                    // also appends the selected tab name; every other type keeps its value
                    // unchanged.
                    if ((modelLink3 == null || modelLink3.type != 46) && (modelLink3 == null || modelLink3.type != 42)) {
                        // Type 59 is rewritten only when i indexes an existing tab; a null or
                        // empty tab list or an i at or past its size leaves the link as it was.
                        if (modelLink3 != null && modelLink3.type == 59 && list != null && !list.isEmpty() && i < list.size()) {
                            if (item.plateTitle == null || !item.plateTitle.isEmpty()) {
                                List list2 = item.plateTitle;
                                if (list2 != null) {
                                    str2 = (String) list2.get(0);
                                }
                            }
                            // For example plateId 12, first title "Hot" and tab "Action" give
                            // "12#,#Hot#,#Action".
                            ModelLink modelLink4 = item.moreLink;
                            if (modelLink4 != null) {
                                // plate id, plate title and the selected tab
                                modelLink4.linkVal = item.plateId + "#,#" + str2 + "#,#" + ((String) list.get(i));
                            }
                        }
                    } else {
                        if (item.plateTitle == null || !item.plateTitle.isEmpty()) {
                            List list3 = item.plateTitle;
                            if (list3 != null) {
                                str2 = (String) list3.get(0);
                            }
                        }
                        ModelLink modelLink5 = item.moreLink;
                        if (modelLink5 != null) {
                            // For plateId 12 and no plate titles this gives "12#,#".
                            modelLink5.linkVal = item.plateId + "#,#" + str2;
                        }
                    }
                    // The rewrite changes the ModelLink held by the template itself, so a later
                    // click on the same template starts from the rewritten value.
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    ModelLink modelLink6 = item.moreLink;
                    if (modelLink6 != null) {
                        // Without a more-link, navigation gets type 0 and an empty link.
                        i2 = modelLink6.type;
                    }
                    ModelLink modelLink7 = item.moreLink;
                    if (modelLink7 == null || (str = modelLink7.linkVal) == null) {
                        str = "";
                    }
                    // The template's sourceType goes where item clicks pass the position, and no
                    // picture is sent.
                    TextUtil.launchWithParams(channelActivity, i2, str, item.sourceType, null, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, channelActivity.tabChannel, channelActivity.parentPageId, false, 5008);
                    return;
                }
                return;
            default:
                ChannelFragment channelFragment = (ChannelFragment) this.activity;
                List list4 = item.tabList;
                FragmentActivity activity = channelFragment.getActivity();
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                // Unlike the activity branch, a missing BaseActivity host returns before the
                // template check.
                if (baseActivity == null) {
                    return;
                }
                if (item.discoveryPageTemplate != 10003) {
                    ModelLink modelLink8 = item.moreLink;
                    // The extra value uses the fragment's tabChannel, and the module values are
                    // left null as in the activity branch.
                    EventLog eventLog2 = new EventLog(1, mdl, null, null, null, 0, 0, ComicUtils.buildReaderParamsWithPage(modelLink8 != null ? modelLink8.type : 0, "", modelLink8 != null ? modelLink8.linkVal : null, channelFragment.tabChannel), 124, null);
                    ModelLink modelLink9 = item.moreLink;
                    // Same rewrite rules as the activity branch: 46 or 42 add the first title, and
                    // 59 with a valid tab index adds the tab name as well.
                    if ((modelLink9 == null || modelLink9.type != 46) && (modelLink9 == null || modelLink9.type != 42)) {
                        if (modelLink9 != null && modelLink9.type == 59 && list4 != null && !list4.isEmpty() && i < list4.size()) {
                            if (item.plateTitle == null || !item.plateTitle.isEmpty()) {
                                List list5 = item.plateTitle;
                                if (list5 != null) {
                                    str2 = (String) list5.get(0);
                                }
                            }
                            ModelLink modelLink10 = item.moreLink;
                            if (modelLink10 != null) {
                                modelLink10.linkVal = item.plateId + "#,#" + str2 + "#,#" + ((String) list4.get(i));
                            }
                        }
                    } else {
                        if (item.plateTitle == null || !item.plateTitle.isEmpty()) {
                            List list6 = item.plateTitle;
                            if (list6 != null) {
                                str2 = (String) list6.get(0);
                            }
                        }
                        ModelLink modelLink11 = item.moreLink;
                        if (modelLink11 != null) {
                            modelLink11.linkVal = item.plateId + "#,#" + str2;
                        }
                    }
                    SideWalkLog.INSTANCE.logEvent(eventLog2);
                    ModelLink modelLink12 = item.moreLink;
                    if (modelLink12 != null) {
                        i2 = modelLink12.type;
                    }
                    ModelLink modelLink13 = item.moreLink;
                    if (modelLink13 == null || (str = modelLink13.linkVal) == null) {
                        str = "";
                    }
                    // Navigation starts from the host activity but carries the fragment's
                    // tabChannel and parentPageId.
                    TextUtil.launchWithParams(baseActivity, i2, str, item.sourceType, null, eventLog2.getMdl(), eventLog2.getEt(), false, 0, 0, channelFragment.tabChannel, channelFragment.parentPageId, false, 5008);
                    return;
                }
                return;
        }
    }

    @Override
    public void onBookClick(String mdl, String bookId, String et) {
        switch (this.type) {
            // Only type 1 overrides the book click: it launches a coroutine on the host activity
            // with the book id, extra value, activity and module, on IoDispatcher.DISPATCHER.
            case 1:
                ChannelFragment channelFragment = (ChannelFragment) this.activity;
                FragmentActivity activity = channelFragment.getActivity();
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                // With no BaseActivity host the book click does nothing.
                if (baseActivity != null) {
                    CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                    baseActivity.launch(IoDispatcher.DISPATCHER, new ChannelFragment$setListener$4$onBookClick$1$1(bookId, et, baseActivity, mdl, null));
                    return;
                }
                return;
            default:
                // Type 0 and any value other than 1 use FeaturedCallbackAdapter's handling.
                super.onBookClick(mdl, bookId, et);
                return;
        }
    }
}
