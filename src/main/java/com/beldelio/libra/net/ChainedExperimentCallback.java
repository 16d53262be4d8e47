/*
 * Handles one reply in a sequential experiment fetch. It stores the value for experimentId, then
 * asks the repository for the entry after index, so the list is fetched one request at a time.
 * With three entries the chain runs index 0, 1 and 2, then stops at 3. A failure only logs, which
 * ends the chain.
 */
package com.beldelio.libra.net;

import android.util.Log;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldelio.libra.DeviceInfoCollector;

/**
 * Chains sequential experiment fetches.
 */
public final class ChainedExperimentCallback implements ResultCallback {

    public final ExperimentRepository store;
    public final int experimentId;
    public final List experiments;
    public final int index;
    public final DeviceInfoCollector config;

    public ChainedExperimentCallback(ExperimentRepository store, int experimentId, List experiments, int index, DeviceInfoCollector config) {
        this.store = store;
        this.experimentId = experimentId;
        this.experiments = experiments;
        this.index = index;
        this.config = config;
    }

    @Override
    public final void onSuccess(String result) throws JSONException {
        Objects.requireNonNull(result);
        JSONObject jsonObject = new JSONObject(result);
        ExperimentRepository repository = store;

        // An id absent from the reply is stored as 0.
        ExperimentRepository.updateValue(repository, experimentId,
                jsonObject.optInt(String.valueOf(experimentId), 0));

        store.requestExperiments(experiments, index + 1, config);
    }

    @Override
    public final void onFailure(String error) {
        Objects.requireNonNull(error);

        if (store.isDebuggable()) {

            Log.e("Libra", "load experiment fail: ".concat(error));
        }
    }
}
