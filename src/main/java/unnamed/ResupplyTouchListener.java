/*
 * Lets a scratch badge inside a RecyclerView row be scratched without the list, nested scrolling
 * parents or the enclosing pager taking the drag. onInterceptTouch hit-tests each ACTION_DOWN
 * against the row's unscratched badge. On a hit it records the badge's screen position, stops
 * pager swiping and nested scrolling, and stores the row in the fragment's rootView. Its return
 * value, the fragment's isFirstLoad flag, decides whether the list claims the gesture, and
 * onTouchEvent then shifts each claimed event by the stored offsets and passes it to the badge.
 * All shared state lives on the fragment.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.view.ScratchTextView;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment;

public final class ResupplyTouchListener implements RecyclerTouchListener {
    public final ResupplyFragment fragment;
    /**
     * Sees every intercept check first; an event it consumes makes the list intercept without
     * running the badge logic.
     */
    public final GestureDetector gestureDetector;

    public ResupplyTouchListener(ResupplyFragment f, GestureDetector d) {
        this.fragment = f;
        this.gestureDetector = d;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        e.getClass();
        ResupplyFragment resupplyFragment = this.fragment;
        int[] iArr = resupplyFragment.scratchLocation;
        View view = resupplyFragment.rootView;
        // rootView is set only by a badge hit on ACTION_DOWN and is cleared once a touch falls
        // outside section rows, so other gestures are not forwarded.
        if (view != null) {
            AppSettings.INSTANCE.getClass();
            // Each forwarded event stores true in the resupply guide setting.
            AppSettings.isResupplyGuide.setBoolean(AppSettings.properties[38], true);
            androidx.recyclerview.widget.y childViewHolder = rv.findContainingViewHolder(view);
            if (childViewHolder instanceof SectionViewHolder) {
                ScratchTextView textView = (ScratchTextView) ((SectionViewHolder) childViewHolder).binding.badgeText;
                float x = e.getX();
                int[] iArr2 = resupplyFragment.location;
                // Moves the event by location minus scratchLocation: x 120 with scratchLocation x
                // 100 and location x 16 becomes 36; y shifts the same way.
                e.setLocation((x - iArr[0]) + iArr2[0], (e.getY() - iArr[1]) + iArr2[1]);
                textView.onTouchEvent(e);
            }
        }
    }

    @Override
    public final boolean onInterceptTouch(RecyclerView rv, MotionEvent e) {
        ResupplyFragment resupplyFragment = this.fragment;
        PopupWindow popupWindow = resupplyFragment.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            PopupWindow popupWindow2 = resupplyFragment.popupWindow;
            if (popupWindow2 != null) {
                UiUtils.dismissPopup(popupWindow2);
            }
        }
        if (this.gestureDetector.onTouchEvent(e)) {
            return true;
        }
        // ACTION_DOWN (0) resets the flag, so each new gesture starts unclaimed.
        if (e.getAction() == 0) {
            resupplyFragment.isFirstLoad = false;
        }
        View findChildViewUnder = rv.findChildViewUnder(e.getX(), e.getY());
        if (findChildViewUnder != null) {
            androidx.recyclerview.widget.y childViewHolder = rv.findContainingViewHolder(findChildViewUnder);
            if (childViewHolder instanceof SectionViewHolder) {
                if (e.getAction() == 0) {
                    ItemBinding4 itemBinding = ((SectionViewHolder) childViewHolder).binding;
                    ScratchTextView tvTip = (ScratchTextView) itemBinding.badgeText;
                    float rawX = e.getRawX();
                    float rawY = e.getRawY();
                    // Only an enabled badge whose scratchProgress is not above 0 qualifies; once
                    // scratching has begun, new presses are not claimed.
                    if (tvTip.isEnabled() && !(tvTip.scratchProgress > 0.0f)) {
                        int[] iArr = new int[2];
                        tvTip.getLocationOnScreen(iArr);
                        int i = iArr[0];
                        int i2 = iArr[1];
                        int measuredWidth = tvTip.getMeasuredWidth() + i;
                        int measuredHeight = tvTip.getMeasuredHeight() + i2;
                        // Raw screen coordinates are tested against the badge bounds with edges
                        // included: a badge at (100, 400) sized 200 by 60 accepts x 100 to 300 and
                        // y 400 to 460.
                        if (rawY >= i2 && rawY <= measuredHeight && rawX >= i && rawX <= measuredWidth) {
                            resupplyFragment.isFirstLoad = true;
                            ((ScratchTextView) itemBinding.badgeText).getLocationOnScreen(resupplyFragment.scratchLocation);
                            CardsPackageActivity cardsPackageActivity = (CardsPackageActivity) resupplyFragment.getActivity();
                            if (cardsPackageActivity != null) {
                                ((CardsPackageBinding) cardsPackageActivity.getBinding()).viewPager.setUserInputEnabled(false);
                            }
                            rv.setNestedScrollingEnabled(false);
                            resupplyFragment.rootView = findChildViewUnder;
                        }
                    }
                    // Over a section row the current flag is returned and rootView is kept, so a
                    // claimed gesture stays claimed until the next ACTION_DOWN.
                    return resupplyFragment.isFirstLoad;
                }
                return resupplyFragment.isFirstLoad;
            }
        }
        // ACTION_UP (1) or ACTION_CANCEL (3) away from a section row lets the pager swipe again.
        if (e.getAction() == 1 || e.getAction() == 3) {
            BaseActivity baseActivity = (CardsPackageActivity) resupplyFragment.getActivity();
            if (baseActivity != null) {
                ((CardsPackageBinding) baseActivity.getBinding()).viewPager.setUserInputEnabled(true);
            }
        }
        resupplyFragment.rootView = null;
        return resupplyFragment.isFirstLoad;
    }
}
