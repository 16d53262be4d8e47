/*
 * Keeps a stack of LazyJsonAdapter frames and a list of entries while adapters are resolved, and
 * adds the chain of types and names to an IllegalArgumentException. Frames are removed from the
 * end of the stack by popFrame. When the last frame goes and the work succeeded, each recorded
 * entry is stored in the context's synchronized map.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class ErrorPathTracker {
    public final w43 context;
    public final ArrayList entries;
    public final ArrayDeque stack;
    public boolean wrapped;

    public ErrorPathTracker(w43 context) {
        this.context = context;
        this.entries = new ArrayList<>();
        this.stack = new ArrayDeque<>();
    }

    public final IllegalArgumentException withPath(IllegalArgumentException illegalArgumentException) {
        // Only the first exception is wrapped; later calls return theirs unchanged, so outer
        // frames do not append the path again.
        if (!this.wrapped) {
            this.wrapped = true;
            ArrayDeque arrayDeque = this.stack;
            // A stack of one frame with no name adds nothing, because the path would only repeat
            // the top-level type.
            if (arrayDeque.size() != 1 || ((LazyJsonAdapter) arrayDeque.getFirst()).name != null) {
                StringBuilder sb = new StringBuilder(illegalArgumentException.getMessage());
                // The walk runs from the last frame added back to the first, adding one "for
                // <type> [name]" line for each.
                Iterator iterator = arrayDeque.descendingIterator();
                while (iterator.hasNext()) {
                    LazyJsonAdapter lazyJsonAdapter = (LazyJsonAdapter) iterator.next();
                    sb.append("\nfor ");
                    Type type = lazyJsonAdapter.type;
                    String name = lazyJsonAdapter.name;
                    sb.append(type);
                    if (name != null) {
                        sb.append(' ');
                        sb.append(name);
                    }
                }
                return new IllegalArgumentException(sb.toString(), illegalArgumentException);
            }
        }
        return illegalArgumentException;
    }

    public final void popFrame(boolean success) {
        this.stack.removeLast();
        if (this.stack.isEmpty()) {
            this.context.b.remove();
            if (success) {
                synchronized (this.context.c) {
                    int size = this.entries.size();
                    for (int i = 0; i < size; i++) {
                        LazyJsonAdapter lazyJsonAdapter = (LazyJsonAdapter) this.entries.get(i);
                        // If a key already had an adapter, that adapter is put back and also
                        // becomes this entry's delegate, so the earlier registration wins.
                        pb2 jsonAdapter = (pb2) this.context.c.put(lazyJsonAdapter.value, lazyJsonAdapter.delegate);
                        if (jsonAdapter != null) {
                            lazyJsonAdapter.delegate = jsonAdapter;
                            this.context.c.put(lazyJsonAdapter.value, jsonAdapter);
                        }
                    }
                }
            }
        }
    }
}
