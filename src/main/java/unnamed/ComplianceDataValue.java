/*
 * Value holder that pairs a PrivacyContext with an optional product id origin, with equality,
 * hashing and text built from both fields.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ComplianceData$ProductIdOrigin;

public final class ComplianceDataValue extends ComplianceDataBase {
    public final PrivacyContext privacyContext;
    public final ComplianceData$ProductIdOrigin productIdOrigin;

    public ComplianceDataValue(PrivacyContext privacyContext, ComplianceData$ProductIdOrigin productIdOrigin) {
        this.privacyContext = privacyContext;
        this.productIdOrigin = productIdOrigin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ComplianceDataBase) {
            ComplianceDataBase other = (ComplianceDataBase) obj;
            // privacyContext is compared with its own equals, so it must be non-null here.
            // productIdOrigin may be null, and then it only matches another null.
            if (this.privacyContext.equals(((ComplianceDataValue) other).privacyContext)) {
                ComplianceData$ProductIdOrigin origin = this.productIdOrigin;
                if (origin == null ? ((ComplianceDataValue) other).productIdOrigin == null : origin.equals(((ComplianceDataValue) other).productIdOrigin)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The context hash is XORed with 1000003 and multiplied by 1000003, then XORed with the
        // origin hash. A null origin contributes 0 and leaves only the mixed context hash.
        int hashCode = (this.privacyContext.hashCode() ^ 1000003) * 1000003;
        ComplianceData$ProductIdOrigin origin = this.productIdOrigin;
        return (origin == null ? 0 : origin.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + this.productIdOrigin + "}";
    }
}
