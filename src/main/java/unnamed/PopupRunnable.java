/*
 * Shows and hides a one-time gender guide popup on the discover screen. Kind 0 runs only while the
 * fragment is active. If the preference at properties[18] is still set, it inflates the guide into
 * a non-touchable PopupWindow and stores it on the fragment. It then clears the preference, shows
 * the window beside the gender view and attaches a DismissListener. Last, it posts a kind-1
 * instance to the view 2000 ms later. Kind 1, like any value other than 0, dismisses whatever
 * popup the fragment holds, through UiUtils. If the preference is already cleared, the host
 * MainActivity, if there is one, is asked to show its next guide instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.main.MainActivity;

import java.util.concurrent.CancellationException;

public final class PopupRunnable implements Runnable {
    /**
     * 0 shows the guide; every other value dismisses it.
     */
    public final int kind;
    public final DiscoverFragment fragment;

    public PopupRunnable(DiscoverFragment discoverFragment, int kind) {
        this.kind = kind;
        this.fragment = discoverFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        DiscoverFragment discoverFragment = this.fragment;
        switch (kind) {
            case 0:
                if (discoverFragment.isActive) {
                    AppSettings.INSTANCE.getClass();
                    BooleanPreference booleanPreference = AppSettings.hasGenderChangeGuide2;
                    SettingProperty[] properties = AppSettings.properties;
                    boolean isMainActivity = false;
                    if (booleanPreference.getValue(properties[18])) {
                        DiscoverBinding discoverBinding = (DiscoverBinding) discoverFragment.binding;
                        if (discoverBinding != null) {
                            View view = discoverBinding.genderView;
                            View inflate = View.inflate(view.getContext(), R.layout.popup_gender_guide2, null);
                            // -2 is WRAP_CONTENT for both width and height, and the final true
                            // makes the window focusable.
                            PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                            discoverFragment.genderGuidePopup = popupWindow;
                            popupWindow.setTouchable(false);
                            popupWindow.setOutsideTouchable(false);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable(discoverFragment.getResources(), (Bitmap) null));
                            // The flag is cleared before showing, so the guide is offered at most
                            // once even if showing fails below.
                            booleanPreference.setValue(properties[18], false);
                            // Zero specs are MeasureSpec UNSPECIFIED, which fills getMeasuredWidth
                            // and getMeasuredHeight for the offsets before the window is laid out.
                            inflate.measure(0, 0);
                            // Show the guide to the left of the anchor, vertically centred on it
                            try {
                                // The fragment field is read again, so the call is skipped if the
                                // popup has been cleared.
                                PopupWindow shownPopup = discoverFragment.genderGuidePopup;
                                if (shownPopup != null) {
                                    // Example: a guide 200 px wide and 80 px tall beside a 40 px
                                    // tall anchor gets offsets x = -200 and y = -(40 + 20) = -60.
                                    // Gravity 3 is Gravity.LEFT.
                                    shownPopup.showAsDropDown(view, -inflate.getMeasuredWidth(), -((inflate.getMeasuredHeight() / 2) + (view.getMeasuredHeight() / 2)), 3);
                                }
                            } catch (Throwable e) {
                                // CancellationException is rethrown. Any other failure to show is
                                // only printed, and the dismiss listener and the timed dismissal
                                // are still set up.
                                if (e instanceof CancellationException) {
                                    throw e;
                                }
                                e.printStackTrace();
                            }
                            PopupWindow dismissedPopup = discoverFragment.genderGuidePopup;
                            if (dismissedPopup != null) {
                                dismissedPopup.setOnDismissListener(new DismissListener(discoverFragment, 0));
                            }
                            // Posting on the anchor view ties the delayed kind-1 dismissal to that
                            // view's handler.
                            view.postDelayed(new PopupRunnable(discoverFragment, 1), 2000L);
                            return;
                        }
                        return;
                    }
                    // Reached only when the guide was already shown. Hosts other than MainActivity
                    // get no follow-up.
                    FragmentActivity activity = discoverFragment.getActivity();
                    if (activity instanceof MainActivity) {
                        isMainActivity = true;
                    }
                    MainActivity mainActivity = isMainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showNextGuide();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Null when kind 0 never created a popup, in which case nothing happens.
                PopupWindow popup = discoverFragment.genderGuidePopup;
                if (popup != null) {
                    UiUtils.dismissPopup(popup);
                    return;
                }
                return;
        }
    }
}
