/*
 * Shows a full-width overlay popup over the comics reader that offers to unlock a chapter either
 * by paying or by watching a reward ad. The constructor inflates and binds the layout and sizes
 * the window to the reader container. It also subscribes to a user view-model field and to the pay
 * view-model's unlock result, with the activity as the lifecycle owner for both. pay() sends the
 * current chapter and book data to ComicsPayViewModel, updatePayButton() redraws the pay button
 * for a state, and onRewardAdResult() folds an ad outcome into the state and the button. The
 * activity is held weakly, so each use re-reads it and skips activity work once it is gone.
 */
package com.elnonix.manga.comics_reader.pay;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import java.lang.ref.WeakReference;

import unnamed.AppContext;
import unnamed.ColorIds;
import unnamed.ComicUtils;
import unnamed.DrawableResourceIds;
import unnamed.ErrorLogger;
import unnamed.FunctionAdapter;
import unnamed.ItemRecentReadBinding;
import unnamed.LayoutIds;
import unnamed.ObservableData;
import unnamed.PayDialogActionHandler;
import unnamed.PopupLayoutListener;
import unnamed.ReaderBinding;
import unnamed.StringResourceIds;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;

public final class CreatorPayPopup extends PopupWindow {

    /**
     * Weak so the popup does not keep the reader activity reachable; every use goes through get()
     * and a null check.
     */
    public final WeakReference activityRef;
    /**
     * Chapter to unlock; pay() skips the view-model call while this is null.
     */
    public ModelChapterDetail chapter;
    public final ItemRecentReadBinding binding;
    public boolean isAdReady;
    /**
     * Current pay-button state, one of the STATE_ constants; updatePayButton writes it only for
     * STATE_PAYING, and onRewardAdResult sets it to 0 or 2.
     */
    public int state;
    public int payMode;
    /**
     * Read by onRewardAdResult to decide whether a failed ad earns the no-ad toast, and cleared
     * there on every call.
     */
    public boolean adPending;
    public String chapterId;
    public static final int STATE_IDLE = 0;
    private static final int STATE_PAYING = 1;
    private static final int STATE_AD = 2;
    private static final int STATE_DISABLED = 3;

