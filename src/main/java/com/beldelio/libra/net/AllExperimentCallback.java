/*
 * Handles the reply of a bulk experiment fetch, a JSON object keyed by experiment id as a string.
 * Each requested id is written through ExperimentRepository.updateValue. When clearOthers is set,
 * stored preference keys for every other id are then removed from the repository's shared editor.
 */
package com.beldelio.libra.net;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for bulk experiment fetch; stores all assigned arms and optionally clears unassigned ones.
 */
public final class AllExperimentCallback implements ResultCallback {

    /**
     * Elements are cast to Number when read, but the clearing step matches them with contains()
     * against Integer values.
     */
    public final List experimentIds;

    public final boolean clearOthers;

    public final ExperimentRepository store;

    public AllExperimentCallback(List experimentIds, boolean clearOthers, ExperimentRepository store) {
        this.experimentIds = experimentIds;
        this.clearOthers = clearOthers;
        this.store = store;
    }

    @Override
    public final void onSuccess(String result) throws JSONException {
        Objects.requireNonNull(result);

        JSONObject jsonObject = new JSONObject(result);

        Iterable iterable = experimentIds;
        ExperimentRepository experimentRepository = store;
        // An id missing from the reply is stored as 0; for reply {"3":1} and ids [3, 4], 3 gets 1
        // and 4 gets 0.
        for (Object next : iterable) {
            int intValue = ((Number) next).intValue();

            ExperimentRepository.updateValue(experimentRepository, intValue,
                    jsonObject.optInt(String.valueOf(intValue), 0));
        }


        if (!clearOthers) {
            return;
        }

        ExperimentRepository repository = store;

        List list = experimentIds;

        Objects.requireNonNull(repository);


        // Keys are gathered first and removed afterwards. Any key that does not parse as an int is
        // treated as stale.
        ArrayList staleKeys = new ArrayList();

        Map<String, ?> all = repository.prefs.getValue().getAll();
        Objects.requireNonNull(all);

        Set<? extends Map.Entry<String, ?>> entries = all.entrySet();

        for (Map.Entry entry : entries) {
            try {
                int experimentId = Integer.parseInt((String) entry.getKey());
                // contains() boxes experimentId as an Integer, so the list must hold Integer
                // values to match.
                if (list.contains(experimentId)) {
                    continue;
                } else {
                    ArrayList arrayList2 = staleKeys;
                    String key = (String) entry.getKey();
                    Objects.requireNonNull(key);
                    arrayList2.add(key);
                }
            } catch (Exception unused) {
                staleKeys.add(entry.getKey());
            }
        }
        Iterator it = staleKeys.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            String key = (String) it.next();
            SharedPreferences.Editor editor =
                    (repository
                            .prefsEditor.getValue());

            // Removal is only staged on the shared editor; the LiveData holders in
            // experimentValues keep their values.
            editor.remove(key);
        }
    }

    @Override
    public final void onFailure(String error) {
        Objects.requireNonNull(error);
        if (store.isDebuggable()) {

            Log.e("Libra", "load experiment fail: ".concat(error));
        }
    }
}
