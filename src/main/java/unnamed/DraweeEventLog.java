/*
 * Keeps the most recent drawee tracker events in one shared instance, oldest first, and toString
 * prints whatever is queued at that moment.
 */
package unnamed;

import com.facebook.drawee.components.DraweeEventTracker;

import java.util.concurrent.ArrayBlockingQueue;

public final class DraweeEventLog {

    public static final DraweeEventLog INSTANCE;
    public static final boolean ENABLED;
    /**
     * Capacity 20, so once 20 events are held each new one pushes out the oldest.
     */
    public final ArrayBlockingQueue eventQueue = new ArrayBlockingQueue<>(20);

    static {
        ENABLED = true;
        INSTANCE = new DraweeEventLog();
    }

    public final void addEvent(DraweeEventTracker.Event event) {
        if (ENABLED) {
            ArrayBlockingQueue queue = this.eventQueue;
            // When full, drop the oldest event to make room, at most five times.
            for(int i = 5; !queue.offer(event) && i > 0; i--) {
                queue.poll();
            }
        }
    }

    @Override
    public final String toString() {
        return this.eventQueue.toString();
    }
}
