/*
 * Loads a property's compile-time constant from its serialized proto. readProperty looks the
 * property up in the payload's extension table and, when an entry exists, hands that annotation
 * argument value to a ConstantValueLoader. That loader is built once in the constructor from the
 * context and declaration table. readPropertyMetadata returns null for every property.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

public final class AnnotationArgumentLoader extends TypedHolder implements PropertyLoader
{
    public final ConstantValueLoader annotationLoader;
    
    public AnnotationArgumentLoader(final RequestContext requestContext, final DeclarationTable declarationTable, final ProtoPayload protoPayload) {
        super(protoPayload);
        // These getClass calls act as null checks, so a null context or payload fails with
        // NullPointerException before the loader is built.
        requestContext.getClass();
        protoPayload.getClass();
        this.annotationLoader = new ConstantValueLoader(requestContext, declarationTable);
    }
    
    @Override
    public final Object readProperty(final SharedSqlStatement sharedSqlStatement, final ProtoBuf$Property protoBuf$Property, final AbstractCallableDescriptor abstractCallableDescriptor) {
        protoBuf$Property.getClass();
        final Object extension = ProtoExtensions.getExtension(protoBuf$Property, ((ProtoPayload)this.payload).table);
        // A property without the extension yields null rather than a default constant.
        if (extension == null) {
            return null;
        }
        return this.annotationLoader.loadValue(abstractCallableDescriptor, (ProtoBuf$Annotation.Argument.Value)extension, (StringResolver)sharedSqlStatement.database);
    }
    
    @Override
    public final Object readPropertyMetadata(final SharedSqlStatement sharedSqlStatement, final ProtoBuf$Property protoBuf$Property, final AbstractCallableDescriptor abstractCallableDescriptor) {
        protoBuf$Property.getClass();
        return null;
    }
}
