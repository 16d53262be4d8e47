package com.beldelio.libra.net;

import org.json.JSONException;

/**
 * Callback interface for Libra network requests.
 */
public interface ResultCallback {
    /** Called on success with the response data. */
    void onSuccess(String result) throws JSONException;
    /** Called on failure with the error. */
    void onFailure(String error);
}
