/*
 * Routes Drawable.Callback events either to a wrapped drawable or to a plain callback, chosen by
 * the type fixed in the constructor. With type 0, invalidate, schedule and unschedule become the
 * wrapped drawable's own invalidateSelf, scheduleSelf and unscheduleSelf calls, so a child's
 * requests surface as requests of the wrapper. Otherwise target starts null and may be set later;
 * schedule and unschedule are forwarded only when it is non-null, and invalidate is dropped.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackWrapper implements Drawable.Callback
{
    // 0 forwards to the wrapped drawable, any other value to the optional callback in target
    public final int type;
    /**
     * Holds a WrappedDrawable for type 0, otherwise a Drawable.Callback or null; the casts in each
     * method depend on this pairing.
     */
    public Object target;
    
    public DrawableCallbackWrapper() {
        this.type = 1;
    }
    
    public DrawableCallbackWrapper(final WrappedDrawable target) {
        this.type = 0;
        this.target = target;
    }
    
    private final void ignoreDrawable(final Drawable drawable) {
    }
    
    @Override
    public final void invalidateDrawable(final Drawable drawable) {
        switch (this.type) {
            case 0: {
                ((WrappedDrawable)this.target).invalidateSelf();
                return;
            }
            default: {
                return;
            }
        }
    }
    
    @Override
    public final void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long n) {
        switch (this.type) {
            default: {
                final Drawable.Callback callback = (Drawable.Callback)this.target;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, n);
                }
                return;
            }
            case 0: {
                ((WrappedDrawable)this.target).scheduleSelf(runnable, n);
                return;
            }
        }
    }
    
    @Override
    public final void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
        switch (this.type) {
            default: {
                final Drawable.Callback callback = (Drawable.Callback)this.target;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                }
                return;
            }
            case 0: {
                ((WrappedDrawable)this.target).unscheduleSelf(runnable);
                return;
            }
        }
    }
}
