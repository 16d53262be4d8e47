/*
 * Immutable value pairing a backend response status with the wait, in milliseconds, before the
 * next request. Equality, hashing and the string form are all built from both fields.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendResponse$Status;

public final class BackendResponseInfo {

    public final BackendResponse$Status status;
    public final long nextRequestWaitMillis;

    public BackendResponseInfo(BackendResponse$Status status, long nextRequestWaitMillis) {
        // The status is required: a null one is rejected here, so equals, hashCode and toString
        // can dereference it without checks.
        if (status == null) {
            ThrowHelper.throwNullPointer("Null status");
            throw null;
        }
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponseInfo) {
            BackendResponseInfo other = (BackendResponseInfo) obj;
            if (this.status.equals(other.status) && this.nextRequestWaitMillis == other.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The status hash is mixed with 1000003, then XORed with the long folded to an int the
        // same way Long.hashCode does. For example, a wait of 0 folds to 0, which leaves only the
        // mixed status term.
        int hashCode = (this.status.hashCode() ^ 1000003) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        return ((int) (waitMillis ^ (waitMillis >>> 32))) ^ hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BackendResponse{status=");
        builder.append(this.status);
        builder.append(", nextRequestWaitMillis=");
        return StringBuilderUtils.appendAndToString(builder, this.nextRequestWaitMillis, "}");
    }
}
