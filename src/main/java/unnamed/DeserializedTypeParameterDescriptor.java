/*
 * Describes one type parameter read from serialized Kotlin metadata. The constructor resolves the
 * name through the context's name resolver, maps the proto variance, and passes the reified flag
 * and the index to the base class. Annotations are built lazily in the context's storage. Upper
 * bounds are deserialized from the proto on every call, and when none are declared a single
 * default bound is used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class DeserializedTypeParameterDescriptor extends TypeParameterBase {

    public final DeserializationContext context;
    public final ProtoBuf$TypeParameter proto;
    public final LazyAnnotations annotations;

    /**
     * i is the parameter's index, passed unchanged to the base constructor.
     */
    public DeserializedTypeParameterDescriptor(DeserializationContext deserializationContext, ProtoBuf$TypeParameter proto$TypeParameter, int i) {
        super(((ComponentHolder) deserializationContext.components).storage, (ModuleDescriptor) deserializationContext.moduleDescriptor, ImageLoader.NO_SOURCE, MathUtil.nameOf((StringResolver) deserializationContext.nameResolver, proto$TypeParameter.getName()), toVariance(proto$TypeParameter.getVariance()), proto$TypeParameter.getReified(), i, EventHelper.FOUR);
        this.context = deserializationContext;
        this.proto = proto$TypeParameter;
        this.annotations = new LazyAnnotations(((ComponentHolder) deserializationContext.components).storage, new LazyComputation(this, 18));
    }

    private static Variance toVariance(ProtoBuf$TypeParameter.Variance variance) {
        // Maps by ordinal through a shared switch table: entries 1, 2 and 3 give in, out and
        // invariant, and any other entry reaches throwNoWhenBranch.
        switch (WhenMappings.$SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[variance.ordinal()]) {
            case 1:
                return Variance.IN_VARIANCE;
            case 2:
                return Variance.OUT_VARIANCE;
            case 3:
                return Variance.INVARIANT;
            default:
                ThrowHelper2.throwNoWhenBranch();
                throw null;
        }
    }

    @Override
    public final List getUpperBounds() {
        DeserializationContext deserializationContext = this.context;
        List typeUpperBounds = ProtoTypeUtils.typeUpperBounds(this.proto, (EventTarget) deserializationContext.container);
        // With no declared bounds the result is a one-element list built from this descriptor by
        // helper calls, not an empty list.
        if (typeUpperBounds.isEmpty()) {
            return Lists.listOf(kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(this).n());
        }
        kotlin.reflect.jvm.internal.impl.serialization.deserialization.a typeDeserializer = (kotlin.reflect.jvm.internal.impl.serialization.deserialization.a) deserializationContext.typeDeserializer;
        Iterable iterable = typeUpperBounds;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOf(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each proto type goes through the context's type deserializer, and the declared order
            // is kept.
            arrayList.add(typeDeserializer.f((ProtoBuf$Type) it.next()));
        }
        return arrayList;
    }

    @Override
    public final Annotations getAnnotations() {
        return this.annotations;
    }
}
