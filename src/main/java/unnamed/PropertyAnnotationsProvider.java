/*
 * Lazily supplies annotations for a serialized property, choosing between two loaders by a flag.
 * It looks up class data for the owner through the context's module. When no class data is found
 * it returns an empty list rather than null.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

public final class PropertyAnnotationsProvider implements ObjectSupplier {

    public final MemberOwner owner;

    public final ProtoBuf$Property property;
    public final boolean useBackingField;

    public PropertyAnnotationsProvider(MemberOwner memberOwner, boolean z, ProtoBuf$Property protoBuf$Property) {
        this.owner = memberOwner;
        this.useBackingField = z;
        this.property = protoBuf$Property;
    }

    @Override
    public final Object invoke() {
        List list;
        DeserializationContext deserializationContext = this.owner.context;
        SharedSqlStatement findClassData = this.owner.findClassData((ModuleDescriptor) deserializationContext.moduleDescriptor);
        if (findClassData != null) {
            ComponentHolder componentHolder = (ComponentHolder) deserializationContext.components;
            // A true flag loads delegate-field annotations, and a false flag loads backing-field
            // annotations.
            if (this.useBackingField) {
                list = kotlin.collections.a.B1(componentHolder.memberDeserializer.loadPropertyDelegateFieldAnnotations(findClassData, this.property));
            } else {
                list = kotlin.collections.a.B1(componentHolder.memberDeserializer.loadPropertyBackingFieldAnnotations(findClassData, this.property));
            }
        } else {
            list = null;
        }
        if (list != null) {
            return list;
        }
        return EmptyList.INSTANCE;
    }
}
