/*
 * Updates countdown text on one of several screens, choosing the screen by kind: the reader
 * daily-free popup (0), a daily-free list page (1), the daily-free continue activity (2), a
 * featured fragment (3), a recent-read holder (4) and the subscribe fragment (any other value).
 * onFrame receives the remaining milliseconds and rewrites the countdown labels of visible rows
 * that still have no daily-free count left. onStart runs a one-off action for kinds 0, 2, 3 and
 * the default, and does nothing for kinds 1 and 4. The target is cast to the type that matches
 * kind on every call, so a mismatched pair fails with ClassCastException on first use.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.databinding.FragmentSubscribeBinding;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.comics_reader.pay.ComicsReaderDailyFreePopup;
import com.elnonix.manga.dailyfree.DailyFreeContinueActivity;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.explore.featured.FeaturedFragment;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.mine.subscribe.SubscribePageState;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;

import kotlin.collections.CollectionsKt;

// Shared countdown callback; kind tells which kind of screen target is.
public final class ActionRunner implements FrameCallback {
    /**
     * Selects the switch branch in both onFrame and onStart; values outside 0..4 are not rejected
     * and all take the SubscribeFragment branch.
     */
    public final int kind;
    /**
     * Held as Object and cast per call, so a wrong type for kind only surfaces when a callback
     * runs.
     */
    public final Object target;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 has no per-frame work; every other kind reads target state on each call and returns
     * early when a required view, adapter or layout manager is missing.
     */
    @Override
    public final void onFrame(long remainingMillis) {
        // Takes remainingMillis and writes its formatted text into the target. Only rows
        // currently on screen are touched, and rows outside the visible range keep their old text.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ComicsReaderDailyFreePopup popup = (ComicsReaderDailyFreePopup) target;
                // The subtitle is only rewritten while the popup is showing in pay scene 3; in any
                // other state the call is a no-op.
                if (!popup.isShowing() || popup.getPayScene() != 3) {
                    return;
                }
                TextView descView = popup.getBinding().tvSubtitle;
                Context activity = popup.getActivity();
                AdRewardManager.INSTANCE.getClass();
                // The formatted time fills the placeholder of the unavailable-description string
                // resource, so the whole sentence is rebuilt on each frame.
                descView.setText(activity.getString(StringResourceIds.daily_free_popup_unavailable_desc, AdRewardManager.formatTime(remainingMillis)));
                return;
            }
            case 1: {
                SectionListHolder page = (SectionListHolder) target;
                LinearLayoutManager linearLayoutManager;
                int findFirstVisibleItemPosition;
                int findLastVisibleItemPosition;
                DailyFreeViewHolder dailyFreeViewHolder;
                CustomTextView ctvTime;

                DailyFreeAdapter2 dailyFreeAdapter = page.adapter;
                // attachedView stays null until the adapter is attached to a RecyclerView, and in
                // that case this branch does nothing.
                RecyclerView recyclerView = (RecyclerView) dailyFreeAdapter.attachedView;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only a LinearLayoutManager exposes first and last visible positions; with
                    // any other layout manager no rows are updated.
                    if (layoutManager instanceof LinearLayoutManager) {
                        linearLayoutManager = (LinearLayoutManager) layoutManager;
                    } else {
                        linearLayoutManager = null;
                    }
                    // A position of -1 is RecyclerView.NO_POSITION, for example with an empty or
                    // not yet laid out list, and ends the update.
                    if (linearLayoutManager != null && (findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()) != -1 && (findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()) != -1) {
                        DailyFreeGuideHelper.INSTANCE.getClass();
                        // The time is formatted once per frame and the same string is reused for
                        // every visible row.
                        String time = DailyFreeGuideHelper.INSTANCE.formatRemainingTime(remainingMillis);
                        if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                            while (true) {
                                // getOrNull returns null for positions beyond the items list, so
                                // such rows are skipped rather than throwing.
                                ModelDailyFreeBook modelDailyFreeBook = (ModelDailyFreeBook) CollectionsKt.getOrNull(dailyFreeAdapter.items, findFirstVisibleItemPosition);
                                // Only books whose daily-free count has reached zero or below show
                                // a countdown; rows with a count left keep their text.
                                if (modelDailyFreeBook != null && modelDailyFreeBook.getDailyFreeNum() <= 0) {
                                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                                    if (viewHolder instanceof DailyFreeViewHolder) {
                                        dailyFreeViewHolder = (DailyFreeViewHolder) viewHolder;
                                    } else {
                                        dailyFreeViewHolder = null;
                                    }
                                    // A visibility of 0 is View.VISIBLE; comparing the text first
                                    // means setText is called only when the displayed time
                                    // actually changes.
                                    if (dailyFreeViewHolder != null && (ctvTime = dailyFreeViewHolder.binding.freeTag).getVisibility() == 0 && !ObjectUtils.areEqual(ctvTime.getText().toString(), time)) {
                                        ctvTime.setText(time);
                                    }
                                }
                                // The walk covers first through last inclusive; with first 2 and
                                // last 4 it visits 2, 3 and 4, then returns.
                                if (findFirstVisibleItemPosition != findLastVisibleItemPosition) {
                                    findFirstVisibleItemPosition++;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                // Same walk as kind 1, but over the continue-reading adapter, which keeps its own
                // recyclerView reference.
                DailyFreeContinueAdapter dailyFreeContinueAdapter = ((DailyFreeContinueActivity) target).adapter;
                RecyclerView recyclerView = dailyFreeContinueAdapter.recyclerView;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager;
                    if (layoutManager instanceof LinearLayoutManager) {
                        linearLayoutManager = (LinearLayoutManager) layoutManager;
                    } else {
                        linearLayoutManager = null;
                    }
                    if (linearLayoutManager != null) {
                        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1) {
                            DailyFreeGuideHelper.INSTANCE.getClass();
                            String time = DailyFreeGuideHelper.INSTANCE.formatRemainingTime(remainingMillis);
                            if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                                while (true) {
                                    ModelDailyFreeBook modelDailyFreeBook = (ModelDailyFreeBook) CollectionsKt.getOrNull(dailyFreeContinueAdapter.items, findFirstVisibleItemPosition);
                                    if (modelDailyFreeBook != null && modelDailyFreeBook.getDailyFreeNum() <= 0) {
                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                                        DailyFreeContinueHolder continueHolder;
                                        if (viewHolder instanceof DailyFreeContinueHolder) {
                                            continueHolder = (DailyFreeContinueHolder) viewHolder;
                                        } else {
                                            continueHolder = null;
                                        }
                                        if (continueHolder != null) {
                                            ItemDailyFreeContinueBinding binding = continueHolder.binding;
                                            View flLayerDaily = binding.flLayerDaily;
                                            // The countdown is written only when the daily-free
                                            // layer of the row is visible.
                                            if (flLayerDaily.getVisibility() == 0) {
                                                CustomTextView ctvDailyFreeTime = binding.ctvDailyFreeTime;
                                                // Skipping an identical value avoids a redundant
                                                // setText on every frame.
                                                if (!ObjectUtils.areEqual(ctvDailyFreeTime.getText().toString(), time)) {
                                                    ctvDailyFreeTime.setText(time);
                                                }
                                            }
                                        }
                                    }
                                    if (findFirstVisibleItemPosition == findLastVisibleItemPosition) {
                                        return;
                                    }
                                    findFirstVisibleItemPosition++;
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                // No per-frame update is done for this kind.
                return;
            }
            case 4: {
                RecyclerView.Adapter adapter = ((RecentHolder) target).binding.rvRecent.getAdapter();
                RecentReadAdapter recentReadAdapter;
                if (adapter instanceof RecentReadAdapter) {
                    recentReadAdapter = (RecentReadAdapter) adapter;
                } else {
                    recentReadAdapter = null;
                }

                if (recentReadAdapter != null) {
                    BaseAppCompanion.INSTANCE.getClass();
                    // The recent-read countdown runs only when the app's primary variation value
                    // modulo 10 is 3; for example 13 or 23 qualifies, 12 does not.
                    if (BaseAppCompanion.INSTANCE.getInstance().getPrimaryVariation() % 10 == 3) {
                        RecyclerView recyclerView = recentReadAdapter.recyclerView;
                        if (recyclerView == null) {
                            return;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager;
                        if (layoutManager instanceof LinearLayoutManager) {
                            linearLayoutManager = (LinearLayoutManager) layoutManager;
                        } else {
                            linearLayoutManager = null;
                        }
                        if (linearLayoutManager == null) {
                            return;
                        }
                        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (findFirstVisibleItemPosition == -1 || findLastVisibleItemPosition == -1) {
                            return;
                        }
                        if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                            while (true) {
                                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                                RecentReadViewHolder recentReadViewHolder;
                                if (viewHolder instanceof RecentReadViewHolder) {
                                    recentReadViewHolder = (RecentReadViewHolder) viewHolder;
                                } else {
                                    recentReadViewHolder = null;
                                }
                                if (recentReadViewHolder != null) {
                                    ItemRecentReadBinding binding = recentReadViewHolder.binding;
                                    // itemAt may return null for a position with no item, and such
                                    // rows are skipped.
                                    ModelTemplateDetail modelTemplateDetail = (ModelTemplateDetail) recentReadAdapter.itemAt(findFirstVisibleItemPosition);
                                    if (modelTemplateDetail != null) {
                                        // An item that is not activated is only considered when
                                        // the daily-free cache reports its book description as
                                        // unlocked; a null description is checked as an empty
                                        // string.
                                        if (!modelTemplateDetail.isActivated()) {
                                            DailyFreeCache dailyFreeCache = DailyFreeCache.instance;
                                            String str = modelTemplateDetail.getBookDescription();
                                            if (str == null) {
                                                str = "";
                                            }
                                            if (!dailyFreeCache.isUnlocked(str)) {
                                                // The index is advanced here because continue skips
                                                // the increment at the bottom of the loop; without
                                                // it the same position would repeat forever.
                                                if (findFirstVisibleItemPosition != findLastVisibleItemPosition) {
                                                    findFirstVisibleItemPosition++;
                                                } else {
                                                    return;
                                                }
                                                continue;
                                            }
                                        }
                                        // Only items with a daily-free count of zero or below get
                                        // the countdown text.
                                        if (modelTemplateDetail.getDailyFreeNum() <= 0) {
                                            DailyFreeGuideHelper.INSTANCE.getClass();
                                            String time = DailyFreeGuideHelper.INSTANCE.formatRemainingTime(remainingMillis);
                                            if (!ObjectUtils.areEqual(((CustomTextView) binding.ctvFreeTime).getText().toString(), time)) {
                                                ((CustomTextView) binding.ctvFreeTime).setText(time);
                                            }
                                        }
                                    }
                                }
                                if (findFirstVisibleItemPosition == findLastVisibleItemPosition) {
                                    return;
                                }
                                findFirstVisibleItemPosition++;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                SubscribePageState subscribeAdapter = ((SubscribeFragment) target).getAdapter();
                DailyFreeGuideHelper.INSTANCE.getClass();
                // Outside the daily-free test group the subscribe list gets no countdown.
                if (!DailyFreeGuideHelper.INSTANCE.isTestGroup()) {
                    return;
                }
                RecyclerView recyclerView = subscribeAdapter.recyclerView;
                if (recyclerView == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager;
                if (layoutManager instanceof LinearLayoutManager) {
                    linearLayoutManager = (LinearLayoutManager) layoutManager;
                } else {
                    linearLayoutManager = null;
                }
                if (linearLayoutManager == null) {
                    return;
                }
                int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (findFirstVisibleItemPosition == -1 || findLastVisibleItemPosition == -1) {
                    return;
                }
                AdRewardManager.INSTANCE.getClass();
                // This branch formats time with AdRewardManager.formatTime, the same formatter as
                // kind 0, rather than the DailyFreeGuideHelper formatter used by kinds 1, 2 and 4.
                String remainingTime = AdRewardManager.formatTime(remainingMillis);

                if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                    while (true) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                        ContentHolder subscribeViewHolder;
                        if (viewHolder instanceof ContentHolder) {
                            subscribeViewHolder = (ContentHolder) viewHolder;
                        } else {
                            subscribeViewHolder = null;
                        }

                        if (subscribeViewHolder != null) {
                            RewardItemBinding rewardItemBinding = subscribeViewHolder.binding;
                            if (rewardItemBinding.tvDailyFree.getVisibility() == 0) {
                                // Outside edit mode adapter positions are one ahead of comicsList,
                                // so position 3 reads comicsList[2] and position 0 maps to index
                                // -1, which getOrNull turns into null; in edit mode position 3
                                // reads comicsList[3].
                                FavoriteComics favoriteComics = (FavoriteComics) CollectionsKt.getOrNull(subscribeAdapter.comicsList, findFirstVisibleItemPosition - (!subscribeAdapter.editMode ? 1 : 0));
                                // The countdown is shown only for favorites that are activated and
                                // have no daily-free count left.
                                if (favoriteComics != null && favoriteComics.isActivated() && favoriteComics.getDailyFreeNum() <= 0) {
                                    // Unlike the other branches, the text is set on every frame
                                    // without comparing it with the current text.
                                    rewardItemBinding.tvDailyFree.setText(subscribeViewHolder.itemView.getContext().getString(StringResourceIds.daily_free_free_in_countdown, remainingTime));
                                }
                            }
                        }
                        if (findFirstVisibleItemPosition == findLastVisibleItemPosition) {
                            return;
                        }
                        findFirstVisibleItemPosition++;
                    }
                }
                return;
            }
        }
    }

    /**
     * One-off action per kind; kinds 1 and 4 do nothing.
     */
    @Override
    public final void onStart() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ComicsReaderDailyFreePopup popup = (ComicsReaderDailyFreePopup) target;
                ComicsReaderActivity activityContext = popup.getActivity();
                // Same guard as onFrame: nothing happens unless the popup is showing in pay scene
                // 3.
                if (!popup.isShowing() || popup.getPayScene() != 3) {
                    return;
                }
                ModelChapterDetail modelChapterDetail = popup.getChapterDetail();
                // Without chapter detail there is nothing to report, so the popup is left open and
                // unchanged.
                if (modelChapterDetail == null) {
                    return;
                }
                TextView descView = popup.getBinding().tvSubtitle;
                int i = StringResourceIds.daily_free_popup_unavailable_desc;
                AdRewardManager.INSTANCE.getClass();
                // The subtitle is first set to a zero time, then the popup is dismissed and the
                // chapter detail is posted as the pay result on the activity-scoped
                // ComicsPayViewModel, so observers of getPayResult in that activity receive it.
                descView.setText(activityContext.getString(i, AdRewardManager.formatTime(0L)));
                UiUtils.dismissPopup(popup);
                ((ComicsPayViewModel) new ViewModelProvider(activityContext).get(ComicsPayViewModel.class)).getPayResult().setValue(modelChapterDetail);
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                DailyFreeContinueActivity dailyFreeContinueActivity = (DailyFreeContinueActivity) target;
                int initialState = DailyFreeContinueActivity.INITIAL_STATE;
                // Passing true reloads the continue-reading content of the activity.
                dailyFreeContinueActivity.loadContinueReading(true);
                return;
            }
            // The featured fragment delegates the action entirely to its view model.
            case 3: {
                ((FeaturedFragment) target).getViewModel().onCountdownFinished();
                return;
            }
            case 4: {
                return;
            }
            default: {
                SubscribeFragment subscribeFragment = (SubscribeFragment) target;
                // The follow-up action is scheduled only when the subscribe list has items.
                if (!subscribeFragment.getAdapter().comicsList.isEmpty()) {
                    FragmentSubscribeBinding fragmentBinding = subscribeFragment.getBinding();
                    // The binding is null once the fragment's view is gone, and then nothing is
                    // posted.
                    if (fragmentBinding != null) {
                        // A SubscribeRunnable of kind 4 runs on the root view's handler 1500 ms
                        // later.
                        fragmentBinding.getRoot().postDelayed(new SubscribeRunnable(subscribeFragment, 4), 1500L);
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }

    private final void onTick(long l) {
    }

    private final void onCancel() {
    }

    private final void onStop() {
    }
}