    public CreatorPayPopup(ComicsReaderActivity activity) {
        activityRef = new WeakReference(activity);

        chapterId = "";
        View view = LayoutInflater.from(activity).inflate(LayoutIds.popup_creator_pay, null, false);
        // Bind the popup views; a missing view aborts with its resource name.
        int id = ViewIds2.card_view;
        // Success leaves this block only through the return at its end, so the final binding field
        // is assigned on that path alone and every lookup failure falls through to the throw
        // below.
        missingId:
        {
            // card_view, tv_gift, v_back and v_line are only checked for presence and are not kept
            // in the binding.
            if (ViewBindingUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = ViewIds2.iv_close;
            ImageView ivClose = (ImageView) ViewBindingUtils.findChildViewById(id, view);
            if (ivClose == null) {
                break missingId;
            }
            id = ViewIds2.iv_cover;
            SimpleDraweeView ivCover = (SimpleDraweeView) ViewBindingUtils.findChildViewById(id, view);
            if (ivCover == null) {
                break missingId;
            }
            id = ViewIds2.progress;
            ProgressBar progress = (ProgressBar) ViewBindingUtils.findChildViewById(id, view);
            if (progress == null) {
                break missingId;
            }
            id = ViewIds2.rl_content;
            ConstraintLayout rlContent = (ConstraintLayout) ViewBindingUtils.findChildViewById(id, view);
            if (rlContent == null) {
                break missingId;
            }
            // The inflated root is itself the layout, so it is cast rather than looked up.
            ConstraintLayout root = (ConstraintLayout) view;
            id = ViewIds2.tv_ad;
            CustomTextView tvAd = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (tvAd == null) {
                break missingId;
            }
            id = ViewIds2.tv_author_name;
            CustomTextView tvAuthorName = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (tvAuthorName == null) {
                break missingId;
            }
            id = ViewIds2.tv_content;
            CustomTextView tvContent = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (tvContent == null) {
                break missingId;
            }
            id = ViewIds2.tv_gems;
            CustomTextView tvGems = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (tvGems == null) {
                break missingId;
            }
            id = ViewIds2.tv_gift;
            if (ViewBindingUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = ViewIds2.tv_pay;
            CustomTextView tvPay = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (tvPay == null) {
                break missingId;
            }
            id = ViewIds2.v_back;
            if (ViewBindingUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = ViewIds2.v_line;
            if (ViewBindingUtils.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = ViewIds2.v_pay;
            View vPay = ViewBindingUtils.findChildViewById(id, view);
            if (vPay == null) {
                break missingId;
            }
            binding = new ItemRecentReadBinding(root, ivClose, ivCover, progress, rlContent, tvAd,
                    tvAuthorName, tvContent, tvGems, tvPay, vPay);
            setContentView(root);
            // Uses the reader container's height at this moment, which is 0 if that container has
            // not been laid out yet.
            setHeight(((ReaderBinding) activity.getBinding()).readerContainer.getHeight());
            // -1 is MATCH_PARENT.
            setWidth(-1);
            // 16 is SOFT_INPUT_ADJUST_RESIZE.
            setSoftInputMode(16);
            // Neither focusable nor outside-touchable, with a translucent black drawable as the
            // window background.
            setOutsideTouchable(false);
            setFocusable(false);
            setBackgroundDrawable(activity.getDrawable(ColorIds.black_a80_color));

            // On every API level except 24, a global-layout listener on the decor view is
            // registered with this popup and the activity; on 24 none is added.
            if (Build.VERSION.SDK_INT != 24) {
                ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(new PopupLayoutListener(this, activity, 2));
                }
            }

            // The user view-model comes from an app-wide ViewModelStore rather than the activity,
            // so it is shared beyond this screen.
            ObservableData userState = ((UserViewModel) new ViewModelProvider(AppContext.viewModelStore,
                    ComicUtils.getFactory(BaseAppCompanion.getInstance()), 0).get(UserViewModel.class)).offset;
            userState.observe(activity, new FunctionAdapter(new PayDialogActionHandler(this, 0), 20));
            // Scoped to the activity, so pay() below gets this same instance and its unlock
            // results reach ChapterPayHandler.
            ObservableData unlockResult = ((ComicsPayViewModel) new ViewModelProvider(activity,
                    new androidx.lifecycle.h()).get(ComicsPayViewModel.class)).unlockResult;
            ChapterPayHandler payHandler = new ChapterPayHandler(1, this, activity);
            unlockResult.observe(activity, new FunctionAdapter(payHandler, 20));
            // Each control gets a PayDialogActionHandler bound to this popup, with an integer from
            // 1 to 4 selecting its action.
            UiUtils.setClickCallback(ivClose, new PayDialogActionHandler(this, 1));
            UiUtils.setClickCallback(tvAd, new PayDialogActionHandler(this, 2));
            UiUtils.setClickCallback(tvGems, new PayDialogActionHandler(this, 3));
            UiUtils.setClickCallback(vPay, new PayDialogActionHandler(this, 4));
            return;
        }
        // Reached only when a lookup failed; id still holds the resource ID of the view that was
        // missing.
        ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // If throwNullPointer returns, throw null raises a NullPointerException here, so the
        // constructor never finishes with binding unassigned.
        throw null;
    }

    /**
     * Starts an unlock by disabling the pay button and showing the activity's progress, then
     * passing payType unchanged to ComicsPayViewModel.pay with the chapter and book data. This
     * method never re-enables the button; updatePayButton does that for states 0 and 3.
     */
    public final void pay(int payType) {
        ComicsReaderActivity activity = (ComicsReaderActivity) activityRef.get();
        if (activity != null) {
            View payButton = binding.payButton;
            payButton.setEnabled(false);
            activity.showProgress();
            ModelChapterDetail chapter = this.chapter;
            if (chapter != null) {
                ComicsPayViewModel vm = (ComicsPayViewModel) new ViewModelProvider(activity, new androidx.lifecycle.h()).get(ComicsPayViewModel.class);
                String mangaId = activity.mangaId;
                ComicsReaderBasePresenter presenter = activity.presenter;
                // Falls back to an empty name when the presenter, its book detail or the name is
                // null.
                String mangaName = "";
                if (presenter != null) {
                    ModelBookDetail bookDetail = presenter.bookDetail;
                    if (bookDetail != null) {
                        String name = bookDetail.mangaName;
                        if (name != null) {
                            mangaName = name;
                        }
                    }
                }

                // The creator flag is true only when the presenter and its book detail exist and
                // isCreator() returns true; the two false arguments are fixed for this call.
                vm.pay(payType, false, mangaId, mangaName, presenter != null && presenter.bookDetail != null && ((ModelBookDetail) presenter.bookDetail).isCreator(), chapter, false);
            }
        }

    }

    /**
     * Sets the progress bar, background, label and enabled flag of the pay button for a state. For
     * example, newState 1 shows the spinner (visibility 0), uses the grey background, shows the
     * loading text, disables the button and records state = 1; every other case leaves the state
     * field untouched.
     */
    public final void updatePayButton(int newState) {
        ItemRecentReadBinding binding;
        switch(newState) {
            case STATE_IDLE:
                binding = this.binding;
                ((ProgressBar) binding.progressBar).setVisibility(8);
                binding.payButton.setBackgroundResource(DrawableResourceIds.corners_brand_yellow);
                ((CustomTextView) binding.payText).setText(StringResourceIds.creator_pay);
                ((CustomTextView) binding.payText).setSelected(false);
                binding.payButton.setEnabled(true);
                break;
            case STATE_PAYING:
                binding = this.binding;
                ((ProgressBar) binding.progressBar).setVisibility(0);
                binding.payButton.setBackgroundResource(DrawableResourceIds.corners_black_a06);
                ((CustomTextView) binding.payText).setText(StringResourceIds.loading);
                ((CustomTextView) binding.payText).setSelected(true);
                binding.payButton.setEnabled(false);
                state = STATE_PAYING;
                return;
            case STATE_AD:
            // Values other than 0, 1 and 3 share this branch, so they render like STATE_AD: no
            // spinner (visibility 8), grey background, creator_pay label, button disabled. The
            // case for STATE_DISABLED is still matched by its value even though it follows
            // default.
            default:
                binding = this.binding;
                ((ProgressBar) binding.progressBar).setVisibility(8);
                binding.payButton.setBackgroundResource(DrawableResourceIds.corners_black_a06);
                ((CustomTextView) binding.payText).setText(StringResourceIds.creator_pay);
                ((CustomTextView) binding.payText).setSelected(true);
                binding.payButton.setEnabled(false);
                break;
            // Enabled, with the yellow background, but labelled insufficient_gems2 instead of
            // creator_pay.
            case STATE_DISABLED:
                binding = this.binding;
                ((ProgressBar) binding.progressBar).setVisibility(8);
                binding.payButton.setBackgroundResource(DrawableResourceIds.corners_brand_yellow);
                ((CustomTextView) binding.payText).setText(StringResourceIds.insufficient_gems2);
                ((CustomTextView) binding.payText).setSelected(false);
                binding.payButton.setEnabled(true);
        }

    }

    /**
     * With show true, it asks the activity to load an ad with a fixed label and leaves the state
     * and button alone. With show false, it records the outcome: success gives state 0 and failure
     * gives state 2. For example, success false, show false and adPending true shows the no_ad
     * toast and sets state 2. If the ad option is also selected, it marks the button selected and
     * draws it as STATE_AD.
     */
    public final void onRewardAdResult(boolean success, boolean show) {
        // Requires a pending request, so a failure nobody asked for shows no toast.
        if (!success && !show && adPending) {
            ToastUtils.showToastRes(StringResourceIds.no_ad);
        }

        if (show) {
            ComicsReaderActivity activity = (ComicsReaderActivity) activityRef.get();
            if (activity != null) {
                activity.loadAd("漫画章节广告解锁");
            }
        }

        if (!show) {
            // Inside this branch show is false, so this reduces to success ? 0 : 2.
            state = show || success ? 0 : 2;
        }

        ItemRecentReadBinding binding = this.binding;
        // The button is redrawn only while the ad option is selected.
        if (binding.adOption.isSelected() && !show) {
            binding.payButton.setSelected(!show && !success);
            if (!show && !success) {
                updatePayButton(2);
            } else {
                updatePayButton(0);
            }
        }

        // Cleared on every outcome, so a later call does not repeat the no-ad toast for the same
        // request.
        adPending = false;
    }
}
