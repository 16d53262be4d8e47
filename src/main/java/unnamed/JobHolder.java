/*
 * Abstract job-linked handler whose job field must be assigned before dispose, getParent or
 * toString is called. All three go through getJob, which throws when the field is unset. isActive
 * always reports true and getScope always returns null. Subclasses supply isOnCancelling and the
 * invoke(cause) callback.
 */
package unnamed;

public abstract class JobHolder extends kotlinx.coroutines.internal.a implements Disposable, ScopedTask {
    public kotlinx.coroutines.c job;

    @Override
    public final void dispose() {
        getJob().T(this);
    }

    @Override
    public final ActiveJobHandle getScope() {
        return null;
    }

    public Job getParent() {
        return getJob();
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    public final kotlinx.coroutines.c getJob() {
        kotlinx.coroutines.c job = this.job;
        if (job == null) {
            ObjectUtils.throwUninitialized("job");
            throw null;
        }
        return job;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + '@' + FieldElement.identityHash(this) + "[job@" + FieldElement.identityHash(this.getJob()) + ']';
    }

    public abstract boolean isOnCancelling();

    public abstract void invoke(Throwable cause);
}
