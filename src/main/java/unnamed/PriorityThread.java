package unnamed;

public final class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
        this.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final void run() {
        // Set inside run so it applies to the new thread, not the caller.
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
