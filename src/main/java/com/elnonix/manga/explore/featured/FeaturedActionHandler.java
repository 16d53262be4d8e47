/*
 * Turns taps on the featured explore list into navigation plus one click event logged through
 * SideWalkLog. Each handler except loadGuessLike and onNewTagTabClick reads the fragment's
 * activity and, if it is not a BaseActivity (or MainActivity for tab switches), does nothing.
 * Otherwise it builds an EventLog, logs it, and passes the log's getMdl() and getEt() values into
 * TextUtil.launchWithParams or ChannelMoreNavigator.start. onTemplateClick is the involved path:
 * it can switch the main tab, open a channel-more page from a parsed book id, or rewrite
 * moreLink.content before the generic launch.
 */
package com.elnonix.manga.explore.featured;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.main.MainActivity;
import com.elnonix.manga.main.MainPageController;
import com.elnonix.manga.model.ModelBookBase;
import com.elnonix.manga.util.TextUtil;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;
import kotlinx.coroutines.Job;

import unnamed.AppSettings;
import unnamed.CategoryNavigator;
import unnamed.ChannelMoreNavigator;
import unnamed.ComicUtils;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

/**
 * Click handler set on the featured list in FeaturedFragment.setListener.
 */
public final class FeaturedActionHandler implements FeaturedActionListener {
    /**
     * Owning fragment; every handler reads its activity, view model or coroutine launcher through
     * this reference.
     */
    public final FeaturedFragment        fragment;

