/*
 * Base for credential request options holding a request bundle, a candidate-query bundle and a set
 * of types, and stamping both bundles with the same default settings.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.Set;

public abstract class CredentialOption {
    public final Bundle candidateBundle;
    public final Bundle requestBundle;
    public final Set types;

    public CredentialOption(Bundle requestData, Bundle candidateQueryData, Set type) {
        // Only the type set is null-checked, but both bundles are written just below, so they must
        // be non-null too.
        Objects.requireNonNull(type);
        this.requestBundle = requestData;
        this.candidateBundle = candidateQueryData;
        this.types = type;
        // Any auto-select or priority entry the caller already put in either bundle is overwritten
        // with true and 2000.
        requestData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        candidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        requestData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
        candidateQueryData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
    }
}
