package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;

/**
 * Restores the reader's bars and toolbar when one of its popups is dismissed; the mode selects the popup.
 */
public final class ComicsReaderDismissListener implements PopupWindow.OnDismissListener {
    public final int mode;
    public final ComicsReaderActivity activity;

    public ComicsReaderDismissListener(ComicsReaderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Each mode undoes what its popup changed while open. 0 and 1 reset a bottom-bar icon, 2 and 3
     * also close the reward popup, and 5 and any other value clear a popup field.
     */
    @Override
    public final void onDismiss() {
        int mode = this.mode;
        ComicsReaderActivity activity = this.activity;
        switch (mode) {
            // Only the top drawable is set, and the start, end and bottom slots are cleared to 0.
            case 0:
                {
                    ((ReaderBinding) activity.getBinding()).tvSetting
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, ImageResources.ic_reader_bottombar_setting, 0, 0);
                    return;
                }
            case 1:
                {
                    ((ReaderBinding) activity.getBinding()).tvSchedule
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, ImageResources.ic_reader_bottombar_schedule, 0, 0);
                    return;
                }
            case 2:
                {
                    // The reward popup field may be null, so it is closed only when one is held.
                    ReaderWindowHolder readerWindowHolder = activity.rewardPopup;
                    if (readerWindowHolder != null) {
                        UiUtils.dismissPopup(readerWindowHolder);
                    }
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        // The toolbar and its navigation icon may each be null, so both are
                        // checked before the tint is cleared.
                        Drawable navigationIcon = toolbar.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.clearColorFilter();
                        }
                    }
                    ((ReaderBinding) activity.getBinding()).toolbarLayout.setBackgroundColor(activity.getColor(ColorIds.white_dark_1212));
                    ((ReaderBinding) activity.getBinding()).root.setBackgroundResource(ColorIds.white_dark_1212);
                    AndroidViewUtils.setLightStatusBarIfDark(activity, true);
                    // The toolbar is registered as the action bar before the menu is invalidated,
                    // so the rebuilt menu is made for it.
                    activity.setSupportActionBar(activity.getToolbar());
                    activity.invalidateOptionsMenu();
                    return;
                }
            case 3:
                {
                    ReaderWindowHolder readerWindowHolder = activity.rewardPopup;
                    if (readerWindowHolder != null) {
                        UiUtils.dismissPopup(readerWindowHolder);
                    }
                    // Scrolling is turned back on only in modes 3 and 4.
                    activity.setScrollEnabled(true);
                    ((ReaderBinding) activity.getBinding()).root.setBackgroundResource(ColorIds.white_dark_1212);
                    AndroidViewUtils.setLightStatusBarIfDark(activity, true);
                    activity.setSupportActionBar(activity.getToolbar());
                    activity.invalidateOptionsMenu();
                    return;
                }
            case 4:
                {
                    activity.setScrollEnabled(true);
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        Drawable navigationIcon = toolbar.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.clearColorFilter();
                        }
                    }
                    ((ReaderBinding) activity.getBinding()).toolbarLayout.setBackgroundColor(activity.getColor(ColorIds.white_dark_1212));
                    return;
                }
            case 5:
                {
                    // Only modes 5 and above clear a popup field; the other modes leave both
                    // fields as they are.
                    activity.optionsPopup = null;
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        Drawable navigationIcon = toolbar.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.clearColorFilter();
                        }
                    }
                    ((ReaderBinding) activity.getBinding()).toolbarLayout.setBackgroundColor(activity.getColor(ColorIds.white_dark_1212));
                    return;
                }
            // Any mode other than 0 to 5 lands here.
            default:
                {
                    activity.morePopup = null;
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        Drawable navigationIcon = toolbar.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.clearColorFilter();
                        }
                    }
                    ((ReaderBinding) activity.getBinding()).toolbarLayout.setBackgroundColor(activity.getColor(ColorIds.white_dark_1212));
                    return;
                }
        }
    }
}
