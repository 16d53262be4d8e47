/*
 * Descriptor contract that joins three descriptor interfaces and adds queries for parameters,
 * constructors, the containing declaration and names, plus modifier checks such as inline,
 * abstract, external and suspend.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ReflectDescriptor extends ClassifierDescriptor, DeclarationDescriptorNonRoot, DeclarationDescriptorWithSource {

    List getValueParameters();

    List getTypeParameters();

    Collection getConstructors();

    @Override
    int hashCode();

    boolean isInline();

    Object getContainingDeclaration();

    boolean isAbstract();

    String getFqNameString();

    boolean isExternal();

    boolean isSuspend();

    boolean isEquivalentTo(Object obj);

    String getName();
}
