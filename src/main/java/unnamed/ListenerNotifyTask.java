/*
 * Background task that serializes a JSON state and hands it to the tracked sessions whose ids were
 * captured when it was built. doInBackground makes the string, and onPostExecute passes it to
 * onResult. onResult notifies the matching sessions and then runs the superclass handling. Mode 0
 * always publishes the full state. Other modes publish partial state only when it differs from the
 * last state stored in the holder's first field.
 */
package unnamed;

import android.text.TextUtils;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class ListenerNotifyTask extends StateSnapshotTask {
    public final int mode;
    public final HashSet sessionIds;
    public final JSONObject state;
    public final long timestamp;

    public ListenerNotifyTask(TaggedHolder2 holder, HashSet ids, JSONObject state, long timestamp, int mode) {
        super(holder);
        this.mode = mode;
        // The ids are copied, so later changes to the caller's set do not change who is notified.
        this.sessionIds = new HashSet(ids);
        this.state = state;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResult(String str) {
        int mode = this.mode;
        long time = this.timestamp;
        HashSet ids = this.sessionIds;
        switch (mode) {
            case 0: {
                SessionRegistry registry = SessionRegistry.instance;
                if (registry != null) {
                    // Matching goes through an unmodifiable view of the registry's sessions; mode
                    // 0 notifies even for a null or empty string.
                    for (Iterator it = DesugarCollections.unmodifiableCollection(registry.sessions).iterator(); it.hasNext();) {
                        TrackedSession session = (TrackedSession) it.next();
                        if (ids.contains(session.id)) {
                            session.publisher.publishState(str, time);
                        }
                    }
                }
                // Superclass handling runs whether or not a registry exists or any session
                // matched.
                super.onResult(str);
                return;
            }
            default:
                // A null result means the state equalled the last one, so no session is notified.
                if (!TextUtils.isEmpty(str)) {
                    SessionRegistry registry = SessionRegistry.instance;
                    if (registry != null) {
                        for (Iterator it = DesugarCollections.unmodifiableCollection(registry.sessions).iterator(); it.hasNext();) {
                            TrackedSession session = (TrackedSession) it.next();
                            if (ids.contains(session.id)) {
                                session.publisher.publishPartialState(str, time);
                            }
                        }
                    }
                }
                super.onResult(str);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                JSONObject json = this.state;
                return json.toString();
            default:
                // Nothing is published when the state equals the last one.
                JSONObject json2 = this.state;
                String str = null;
                if (JsonComparison.isEqual(json2, (JSONObject) ((TaggedHolder2) this.holder).first)) {
                    str = null;
                } else {
                    ((TaggedHolder2) this.holder).first = json2;
                    str = json2.toString();
                }
                return str;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                onResult((String) obj);
                return;
            default:
                onResult((String) obj);
                return;
        }
    }
}
