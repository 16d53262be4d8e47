/*
 * Shows a full-width, non-cancelable bottom dialog for using a wait-accelerate card. The
 * constructor inflates the layout, checks each required child view and keeps the used ones in
 * AccelerateCardViews. onCreate sets the content and picks the texts by host type. It also wires
 * the clicks and, for a reader host, observes the pay view model's package result. updateLeftTime
 * drives the remaining-time text and progress bar while isBusy is false; useCardSuccess marks the
 * card available, launches follow-up work and clears isBusy.
 */
package com.elnonix.manga.comics_reader.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.lifecycle.ViewModelProvider;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.DrawableTextView;

import java.lang.ref.WeakReference;

import unnamed.AndroidViewUtils;
import kotlinx.coroutines.Dispatchers;
import unnamed.AccelerateCardViews;
import unnamed.DialogBuilder;
import unnamed.DispatcherHandle;
import unnamed.ErrorLogger;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.StringResourceIds;
import unnamed.UiUtils;
import unnamed.ViewActionDispatcher;
import unnamed.ViewBindingHelper;
import unnamed.ViewIds2;

public final class WaitAccelerateCardUseDialog extends Dialog {
    public static final int DEFAULT_TYPE;
    public int type;
    public int count;
    /**
     * While this is true, updateLeftTime still records the total but leaves the views untouched;
     * useCardSuccess sets it back to false and re-enables the confirm button.
     */
    public boolean isBusy;
    /**
     * Held weakly so the dialog does not keep the activity alive; every read may return null.
     */
    public final WeakReference<BaseActivity> activityRef;
    public final AccelerateCardViews views;
    public String sourceId;
    public String sourceName;
    /**
     * Starts at 86,400,000 and is replaced by each updateLeftTime call, even while isBusy is set.
     */
    public long totalDuration;
    /**
     * Built with this dialog in the constructor, but registered in onCreate only when the host is
     * a ComicsReaderActivity.
     */
    public final FreeUnlockObserver unlockObserver;

    static {
        DEFAULT_TYPE = 0;
    }

