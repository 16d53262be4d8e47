/*
 * Models a property getter descriptor. The constructor names it "<get-" plus the property name
 * plus ">", passes everything to the FunctionFlags base, and then checks its non-null arguments.
 * Null arguments and null results are reported through createArgumentException, which turns a
 * numeric code into a formatted message and always throws. The getter keeps one original
 * descriptor, which defaults to itself, and every original accessor returns that object. Its
 * return type is whatever setReturnType last stored, and it has no value parameters.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.common.core.model.novel.ChapterItem2;

public final class PropertyGetterImpl extends FunctionFlags {

    /**
     * Null until setReturnType runs; getReturnType hands it out unchanged.
     */
    public AbstractCallableDescriptor returnType;
    /**
     * Non-null once the constructor finishes, because a null argument is replaced by this.
     */
    public final PropertyGetterImpl original;

    public PropertyGetterImpl(@NotNull PropertyDescriptor correspondingProperty, @NotNull Annotations annotations, @NotNull Modality modality, @NotNull DescriptorVisibility visibility, boolean isDefault, boolean isExternal, boolean isInline, @NotNull CallableMemberDescriptor.Kind kind, @Nullable PropertyGetterImpl original, @NotNull Defaults2 source) {
        // The name is built before any argument is checked, so correspondingProperty is read here
        // first; for a property named title the string passed is <get-title>.
        super(modality, visibility, correspondingProperty, annotations, NameFactory.createName("<get-" + correspondingProperty.getName() + ">"), isDefault, isExternal, isInline, kind, source);

        // Codes 1 to 5 match the argument names in createArgumentException. That call always
        // throws, so the throw null after it is never reached.
        if (annotations == null) {
            createArgumentException(1);
            throw null;
        }
        if (modality == null) {
            createArgumentException(2);
            throw null;
        }
        if (visibility == null) {
            createArgumentException(3);
            throw null;
        }
        if (kind == null) {
            createArgumentException(4);
            throw null;
        }
        if (source == null) {
            createArgumentException(5);
            throw null;
        }

        this.original = original == null ? this : original;
    }

    /**
     * Codes 6, 7 and 8 describe a null result of getOverriddenDescriptors, getValueParameters and
     * getOriginal, and throw IllegalStateException with two format arguments. Any other code
     * describes a null constructor argument and throws IllegalArgumentException with three.
     * Example: code 3 fills in the parameter name visibility, the descriptor class path and
     * <init>. Code 0, or any unknown code, names correspondingProperty.
     */
    public static void createArgumentException(int i) {
        String format;
        Object[] objArr;
        if (i == 6 || i == 7 || i == 8) {
            format = "@NotNull method %s.%s must not return null";
        } else {
            format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        }
        if (i == 6 || i == 7 || i == 8) {
            objArr = new Object[2];
        } else {
            objArr = new Object[3];
        }
        switch (i) {
            case 6:
            case 7:
            case 8:
                objArr[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/PropertyGetterDescriptorImpl";
                break;
            case 1:
                objArr[0] = "annotations";
                break;
            case 2:
                objArr[0] = "modality";
                break;
            case 3:
                objArr[0] = "visibility";
                break;
            case 4:
                objArr[0] = "kind";
                break;
            case 5:
                objArr[0] = "source";
                break;
            default:
                objArr[0] = "correspondingProperty";
                break;
        }
        if (i != 6) {
            if (i != 7) {
                if (i != 8) {
                    objArr[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/PropertyGetterDescriptorImpl";
                } else {
                    objArr[1] = "getOriginal";
                }
            } else {
                objArr[1] = "getValueParameters";
            }
        } else {
            objArr[1] = "getOverriddenDescriptors";
        }
        if (i != 6 && i != 7 && i != 8) {
            objArr[2] = "<init>";
        }
        String format2 = String.format(format, objArr);
        if (i == 6 || i == 7 || i == 8) {
            throw new IllegalStateException(format2);
        } else {
            throw new IllegalArgumentException(format2);
        }
    }

    @NotNull
    @Override
    public final PropertyGetterImpl getOriginal() {
        PropertyGetterImpl propertyGetterImpl = this.original;
        // Code 8 reports a null result, but the constructor stores this whenever no original is
        // given.
        if (propertyGetterImpl == null) {
            createArgumentException(8);
            throw null;
        } else {
            return propertyGetterImpl;
        }
    }

    public final void setReturnType(@Nullable AbstractCallableDescriptor abstractCallableDescriptor) {
        if (abstractCallableDescriptor == null) {
            // A null argument falls back to the type from getPropertyType(), so the field then
            // holds the property's own type.
            abstractCallableDescriptor = getPropertyType().getType();
        }
        this.returnType = abstractCallableDescriptor;
    }

    @Nullable
    @Override
    public final Object accept(@NotNull Visitor visitor, Object obj) {
        return visitor.visitPropertyGetter(this, obj);
    }

    @NotNull
    @Override
    public final AbstractCallableDescriptor getReturnType() {
        return this.returnType;
    }

    @NotNull
    @Override
    public final Collection getOverriddenDescriptors() {
        return collectOverridden(true);
    }

    @NotNull
    @Override
    public final List getValueParameters() {
        // A getter takes no parameters, so this is always the shared immutable empty list; the
        // code 7 check cannot fire on that constant.
        List list = Collections.EMPTY_LIST;
        if (list == null) {
            createArgumentException(7);
            throw null;
        }
        return list;
    }

    @Override
    public final ChapterItem2 getOriginalDescriptor() {
        // Both original views return getOriginal, so they always agree with it.
        return getOriginal();
    }

    @Override
    public final Source2 getOriginalCallable() {
        return getOriginal();
    }

}
