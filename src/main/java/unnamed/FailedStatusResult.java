package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * A failed result is the Status itself.
 */
public final class FailedStatusResult extends BasePendingResult {
    public FailedStatusResult(ApiClient client) {
        super(client);
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        // The given status is returned unchanged, with no new object.
        return status;
    }
}
