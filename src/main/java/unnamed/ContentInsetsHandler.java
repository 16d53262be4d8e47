/*
 * One class serving three unrelated callback roles through its interfaces, sharing two untyped
 * slots and a flag. applyTo forwards the slots and the flag to a static helper in the ad library.
 * onApplyWindowInsets pushes main-screen views below a display cutout. then is a Task continuation
 * that may resend an intent. Each role casts primary and secondary to different types, so an
 * instance only works for the role whose objects it was built with.
 */
package unnamed;


import com.beldelio.eventlog.Logger2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.elnonix.manga.main.MainActivity;

public final class ContentInsetsHandler implements Continuation, InsetsListener, ApplyFunction {
    /**
     * Holds a MainLayoutBinding for the insets role, a Context for then, and the ad object for
     * applyTo. A mismatched type fails at the cast.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * Decides whether the toolbar and top background move too in the insets role. It is forwarded
     * unchanged to sendIntent in then and to the helper in applyTo.
     */
    public final boolean enabled;

    public ContentInsetsHandler(boolean z, Object obj, Object obj2) {
        this.primary = obj;
        this.secondary = obj2;
        this.enabled = z;
    }

    @Override
    public final Object applyTo(Object obj) {
        return com.applovin.impl.sdk.ad.b.u((com.applovin.impl.sdk.ad.b) this.primary, (MotionEvent) this.secondary, this.enabled, (com.applovin.impl.j5) obj);
    }

    // Pushes the header views below the display cutout.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        MainLayoutBinding binding = (MainLayoutBinding) this.primary;
        View header = binding.header;
        MainActivity mainActivity = (MainActivity) this.secondary;
        DisplayCutoutCompat cutout = windowInsetsCompat.impl.getDisplayCutout();
        if (cutout != null) {
            // The cutout's top inset is read only on API 28 and later. Below that k is 0 and no
            // view is moved.
            int k = Build.VERSION.SDK_INT >= 28 ? DisplayCutoutHelper.getSafeInsetTop(cutout.cutout) : 0;
            if (k > 0) {
                View toolbar = binding.toolbar;
                View topBackground = binding.topBackground;
                ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
                // The cast requires the header's parent to be a ConstraintLayout, otherwise
                // ClassCastException is thrown.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                // Example: if dpToPx turns 16 dp into 48 and k is 80, the header's top margin
                // becomes 128.
                marginLayoutParams.topMargin = AndroidViewUtils.dpToPx(mainActivity, 16.0f) + k;
                header.setLayoutParams(marginLayoutParams);
                if (this.enabled) {
                    ViewGroup.LayoutParams layoutParams2 = toolbar.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ConstraintLayout.LayoutParams) layoutParams2;
                    marginLayoutParams2.topMargin = AndroidViewUtils.dpToPx(mainActivity, 16.0f) + k;
                    toolbar.setLayoutParams(marginLayoutParams2);
                    // The top background may be absent, so it is null-checked while the toolbar is
                    // not.
                    ViewGroup.LayoutParams layoutParams3 = topBackground != null ? topBackground.getLayoutParams() : null;
                    ConstraintLayout.LayoutParams layoutParams4 = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
                    if (layoutParams4 != null) {
                        // The background grows by the same k, so with the numbers above it would
                        // be 80 dp converted plus 80.
                        layoutParams4.height = AndroidViewUtils.dpToPx(mainActivity, 80.0f) + k;
                    }
                    if (topBackground != null) {
                        topBackground.setLayoutParams(layoutParams4);
                    }
                }
            }
        }
        // Returning CONSUMED stops the insets from being dispatched further down to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public final Object then(Task task) {
        Context context = (Context) this.primary;
        Intent intent = (Intent) this.secondary;
        // The original task is passed through unchanged unless the feature is supported and the
        // result is exactly 402.
        if (!DailyFreeNavigator.isSupported()) {
            return task;
        }
        // getResult throws if the task failed, and unboxing throws if the result is null.
        if (((Integer) task.getResult()).intValue() != 402) {
            return task;
        }
        // The returned task is the resend from sendIntent, continued on a TaskExecutor with
        // Logger2 as the continuation.
        return AbsSeekBarHelper.sendIntent(context, intent, this.enabled).continueWith(new TaskExecutor(1), new Logger2(0));
    }
}
