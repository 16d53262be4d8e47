/*
 * One dismiss listener serves several reader popups, and the mode fixed at construction picks
 * which views it resets. onDismiss looks up the reader bar color once. Each mode then applies its
 * own mix of steps: deselecting a bottom tab, re-enabling scrolling, repainting the toolbar
 * container or root view, re-attaching the toolbar as the action bar with a menu rebuild, or
 * clearing a stored popup field. Modes 2 and 3 also close the reward popup when the activity still
 * holds one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.elnonix.manga.R;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.databinding.ActivityComicsReaderBinding;

/**
 * Restores the reader's bars and toolbar when one of its popups is dismissed; the mode selects the
 * popup: 0 settings, 1 progress (schedule), 2 the pay popup, 3 the daily-free popup, 4 a popup
 * that paused scrolling, any other value (5, 6) the Premium free-read popups.
 */
public final class ComicsReaderDismissListener implements PopupWindow.OnDismissListener {
    public final int mode;
    public final ComicsReaderActivity activity;

    public ComicsReaderDismissListener(ComicsReaderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The binding is fetched from the activity on every call rather than cached here.
     */
    private ActivityComicsReaderBinding binding() {
        return activity.getBinding();
    }

    /**
     * Does nothing when the toolbar or its navigation icon is null; otherwise it removes any color
     * filter from the icon.
     */
    private void clearNavigationTint() {
        Toolbar toolbar = activity.getToolbar();
        if (toolbar != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.clearColorFilter();
            }
        }
    }

    @Override
    public final void onDismiss() {
        ComicsReaderActivity activity = this.activity;
        // Looked up before the switch, although modes 0 and 1 never use it.
        int barColor = activity.getColor(R.color.reader_bar_background);
        switch (mode) {
            case 0:
                binding().tvSetting.setSelected(false);
                return;
            case 1:
                binding().tvSchedule.setSelected(false);
                return;
            case 2:
                if (activity.getRewardPopup() != null) {
                    UnnamedDismiss.popup(activity.getRewardPopup());
                }
                clearNavigationTint();
                binding().toolbarContainer.setBackgroundColor(barColor);
                binding().getRoot().setBackgroundColor(barColor);
                AndroidViewUtils.setLightStatusBarIfDark(activity, true);
                // Re-setting the support action bar and invalidating the options menu makes the
                // activity rebuild its menu items against the toolbar.
                activity.setSupportActionBar(activity.getToolbar());
                activity.invalidateOptionsMenu();
                return;
            case 3:
                if (activity.getRewardPopup() != null) {
                    UnnamedDismiss.popup(activity.getRewardPopup());
                }
                // Unlike mode 2, mode 3 leaves the toolbar container and navigation icon
                // untouched; instead it re-enables scrolling.
                activity.setScrollEnabled(true);
                binding().getRoot().setBackgroundColor(barColor);
                AndroidViewUtils.setLightStatusBarIfDark(activity, true);
                activity.setSupportActionBar(activity.getToolbar());
                activity.invalidateOptionsMenu();
                return;
            case 4:
                // Mode 4 does not reset the root background, the status bar or the action bar.
                activity.setScrollEnabled(true);
                clearNavigationTint();
                binding().toolbarContainer.setBackgroundColor(barColor);
                return;
            case 5:
                // Modes 5 and above clear their popup's field, so the next show makes it anew.
                activity.setPremiumFreeCountPopup(null);
                clearNavigationTint();
                binding().toolbarContainer.setBackgroundColor(barColor);
                return;
            default:
                activity.setPremiumFreeReceivePopup(null);
                clearNavigationTint();
                binding().toolbarContainer.setBackgroundColor(barColor);
        }
    }

    /** Popups are closed through the app's safe dismiss (a window already gone is dropped). */
    private static final class UnnamedDismiss {
        static void popup(PopupWindow popup) {
            DismissSafelyKt.dismissPopupSafely(popup);
        }
    }
}
