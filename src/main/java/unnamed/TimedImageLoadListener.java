/*
 * Image controller listener that times a load from the most recent onRetry to onFinalImageSet. It
 * stores the elapsed milliseconds on the drawable and invalidates the drawable so it redraws.
 * startTime starts at -1 and is set only in onRetry.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public final class TimedImageLoadListener extends NoOpControllerListener {

    public final TimedDrawable drawable;
    public long startTime;

    public TimedImageLoadListener(TimedDrawable timedDrawable) {
        this.drawable = timedDrawable;
        this.startTime = -1;
    }

    @Override
    public final void onRetry(String str) {
        // Throws NullPointerException for a null id before any state changes.
        str.getClass();
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        str.getClass();
        long loadTime = System.currentTimeMillis() - this.startTime;
        TimedDrawable timedDrawable = this.drawable;
        timedDrawable.loadTime = loadTime;
        timedDrawable.invalidateSelf();
    }
}
