/*
 * Handles callbacks for the free-activity screen, with each branch chosen by the mode fixed at
 * construction and fed a different value type. The values are a countdown in milliseconds, clicks
 * on the receive entry, rules entry and floating image, the page load result, and the
 * floating-entry model. The load-result branch is the main path: it styles the banner, fills the
 * recommend list, rebuilds the activity pager and its tabs, and starts the countdown when no
 * activity has begun. When there is no data it falls back to an empty view or an error view. Every
 * branch reads and writes views and fields on the shared FreeAct and returns UnitValue.INSTANCE,
 * except when the empty view cannot be bound.
 */
package unnamed;

import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.free.FreeActivityAdapter;
import com.elnonix.manga.explore.free.FreeReceiveAct;
import com.elnonix.manga.explore.free.FreeRecommendAdapter;
import com.elnonix.manga.explore.free.FreeRuleFragment;
import com.elnonix.manga.explore.free.FreeTabListener;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.util.TextUtil;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class FreeActCallback implements ValueTransform {
    /**
     * Selects the branch in invoke, and with it the runtime type expected for obj. A mismatch
     * throws ClassCastException.
     */
    public final int mode;
    public final FreeAct act;

    public FreeActCallback(FreeAct FreeAct, int i) {
        this.mode = i;
        this.act = FreeAct;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        final FreeAct FreeAct = this.act;
        UnitValue unit = UnitValue.INSTANCE;
        String et;
        String mdl;
        EventLog eventLog;
        String params;
        switch (i) {
            // obj is the remaining countdown in milliseconds. Zero or below means the countdown
            // has run out, and the page is refreshed instead of redrawn.
            case 4:
                Long l = (Long) obj;
                int i2 = FreeAct.DEFAULT_POSITION;
                long longValue = l.longValue();
                if (longValue <= 0) {
                    FreeAct.refreshAfterNetworkRestore();
                } else if (((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.getTabCount() > 0) {
                    if (longValue > 0) {
                        // The time is written into the custom view of the first tab, so nothing is
                        // shown until at least one tab exists.
                        RecordViewHolder j = ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.j(0);
                        if (j != null) {
                            View view = j.customView;
                            if (view != null) {
                                AccelerateCardViews a = AccelerateCardViews.bind(view);
                                // Splits milliseconds into hours, minutes and seconds; 3,725,000
                                // ms gives 1 h, 2 min and 5 s. Hours are not wrapped, so 30 hours
                                // shows as 30. Values below 10 go through appendLongToString with
                                // "0", and larger ones are printed as they are.
                                long j2 = longValue / ((long) 1000);
                                long j3 = j2 / ((long) 60);
                                long j4 = j3 / ((long) 60);
                                j2 %= ((long) 60);
                                j3 %= ((long) 60);
                                ((AppCompatTextView) a.tvHour).setText(j4 < 10 ? ReaderUtils.appendLongToString(j4, "0") : String.valueOf(j4));
                                ((AppCompatTextView) a.tvMinute).setText(j3 < 10 ? ReaderUtils.appendLongToString(j3, "0") : String.valueOf(j3));
                                ((AppCompatTextView) a.tvSecond).setText(j2 < 10 ? ReaderUtils.appendLongToString(j2, "0") : String.valueOf(j2));
                            }
                        }
                    }
                }
                return unit;
            // Logs the click, then opens FreeReceiveAct with the view model's last refresh time as
            // the diffTime extra. The event's mdl and derived tag are passed along to the launch.
            case 1:
                View view2 = (View) obj;
                int i3 = FreeAct.DEFAULT_POSITION;
                et = FreeAct.getPreMdl();
                mdl = FreeAct.getPreMdlID();
                eventLog = new EventLog(1, "2.90.7", et, mdl, null, 0, 0, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                long j5 = FreeAct.getViewModel().lastRefreshTime;
                mdl = eventLog.getMdl();
                String eventTag = ReaderUtils.getEventTag(eventLog, mdl);
                Intent intent = new Intent(FreeAct, FreeReceiveAct.class);
                intent.putExtra("diffTime", j5);
                UiUtils.startContextWithDefaults(FreeAct, intent, mdl, eventTag, 2);
                return unit;
            // Does nothing until the floating model has loaded. Otherwise the model id is appended
            // to the reader params after "|||p751=", and the same event drives the launch and is
            // logged after it.
            case 0:
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) obj;
                i = FreeAct.DEFAULT_POSITION;
                ModelFloating modelFloating = (ModelFloating) FreeAct.getViewModel().dataLiveData.d();
                if (modelFloating != null) {
                    et = FreeAct.getPreMdl();
                    mdl = FreeAct.getPreMdlID();
                    params = ComicUtils.buildReaderParams(modelFloating.type, modelFloating.linkContent);
                    params = ApiUtils.concatWithInt(modelFloating.id, params, "|||p751=");
                    eventLog = new EventLog(1, "2.90.8", et, mdl, null, 0, 0, params, 112, null);
                    TextUtil.launchWithParams(FreeAct, modelFloating.type, modelFloating.linkContent, 0, null, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, null, 0, false, 8088);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return unit;
            // Logs the rules click and shows the rules dialog.
            case 2:
                View view3 = (View) obj;
                int i4 = FreeAct.DEFAULT_POSITION;
                SideWalkLog INSTANCE = SideWalkLog.INSTANCE;
                params = FreeAct.getPreMdl();
                mdl = FreeAct.getPreMdlID();
                INSTANCE.logEvent(new EventLog(1, "2.90.6", params, mdl, null, 0, 0, null, 240, null));
                androidx.fragment.app.y supportFragmentManager = FreeAct.getSupportFragmentManager();
                FreeRuleFragment freeRuleFragment = new FreeRuleFragment();
                androidx.fragment.app.a aVar = new androidx.fragment.app.a(supportFragmentManager);
                // The lookup and the show call share the "free_event_rules_dialog" tag, so a
                // dialog already present under it goes into the transaction before the new one is
                // shown. The two strings must change together.
                Fragment supportFragment = supportFragmentManager.D("free_event_rules_dialog");
                if (supportFragment != null) {
                    aVar.m(supportFragment);
                }
                aVar.c();
                freeRuleFragment.show(aVar, "free_event_rules_dialog");
                return unit;
            // obj is the page load result. The skeleton is hidden whatever the outcome.
            case 3:
                ResultInfo result = (ResultInfo) obj;
                SkeletonScreen skeletonScreen = FreeAct.skeletonScreen;
                FreeRecommendAdapter freeRecommendAdapter = FreeAct.listenerHolder;
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                // isDefaultCode marks success, and a success without a payload only hides the
                // skeleton. Any other result goes to the error view below.
                if (result.isDefaultCode()) {
                    FreeVm.ModelFree modelFree = (FreeVm.ModelFree) result.payload;
                    if (modelFree != null) {
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.90", FreeAct.getPreMdl(), FreeAct.getPreMdlID(), null, 0, 0, null, 240, null));
                        // With no books, the banner uses focus point (0,0), scale type y and
                        // aspect ratio 2.0833. With books, it uses scale type r and ratio 0.9375.
                        if (modelFree.bookList.isEmpty()) {
                            SimpleDraweeView simpleDraweeView2 = ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner;
                            PointF pointF = new PointF(0.0f, 0.0f);
                            ImageHierarchy hierarchy = simpleDraweeView2.getHierarchy();
                            ScaleTypeDrawable f = hierarchy.getScaleTypeDrawable(2);
                            // Each drawable field is written only when it differs, so an unchanged
                            // setting causes no extra invalidation.
                            if (!ObjectsUtil.areEqual(f.f, pointF)) {
                                if (f.f == null) {
                                    f.f = new PointF();
                                }
                                PointF focusPoint = f.f;
                                focusPoint.set(pointF);
                                f.p();
                                f.invalidateSelf();
                            }
                            SimpleDraweeView simpleDraweeView3 = ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner;
                            ScaleType scaleType = ScaleType.y;
                            ImageHierarchy hierarchy2 = simpleDraweeView3.getHierarchy();
                            ScaleTypeDrawable f2 = hierarchy2.getScaleTypeDrawable(2);
                            if (!ObjectsUtil.areEqual(f2.e, scaleType)) {
                                f2.e = scaleType;
                                f2.p();
                                f2.invalidateSelf();
                            }
                            ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner.setAspectRatio(2.0833f);
                        } else {
                            SimpleDraweeView simpleDraweeView4 = ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner;
                            ScaleType scaleType2 = ScaleType.r;
                            ImageHierarchy hierarchy3 = simpleDraweeView4.getHierarchy();
                            ScaleTypeDrawable f3 = hierarchy3.getScaleTypeDrawable(2);
                            if (!ObjectsUtil.areEqual(f3.e, scaleType2)) {
                                f3.e = scaleType2;
                                f3.p();
                                f3.invalidateSelf();
                            }
                            ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner.setAspectRatio(0.9375f);
                        }
                        SimpleDraweeView simpleDraweeView5 = ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner;
                        mdl = modelFree.brand;
                        // A null brand becomes an empty string before being passed to setImageURI.
                        if (mdl == null) {
                            mdl = "";
                        }
                        simpleDraweeView5.setImageURI(mdl);
                        ((ActivityFreeBinding) FreeAct.getBinding()).rvRecommend.setLayoutManager(new LinearLayoutManager(FreeAct, 0, false));
                        // The recommend adapter is reused across loads and laid out horizontally
                        // (orientation 0). It takes the current refresh time, its list is replaced
                        // in place, and loggedKeys is cleared with it before a full refresh.
                        freeRecommendAdapter.lastRefreshTime = FreeAct.getViewModel().lastRefreshTime;
                        ((ActivityFreeBinding) FreeAct.getBinding()).rvRecommend.setAdapter(freeRecommendAdapter);
                        List list = modelFree.bookList;
                        freeRecommendAdapter.recommendations.clear();
                        freeRecommendAdapter.recommendations.addAll(list);
                        freeRecommendAdapter.loggedKeys.clear();
                        freeRecommendAdapter.notifyDataSetChanged();
                        List list2 = modelFree.list;
                        // A new pager adapter is built on every load from the activity list and
                        // the same refresh time.
                        FreeActivityAdapter freeActivityAdapter = new FreeActivityAdapter(FreeAct, list2, FreeAct.getViewModel().lastRefreshTime);
                        ((ActivityFreeBinding) FreeAct.getBinding()).vpActivity.setAdapter(freeActivityAdapter);
                        // With activities, the tabs and app bar are turned on, and the empty view
                        // is hidden if an earlier load inflated it.
                        if (freeActivityAdapter.activities.size() > 0) {
                            ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.setVisibility(0);
                            ((ActivityFreeBinding) FreeAct.getBinding()).appBar.setEnabled(true);
                            LayoutBinding3 layoutBinding3 = FreeAct.adapter;
                            if (!(layoutBinding3 == null || ((LinearLayout) layoutBinding3.root) == null)) {
                                ((LinearLayout) layoutBinding3.root).setVisibility(8);
                            }
                            // Start the countdown when no activity has started yet
                            Object started = null;
                            // Looks for the first activity whose start time is not in the future.
                            // If none exists, the countdown runs to the start of the first
                            // activity in the list; 90 s away gives startCountdown(90000).
                            Iterator it = list2.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((FreeVm.ModelFreeActivity) next).startTime <= System.currentTimeMillis()) {
                                    started = next;
                                    break;
                                }
                            }
                            if (started == null) {
                                FreeAct.getViewModel().startCountdown(((FreeVm.ModelFreeActivity) list2.get(0)).startTime - System.currentTimeMillis());
                            }
                            ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.setBackgroundResource(freeActivityAdapter.activities.size() <= 1 ? ColorIds.white_dark_1212 : ColorIds.gray_f5f5);
                            // Each load replaces the mediator stored in subscription with one
                            // built for this load's adapter, after calling b() on any earlier one.
                            // The tab background uses white_dark_1212 for a single activity and
                            // gray_f5f5 for more.
                            TabLayoutMediator tabLayoutMediator = FreeAct.subscription;
                            if (tabLayoutMediator != null) {
                                tabLayoutMediator.b();
                            }
                            FreeAct.subscription = null;
                            ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.h();
                            TabLayout tabLayout = ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout;
                            ViewPager2 viewPager2 = ((ActivityFreeBinding) FreeAct.getBinding()).vpActivity;
                            // DispatchingCallback in mode 7 is given this load's adapter, and a
                            // FreeTabListener is added to the tabs on every load.
                            DispatchingCallback dispatchingCallback = new DispatchingCallback(7, FreeAct, freeActivityAdapter);
                            FreeAct.subscription = new TabLayoutMediator(tabLayout, viewPager2, dispatchingCallback);
                            TabLayoutMediator tabLayoutMediator2 = FreeAct.subscription;
                            tabLayoutMediator2.a();
                            ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.a(new FreeTabListener(freeActivityAdapter, FreeAct));
                        } else {
                            ((ActivityFreeBinding) FreeAct.getBinding()).tabLayout.setVisibility(8);
                            // No activities: the tabs are hidden and the empty view is shown. A
                            // null adapter field means the stub has not been inflated yet; a
                            // ViewStub can be inflated only once.
                            LayoutBinding3 emptyBinding = FreeAct.adapter;
                            if (emptyBinding == null) {
                                ViewStub viewStub = ((ActivityFreeBinding) FreeAct.getBinding()).vsEmpty;
                                ((ActivityFreeBinding) FreeAct.getBinding()).appBar.setEnabled(false);
                                View inflate = viewStub.inflate();
                                LinearLayout linearLayout = (LinearLayout) inflate;
                                int i5 = ToolbarIds.tv_content;
                                // If the inflated layout lacks tv_content, the call fails through
                                // ErrorLogger and returns null instead of UnitValue.
                                CustomTextView customTextView = (CustomTextView) k24.C(i5, inflate);
                                if (customTextView != null) {
                                    // The binding is kept in adapter, so a later empty result only
                                    // has to make it visible again. A runnable is posted on the
                                    // banner, and an insets listener is set on the root.
                                    FreeAct.adapter = new LayoutBinding3((ViewGroup) linearLayout, (Object) linearLayout, (View) customTextView, 8);
                                    ((ActivityFreeBinding) FreeAct.getBinding()).ivBanner.post(new DispatchRunnable3(FreeAct, 27));
                                    LayoutBinding3 layoutBinding32 = FreeAct.adapter;
                                    LinearLayout linearLayout2 = (LinearLayout) layoutBinding32.root;
                                    Logger2 insetsListener = new Logger2(18);
                                    WeakHashMap weakHashMap = ViewCompat.a;
                                    ViewInsetsCompat.setOnApplyWindowInsetsListener(linearLayout2, insetsListener);
                                    LayoutBinding3 layoutBinding33 = FreeAct.adapter;
                                    if (layoutBinding33 != null) {
                                        ((CustomTextView) layoutBinding33.view).setText(StringResourceIds.free_activity_empty_content);
                                    }
                                } else {
                                    unit = null;
                                    ErrorLogger.fail(("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i5))));
                                }
                            } else {
                                ((LinearLayout) emptyBinding.root).setVisibility(0);
                            }
                        }
                    }
                    return unit;
                }
                // Failure path: the code, message and retryable flag go to ErrorViewHelper. The
                // error stub is inflated and styled only the first time; the final argument is
                // false on that call and true on later ones.
                i2 = result.code;
                params = result.message;
                boolean z = result.retryable;
                if (FreeAct.placeholderView != null) {
                    ErrorViewHelper.showError(FreeAct, FreeAct.placeholderView, i2, params, z, true);
                } else {
                    FreeAct.placeholderView = ErrorViewBinding.bind(((ActivityFreeBinding) FreeAct.getBinding()).vsError.inflate());
                    View view4 = FreeAct.placeholderView.rootView;
                    if (view4 != null) {
                        view4.setBackgroundResource(ColorIds.white_dark_1212);
                    }
                    Object obj2 = FreeAct.placeholderView;
                    ConstraintLayout rootView = ((ErrorViewBinding) obj2).rootView;
                    Logger2 insetsListener2 = new Logger2(17);
                    WeakHashMap weakHashMap2 = ViewCompat.a;
                    ViewInsetsCompat.setOnApplyWindowInsetsListener(rootView, insetsListener2);
                    ErrorViewHelper.showError(FreeAct, FreeAct.placeholderView, i2, params, z, false);
                }
                return unit;
            default:
                // obj is the floating-entry model. When show is set, two exposure events are
                // logged, the container is made visible and the cover loads at 80 dp. Otherwise
                // the container is hidden (8 is GONE).
                ModelFloating it2 = (ModelFloating) obj;
                int i22 = FreeAct.DEFAULT_POSITION;
                ActivityFreeBinding binding = (ActivityFreeBinding) FreeAct.getBinding();
                if (it2.show) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(3, "2.90.8", FreeAct.getPreMdl(), FreeAct.getPreMdlID(), null, 0, 0, ApiUtils.concatWithInt(it2.id, ComicUtils.buildReaderParams(it2.type, it2.linkContent), "|||p751="), 112, null));
                    SideWalkLog.INSTANCE.logEvent(new EventLog(3, "2.90.9", FreeAct.getPreMdl(), FreeAct.getPreMdlID(), null, 0, 0, EventCodeKt.appendInt(it2.id, "p751="), 112, null));
                    binding.clFloating.setVisibility(0);
                    ImageLoader.loadImage(binding.ivFloating, it2.cover, AndroidViewUtils.dpToPx(FreeAct, 80.0f), 1.0f, true);
                } else {
                    binding.clFloating.setVisibility(8);
                }
                return unit;
        }
    }
}
