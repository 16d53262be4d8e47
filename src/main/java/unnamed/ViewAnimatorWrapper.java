/*
 * Drives a view's property animator through a weak reference, so holding this wrapper does not
 * keep the view alive. Once the view has been collected, every call does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    /**
     * Each method acts on the view's own animator, which animate() returns each time, so settings
     * from separate calls combine into the same animation.
     */
    public final void setAlpha(float alpha) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public final void cancel() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    /**
     * A non-null callbacks object is wrapped together with the view in an ActionCallbacksListener;
     * null removes any listener previously set on the animator.
     */
    public final void setListener(ActionCallbacks callbacks) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            if (callbacks != null) {
                view.animate().setListener(new ActionCallbacksListener(callbacks, view));
                return;
            }
            view.animate().setListener(null);
        }
    }

    public final void setTranslationY(float translationY) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }
}
