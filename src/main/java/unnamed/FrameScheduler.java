/*
 * Keeps a list of frame listeners and drives them from the host's Choreographer. When the list
 * goes from empty to its first listener, a frame callback wrapping frameCallback is posted, and on
 * API 33 and above the current animator duration scale is read and a scale-change listener is
 * registered. Later additions join the existing list without posting again, and duplicates are
 * ignored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameScheduler {
    public final AbsSeekBarHelper host;
    public final FrameDispatchRunnable frameCallback;
    public final CallbackAdapter postedFrameRunnable;
    public final ArrayList callbacks;

    public final ChapterDetailMap dispatcher;
    public boolean running;
    /**
     * Created lazily and reused, so the scale-change listener is registered with ValueAnimator at
     * most once per holder.
     */
    public DurationScaleListenerHolder durationScaleListener;
    /**
     * Stays at 1.0 below API 33, where the scale is never read here.
     */
    public float durationScale;

    public static final ThreadLocal threadLocal = new ThreadLocal<>();

    public FrameScheduler(AbsSeekBarHelper host) {
        this.host = host;
        this.dispatcher = new ChapterDetailMap(0);
        this.callbacks = new ArrayList<>();
        this.postedFrameRunnable = new CallbackAdapter(this, 2);
        this.frameCallback = new FrameDispatchRunnable(this, 0);
        this.running = false;
        this.durationScale = 1.0F;
    }

    public final boolean isMainThread() {
        // Compares the current thread with the thread of the host's Looper, so it only holds when
        // called from that looper's thread.
        return Thread.currentThread() == ((Looper) this.host.looper).getThread();
    }

    public final void addCallback(FrameListener runnable) {
        // A frame callback is posted only while the list is empty; once a listener is present,
        // further additions rely on the callback already posted.
        if (this.callbacks.size() == 0) {
            Choreographer choreographer = (Choreographer) this.host.choreographer;
            choreographer.postFrameCallback(new ChoreographerCallback(this.frameCallback));
            if (Build.VERSION.SDK_INT >= 33) {
                this.durationScale = ValueAnimator.getDurationScale();
                if (this.durationScaleListener == null) {
                    this.durationScaleListener = new DurationScaleListenerHolder(this);
                }

                DurationScaleListenerHolder holder = this.durationScaleListener;
                // The null check keeps repeated empty-to-first transitions from registering a
                // second duration-scale listener.
                if (holder.listener == null) {
                    AnimatorDurationListener animatorDurationListener = new AnimatorDurationListener(holder);
                    holder.listener = animatorDurationListener;
                    ValueAnimator.registerDurationScaleChangeListener(holder.listener);
                }
            }
        }

        // A listener already in the list is not added twice; contains uses equals, so an equal
        // listener also counts as present.
        if (!this.callbacks.contains(runnable)) {
            this.callbacks.add(runnable);
        }
    }
}
