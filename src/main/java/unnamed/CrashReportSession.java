/*
 * Value object that pairs a crash report with its session id and report file, with equality,
 * hashing and a labelled string built from all three fields.
 */
package unnamed;

import java.io.File;

public final class CrashReportSession {

    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    public CrashReportSession(CrashReport report, String sessionId, File reportFile) {
        this.report = report;
        // A null sessionId is rejected: throwNullPointer receives the message, and the throw null
        // after it raises a NullPointerException if that call returns.
        if (sessionId != null) {
            this.sessionId = sessionId;
            this.reportFile = reportFile;
        } else {
            ErrorLogger.throwNullPointer("Null sessionId");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof CrashReportSession)
                && this.report.equals(((CrashReportSession) obj).report)
                && this.sessionId.equals(((CrashReportSession) obj).sessionId)
                && this.reportFile.equals(((CrashReportSession) obj).reportFile);
    }

    @Override
    public int hashCode() {
        // Mixes each field's hash in turn with the constant 1000003, using the same three fields
        // that equals compares, so equal sessions hash alike.
        return ((((report.hashCode() ^ 1000003) * 1000003) ^ sessionId.hashCode()) * 1000003) ^ reportFile.hashCode();
    }

    @Override
    public String toString() {
        return "CrashlyticsReportWithSessionId{report=" + report + ", sessionId=" + sessionId + ", reportFile=" + reportFile + "}";
    }
}
