package unnamed;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
        this.priority = 10;
    }

    @Override
    public final void run() {
        // Set inside run so it applies to the new thread, not the caller. 10 is
        // THREAD_PRIORITY_BACKGROUND.
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
