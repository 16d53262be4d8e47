/*
 * Supplies a list of PremiumItemMarker entries built from an owner's descriptor when invoked, with
 * caseId choosing the variant. Case 0 always yields two entries, primary then secondary. Every
 * other caseId yields one entry from createAll when the owner is enabled, or Kotlin's shared empty
 * list otherwise.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class LazyMembersSupplier implements ObjectSupplier {
    public final int caseId;
    public final ClassDescriptorOwner owner;

    public LazyMembersSupplier(ClassDescriptorOwner classDescriptorOwner, int i) {
        this.caseId = i;
        this.owner = classDescriptorOwner;
    }

    @Override
    public final Object invoke() {
        int i = this.caseId;
        ClassDescriptorOwner classDescriptorOwner = this.owner;
        switch (i) {
            case 0:
                kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.b bVar = classDescriptorOwner.descriptor;
                return ListUtils.asList(new PremiumItemMarker[]{DescriptionFormatter.createPrimary(bVar), DescriptionFormatter.createSecondary(bVar)});
            default:
                // isEnabled is read when invoke runs, not at construction, so the result follows
                // the owner's state at that moment.
                if (classDescriptorOwner.isEnabled) {
                    return ListUtils.singletonList(DescriptionFormatter.createAll(classDescriptorOwner.descriptor));
                }
                return EmptyList.INSTANCE;
        }
    }
}
