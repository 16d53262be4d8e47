/*
 * Pairs an owning RequestCallback with an entries list that starts empty. It holds no logic.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueue2 {
    public final RequestCallback owner;
    public final ArrayList entries;

    public TaskQueue2(final RequestCallback owner) {
        this.owner = owner;
        this.entries = new ArrayList();
    }
}
