/*
 * Extends MemberMarker with accessors for an owner, parameters, annotations, exception types and a
 * synthetic flag.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ParameterizedMember2 extends MemberMarker {
    Collection getExceptionTypes();

    Snapshot getAnnotations();

    TypeConstructor getOwner();

    List getParameters();

    boolean isSynthetic();
}
