/*
 * Abstract subclass that only passes the request bundle, the candidate query bundle and the
 * allowed providers to BaseCredentialOption.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public abstract class SavedStateBase extends BaseCredentialOption
{
    public SavedStateBase(Bundle requestData, Bundle candidateQueryData, Set allowedProviders)
    {
        super(requestData, candidateQueryData, allowedProviders);
    }
}
