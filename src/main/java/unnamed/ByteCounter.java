/*
 * start() seeds count from size and mark from mark, and enables accumulation. While running,
 * accumulate() adds bytes to count and chunk to mark. reset() stops accumulation and leaves both
 * at -1. Each method locks the instance.
 */
package unnamed;

/**
 * Thread-safe pair of counters that only accumulate while started.
 */
public final class ByteCounter{
    public long mark;
    public long count;
    public boolean running;

    public final synchronized long getCount() {
        return count;
    }

    public final synchronized void accumulate(long bytes, long chunk) {
        if (!running) {
            return;
        }
        this.count += bytes;
        this.mark += chunk;
    }

    public final synchronized void reset() {
        mark = -1;
        count = -1;
        running = false;
    }

    public final synchronized void start(long size, long mark) {
        this.mark = mark;
        this.count = size;
        this.running = true;
    }
}
