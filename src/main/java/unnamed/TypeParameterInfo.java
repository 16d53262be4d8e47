/*
 * Holds one type parameter's flags, name, id and variance, with an initially empty upperBounds
 * list and one TypeParameterExtension per registered extension provider.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.km.KmVariance;

public final class TypeParameterInfo {
    public final ArrayList annotations;

    public final int id;

    public int flags;
    public final String name;
    public final KmVariance variance;
    public final ArrayList upperBounds;

    public TypeParameterInfo(int flags, String name, int id, KmVariance kmVariance) {
        // A null name or variance throws NullPointerException before any field is set.
        name.getClass();
        kmVariance.getClass();
        this.flags = flags;
        this.name = name;
        this.id = id;
        this.variance = kmVariance;
        this.upperBounds = new ArrayList(1);
        ExtensionProvider.Companion.getClass();
        Iterable providers = Defaults.providers();
        ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(providers, 10));
        // Each provider from Defaults.providers() must be a DefaultExtensionProvider or the cast
        // throws; each adds one new TypeParameterExtension, so the list length equals the provider
        // count.
        for (ExtensionProvider provider : (Iterable<ExtensionProvider>) providers) {
            ((DefaultExtensionProvider) provider).getClass();
            list.add(new TypeParameterExtension());
        }
        this.annotations = list;
    }
}
