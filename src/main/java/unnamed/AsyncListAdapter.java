/*
 * Serves list items to a RecyclerView adapter from the list held in differ: submitList hands a new
 * list to differ.submit, while getItem and getItemCount read differ.items. The constructor builds
 * differ from a config tied to this adapter and a builder carrying a shared two-thread pool and
 * the diff callback. It then registers a listener wrapping this adapter with differ.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncListAdapter extends androidx.recyclerview.widget.m {

    public final FragmentTabsHolder differ;

    public AsyncListAdapter(HashUtils2 diffCallback) {
        SourceHolder listener = new SourceHolder(this);
        Object defaultExecutor = FragmentTabsHolder.defaultExecutor;
        ItemDataBuffer config = new ItemDataBuffer(this, 1);
        // The pool is created lazily under ToastUtils.executorLock, so two adapters built at the
        // same time cannot each create one; every later adapter reuses the same pool.
        synchronized (ToastUtils.executorLock) {
            if (ToastUtils.backgroundExecutor == null) {
                ToastUtils.backgroundExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService diffExecutor = ToastUtils.backgroundExecutor;
        AbsSeekBarHelper builder = new AbsSeekBarHelper(9, diffExecutor, diffCallback);
        differ = new FragmentTabsHolder(config, builder);
        // The listener is added only after differ exists, so it cannot see submissions made before
        // construction ends.
        differ.listeners.add(listener);
    }

    public final Object getItem(int i) {
        return differ.items.get(i);
    }

    public final void submitList(List list) {
        differ.submit(list, null);
    }

    @Override
    public int getItemCount() {
        return differ.items.size();
    }
}
