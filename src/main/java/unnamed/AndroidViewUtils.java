/*
 * Static helpers for Android view work. They convert between dp, sp and pixels using the display
 * metrics, decide night mode, and make the status and navigation bars transparent with light or
 * dark icons. They also read bar heights from window insets, falling back to system resources on
 * older SDKs, place a popup next to a view, and report screen size. setStatusBarAppearance and
 * setLightStatusBarIfDark hand off to each other when colored is true in night mode; each hand-off
 * passes false, so it stops after one hop. Screen density and the size string use AppContext's
 * context instead of a parameter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import java.util.Objects;

/**
 * Abstract and made only of static members, so it cannot be instantiated directly and serves as a
 * holder.
 */
public abstract class AndroidViewUtils {

    public static final int dpToPx(Context context, float dp) {
        Objects.requireNonNull(context);
        // Adding 0.5 before truncating rounds non-negative values to nearest: 10dp at density
        // 2.625 is 26.25, then 26.75, giving 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5);
    }

    public static final int pxToDp(Context context, float px) {
        Objects.requireNonNull(context);
        // From API 34 the framework's inverse conversion is used; older versions divide by
        // density. Both add 0.5 before truncating: 26 px at density 2.625 is 9.90, then 10.40,
        // giving 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
               ? (int) (TypedValue.convertPixelsToDimension(TypedValue.COMPLEX_UNIT_DIP, px, context.getResources().getDisplayMetrics()) + 0.5)
               : (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static final int spToPx(Context context, float sp) {
        Objects.requireNonNull(context);
        // Scaled pixels also follow the user's font scale.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5);
    }

    public static final boolean isNightMode(Context context) {
        Objects.requireNonNull(context);
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // -1 is AppCompat's follow-system mode, so the answer comes from the configuration's night
        // bits (mask 48, where 32 means night). Any other default mode counts as night only when
        // it equals 2, the night-yes mode.
        if (defaultNightMode == -1) {
            return (context.getResources().getConfiguration().uiMode & 48) == 32;
        }
        return defaultNightMode == 2;
    }

    public static final void setWindowTransparent(Window window) {
        // A null window makes the call do nothing.
        if (window != null) {
            // Content is laid out behind the bars, so views must apply the insets themselves.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            View decorView = window.getDecorView();
            // WindowCompat picks the newest controller the SDK level supports.
            WindowInsetsControllerCompat statusBarController = WindowCompat.getInsetsController(window, decorView);
            // false asks for light icons, which suit dark content under the transparent bars.
            statusBarController.setAppearanceLightStatusBars(false);
            statusBarController.setAppearanceLightNavigationBars(false);
            // Turning off contrast enforcement stops the system from drawing a scrim, so the bars
            // below stay fully transparent.
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
            // The status bar colour is set on every level, while the navigation bar colour is set
            // only from O.
            if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    public static final int getStatusBarHeight(View view) {
        Objects.requireNonNull(view);
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
        // Root insets are null when the view is not attached, and top then falls to 0.
        Insets insets = rootInsets != null ? rootInsets.getInsets(519) : null;
        int top = insets != null ? insets.top : 0;
        if (top > 0) {
            return top;
        }
        // Above P a zero inset is returned as it is. Only on P and lower does the method read the
        // system's status_bar_height dimen. A missing identifier or a thrown exception yields 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return top;
        }
        try {
            Resources resources = view.getContext().getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize = identifier > 0 ? resources.getDimensionPixelSize(identifier) : top;
            return dimensionPixelSize;
        } catch (Exception e) {
            e.printStackTrace();
            return top;
        }
    }

    public static final int getNavigationBarHeight(View view) {
        Objects.requireNonNull(view);
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
        Insets insets = rootInsets != null ? rootInsets.getInsets(2) : null;
        int navigationBarHeight = insets != null ? insets.bottom : 0;
        if (navigationBarHeight > 0) {
            return navigationBarHeight;
        }
        // On P and lower the system navigation_bar_height dimen is used when the system config
        // shows a navigation bar or the device has no permanent menu key; otherwise the result is
        // 0. A missing config identifier makes getBoolean throw, which the catch turns into 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return navigationBarHeight;
        }
        try {
            Resources resources = view.getContext().getResources();
            return resources.getBoolean(resources.getIdentifier("config_showNavigationBar", "bool", "android")) ||
                   !ViewConfiguration.get(view.getContext()).hasPermanentMenuKey()
                   ? resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android")) :
                   navigationBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return navigationBarHeight;
        }
    }

    public static final void setStatusBarAppearance(Activity activity, boolean colored) {
        Objects.requireNonNull(activity);
        // When colored is true in night mode, it delegates to the opposite icon style. The false
        // passed along keeps that call from delegating back.
        if (colored && isNightMode(activity)) {
            // Otherwise the bars become transparent with light icons and contrast scrims off, the
            // same as setWindowTransparent.
            setLightStatusBarIfDark(activity, false);
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat statusBarController = WindowCompat.getInsetsController(window, decorView);
        statusBarController.setAppearanceLightStatusBars(false);
        statusBarController.setAppearanceLightNavigationBars(false);
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            activity.getWindow().setStatusBarContrastEnforced(false);
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static final void setLightStatusBarIfDark(Activity activity, boolean colored) {
        Objects.requireNonNull(activity);
        // Same hand-off as in setStatusBarAppearance, in the other direction.
        if (colored && isNightMode(activity)) {
            setStatusBarAppearance(activity, false);
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat statusBarController = WindowCompat.getInsetsController(window, decorView);
        // true asks for dark icons, which suit light content.
        statusBarController.setAppearanceLightStatusBars(true);
        statusBarController.setAppearanceLightNavigationBars(true);
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            activity.getWindow().setStatusBarContrastEnforced(false);
            activity.getWindow().setNavigationBarContrastEnforced(false);
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static final void showPopupAligned(View view, PopupWindow popupWindow) {
        Objects.requireNonNull(view);
        Objects.requireNonNull(popupWindow);
        int[] popupLocation = new int[2];
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int height = view.getHeight();
        Context context = view.getContext();
        Objects.requireNonNull(context);
        int screenHeight = getScreenHeight(context);
        Context viewContext = view.getContext();
        Objects.requireNonNull(viewContext);
        int screenWidth = getScreenWidth(viewContext);
        View contentView = popupWindow.getContentView();
        // A measure spec of 0 is UNSPECIFIED, so the content view reports its natural size before
        // the popup is shown.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        int measuredWidth = contentView.getMeasuredWidth();
        int viewTop = viewLocation[1];
        // Show above the view when there is not enough room below it
        if (screenHeight - viewTop - height < measuredHeight) {
            popupLocation[0] = screenWidth - measuredWidth;
            popupLocation[1] = viewTop - measuredHeight;
        } else {
            popupLocation[0] = screenWidth - measuredWidth;
            popupLocation[1] = viewTop + height;
        }
        // No gravity makes x and y offsets from the top-left of the screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, popupLocation[0], popupLocation[1]);
    }

    public static final int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static final int getScreenWidth(Context context) {
        Objects.requireNonNull(context);
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static final float getScreenDensity() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // "window" is the window service name, resolved against the application-wide context, not
        // the caller's.
        Object systemService = AppContext.getContext().getSystemService("window");
        Objects.requireNonNull(systemService);
        ((WindowManager) systemService).getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.density;
    }

    public static final String getScreenSizeString() {
        // Returns width*height in dp, each rounded: bounds 1080x2400 at density 2.625 give 411.4
        // and 914.3, so "411*914". From R the current window's bounds are used; earlier versions
        // use the real display size. Each division fetches the density again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Object systemService = AppContext.getContext().getSystemService("window");
            Objects.requireNonNull(systemService);
            WindowMetrics currentWindowMetrics = ((WindowManager) systemService).getCurrentWindowMetrics();
            Objects.requireNonNull(currentWindowMetrics);
            return (int) (currentWindowMetrics.getBounds().width() / getScreenDensity() + 0.5) + "*" +
                   (int) (currentWindowMetrics.getBounds().height() / getScreenDensity() + 0.5);
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        Object systemService2 = AppContext.getContext().getSystemService("window");
        Objects.requireNonNull(systemService2);
        ((WindowManager) systemService2).getDefaultDisplay().getRealMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        return (int) (widthPixels / getScreenDensity() + 0.5) + "*" + (int) (heightPixels / getScreenDensity() + 0.5);
    }

    /**
     * This and the wrappers below call framework methods directly with no SDK_INT check. They must
     * only run on an API level that has those methods.
     */
    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo info) {
        return info.isAccessibilityDataSensitive();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static void setLineHeightCompat(TextView textView, int height, float fontMultiplier) {
        textView.setLineHeight(height, fontMultiplier);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo info) {
        return info.getContainerTitle();
    }

    /**
     * The tracker must have computed its velocity beforehand, or the framework returns no useful
     * value; axis is a MotionEvent axis constant.
     */
    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }

    public static int getScaledMinFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getScaledMaxFlingVelocity(ViewConfiguration configuration, int inputDeviceId, int axis, int source) {
        return configuration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static void getBoundsInWindow(AccessibilityNodeInfo info, Rect outBounds) {
        // Writes the result into outBounds rather than returning a new Rect.
        info.getBoundsInWindow(outBounds);
    }
}
