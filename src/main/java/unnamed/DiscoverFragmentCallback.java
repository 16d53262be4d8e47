/*
 * Reacts to events for a DiscoverFragment; the which index from the constructor picks the branch
 * in invoke. The branches do the following: request the online-time reward and hide the pending
 * dialog; hide that dialog alone; dismiss the gender guide popup; open the check-in dialog or the
 * task screen with logged events; animate the online-time progress ring; and, by default, toggle
 * the check-in reward badge from the current check-in entry. Fragment fields such as
 * pendingDialog, genderGuidePopup, binding and the activity may be null, and each null skips the
 * matching view work. All branches return Unit.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.task.OnlineTimeVewModel;
import com.elnonix.manga.task.TaskAct;
import com.elnonix.manga.task.checkin.CheckInConfigVM;
import com.elnonix.manga.task.checkin.CheckInDialogAct;
import com.elnonix.manga.libbase.AppViewModelStore;

public final class DiscoverFragmentCallback implements ValueTransform {
    public final int which;
    public final DiscoverFragment fragment;

    public DiscoverFragmentCallback(DiscoverFragment discoverFragment, int which) {
        this.which = which;
        this.fragment = discoverFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        DiscoverFragment fragment = this.fragment;
        switch (which) {
            case 0: {
                AppViewModelStore store = AppContext.viewModelStore;
                BaseAppCompanion companion = BaseApp.companion;
                // The OnlineTimeVewModel is taken from the store held in AppContext, not from the
                // fragment, so the reward request goes to the instance shared by every user of
                // that store.
                ViewModelFactory factory = ComicUtils.getViewModelFactory(BaseAppCompanion.getInstance());
                ((OnlineTimeVewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).a(OnlineTimeVewModel.class)).receiveOnlineTimeReward(47);
                // The pending dialog is hidden (8 is View.GONE) before showProgress runs. A
                // missing dialog or root is skipped.
                ItemList pendingDialog = fragment.pendingDialog;
                if (pendingDialog != null) {
                    View root = pendingDialog.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }

                fragment.showProgress();
                return unit;
            }

            case 1: {
                ItemList pendingDialog = fragment.pendingDialog;
                if (pendingDialog != null) {
                    View root = pendingDialog.root;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                }

                return unit;
            }

            case 2: {
                PopupWindow popup = fragment.genderGuidePopup;
                if (popup != null) {
                    UiUtils.dismissPopup(popup);
                }

                return unit;
            }

            case 3: {
                // The event is logged before the activity check, so it is recorded even when the
                // fragment has no activity and no dialog opens.
                EventLog log = new EventLog(1, "2.47.27", null, null, null, 0L, 0L, "p655=0", 124, null);
                SideWalkLog.INSTANCE.logEvent(log);
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    int initialValue = CheckInDialogAct.INITIAL_VALUE;
                    String mdl = log.getMdl();
                    String eventTag = ReaderUtils.getEventTag(log, mdl);
                    UiUtils.startActivityWithDefaults(activity, new Intent(activity, CheckInDialogAct.class), mdl, eventTag, 2);
                    // The same anim_null resource is passed for both the enter and the exit
                    // transition.
                    int animNull = AnimRes.anim_null;
                    UiUtils.applyActivityTransition(activity, animNull, animNull, false);
                }

                return unit;
            }

            case 4: {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // Unlike branch 3, this event is created and logged only when the fragment has
                    // an activity.
                    EventLog log = new EventLog(1, "2.47.35", null, null, null, 0L, 0L, null, 252, null);
                    SideWalkLog.INSTANCE.logEvent(log);
                    int source = TaskAct.DEFAULT_SOURCE;
                    TaskLauncher.start(activity, log.getMdl(), log.getEt(), 2);
                }

                return unit;
            }

            case 5: {
                // The Long value is narrowed to int for the indicator.
                int progress = ((Long) value).intValue();
                DiscoverBinding binding = (DiscoverBinding) fragment.binding;
                if (binding != null) {
                    CircularProgressIndicator indicator = binding.onlineTimeProgress;
                    // A drop to 0 while the ring is full is applied at once instead of animating
                    // backwards. Any other change animates from the current value over 800 ms with
                    // deceleration. Example: current 30 and new 45 animate from 30 to 45; current
                    // equal to max and new 0 resets at once; equal values do nothing.
                    if (progress == 0 && indicator.getProgress() == indicator.getMax()) {
                        indicator.setProgress(0);
                    } else if (indicator.getProgress() != progress) {
                        indicator.clearAnimation();
                        ValueAnimator animator = ValueAnimator.ofInt(indicator.getProgress(), progress);
                        animator.setDuration(800L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.addUpdateListener(new ProgressAnimationListener(indicator, 2));
                        animator.start();
                    }
                }

                return unit;
            }

            default: {
                // getCurrentCheckIn may return null. Both that case and any status other than 1
                // clear isGenderDialogShowing and, once init is done, hide the badge.
                CheckInConfigVM.ModelCheckIn checkIn = ((CheckInConfigVM.ModelCheckInList) value).getCurrentCheckIn();
                if (checkIn != null) {
                    if (checkIn.status == 1) {
                        // Status 1 logs an event of kind 3 each time such a list arrives, whether
                        // or not the badge changes.
                        EventLog log = new EventLog(3, "2.47.27", null, null, null, 0L, 0L, "p655=0", 124, null);
                        SideWalkLog.INSTANCE.logEvent(log);
                        int amount = checkIn.amount;
                        // The flag is set before the isInitDone check, so it holds even when the
                        // views are not ready yet.
                        fragment.isGenderDialogShowing = true;
                        if (fragment.isInitDone) {
                            DiscoverBinding binding = (DiscoverBinding) fragment.binding;
                            // Text and visibility change only while the badge is hidden (8), so a
                            // badge that is already shown keeps its earlier amount.
                            if (binding != null && binding.checkInBadge.getVisibility() == 8) {
                                DiscoverBinding textBinding = (DiscoverBinding) fragment.binding;
                                if (textBinding != null) {
                                    textBinding.checkInRewardText.setText(AppUtils2.formatShortNumber(amount));
                                }
                                DiscoverBinding badgeBinding = (DiscoverBinding) fragment.binding;
                                if (badgeBinding != null) {
                                    badgeBinding.checkInBadge.setVisibility(0);
                                }
                            }
                        }
                    } else {
                        fragment.isGenderDialogShowing = false;
                        if (fragment.isInitDone) {
                            DiscoverBinding binding = (DiscoverBinding) fragment.binding;
                            if (binding != null) {
                                binding.checkInBadge.setVisibility(8);
                            }
                        }
                    }
                } else {
                    fragment.isGenderDialogShowing = false;
                    if (fragment.isInitDone) {
                        DiscoverBinding binding = (DiscoverBinding) fragment.binding;
                        if (binding != null) {
                            binding.checkInBadge.setVisibility(8);
                        }
                    }
                }

                return unit;
            }
        }
    }
}
