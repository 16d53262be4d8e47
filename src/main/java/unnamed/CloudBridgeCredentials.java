/*
 * Immutable value holding a dataset id, a bridge URL and an access key. equals and hashCode both
 * use all three fields, so equal credentials hash alike, and toString prints every field, the key
 * included.
 */
package unnamed;

public final class CloudBridgeCredentials {
    public final String datasetId;
    public final String cloudBridgeUrl;
    public final String accessKey;

    public CloudBridgeCredentials(String datasetId, String cloudBridgeUrl, String accessKey) {
        this.datasetId = datasetId;
        this.cloudBridgeUrl = cloudBridgeUrl;
        this.accessKey = accessKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloudBridgeCredentials)) {
            return false;
        }
        CloudBridgeCredentials cloudBridgeCredentials = (CloudBridgeCredentials) obj;
        // All three fields are dereferenced here, so a null field on this object throws
        // NullPointerException. A null field on the other object only makes the comparison false.
        if (!this.datasetId.equals(cloudBridgeCredentials.datasetId) || !this.cloudBridgeUrl.equals(cloudBridgeCredentials.cloudBridgeUrl) || !this.accessKey.equals(cloudBridgeCredentials.accessKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines the same three fields that equals compares, which keeps the two
        // methods consistent. The mixing itself is done in EventCodeKt.mixHash.
        return this.accessKey.hashCode() + EventCodeKt.mixHash(this.datasetId.hashCode() * 31, 31, this.cloudBridgeUrl);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CloudBridgeCredentials(datasetID=");
        sb.append(this.datasetId);
        sb.append(", cloudBridgeURL=");
        sb.append(this.cloudBridgeUrl);
        sb.append(", accessKey=");
        // The access key is the last field and is passed together with the closing parenthesis.
        return EventCodeKt.appendAndClose(sb, this.accessKey, ')');
    }
}
