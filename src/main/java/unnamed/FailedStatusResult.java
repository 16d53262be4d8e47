/*
 * Pending result bound to an ApiClient whose failed result is the given Status itself, returned
 * unchanged.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.elnonix.manga.libbase.http.ApiClient;

public final class FailedStatusResult extends BasePendingResult {
    public FailedStatusResult(ApiClient client) {
        super(client);
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        return status;
    }
}
