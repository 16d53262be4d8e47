/*
 * Reacts to content changes by recomputing the music stream volume as a fraction from 0 to 1. When
 * the value differs from the last one, it is stored and sent as a setDeviceVolume command to each
 * session in the registry.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import j$.util.DesugarCollections;

import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final ReaderLauncher adSessions;
    public final Context context;
    public final OmidVolumeState omidHolder;
    public float volume;

    public VolumeObserver(Handler handler, Context context, ReaderLauncher adSessions, OmidVolumeState omidHolder) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.adSessions = adSessions;
        this.omidHolder = omidHolder;
    }

    public final float getCurrentVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC. The result is 0 when either level is 0; otherwise
        // it is volume over max, capped at 1, so 7 of 15 gives about 0.467.
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        this.adSessions.getClass();
        float f = 0.0f;
        if (streamMaxVolume > 0 && streamVolume > 0) {
            f = (float) streamVolume / streamMaxVolume;
            if (f > 1.0f) {
                return 1.0f;
            }
        }
        return f;
    }

    public final void dispatchVolume() {
        float f = this.volume;
        OmidVolumeState state = this.omidHolder;
        state.volume = f;
        // The registry is filled in from the shared instance on the first dispatch that finds it
        // null.
        if ((AdSessionRegistry) state.registry == null) {
            state.registry = AdSessionRegistry.INSTANCE;
        }
        // Iterates an unmodifiable view of the sessions, so no session can be removed through this
        // iterator.
        Iterator it = DesugarCollections.unmodifiableCollection(((AdSessionRegistry) state.registry).sessions).iterator();
        while (it.hasNext()) {
            OmidAdSession session = (OmidAdSession) it.next();
            com.iab.omid.library.unity3d.publisher.a publisher = session.publisher;
            MiscHelper.typeFour.sendOmidCommand(publisher.h(), "setDeviceVolume", f, publisher.a_3);
        }
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        float currentVolume = getCurrentVolume();
        // Exact float comparison: an unchanged level sends nothing, so repeated change callbacks
        // at the same volume issue no commands.
        if (currentVolume != this.volume) {
            this.volume = currentVolume;
            dispatchVolume();
        }
    }
}
