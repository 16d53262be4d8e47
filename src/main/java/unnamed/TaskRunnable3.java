/*
 * Runnable with two jobs chosen by kind, which is fixed by the constructor that runs, with target
 * and subject cast to match. Kind 0 sets an ActionMenuView's horizontal translation to the value
 * returned by the bar's D call for that view, offset and animate flag. Kind 1 stops work for a
 * DispatchEvent through a ListenerRegistry and logs whether stopping succeeded.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class TaskRunnable3 implements Runnable
{
    public final Object target;
    public final Object subject;
    public final int offset;
    /**
     * For kind 1, this flag chooses the worker-holder path instead of stopWork.
     */
    public final boolean animate;
    public final int kind;

    public TaskRunnable3(final ListenerRegistry subject, final DispatchEvent target, final boolean animate, final int offset) {
        this.kind = 1;
        this.subject = subject;
        this.target = target;
        this.animate = animate;
        this.offset = offset;
    }

    @Override
    public final void run()
    {
        final int kind;
        kind = this.kind;
        switch (kind)
        {
            case 0:
                final ActionMenuView actionView = (ActionMenuView) this.subject;
                actionView.setTranslationX(((BottomAppBar) this.target).D(actionView, this.offset, this.animate));
                break;
            default:
                final ListenerRegistry registry = (ListenerRegistry) this.subject;
                final DispatchEvent event = (DispatchEvent) this.target;
                final boolean stopped;
                // With animate set, the holder is looked up under registry.lock, but stopWorker
                // runs after the lock is released; otherwise stopWork takes the event with offset
                // as its second argument.
                if (this.animate) {
                    final int offset = this.offset;
                    final String id = event.id.value;
                    final WorkerFutureHolder holder;
                    synchronized (registry.lock) {
                        holder = registry.getWorkerHolder(id);
                    }
                    stopped = ListenerRegistry.stopWorker(id, holder, offset);
                } else {
                    stopped = registry.stopWork(event, this.offset);
                }

                // The outcome of either path is logged with the event's id.
                LogManager.get().debug(LogManager.tagFor("StopWorkRunnable"), "StopWorkRunnable for " + ((DispatchEvent) this.target).id.value + "; Processor.stopWork = " + stopped);
                break;
        }
    }

    public TaskRunnable3(BottomAppBar target, final ActionMenuView subject, final int offset, final boolean animate) {
        this.kind = 0;
        this.target = target;
        this.subject = subject;
        this.offset = offset;
        this.animate = animate;
    }
}
