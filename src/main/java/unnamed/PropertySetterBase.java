/*
 * Describes a property's setter by delegating to getProperty(): name, container, parameters,
 * equality and hash all come from that property, while the return type is always Unit. Two
 * LazyValue fields, built with LazyInitializer indices 0 and 1 in PUBLICATION mode, supply the
 * caller and the extra parameters appended to both parameter lists.
 */
package unnamed;

import java.util.List;

import kotlin.LazyThreadSafetyMode;

public abstract class PropertySetterBase extends KCallableBase implements KPropertyAccessor {
    public final LazyValue extraParameters = kotlin.a.b(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(this, 0));
    public final LazyValue caller = kotlin.a.b(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(this, 1));

    @Override
    public final List getAllParameters() {
        return kotlin.collections.a.o1(getProperty().getAllParameters(), extraParameters.getValue());
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PropertySetterBase) && ObjectUtils.areEqual(getProperty(), ((PropertySetterBase) obj).getProperty());
    }

    @Override
    public final String getName() {
        return EventCodeKt.appendAndBuild(new StringBuilder("<set-"), getProperty().info.name, '>');
    }

    @Override
    public final List getParameters() {
        return kotlin.collections.a.o1(getProperty().getParameters(), extraParameters.getValue());
    }

    @Override
    public final ProviderCall getReturnType() {
        return UnitType.UNIT;
    }

    /**
     * Hashing the property alone matches equals, which compares only properties, so equal setters
     * share a hash.
     */
    @Override
    public final int hashCode() {
        return getProperty().hashCode();
    }

    @Override
    public final KPropertyField getContainer() {
        return getProperty().info.container;
    }

    @Override
    public final ReceiverParameter getCaller() {
        return (ReceiverParameter) caller.getValue();
    }

    @Override
    public final String toString() {
        return "setter of " + getProperty();
    }
}
