/*
 * Error record with a second-resolution timestamp and a message, rendered as JSON by toString.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLog {
    public Long timestamp;
    public String message;
    public String fileName;

    public ErrorLog(String message) {
        // The timestamp and the file name share one seconds value, so two logs created within the
        // same second get the same file name.
        long seconds = System.currentTimeMillis() / 1000;
        this.timestamp = Long.valueOf(seconds);
        this.message = message;
        this.fileName = new StringBuffer("error_log_").append(seconds).append(".json").toString();
    }

    public ErrorLog() {
    }

    public final String toString() {
        JSONObject jSONObject = new JSONObject();
        try {
            Long time = this.timestamp;
            if (time != null) {
                jSONObject.put("timestamp", time.longValue());
            }
            jSONObject.put("error_message", this.message);
        } catch (JSONException unused) {
            jSONObject = null;
        }
        // A null timestamp is left out of the JSON. If building the JSON throws, toString falls
        // back to Object's default string.
        String json = jSONObject != null ? jSONObject.toString() : null;
        return json == null ? super.toString() : json;
    }
}
