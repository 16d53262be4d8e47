/*
 * Constructs com.google.firebase.sessions.d from seven public provider fields. get casts each
 * field to ValueProvider, or to CachedProvider for the background dispatcher, and passes the
 * values in a fixed order. The no-argument constructor presets two fields with LINE SDK constants;
 * the int constructor sets none.
 */
package unnamed;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class SessionsDependencyProvider implements DependencyFactory {
    public Object settingsProvider;
    public Object appInfoProvider;
    public Object sessionProvider;
    public Object timeProvider;
    public Object eventProvider;
    public Object backgroundProvider;
    public Object installIdProvider;

    public SessionsDependencyProvider() {
        this.settingsProvider = LineApiResponseCode.SUCCESS;
        this.installIdProvider = LineApiError.d;
    }

    public SessionsDependencyProvider(int i) {
    }

    @Override // unnamed.DependencyFactory
    public Object get() {
        return new com.google.firebase.sessions.d(
                (com.google.firebase.sessions.settings.b) ((ValueProvider) this.settingsProvider).get(),
                (AppInfo) ((ValueProvider) this.appInfoProvider).get(),
                (com.google.firebase.sessions.c) ((ValueProvider) this.sessionProvider).get(),
                (TimeSource) ((ValueProvider) this.timeProvider).get(),
                (EventLogger) ((ValueProvider) this.eventProvider).get(),
                (BackgroundDispatcher) ((CachedProvider) this.backgroundProvider).get(),
                (InstallationIdSource) ((ValueProvider) this.installIdProvider).get());
    }
}
