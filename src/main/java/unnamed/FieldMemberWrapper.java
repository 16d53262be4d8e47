package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

/**
 * A {@link MemberAccessor} backed by a field.
 * 
 */
public final class FieldMemberWrapper extends MemberAccessor {
    /**
     * getMember returns this exact field object, so the member and the field are always the same.
     */
    public final Field field;

    /**
     * Creates an accessor for the given field.
     *
     * @param field the wrapped field
     */
    public FieldMemberWrapper(Field field) {
        this.field = field;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Member getMember() {
        return field;
    }
}
