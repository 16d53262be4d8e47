/*
 * Static Android UI helpers: activity transition overrides, click listeners, guarded dialog and
 * popup show and dismiss, ViewPager2 edge padding, and activity launches that attach module
 * extras. The launch helpers consult isRapidClick, which shares one static lastClickTime, so a
 * launch within 500 ms of an accepted one is dropped silently. The try-guarded helpers print and
 * swallow any Throwable except a CancellationException, which they rethrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public abstract class UiUtils {
    public static long lastEventTime;
    public static long lastClickTime;

    /**
     * Applies the enter / exit animation resources to the activity.
     * On API 34 and above overrideActivityTransition is tried first; if that call fails,
     * overridePendingTransition is used instead.
     */
    public static final void applyActivityTransition(
        Activity activity,
        int enterAnim,
        int exitAnim,
        boolean closing
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // closing selects the CLOSE transition type, otherwise OPEN.
                activity.overrideActivityTransition(
                    closing ? Activity.OVERRIDE_TRANSITION_CLOSE : Activity.OVERRIDE_TRANSITION_OPEN,
                    enterAnim,
                    exitAnim
                );
                return;
            } catch (Throwable ignored) {
            }
        }
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static final void setClickCallback(View view, Function1<? super View, ?> callback) {
        // The callback's return value is ignored.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                callback.invoke(view);
            }
        });
    }

    public static final void dismissDialog(Dialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable throwable) {
            // Rethrowing CancellationException keeps cancellation from being swallowed here.
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static final void dismissPopup(PopupWindow popupWindow) {
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static final boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // e.g. with a last accepted time of 1000 ms, a call at 1300 sees 300 and returns true with
        // no update; a call at 1600 sees 600, stores 1600 and returns false. A difference of 0 or
        // less, as in two calls in the same millisecond, is not rapid and resets the time.
        long elapsed = now - lastClickTime;
        // Calls 1 to 500 ms after the last recorded time count as rapid and keep that time.
        if (1L <= elapsed && elapsed < 501L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static final boolean applyPagerPadding(
        ViewPager2 viewPager2,
        int startPadding,
        int endPadding,
        int offsetPx
    ) {
        try {
            // Expects the ViewPager2's first child to be its inner RecyclerView; any other child
            // fails the cast, which is caught and returns false.
            View child = viewPager2.getChildAt(0);
            RecyclerView recyclerView = (RecyclerView) child;
            // Both horizontal paddings grow by the offset's absolute value, e.g. start 20, end 16
            // and offset -30 give 50 and 46; top and bottom copy the ViewPager2's own padding.
            recyclerView.setPaddingRelative(
                startPadding + Math.abs(offsetPx),
                viewPager2.getPaddingTop(),
                endPadding + Math.abs(offsetPx),
                viewPager2.getPaddingBottom()
            );
            // With clipping to padding off, items are still drawn inside the padding, so
            // neighboring pages can show at the edges.
            recyclerView.setClipToPadding(false);
            return true;
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
            return false;
        }
    }

    public static final void showDialog(Dialog dialog) {
        try {
            // Showing only when hidden means repeated calls don't call show again.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static final void startActivityWithExtras(
        Activity activity,
        Intent intent,
        boolean debounce,
        String module,
        String moduleId
    ) {
        // With debounce off, the rapid-click time is neither checked nor updated.
        if (debounce && (UiUtils.isRapidClick())) {
            return;
        }
        try {
            // The keys extras_mdl and extras_mdl_id carry the module and its id to the started
            // activity.
            intent.putExtra("extras_mdl", module);
            intent.putExtra("extras_mdl_id", moduleId);
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static final void startContextWithExtras(
        Context context,
        Intent intent,
        boolean debounce,
        String module,
        String moduleId
    ) {
        if (debounce && (UiUtils.isRapidClick())) {
            return;
        }
        try {
            intent.putExtra("extras_mdl", module);
            intent.putExtra("extras_mdl_id", moduleId);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static void startActivityForResultWithDefaults(Activity activity, Intent intent, int requestCode, String module, String moduleId, int mask) {
        // This variant reads bits 8 and 16, not 4 and 8 like the other mask helpers, and it always
        // debounces.
        if ((mask & 8) != 0) {
            module = "";
        }
        if ((mask & 16) != 0) {
            moduleId = "";
        }
        if (UiUtils.isRapidClick()) {
            return;
        }
        try {
            intent.putExtra("extras_mdl", module);
            intent.putExtra("extras_mdl_id", moduleId);
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static void startContextWithDefaults(Context context, Intent intent, String module, String moduleId, int mask) {
        // Bit 2 turns debouncing on; bits 4 and 8 reset module and module id to empty.
        boolean debounce = (mask & 2) != 0;
        if ((mask & 4) != 0) {
            module = "";
        }
        if ((mask & 8) != 0) {
            moduleId = "";
        }
        startContextWithExtras(context, intent, debounce, module, moduleId);
    }

    public static void startActivityWithDefaults(Activity activity, Intent intent, String module, String moduleId, int mask) {
        // Bit 2 turns debouncing on; bits 4 and 8 reset module and module id to empty.
        boolean debounce = (mask & 2) != 0;
        if ((mask & 4) != 0) {
            module = "";
        }
        if ((mask & 8) != 0) {
            moduleId = "";
        }
        startActivityWithExtras(activity, intent, debounce, module, moduleId);
    }

    public static void startFragmentWithDefaults(
        Fragment fragment,
        Intent intent,
        String module,
        String moduleId,
        int mask
    ) {
        // Bits 4 and 8 clear the module and module id; debouncing always applies here.
        if ((mask & 4) != 0) {
            module = "";
        }
        if ((mask & 8) != 0) {
            moduleId = "";
        }
        if (UiUtils.isRapidClick()) {
            return;
        }
        try {
            intent.putExtra("extras_mdl", module);
            intent.putExtra("extras_mdl_id", moduleId);
            fragment.startActivity(intent);
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }

    public static void startActivityWithLauncher(
        Activity activity,
        ActivityResultLauncher<Intent> launcher,
        Intent intent,
        String module,
        String moduleId
    ) {
        // Always debounced; a rapid call returns without launching.
        if (UiUtils.isRapidClick()) {
            return;
        }
        try {
            intent.putExtra("extras_mdl", module);
            intent.putExtra("extras_mdl_id", moduleId);
            launcher.launch(intent);
        } catch (Throwable throwable) {
            if (throwable instanceof CancellationException) {
                throw throwable;
            }
            throwable.printStackTrace();
        }
    }
}
