/*
 * Immutable pair of a session id and an installation id, with one static serializer instance
 * shared by all.
 */
package unnamed;

public final class SessionInfo {
    public final String sessionId;
    public final String installationId;
    public static final com.google.firebase.sessions.b serializer = new com.google.firebase.sessions.b();

    public SessionInfo(String sessionId, String installationId) {
        this.sessionId = sessionId;
        this.installationId = installationId;
    }
}
