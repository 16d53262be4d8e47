/*
 * A single callback class whose kind selects one of four handlers for a ShortDramaListFragment.
 * Each handler takes one value and always returns UnitValue.INSTANCE. Kind 0 applies a channel
 * load result: it hides the skeleton, then either fills the banner, daily-hits and new-arrival
 * adapters or shows an error view. Kind 1 replaces the trending list, kind 2 replaces the
 * continue-watching history and updates its card, and any other kind hides the loading view.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.short_drama.ModelShortDramaChannelData;
import com.elnonix.manga.short_drama.ModelShortDramaItem;
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment;

import java.util.List;

import kotlin.collections.EmptyList;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class ShortDramaFragmentCallback implements ValueTransform {
    public final int kind;
    public final ShortDramaListFragment fragment;

    /**
     * kind is fixed for the instance's lifetime; any value other than 0, 1 or 2 goes to the
     * default branch.
     */
    public ShortDramaFragmentCallback(ShortDramaListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        UnitValue unit = UnitValue.INSTANCE;
        ShortDramaListFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                ModelShortDramaChannelData data = (ModelShortDramaChannelData) p1;
                ShortDramaListFragment f = fragment;
                SkeletonScreen skele = f.skeletonScreen;
                BannerSectionAdapter banner = f.historyAdapter;
                // The skeleton is hidden on both the success and the failure paths.
                if (skele != null) skele.hide();
                if (data.isSuccess()) {
                    SideWalkLog.INSTANCE.logEvent(
                            new EventLog(2, "2.122", null, null, null, 0L, 0L, null, 252, null));
                    ErrorViewBinding errorBinding = f.concatAdapter;
                    if (errorBinding != null) {
                        View root = errorBinding.rootView;
                        // 8 is View.GONE; this hides any error view left over from an earlier
                        // failed load.
                        if (root != null) root.setVisibility(8);
                    }
                    List bannerList = data.banner;
                    // A null banner list becomes an empty list, so the adapter never holds null;
                    // the daily and new-arrival lists below get the same treatment.
                    if (bannerList == null) bannerList = EmptyList.INSTANCE;
                    // These getClass() calls act as null checks and throw NullPointerException on
                    // null.
                    banner.getClass();
                    bannerList.getClass();
                    banner.items = bannerList;
                    banner.notifyDataSetChanged();
                    // Auto-scroll runs only with at least two banners; for example, a single
                    // banner stops it.
                    if (banner.items.size() > 1) {
                        banner.startAutoScroll();
                    } else {
                        banner.stopAutoScroll();
                    }
                    DailyHitsAdapter daily = f.loadingAdapter;
                    List dailyList = data.getDailyHits();
                    if (dailyList == null) dailyList = EmptyList.INSTANCE;
                    daily.getClass();
                    dailyList.getClass();
                    daily.items = dailyList;
                    daily.notifyDataSetChanged();
                    // The new-arrivals list goes to the fragment's spacerAdapter.
                    SpacerAdapter payPalAdapter = f.spacerAdapter;
                    List payList = data.getNewArrivals();
                    if (payList == null) payList = EmptyList.INSTANCE;
                    payPalAdapter.getClass();
                    payList.getClass();
                    payPalAdapter.items = payList;
                    payPalAdapter.notifyDataSetChanged();
                    ShortDramaListBinding b = (ShortDramaListBinding) f.binding;
                    // The InsetsApplier is posted to the recycler view, so it runs on a later pass
                    // of the UI message queue, and only while the binding still exists.
                    if (b != null) b.recyclerView.post(new InsetsApplier(f, 29));
                } else {
                    int code = data.getCode();
                    String msg = data.getMsg();
                    // A null message becomes an empty string before it is passed to the error
                    // helper.
                    if (msg == null) msg = "";
                    boolean hasCached = data.loaded;
                    // The error is shown only when both the banner adapter and the trending list
                    // are empty, so content that is already shown stays visible after a failed
                    // refresh.
                    if (banner.getItemCount() <= 0 && f.listAdapter.items.size() <= 0) {
                        ErrorViewBinding errorBinding = f.concatAdapter;
                        if (errorBinding != null) {
                            ErrorViewHelper.showError(f, errorBinding, code, msg, hasCached, true);
                        } else {
                            ShortDramaListBinding b2 = (ShortDramaListBinding) f.binding;
                            ViewStub stub = b2 != null ? b2.errorStub : null;
                            if (stub != null) {
                                // The stub is inflated on the first failure only, and its binding
                                // is cached in concatAdapter so later failures reuse it. If both
                                // the binding and the stub are missing, no error is shown.
                                ErrorViewBinding binding = ErrorViewBinding.bind(stub.inflate());
                                f.concatAdapter = binding;
                                View root = binding.rootView;
                                if (root != null) root.setBackgroundResource(ColorIds.white_dark_1212);
                                ErrorViewHelper.showError(f, f.concatAdapter, code, msg, hasCached, false);
                            }
                        }
                    }
                }
                return unit;
            }
            case 1: {
                List list = (List) p1;
                // A null list is ignored entirely and leaves both adapters unchanged.
                if (list != null) {
                    PlaceholderAdapter placeholder = fragment.placeholderAdapter;
                    boolean show = false;
                    if (!list.isEmpty()) {
                        show = true;
                    }
                    // The placeholder is visible exactly when the list is non-empty, and it is
                    // notified only when that visibility actually changes.
                    if (placeholder.visible != show) {
                        placeholder.visible = show;
                        placeholder.notifyDataSetChanged();
                    }
                    ShortDramaTrendingAdapter trending = fragment.listAdapter;
                    trending.getClass();
                    trending.items = list;
                    // loggedKeys is cleared every time the trending items are replaced.
                    trending.loggedKeys.clear();
                    trending.notifyDataSetChanged();
                }
                return unit;
            }
            case 2: {
                List historyList = (List) p1;
                ContinueWatchingAdapter historyAdapter = fragment.footerAdapter;
                // Unlike kind 1, a null history list here throws NullPointerException.
                historyList.getClass();
                historyAdapter.getClass();
                historyAdapter.items = historyList;
                historyAdapter.notifyDataSetChanged();
                ModelShortDramaItem hero = (ModelShortDramaItem) kotlin.collections.a.a1(historyList);
                ShortDramaListBinding b = (ShortDramaListBinding) fragment.binding;
                if (b != null) {
                    LayoutBinding3 cw = b.continueWatching;
                    View root = (ConstraintLayout) cw.root;
                    EventSimpleDraweeView view = (EventSimpleDraweeView) cw.view;
                    // The continue-watching card is hidden when there is no hero item or the
                    // fragment is paused.
                    if (hero == null || fragment.paused) {
                        root.setVisibility(8);
                    } else {
                        String cover = hero.cover;
                        // The hero's cover must be non-null, or this throws before the image
                        // request is built.
                        cover.getClass();
                        AspectRatioControllerListener listener = new AspectRatioControllerListener(
                                view, 0);
                        ImageRequestBuilder builder = ViewUtils.buildImageRequest(cover, true);
                        DraweeControllerBuilder controller = AppUtils3.getDraweeContext();
                        controller.oldController = view.getController();
                        controller.imageRequest = builder.build();
                        controller.controllerListener = listener;
                        // Tap to retry is enabled for the cover image.
                        controller.tapToRetryEnabled = true;
                        view.setController(controller.build());
                        // The same log string, built from the anime id and the name, is attached
                        // to the cover view and passed to the card's click listener.
                        String logInfo = ViewUtils.buildLogParams(hero.getAnimeId(), "p823=",
                                "|||p825=", hero.name);
                        view.setLog(new EventLog(3, "2.122.9", null, null, null, 0L, 0L, logInfo,
                                124, null));
                        ((ImageView) cw.views).setOnClickListener(
                                new ClickDispatcher2(3, fragment, cw));
                        root.setOnClickListener(new ShortDramaClickListener(logInfo, cw, hero, 3));
                        fragment.updateFloatingHistory();
                    }
                }
                return unit;
            }
            default: {
                Boolean loaded = (Boolean) p1;
                ShortDramaListBinding b = (ShortDramaListBinding) fragment.binding;
                // The loading view is hidden whenever the binding still exists.
                if (b != null) b.loadingView.hide();
                return unit;
            }
        }
    }
}
