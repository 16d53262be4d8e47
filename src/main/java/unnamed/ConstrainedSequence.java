/*
 * Sequence that builds a new ConstraintIterator over the stored source on each iterator() call;
 * the source is also passed, with 1, to the SequenceBase constructor.
 */
package unnamed;

import java.util.Iterator;

public final class ConstrainedSequence extends SequenceBase {

    public final ConstraintSource source;

    @Override
    public final Iterator iterator() {
        return new ConstraintIterator(source);
    }

    public ConstrainedSequence(final ConstraintSource constraintSource) {
        super(1, constraintSource);
        this.source = constraintSource;
    }
}
