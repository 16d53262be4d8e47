/*
 * Lazily loads the annotations of one parameter of a deserialized callable. invoke takes the
 * annotation loader from the member loader's deserialization components, passes it the stored
 * resolver, container, callable kind, index and parameter proto, and hands the result to
 * kotlin.collections.a.B1.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

public final class LazyValueParameterAnnotations implements ObjectSupplier {
    public final int kind;
    public final MemberLoader context;
    public final AnnotatedCallableKind annotatedKind;
    public final Message2 containerSource;
    public final SharedSqlStatement nameResolver;
    public final int index;
    public final ProtoBuf$ValueParameter parameterProto;

    public LazyValueParameterAnnotations(MemberLoader context, SharedSqlStatement nameResolver, Message2 containerSource, AnnotatedCallableKind annotatedKind, int index, ProtoBuf$ValueParameter parameterProto, int kind) {
        this.kind = kind;
        this.context = context;
        this.nameResolver = nameResolver;
        this.containerSource = containerSource;
        this.annotatedKind = annotatedKind;
        this.index = index;
        this.parameterProto = parameterProto;
    }

    @Override
    public final Object invoke() {
        // Kind 0 loads extension-receiver parameter annotations. Any other kind loads
        // value-parameter annotations, with identical arguments in both cases.
        switch (this.kind) {
            case 0:
                // components is cast to LoaderComponents, so a components object of another type
                // makes this throw ClassCastException.
                return kotlin.collections.a.B1(((LoaderComponents) this.context.deserializationContext.components).annotationLoader.loadExtensionReceiverParameterAnnotations(this.nameResolver, this.containerSource, this.annotatedKind, this.index, this.parameterProto));
            default:
                return kotlin.collections.a.B1(((LoaderComponents) this.context.deserializationContext.components).annotationLoader.loadValueParameterAnnotations(this.nameResolver, this.containerSource, this.annotatedKind, this.index, this.parameterProto));
        }
    }
}
