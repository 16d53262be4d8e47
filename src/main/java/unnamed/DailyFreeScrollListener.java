/*
 * Fades the DailyFreeActivity toolbar in as its list scrolls, using the activity's current page
 * value as a running scroll offset. Each scroll event adds dy to that offset and turns it into a
 * progress from 0 to 1 over scrollRange. That progress sets the toolbar background alpha, the
 * title alpha, the title and icon tint, and the status bar appearance.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.dailyfree.DailyFreeActivity;

public final class DailyFreeScrollListener extends RecyclerView.OnScrollListener {
    public final DailyFreeActivity activity;
    /**
     * Scroll distance over which the toolbar goes from transparent to opaque. Offsets at or beyond
     * it give full progress.
     */
    public final int scrollRange;
    public final int toolbarColor;
    public final int titleColor;

    public DailyFreeScrollListener(DailyFreeActivity activity, int scrollRange, int toolbarColor, int titleColor) {
        this.activity = activity;
        this.scrollRange = scrollRange;
        this.toolbarColor = toolbarColor;
        this.titleColor = titleColor;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        DailyFreeActivity dailyFreeActivity = this.activity;
        // The activity's page value serves as the accumulated vertical scroll. A total below 0, as
        // from scrolling back past the top, is stored as 0.
        int offset = dailyFreeActivity.getCurrentPage() + dy;
        dailyFreeActivity.setCurrentPage(offset);
        if (offset < 0) {
            dailyFreeActivity.setCurrentPage(0);
        }
        // Example: with scrollRange 400 and an offset of 100, progress is 0.25 and alpha is
        // (int)(255 * 0.25) = 63.
        float progress = MathUtil.clamp(((float) dailyFreeActivity.getCurrentPage()) / ((float) this.scrollRange), 0.0f, 1.0f);
        int alpha = (int) (255.0f * progress);
        View toolbar = this.activity.getToolbar();
        if (toolbar != null) {
            int toolbarColor = this.toolbarColor;
            // Only the alpha follows the scroll; red, green and blue come from toolbarColor.
            toolbar.setBackgroundColor(Color.argb(alpha, Color.red(toolbarColor), Color.green(toolbarColor), Color.blue(toolbarColor)));
        }
        this.activity.setToolbarTextAlpha(progress);
        // Above 0.5, title and icon use titleColor. At 0.5 or below they turn white.
        if (progress > 0.5f) {
            Toolbar toolbar2 = this.activity.getToolbar();
            if (toolbar2 != null) {
                toolbar2.setTitleTextColor(this.titleColor);
            }
            Toolbar toolbar3 = this.activity.getToolbar();
            if (toolbar3 != null) {
                Drawable navigationIcon = toolbar3.getNavigationIcon();
                if (navigationIcon != null) {
                    navigationIcon.setTint(this.titleColor);
                }
            }
            // At these progress values alpha is above 127, and the status bar is adjusted through
            // setLightStatusBarIfDark with true.
            AndroidViewUtils.setLightStatusBarIfDark(this.activity, true);
            return;
        }
        Toolbar toolbar4 = this.activity.getToolbar();
        if (toolbar4 != null) {
            toolbar4.setTitleTextColor(Color.WHITE);
        }
        Toolbar toolbar5 = this.activity.getToolbar();
        if (toolbar5 != null) {
            Drawable navigationIcon2 = toolbar5.getNavigationIcon();
            if (navigationIcon2 != null) {
                navigationIcon2.setTint(Color.WHITE);
            }
        }
        DailyFreeActivity dailyFreeActivity3 = this.activity;
        AndroidViewUtils.setStatusBarAppearance(dailyFreeActivity3, false);
        Window window = dailyFreeActivity3.getWindow();
        View decorView = dailyFreeActivity3.getWindow().getDecorView();
        // This runs after setStatusBarAppearance, so the light status bar flag ends up as the
        // opposite of night mode, whatever the previous call set.
        new WindowInsetsControllerCompat(window, decorView)
                .setAppearanceLightStatusBars(!AndroidViewUtils.isNightMode(dailyFreeActivity3));
    }
}