    public WaitAccelerateCardUseDialog(BaseActivity activity) {
        // The layout is inflated with no parent, so its size comes from the layout params given to
        // setContentView in onCreate.
        super(activity, ResourceIds2.dlg_bottom);
        this.activityRef = new WeakReference<>(activity);
        View view = LayoutInflater.from(activity).inflate(LayoutIds.popup_wait_accelerate_card_use, null, false);
        // Each lookup stores its id before the check, so when a view is missing, id names it in
        // the failure message. bg_content, iv_icon, space_icon and tv_desc are only checked for
        // presence and are not kept.
        int id = ViewIds2.bg_content;
        if (ViewBindingHelper.findChildViewById(id, view) != null) {
            id = ViewIds2.iv_close;
            ImageView closeIcon = (ImageView) ViewBindingHelper.findChildViewById(id, view);
            if (closeIcon != null) {
                id = ViewIds2.iv_icon;
                if (ViewBindingHelper.findChildViewById(id, view) != null) {
                    id = ViewIds2.pb_wait_free;
                    ProgressBar progressBar = (ProgressBar) ViewBindingHelper.findChildViewById(id, view);
                    if (progressBar != null) {
                        id = ViewIds2.space_icon;
                        if ((Space) ViewBindingHelper.findChildViewById(id, view) != null) {
                            id = ViewIds2.tv_available_label;
                            CustomTextView availableLabel = (CustomTextView) ViewBindingHelper.findChildViewById(id, view);
                            if (availableLabel != null) {
                                id = ViewIds2.tv_confirm;
                                CustomTextView confirm = (CustomTextView) ViewBindingHelper.findChildViewById(id, view);
                                if (confirm != null) {
                                    id = ViewIds2.tv_desc;
                                    if (ViewBindingHelper.findChildViewById(id, view) != null) {
                                        id = ViewIds2.tv_expire_time;
                                        DrawableTextView expireTime = (DrawableTextView) ViewBindingHelper.findChildViewById(id, view);
                                        if (expireTime != null) {
                                            id = ViewIds2.tv_left_time;
                                            CustomTextView leftTime = (CustomTextView) ViewBindingHelper.findChildViewById(id, view);
                                            if (leftTime != null) {
                                                id = ViewIds2.tv_title;
                                                CustomTextView title = (CustomTextView) ViewBindingHelper.findChildViewById(id, view);
                                                if (title != null) {
                                                    this.views = new AccelerateCardViews((ConstraintLayout) view, closeIcon, progressBar, availableLabel, confirm,
                                                            expireTime, leftTime, title);
                                                    this.sourceId = "";
                                                    this.sourceName = "";
                                                    this.totalDuration = 86400000L;
                                                    this.unlockObserver = new FreeUnlockObserver(this);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        throw null;
    }

    public final void checkReaderActivity() {
        if (this.activityRef.get() instanceof ComicsReaderActivity) {
            this.activityRef.get();
        }
    }

    /**
     * setMax takes an int, so total must fit in the int range.
     */
    public final void updateLeftTime(long time, long total) {
        this.totalDuration = total;
        if (!this.isBusy) {
            if (time > 0L) {
                AccelerateCardViews views = this.views;
                CustomTextView leftTime = (CustomTextView) views.tvLeftTime;
                ProgressBar progress = (ProgressBar) views.progressBar;
                leftTime.setText(DialogBuilder.formatTime(time));
                progress.setMax((int) total);
                // For a total of 1000: at time 950, elapsed is 50 and 50 × 10 < 1000, so the bar
                // shows 100; at time 500, elapsed is 500 and 5000 ≥ 1000, so the bar shows 500.
                int elapsed = (int) (total - time);
                // Always show at least a tenth of the bar
                int value = elapsed * 10 < progress.getMax() ? progress.getMax() / 10 : elapsed;
                progress.setProgress(value);
            } else if (this.isShowing()) {
                UiUtils.dismissDialog(this);
                BaseActivity activity = this.activityRef.get();
            }
        }
    }

    /**
     * The left-time text is replaced first, and the follow-up coroutine is launched only if the
     * activity is still reachable. Busy is then cleared and confirm re-enabled whether or not that
     * launch happened.
     */
    public final void useCardSuccess() {
        AccelerateCardViews views = this.views;
        CustomTextView leftTime = (CustomTextView) views.tvLeftTime;
        leftTime.setText(StringResourceIds.available);
        BaseActivity activity = this.activityRef.get();
        if (activity != null) {
            DispatcherHandle dispatcher = AppDispatchers.defaultDispatcher;
            activity.launch(IoDispatcher.INSTANCE, new WaitAccelerateCardUseDialog$useCardSuccess$1$2(this, null));
        }

        this.isBusy = false;
        CustomTextView confirm = views.confirm;
        confirm.setEnabled(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a tap outside closes the dialog, so it closes only from code,
        // such as the click handlers below or updateLeftTime at zero.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ConstraintLayout root = (ConstraintLayout) this.views.root;
        CustomTextView title = (CustomTextView) this.views.tvTitle;
        CustomTextView confirm = this.views.confirm;
        Context context = this.getContext();
        int width = AndroidViewUtils.getScreenWidth(context);
        // Full screen width and, with -2 (WRAP_CONTENT), only as tall as the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, -2);
        this.setContentView(root, lp);
        Window window = this.getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM, which pins the dialog to the bottom edge.
            window.setGravity(80);
        }

        // A reader host gets the unlock wording in capitals and a detail host gets the skip
        // wording as typed; any other host keeps the layout's own text.
        if (this.activityRef.get() instanceof ComicsReaderActivity) {
            title.setText(StringResourceIds.wait_accelerate_card_unlock_title);
            confirm.setText(StringResourceIds.unlock);
            confirm.setAllCaps(true);
        } else if (this.activityRef.get() instanceof DetailActivity) {
            title.setText(StringResourceIds.wait_accelerate_card_skip_title);
            confirm.setText(StringResourceIds.skip);
            confirm.setAllCaps(false);
        }

        ImageView closeIcon = (ImageView) this.views.closeIcon;
        UiUtils.setClickCallback(closeIcon, new ViewActionDispatcher(this, 20));
        UiUtils.setClickCallback(confirm, new PayActionLambda(this, 2));
        if (this.activityRef.get() instanceof ComicsReaderActivity) {
            Object current = this.activityRef.get();
            ComicsReaderActivity readerActivity;
            if (current instanceof ComicsReaderActivity) {
                readerActivity = (ComicsReaderActivity) current;
            } else {
                readerActivity = null;
            }

            // A ViewModelProvider scoped to the activity returns the same ComicsPayViewModel
            // instance for every request with that activity. Observing with the activity as owner
            // ties the observer to the activity's lifecycle, not the dialog's.
            if (readerActivity != null) {
                androidx.lifecycle.h factory = new androidx.lifecycle.h();
                ComicsPayViewModel viewModel = (ComicsPayViewModel) new ViewModelProvider(readerActivity, factory).get(ComicsPayViewModel.class);
                viewModel.payPkgResult.observe(readerActivity, this.unlockObserver);
            }
        }
    }
}
