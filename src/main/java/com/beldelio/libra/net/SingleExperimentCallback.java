/*
 * Stores the reply for one experiment. The JSON value under experimentId's string key, or 0 when
 * it is absent, goes through ExperimentRepository.updateValue. A failure is logged only for a
 * debuggable host app and leaves the stored value as it was.
 */
package com.beldelio.libra.net;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Objects;

/**
 * Callback for fetching a single experiment arm; writes the result to the repository.
 */
public final class SingleExperimentCallback implements ResultCallback {

    public final ExperimentRepository store;
    public final int experimentId;

    public SingleExperimentCallback(ExperimentRepository store, int experimentId) {
        this.store = store;
        this.experimentId = experimentId;
    }

    @Override
    public final void onSuccess(String result) throws JSONException {
        Objects.requireNonNull(result);
        JSONObject jsonObject = new JSONObject(result);
        ExperimentRepository repository = store;
        // For reply {"12":2} and id 12 the stored value is 2; for an empty object it is 0.
        ExperimentRepository.updateValue(repository, experimentId,
                jsonObject.optInt(String.valueOf(experimentId), 0));
    }

    @Override
    public final void onFailure(String error) {
        Objects.requireNonNull(error);
        if (store.isDebuggable()) {
            Log.e("Libra", "load experiment fail: ".concat(error));
        }
    }
}
