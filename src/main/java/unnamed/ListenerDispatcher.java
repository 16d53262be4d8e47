/*
 * Routes many unrelated UI and library callbacks through one object. The tag given at construction
 * decides which branch runs and what concrete type the shared target is cast to. Methods with a
 * switch (insets, refresh, tab binding and success callbacks) read the tag on every call. The
 * content-commit, activity-result, menu-click, predicate and byte-release methods ignore the tag
 * and always cast the target to one fixed type. A target whose type does not match the tag fails
 * with ClassCastException at the first call, not at construction, and since only two final fields
 * are kept, one instance can serve repeated calls.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.memory.FlexByteArrayPool;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.free.FreeReceiveAct;
import com.elnonix.manga.explore.original.ForyouFragment;
import com.elnonix.manga.increase.free_code.FreeCodeDetailAct;
import com.elnonix.manga.increase.free_code.FreeCodeRecordAct;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.profile.personal.PersonalFollowDetailActivity;
import com.elnonix.manga.profile.personal.PersonalFollowDetailViewModel;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.reward_gift.FansRankingActivity;
import com.elnonix.manga.task.mealsubsidy.MealSubsidyAct;
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment;
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordFragment;
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordViewModel;
import com.dalvano.api.mall.home.GemsMallFragment;
import com.dalvano.api.mall.home.HomeMallFragment;
import com.dalvano.api.mall.home.MallItemFragment;
import com.dalvano.api.mall.home.MallItemViewModel;
import com.dalvano.api.mall.order.OrderActivity;
import com.dalvano.api.mall.order.OrderFragment;
import com.dalvano.api.mall.order.OrderViewModel;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.collections.ArraysKt;

public final class ListenerDispatcher implements OnSuccessListener, InsetsListener, RefreshListener, ItemBinder, FileCallback, ByteArrayReleaser, ActivityResultHandler, MenuItemClickListener {
    /**
     * Selector read by the switch-based methods. Insets uses 7 and a default, refresh uses 2, 3,
     * 4, 6, 8, 9, 11, 12, 21, 24, 27 and a default, success uses 0, 1, 17, 18, 19 and a default,
     * and tab binding uses 13, 14, 25 and a default, so any value outside a method's list lands in
     * that method's default branch.
     */
    public final int tag;
    /**
     * Receiver of the callback, stored untyped and cast at each use to the type the tag implies
     * for the method being called.
     */
    public final Object target;

    public ListenerDispatcher(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState windowInsets) {
        int tag = this.tag;
        Object target = this.target;
        switch (tag) {
            case 7:
                FreeAct freeAct = (FreeAct) target;
                int defaultPosition = FreeAct.DEFAULT_POSITION;
                // One inset lookup feeds both edges here: the top goes to the toolbar margin and
                // background height, and the bottom goes to the padding of two bottom containers.
                InsetsValue insets = windowInsets.impl.getInsets(519);
                int bottomInset = insets.bottom;
                int topInset = insets.top;
                View toolbar = freeAct.getToolbar();
                MarginLayoutParams toolbarParams = null;
                ViewGroup.LayoutParams currentParams = toolbar != null ? toolbar.getLayoutParams() : null;
                // Only margin-capable params get the new top margin; any other params type, or a
                // missing toolbar, leaves toolbarParams null.
                if (currentParams instanceof MarginLayoutParams) {
                    toolbarParams = (MarginLayoutParams) currentParams;
                }
                if (toolbarParams != null) {
                    toolbarParams.topMargin = topInset;
                }
                // The toolbar is fetched again and its params are reassigned, because changing the
                // margin field alone does not make the view request a new layout.
                View updatedToolbar = freeAct.getToolbar();
                if (updatedToolbar != null) {
                    updatedToolbar.setLayoutParams(toolbarParams);
                }
                ViewGroup.LayoutParams backgroundParams = ((FreeActBinding) freeAct.getBinding()).topBackground.getLayoutParams();
                // The background covers the toolbar height plus the status area. For example, if
                // dpToPx turns 56 dp into 168 px and the top inset is 63 px, the height becomes
                // 231 px.
                backgroundParams.height = AndroidViewUtils.dpToPx(freeAct, 56.0F) + topInset;
                ((FreeActBinding) freeAct.getBinding()).topBackground.setLayoutParams(backgroundParams);
                View plateContainer = ((FreeActBinding) freeAct.getBinding()).plateContainer;
                // Only the bottom padding is replaced; the left, top and right padding keep their
                // current values, so repeated inset passes do not accumulate.
                plateContainer.setPadding(plateContainer.getPaddingLeft(), plateContainer.getPaddingTop(), plateContainer.getPaddingRight(), bottomInset);
                View bottomBar = ((FreeActBinding) freeAct.getBinding()).bottomBar;
                bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), bottomInset);
                break;
            default:
                // Fallback for every tag other than 7; the target must be a FreeCodeDetailAct
                // here.
                FreeCodeDetailAct freeCodeDetailAct = (FreeCodeDetailAct) target;
                FreeCodeDetailCompanion companion = FreeCodeDetailAct.companion;
                int statusTop = windowInsets.impl.getInsets(519).top;
                View detailToolbar = freeCodeDetailAct.getToolbar();
                MarginLayoutParams detailToolbarParams = null;
                ViewGroup.LayoutParams detailCurrentParams = detailToolbar != null ? detailToolbar.getLayoutParams() : null;
                // Unlike the tag 7 branch, only FrameLayout params are accepted, and the margin is
                // set on them before they are reassigned below.
                if (detailCurrentParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) detailCurrentParams;
                    frameParams.topMargin = statusTop;
                    detailToolbarParams = frameParams;
                }
                View updatedDetailToolbar = freeCodeDetailAct.getToolbar();
                if (updatedDetailToolbar != null) {
                    updatedDetailToolbar.setLayoutParams(detailToolbarParams);
                }
                // The bottom value comes from a different inset lookup than the top. A zero or
                // negative value leaves the existing padding untouched instead of resetting it.
                int navigationBottom = windowInsets.impl.getInsets(2).bottom;
                if (navigationBottom > 0) {
                    View bottomGuide = ((FreeCodeDetailBinding) freeCodeDetailAct.getBinding()).bottomGuide;
                    // Relative padding keeps the start and end sides correct under right-to-left
                    // layouts while only the bottom changes.
                    bottomGuide.setPaddingRelative(bottomGuide.getPaddingStart(), bottomGuide.getPaddingTop(), bottomGuide.getPaddingEnd(), navigationBottom);
                    View refreshContainer = ((FreeCodeDetailBinding) freeCodeDetailAct.getBinding()).refreshContainer;
                    refreshContainer.setPaddingRelative(refreshContainer.getPaddingStart(), refreshContainer.getPaddingTop(), refreshContainer.getPaddingEnd(), navigationBottom);
                }
                return windowInsets;
        }
        return windowInsets;
    }

    @Override
    public void dispatch(RefreshView refreshView) {
        switch (this.tag) {
            case 2:
                FansRankingActivity fansRankingActivity = (FansRankingActivity) this.target;
                int rankingDefault = FansRankingActivity.DEFAULT_INT;
                fansRankingActivity.getRankingViewModel().loadData(fansRankingActivity.mangaId);
                return;
            case 3:
                FeaturedFragment featuredFragment = (FeaturedFragment) this.target;
                featuredFragment.getViewModel().refresh(false);
                // After the featured data reload is requested, every callback registered in the
                // shared set runs. The copy-on-write set iterates a snapshot, so callbacks may add
                // or remove entries during the loop without a ConcurrentModificationException.
                for (Action action : (CopyOnWriteArraySet<Action>) DailyFreeGuideHelper.refreshCallbacks) {
                    action.invoke();
                }
                return;
            case 4:
                FeedbackImActivity feedbackImActivity = (FeedbackImActivity) this.target;
                int feedbackDefault = FeedbackImActivity.DEFAULT_VALUE;
                feedbackImActivity.refreshMessages();
                return;
            case 6:
                ForyouFragment foryouFragment = (ForyouFragment) this.target;
                foryouFragment.getViewModel().loadData(foryouFragment.channelId, true);
                return;
            case 8:
                FreeCardFragment freeCardFragment = (FreeCardFragment) this.target;
                freeCardFragment.getViewModel().refresh();
                return;
            case 9:
                FreeCardRecordFragment freeCardRecordFragment = (FreeCardRecordFragment) this.target;
                ((FreeCardRecordViewModel) freeCardRecordFragment.viewModel.getValue()).loadData(freeCardRecordFragment.isExpired);
                return;
            case 11:
                FreeCodeRecordAct freeCodeRecordAct = (FreeCodeRecordAct) this.target;
                int recordDefault = FreeCodeRecordAct.DEFAULT_VALUE;
                freeCodeRecordAct.getViewModel().refresh();
                return;
            case 12:
                FreeReceiveAct freeReceiveAct = (FreeReceiveAct) this.target;
                int receiveStatus = FreeReceiveAct.defaultStatus;
                freeReceiveAct.getViewModel().refresh();
                return;
            case 21:
                MallItemFragment mallItemFragment = (MallItemFragment) this.target;
                ((MallItemViewModel) mallItemFragment.viewModelLazy.getValue()).loadData(mallItemFragment.mallType, mallItemFragment.plateId);
                return;
            case 24:
                MyCommentsFragment myCommentsFragment = (MyCommentsFragment) this.target;
                myCommentsFragment.getViewModel().refresh();
                // The adapter state is reset only after the refresh request has been issued.
                CommentAdapter.resetState(myCommentsFragment.adapter);
                return;
            case 27:
                OrderFragment orderFragment = (OrderFragment) this.target;
                ((OrderViewModel) orderFragment.viewModel.getValue()).loadData(orderFragment.channelType);
                return;
            default:
                PersonalFollowDetailActivity personalFollowDetailActivity = (PersonalFollowDetailActivity) this.target;
                int followDefault = PersonalFollowDetailActivity.DEFAULT_VALUE;
                PersonalFollowDetailViewModel followViewModel = personalFollowDetailActivity.getViewModel();
                String userId = personalFollowDetailActivity.userId;
                // A missing user id is replaced by an empty string, so loadData never receives
                // null.
                if (userId == null) {
                    userId = "";
                }
                // 2 when the list is not the follow list, 1 otherwise
                followViewModel.loadData(!personalFollowDetailActivity.follow ? 2 : 1, userId);
                return;
        }
    }

    /**
     * Bridges content committed by an input method into the edit text's receive-content path. On
     * API 25 and later, when flag bit 1 is set, read permission is requested first; a failure is
     * logged and reported as not accepted. The result is true only when performReceiveContent
     * returns null, and false when it hands anything back.
     */
    public boolean commitContent(DelegatingCallbacks delegatingCallbacks, int flags, Bundle bundle) {
        Bundle extras;
        AppCompatEditText appCompatEditText = (AppCompatEditText) this.target;
        boolean accepted = true;
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((MediaContentInfo) delegatingCallbacks.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The payload travels in a copy of the caller's extras, or in a new bundle when none
            // is given, so the caller's bundle is not changed.
            Parcelable parcelable = (Parcelable) ((MediaContentInfo) delegatingCallbacks.target).getPayload();
            if (bundle == null) {
                extras = new Bundle();
            } else {
                extras = new Bundle(bundle);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            bundle = extras;
        }
        // The clip carries the description and a single item with the content URI; the link URI
        // and extras are attached separately below.
        ClipData clipData = new ClipData(((MediaContentInfo) delegatingCallbacks.target).getDescription(), new ClipData.Item(((MediaContentInfo) delegatingCallbacks.target).getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later use the platform builder, and older releases fill the legacy builder's
        // fields directly. Both paths mark the source with the same value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentInfoBuilder(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((MediaContentInfo) delegatingCallbacks.target).getLinkUri());
        builder.setExtras(bundle);
        if (ViewSupport.performReceiveContent(appCompatEditText, builder.build()) != null) {
            accepted = false;
        }
        return accepted;
    }

    @Override
    public void onActivityResult(Object output) {
        MealSubsidyAct mealSubsidyAct = (MealSubsidyAct) this.target;
        ActivityResult activityResult = (ActivityResult) output;
        int defaultIndex = MealSubsidyAct.DEFAULT_INDEX;
        if (activityResult.a == -1) {
            Intent intent = activityResult.b;
            int tokens = intent != null ? intent.getIntExtra("tokens", 0) : 0;
            mealSubsidyAct.getIntent().putExtra("tokens", tokens);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        PersonalDetailActivity personalDetailActivity = (PersonalDetailActivity) this.target;
        int initialState = PersonalDetailActivity.INITIAL_STATE;
        if (menuItem.getItemId() == ViewIds2.menu_edit) {
            UiUtils.startActivityWithDefaults(personalDetailActivity, new Intent(personalDetailActivity, AccountEditActivity.class), null, null, 14);
        }
        return false;
    }

    @Override
    public void onSuccess(Object result) {
        int tag = this.tag;
        Object target = this.target;
        switch (tag) {
            case 0: {
                SuccessCallback callback = (SuccessCallback) target;
                int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                callback.invoke(result);
                return;
            }
            case 1: {
                SuccessCallback callback = (SuccessCallback) target;
                int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                callback.invoke(result);
                return;
            }
            case 17: {
                ResultConsumer callback = (ResultConsumer) target;
                int code = LoginActivity.DEFAULT_CODE;
                callback.invoke(result);
                return;
            }
            case 18: {
                ResultConsumer callback = (ResultConsumer) target;
                int code = LoginActivity.DEFAULT_CODE;
                callback.invoke(result);
                return;
            }
            case 19: {
                ResultConsumer callback = (ResultConsumer) target;
                int code = LoginActivity.DEFAULT_CODE;
                callback.invoke(result);
                return;
            }
            default: {
                ResultConsumer callback = (ResultConsumer) target;
                int code = LoginActivity.DEFAULT_CODE;
                callback.invoke(result);
                return;
            }
        }
    }

    @Override
    public void bindItem(RecordViewHolder recordViewHolder, int position) {
        int tag = this.tag;
        String title = null;
        Object target = this.target;
        switch (tag) {
            case 13:
                GemsMallFragment gemsMallFragment = (GemsMallFragment) target;
                MallPagerAdapter gemsAdapter = gemsMallFragment.pagerAdapter;
                // Without a pager adapter the title stays null and is still set, so the tab shows
                // no text instead of keeping an older one.
                if (gemsAdapter != null) {
                    title = gemsAdapter.getTitle(position);
                }
                recordViewHolder.setTitle(title);
                recordViewHolder.view.setLongClickable(false);
                recordViewHolder.view.setOnLongClickListener(new KeepAliveLongClickListener(1));
                return;
            case 14:
                HomeMallFragment homeMallFragment = (HomeMallFragment) target;
                MallPagerAdapter homeAdapter = homeMallFragment.pagerAdapter;
                if (homeAdapter != null) {
                    title = homeAdapter.getTitle(position);
                }
                recordViewHolder.setTitle(title);
                recordViewHolder.view.setLongClickable(false);
                recordViewHolder.view.setOnLongClickListener(new KeepAliveLongClickListener(1));
                return;
            case 25:
                MyFragment myFragment = (MyFragment) target;
                int[] tabTitles = MyFragment.tabTitles;
                TabMediator tabMediator = myFragment.tabMediator;
                // Before the tab mediator exists or while it is detached, the holder is left
                // untouched.
                if (tabMediator == null || !tabMediator.attached) {
                    return;
                }
                // When this lookup yields null, the holder keeps its current title and listeners.
                Integer titleRes = ArgsConverter.getOrNull(position, tabTitles);
                if (titleRes != null) {
                    recordViewHolder.setTitle(myFragment.getString(titleRes.intValue()));
                    recordViewHolder.view.setLongClickable(false);
                    recordViewHolder.view.setOnLongClickListener(new KeepAliveLongClickListener(8));
                    return;
                }
                return;
            default:
                OrderActivity orderActivity = (OrderActivity) target;
                int orderDefaultTab = OrderActivity.defaultTab;
                TabPagerAdapter tabPagerAdapter = orderActivity.pagerAdapter;
                if (tabPagerAdapter != null) {
                    // The titles list is indexed directly, so a position past its size throws
                    // IndexOutOfBoundsException instead of producing a null title.
                    title = (String) ((ArrayList) tabPagerAdapter.titles).get(position);
                }
                recordViewHolder.setTitle(title);
                recordViewHolder.view.setLongClickable(false);
                recordViewHolder.view.setOnLongClickListener(new KeepAliveLongClickListener(9));
                return;
        }
    }

    @Override
    public boolean apply(Object key) {
        // Ignores the tag: the target must be a Uri, and the decision is delegated entirely to the
        // image pipeline helper.
        return ImagePipeline.a((Uri) this.target, (WriterCallback) key);
    }

    @Override
    public void release(Object bytes) {
        // Ignores the tag: the target must be the byte array pool that receives the released
        // buffer.
        FlexByteArrayPool.a((FlexByteArrayPool) this.target, (byte[]) bytes);
    }
}
