/*
 * Value pair of a ConversionsAPISection and a ConversionsAPIUserAndAppDataField, with equality,
 * hashing and a text form built from both parts.
 */
package unnamed;

import com.facebook.appevents.cloudbridge.ConversionsAPISection;
import com.facebook.appevents.cloudbridge.ConversionsAPIUserAndAppDataField;

public final class SectionFieldMapping {

    public final ConversionsAPISection section;
    public final ConversionsAPIUserAndAppDataField field;

    public SectionFieldMapping(ConversionsAPISection section, ConversionsAPIUserAndAppDataField field) {
        this.section = section;
        this.field = field;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SectionFieldMapping)) {
            return false;
        } else {
            SectionFieldMapping other = (SectionFieldMapping) obj;
            // Both parts are compared with ==, by identity, so distinct objects that merely
            // compare equal do not match.
            if (this.section != other.section) {
                return false;
            } else {
                return this.field == other.field;
            }
        }
    }

    @Override
    public final int hashCode() {
        // section is used without a null check, so a null section throws NullPointerException
        // here, while a null field contributes 0.
        int result = this.section.hashCode();
        // The hash is sectionHash * 31 + fieldHash; for example, hashes 5 and 2 give 157.
        return result * 31 + (this.field == null ? 0 : this.field.hashCode());
    }

    @Override
    public final String toString() {
        return "SectionFieldMapping(section=" + this.section + ", field=" + this.field + ")";
    }
}
