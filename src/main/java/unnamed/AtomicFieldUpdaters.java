/*
 * Gives lock-based compare-and-set over a target's owner, value and head fields, plus plain writes
 * of a node's next and thread fields. Each compare-and-set holds the target's monitor while it
 * reads and writes, so two of these calls on one target cannot interleave. The setters on a node
 * take no lock.
 */
package unnamed;

public final class AtomicFieldUpdaters extends BaseModel {
    @Override
    public final void setNext(Node node, Node node2) {
        node.next = node2;
    }

    @Override
    public final void setThread(Node node, Thread thread) {
        node.thread = thread;
    }

    @Override
    public final boolean compareAndSetOwner(Target target, Owner target2, Owner target3) {
        synchronized (target) {
            // The test is reference identity, so an equal but distinct object counts as a mismatch
            // and returns false without writing.
            if (target.owner != target2) {
                return false;
            }
            target.owner = target3;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(Target target, Object obj, Object obj2) {
        synchronized (target) {
            if (target.value != obj) {
                return false;
            }
            target.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetHead(Target target, Node node, Node node2) {
        synchronized (target) {
            if (target.head != node) {
                return false;
            }
            target.head = node2;
            return true;
        }
    }

    public AtomicFieldUpdaters() {
        super(0);
    }
}
