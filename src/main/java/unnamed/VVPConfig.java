/*
 * Holds a set of rules, standard parameters, in-scope event names and a shadow flag. It provides
 * field-by-field equals, hashCode and toString, so two configs with equal contents compare equal
 * and hash alike.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VVPConfig {
    public final List rules;
    public final Set standardParams;
    public final Set inScopeEventNames;
    public final boolean isShadowEnabled;

    /**
     * inScopeEventNames must be a HashSet when passed in, although the field is typed as Set.
     */
    public VVPConfig(List rules, Set standardParams, HashSet inScopeEventNames, boolean isShadowEnabled) {
        this.rules = rules;
        this.standardParams = standardParams;
        this.inScopeEventNames = inScopeEventNames;
        this.isShadowEnabled = isShadowEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VVPConfig)) {
            return false;
        } else {
            VVPConfig config = (VVPConfig)other;
            // rules is compared by calling its own equals, so it must be non-null. The two sets
            // are compared through ObjectUtils.areEqual.
            if (!this.rules.equals(config.rules)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.standardParams, config.standardParams)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.inScopeEventNames, config.inScopeEventNames)) {
                return false;
            } else {
                return this.isShadowEnabled == config.isShadowEnabled;
            }
        }
    }

    @Override
    public int hashCode() {
        // standardParams.hashCode() is called directly, so hashCode needs a non-null
        // standardParams. A null inScopeEventNames hashes as 0. Example: empty rules list (1),
        // empty params set (0), null names and true gives ((1*31+0)*31+0)*31+1 = 29792.
        int result = (this.rules.hashCode() * 31 + this.standardParams.hashCode()) * 31;
        int eventNamesHash;
        if (this.inScopeEventNames == null) {
            eventNamesHash = 0;
        } else {
            eventNamesHash = this.inScopeEventNames.hashCode();
        }

        // The int arithmetic may overflow and wrap, which is still a valid hash.
        return (result + eventNamesHash) * 31 + (this.isShadowEnabled ? 1 : 0);
    }

    @Override
    public String toString() {
        // Produces, for example, "VVPConfig(rules=[], standardParams=[], inScopeEventNames=null,
        // isShadowEnabled=true)".
        StringBuilder builder = new StringBuilder();
        builder.append("VVPConfig(rules=");
        builder.append(this.rules);
        builder.append(", standardParams=");
        builder.append(this.standardParams);
        builder.append(", inScopeEventNames=");
        builder.append(this.inScopeEventNames);
        builder.append(", isShadowEnabled=");
        builder.append(this.isShadowEnabled);
        builder.append(')');
        return builder.toString();
    }
}