    public FeaturedActionHandler(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void loadGuessLike(final int onlyShowRead) {
        // The running guess-like job is kept on the view model, so a repeat call cancels the
        // earlier request before storing the new one and at most one job stays referenced.
        FeaturedViewModel vm = fragment.getViewModel();
        Job c1 = vm.guessLikeJob;
        if (c1 != null) {
            c1.cancel(null);
        }
        vm.guessLikeJob = CoroutineScopes.launch(
                CoroutineScopes.getViewModelScope(vm),
                IoDispatcherHolder.IO,
                null,
                new FeaturedViewModel$getGuessLikeAsync$1(vm, 1, onlyShowRead,
                        null),
                2
        );
    }

    @Override
    public final void onMoreClick() {
        // A negative language setting is treated as 0, so only strictly positive values take the
        // tab-switch branch.
        int itemType = AppSettings.getLanguage2() < 0 ? 0 : AppSettings.getLanguage2();
        FeaturedFragment fragment = this.fragment;
        if (itemType == 0) {
            //边按钮去分类
            Context context = fragment.getContext();
            if (context != null) {
                // Opens the category screen with an empty argument; if the fragment is detached
                // and has no context, nothing opens but the event below is still logged.
                CategoryNavigator.openCategory(context, "");
            }
        } else {
            FragmentActivity act = fragment.getActivity();
            MainActivity mainActivity = null;
            boolean isMainActivity = act instanceof MainActivity;
            if (isMainActivity) {
                mainActivity = (MainActivity) act;
            }
            MainActivity gotoCategoryExActivity = mainActivity;
            // Only a MainActivity host owns the page controller, so under any other activity the
            // tap logs the event without navigating.
            if (gotoCategoryExActivity != null) {
                MainPageController.switchTab(gotoCategoryExActivity.pageController, 1, -1);
            }
        }

        // The event is logged after the navigation attempt whichever branch ran.
        EventLog log = new EventLog(1, "2.47.3", null,
                null, null, 0L, 0L,
                null, 252, null
        );
        SideWalkLog.INSTANCE.logEvent(log);
    }

    @Override
    public final void onBookClick(FeaturedVMEx.ModelBookInfo bookInfo,
            String eventCode,
            String eventParams) {
        FeaturedFragment fragment = this.fragment;
        FragmentActivity activity4 = fragment.getActivity();
        // Detached or non-BaseActivity hosts drop the click entirely, with no log and no launch.
        BaseActivity baseActivity5 = activity4 instanceof BaseActivity ? (BaseActivity) activity4 : null;
        if (baseActivity5 != null) {
            EventLog log = new EventLog(1, eventCode,
                    null, null, null, 0L, 0L,
                    eventParams, 124, null
            );
            SideWalkLog.INSTANCE.logEvent(log);
            // The book is opened with jump type 1 and the book id as the target.
            TextUtil.launchWithParams(baseActivity5, 1, bookInfo.bookId, 0,
                    null, log.getMdl(), log.getEt(), false, 0,
                    0, null, 0L, false, 6040
            );
        }
    }

    @Override
    public final void onItemClick(ModelTemplateDetail detailItem,
            int indexInDetail,
            String eventContent,
            String eventContent2) {
        String type = detailItem.linkVal;
        FeaturedFragment fragment = this.fragment;
        FragmentActivity t = fragment.getActivity();
        BaseActivity actClick4 = t instanceof BaseActivity ? (BaseActivity) t : null;
        if (actClick4 != null) {
            // The target falls back from linkVal to linkContent when linkVal is null or blank,
            // then to "" if both are missing.
            if (type == null || StringUtils2.isBlank(type)) {
                type = detailItem.linkContent;
                if (type == null) {
                    type = "";
                }
            }
            EventLog log2 = new EventLog(1, eventContent,
                    null, null, null, 0L, 0L,
                    eventContent2, 124, null
            );
            SideWalkLog.INSTANCE.logEvent(log2);
            TextUtil.launchWithParams(actClick4, detailItem.type, type,
                    indexInDetail, detailItem.picture, log2.getMdl(),
                    log2.getEt(), false, 0, 0,
                    null, 0L, false, 6016
            );
            // After the launch, a background coroutine on the IO dispatcher runs in the fragment's
            // scope.
            fragment.launch(IoDispatcherHolder.IO,
                    new FeaturedFragment$setListener$4$onItemClick$1$1(fragment, null));
        }
    }

    @Override
    public final void onNewTagTabClick(final int tagId) {
        FeaturedFragment fragment = this.fragment;
        // Progress shows at once; the tag's data loads in a coroutine on the IO dispatcher.
        fragment.showProgress();
        fragment.launch(IoDispatcherHolder.IO,
                new FeaturedFragment$setListener$4$onNewTagTabClick$1(fragment, tagId,
                        null));
    }

    @Override
    public final void onTemplateClick(ModelTemplate template,
            String eventCode,
            int indexInDetail) {
        List tabList = template.tabList;
        FeaturedFragment fragment = this.fragment;
        FragmentActivity act = fragment.getActivity();
        BaseActivity actClick = act instanceof BaseActivity ? (BaseActivity) act : null;
        if (actClick != null) {
            // When discoveryPageTemplate is 10003, the handler switches the main tab and returns
            // before any event is logged, even if the host is not a MainActivity.
            int i = template.discoveryPageTemplate;
            if (i == 10003) {
                FragmentActivity act1 = fragment.getActivity();
                MainActivity mainActivity1 = act1 instanceof MainActivity ? (MainActivity) act1 : null;
                if (mainActivity1 != null) {
                    MainPageController.switchTab(mainActivity1.pageController, 3, 1);
                    return;
                }
                return;
            }
            int type = template.serverDataType;
            // The channel-more route is taken only when serverDataType is 3 and moreLink has type
            // 42; other type-42 links fall through to the generic branch below.
            if (type == 3) {
                ModelLink modelLink = template.moreLink;
                if (modelLink != null && modelLink.type == 42) {
                    String id = modelLink.content;
                    if (id == null) {
                        id = "";
                    }
                    // Kotlin's Regex.split keeps trailing empty strings, which is why the block
                    // below trims them. For example, "12,34,," splits to ["12","34","",""] and
                    // trims to ["12","34"], and "" trims to an empty list.
                    List<String> parts = new Regex(",").split(id, 0);
                    Collection trimmed;
                    // drop trailing empty entries
                    trim:
                    {
                        if (!parts.isEmpty()) {
                            // Walks backward from the end; for ["12","34","",""] the first
                            // non-empty entry is "34", nextIndex() is then 1, and take(2) keeps
                            // the first two.
                            ListIterator<String> iterator = parts.listIterator(parts.size());
                            while (iterator.hasPrevious()) {
                                if (iterator.previous().length() != 0) {
                                    trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                                    break trim;
                                }
                            }
                        }
                        trimmed = EmptyList.INSTANCE;
                    }
                    String[] strArray = (String[]) trimmed.toArray(new String[0]);
                    int curBookId = 0;
                    if (strArray.length != 0) {
                        String firstElement = strArray[0];
                        Integer bookId = null;
                        // Only the first entry is used as the book id. Non-numeric text such as
                        // "abc" leaves it at 0, while a CancellationException is rethrown so
                        // coroutine cancellation still propagates.
                        try {
                            bookId = Integer.parseInt(firstElement);
                        } catch (Throwable bookIdEx) {
                            if (bookIdEx instanceof CancellationException) {
                                throw bookIdEx;
                            }
                            bookIdEx.printStackTrace();
                        }
                        if (bookId != null) {
                            curBookId = bookId;
                        }
                    }
                    int bookIdInt = curBookId;
                    String plateTitle;
                    Collection plateTitleList = template.plateTitle;
                    List titles;
                    // The title is the first plateTitle entry, or "" when the list is null, empty
                    // or starts with null.
                    if (plateTitleList == null || plateTitleList.isEmpty()
                            || (titles = template.plateTitle) == null
                            || (plateTitle = (String) titles.get(0)) == null) {
                        plateTitle = "";
                    }
                    String title = plateTitle;
                    ModelBookBase bookBase = fragment.getViewModel().bookBase;
                    String plate;
                    if (bookBase == null || (plate = bookBase.mangaId) == null) {
                        plate = "";
                    }
                    ModelBookBase bookBase1 = fragment.getViewModel().bookBase;
                    String name;
                    if (bookBase1 == null || (name = bookBase1.name) == null) {
                        name = "";
                    }
                    ModelLink ref = template.moreLink;
                    // These log params are built from the link type alone, with empty strings in
                    // place of content.
                    EventLog log = new EventLog(1, eventCode,
                            null, null, null, 0L, 0L,
                            ComicUtils.buildReaderParamsWithPage(ref != null ? ref.type : 0,
                                    "", "", "comic"
                            ), 124, null
                    );
                    SideWalkLog.INSTANCE.logEvent(log);
                    ChannelMoreNavigator.start(actClick, title,
                            bookIdInt, 0L, template.sourceType,
                            log.getMdl(), log.getEt(),
                            template.secondaryPageTemplate,
                            plate, name, 0, "comic", 2304
                    );
                    return;
                }
            }
            // This log is built before moreLink.content is rewritten below, so the logged params
            // carry the original content.
            ModelLink moreLink = template.moreLink;
            EventLog log = new EventLog(1, eventCode,
                    null, null, null, 0L, 0L,
                    ComicUtils.buildReaderParamsWithPage(moreLink != null ? moreLink.type : 0, "",
                            moreLink != null ? moreLink.content : null, "comic"
                    ), 124, null
            );
            ModelLink link = template.moreLink;
            String plateTitle = null;
            // For types 46 and 42 the content becomes plateId + "#,#" + title. With plateId 7 and
            // title "Hot" it is "7#,#Hot", and with an empty plateTitle list it is "7#,#".
            if (link != null && link.type == 46 || link != null && link.type == 42) {
                Collection titles = template.plateTitle;
                if (titles != null && !titles.isEmpty()) {
                    List titleList = template.plateTitle;
                    if (titleList != null) {
                        plateTitle = (String) titleList.get(0);
                    }
                } else {
                    plateTitle = "";
                }
                ModelLink target = template.moreLink;
                if (target != null) {
                    // The rewrite mutates the shared template's moreLink, so the new content
                    // persists on the model after this click.
                    target.content = template.plateId + "#,#" + plateTitle;
                }
            } else if (link != null && link.type == 59 && tabList != null && !tabList.isEmpty()
                    && indexInDetail < tabList.size()) {
                Collection titles = template.plateTitle;
                if (titles != null && !titles.isEmpty()) {
                    List titleList = template.plateTitle;
                    if (titleList != null) {
                        plateTitle = (String) titleList.get(0);
                    }
                } else {
                    plateTitle = "";
                }
                ModelLink target = template.moreLink;
                if (target != null) {
                    // Type 59 also appends the selected tab name. With tabList ["A","B"] and
                    // indexInDetail 1 the content becomes "7#,#Hot#,#B"; an index at or past the
                    // list size skips the rewrite.
                    target.content = template.plateId + "#,#" + plateTitle + "#,#" + (String) tabList.get(indexInDetail);
                }
            }
            SideWalkLog.INSTANCE.logEvent(log);
            ModelLink finalLink = template.moreLink;
            // A missing moreLink launches with type 0 and empty content.
            int linkType = finalLink != null ? finalLink.type : 0;
            String linkContent;
            if (finalLink == null || (linkContent = finalLink.content) == null) {
                linkContent = "";
            }
            TextUtil.launchWithParams(actClick, linkType, linkContent, template.sourceType,
                    null, log.getMdl(), log.getEt(), false,
                    0, template.secondaryPageTemplate, null, 0L,
                    false, 5520);
        }
    }

    @Override
    public final void onLinkClick(String linkUrl,
            String eventCode,
            String eventContent) {
        // URL links always launch with jump type 1 and the raw URL as the target.
        int jumpType = 1;
        FeaturedFragment fragment = this.fragment;
        FragmentActivity t = fragment.getActivity();
        BaseActivity actLink = t instanceof BaseActivity ? (BaseActivity) t : null;
        if (actLink != null) {
            EventLog log = new EventLog(1, eventCode,
                    null, null, null, 0L, 0L,
                    eventContent, 124, null
            );
            SideWalkLog.INSTANCE.logEvent(log);
            TextUtil.launchWithParams(actLink, jumpType, linkUrl, 0,
                    null, log.getMdl(), log.getEt(), false, 0,
                    0, null, 0L, false, 6040
            );
        }
    }
}
