/*
 * Reacts to scrolling in the subscribe list. Each scroll-state change is reported to the parent
 * MyFragment. On scroll, if the up guide has never been shown, the listener waits until the
 * fragment's selected row is fully visible. Then it stops the scroll, marks the guide as shown in
 * AppSettings, and shows a popup above that row's premium-up icon. The popup and its text view are
 * created once and kept on SubscribeFragment, which also supplies the selected position, the
 * paused state and the binding.
 */
package com.elnonix.manga.mine.subscribe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.mine.MyFragment;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.FragmentSubscribeBinding;

import unnamed.AndroidViewUtils;
import unnamed.AppSettings;
import unnamed.ContentHolder;
import unnamed.DrawableResourceIds;
import unnamed.UiUtils;
import unnamed.ViewIds2;

public final class UpGuideScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Owns the state shared across scroll callbacks: guide popup, guide text view, selected
     * position and binding.
     */
    public final SubscribeFragment fragment;

    public UpGuideScrollListener(SubscribeFragment subscribeFragment) {
        this.fragment = subscribeFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Objects.requireNonNull(recyclerView);
        super.onScrollStateChanged(recyclerView, newState);
        Fragment parentFragment = this.fragment.getParentFragment();
        // When the parent is not a MyFragment, the state change is not reported anywhere.
        MyFragment myFragment = parentFragment instanceof MyFragment ? (MyFragment) parentFragment : null;
        if (myFragment != null) {
            myFragment.updateOnlineTime(newState, 3);
        }
    }

    // Shows the up-guide popup once, when the tracked item becomes fully visible.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager;
        // Once the flag is set, further scrolls return at once, so the guide appears at most once.
        if (!AppSettings.isFavoriteAdvanceUpGuide()) {
            if (!this.fragment.isPaused()) {
                PopupWindow popupWindow = this.fragment.getGuidePopup();
                // A negative selected position means there is no row to point at. A guide that is
                // already showing is never re-shown.
                if ((popupWindow == null || !popupWindow.isShowing()) && this.fragment.getSelectedPosition() >= 0) {
                    FragmentSubscribeBinding binding = this.fragment.getBinding();
                    if (binding != null) {
                        layoutManager = binding.rvSubscribe.getLayoutManager();
                    } else {
                        layoutManager = null;
                    }
                    // Only a LinearLayoutManager gives the fully visible range, so any other
                    // manager skips the guide.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int position = this.fragment.getSelectedPosition();
                        // With fully visible rows 2 to 6, a selected position of 4 goes ahead.
                        // Position 7 waits for later scrolling.
                        if (findFirstCompletelyVisibleItemPosition <= position && position <= findLastCompletelyVisibleItemPosition) {
                            FragmentSubscribeBinding binding2 = this.fragment.getBinding();
                            if (binding2 != null) {
                                // A row without a bound holder gives null, which the instanceof
                                // check rejects along with holders of other types.
                                RecyclerView.ViewHolder viewHolder = binding2.rvSubscribe.findViewHolderForAdapterPosition(position);
                                if (viewHolder instanceof ContentHolder) {
                                    FragmentSubscribeBinding binding3 = this.fragment.getBinding();
                                    if (binding3 != null) {
                                        // Stopping the scroll keeps the anchor row still while the
                                        // popup is placed against it.
                                        binding3.rvSubscribe.stopScroll();
                                    }
                                    // The guide points at the row's premium early-update sign.
                                    final View anchor = ((ContentHolder) viewHolder).binding.iconPremiumUp;
                                    // The flag is saved before the show attempt, so a failed show
                                    // is not retried on later scrolls.
                                    AppSettings.setFavoriteAdvanceUpGuide(true);
                                    // The popup is built only once and reused if it is shown
                                    // again.
                                    if (this.fragment.getGuidePopup() == null) {
                                        View inflate = View.inflate(anchor.getContext(), R.layout.popup_favorite_up_guide, null);
                                        this.fragment.setGuideTextView((TextView) inflate.findViewById(ViewIds2.tv_guide));
                                        // The last argument makes the popup focusable.
                                        this.fragment.setGuidePopup(new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true));
                                        PopupWindow popupWindow2 = this.fragment.getGuidePopup();
                                        if (popupWindow2 != null) {
                                            popupWindow2.setTouchable(true);
                                        }
                                        PopupWindow popupWindow3 = this.fragment.getGuidePopup();
                                        if (popupWindow3 != null) {
                                            popupWindow3.setOutsideTouchable(true);
                                        }
                                        PopupWindow popupWindow4 = this.fragment.getGuidePopup();
                                        if (popupWindow4 != null) {
                                            // An empty BitmapDrawable gives the popup a
                                            // transparent background, which PopupWindow needs for
                                            // outside taps to dismiss it on older Android
                                            // releases.
                                            popupWindow4.setBackgroundDrawable(new BitmapDrawable(this.fragment.getResources(), (Bitmap) null));
                                        }
                                        TextView textView = this.fragment.getGuideTextView();
                                        if (textView != null) {
                                            // A tap on the guide closes it.
                                            UiUtils.setClickCallback(textView, view -> {
                                                PopupWindow guide = this.fragment.getGuidePopup();
                                                if (guide != null) {
                                                    UiUtils.dismissPopup(guide);
                                                }
                                                return kotlin.Unit.INSTANCE;
                                            });
                                        }
                                    }
                                    // Icon, background and padding are set on every show,
                                    // including when the popup is reused.
                                    TextView textView2 = this.fragment.getGuideTextView();
                                    if (textView2 != null) {
                                        textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_crown_up_mine_big, 0, 0, 0);
                                    }
                                    TextView textView3 = this.fragment.getGuideTextView();
                                    if (textView3 != null) {
                                        textView3.setBackgroundResource(DrawableResourceIds.bg_pop_mine_left);
                                    }
                                    TextView textView4 = this.fragment.getGuideTextView();
                                    if (textView4 != null) {
                                        Context context = anchor.getContext();
                                        Objects.requireNonNull(context);
                                        // Padding is 8dp at the start and 10dp at the end,
                                        // converted to pixels for the anchor's context.
                                        int paddingStart = AndroidViewUtils.dpToPx(context, 8.0f);
                                        Context context2 = anchor.getContext();
                                        Objects.requireNonNull(context2);
                                        textView4.setPaddingRelative(paddingStart, 0, AndroidViewUtils.dpToPx(context2, 10.0f), 0);
                                    }
                                    TextView textView5 = this.fragment.getGuideTextView();
                                    if (textView5 != null) {
                                        // measure(0, 0) uses unspecified measure specs, so the
                                        // text's natural height is known before the popup is
                                        // shown.
                                        textView5.measure(0, 0);
                                    }
                                    int measuredHeight = -anchor.getMeasuredHeight();
                                    TextView textView6 = this.fragment.getGuideTextView();
                                    int guideHeight;
                                    if (textView6 != null) {
                                        guideHeight = textView6.getMeasuredHeight();
                                    } else {
                                        guideHeight = 0;
                                    }
                                    // showAsDropDown places the popup below the anchor, so
                                    // subtracting both heights lifts it above. For example, a 48px
                                    // anchor and a 60px guide give a yOffset of -108.
                                    int yOffset = measuredHeight - guideHeight;
                                    Context context3 = anchor.getContext();
                                    Objects.requireNonNull(context3);
                                    // The popup shifts 8dp toward the start, which is -16px at a
                                    // density of 2.
                                    int xOffset = -AndroidViewUtils.dpToPx(context3, 8.0f);
                                    try {
                                        PopupWindow popupWindow6 = this.fragment.getGuidePopup();
                                        if (popupWindow6 != null) {
                                            popupWindow6.showAsDropDown(anchor, xOffset, yOffset, Gravity.CENTER);
                                        }
                                    } catch (Throwable th) {
                                        // Cancellation is rethrown so it keeps propagating. Any
                                        // other failure, such as the window being gone, is only
                                        // printed, so the scroll callback doesn't crash.
                                        if (th instanceof CancellationException) {
                                            throw (CancellationException) th;
                                        } else {
                                            th.printStackTrace();
                                        }
                                    }
                                    // Runs after every show attempt, whether the show succeeded or
                                    // was caught.
                                    this.fragment.closeUpGuideLater();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
