/*
 * Lazy lookup of the qualifier info for one entry in a list: invoke reads the entry at the stored
 * index, picks an applicability type and fetches it from that entry's qualifier map.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;

public final class QualifierResolver implements ObjectSupplier {
    public final QualifierContext context;
    public final ArrayList qualifierEntries;
    public final int index;

    public QualifierResolver(QualifierContext context, ArrayList qualifiers, int index) {
        this.context = context;
        this.qualifierEntries = qualifiers;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        boolean missingParameter = ((DependencyBundle) this.qualifierEntries.get(this.index)).typeParameter == null;
        AnnotationQualifierApplicabilityType applicabilityType = (AnnotationQualifierApplicabilityType) this.context.applicabilityType;
        boolean isBounds = (applicabilityType == AnnotationQualifierApplicabilityType.TYPE_PARAMETER_BOUNDS);
        // The context's type is kept when the entry has no type parameter or the type is
        // TYPE_PARAMETER_BOUNDS; otherwise TYPE_USE is used.
        if ((!missingParameter) && (!isBounds)) {
            applicabilityType = AnnotationQualifierApplicabilityType.TYPE_USE;
        }
        QualifierMap entry = ((DependencyBundle) this.qualifierEntries.get(this.index)).qualifiers;
        // No qualifier map means no info.
        if (entry == null) {
            return null;
        } else {
            return (QualifierInfo) entry.qualifiers.get(applicabilityType);
        }
    }
}
