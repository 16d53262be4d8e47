/*
 * A single ValueTransform whose fixed index picks one of thirty small mapping functions. The
 * transforms cover Java reflection lookups: outer class, type parameters, owner and argument
 * types, and the first type-variable bound. Others build Kotlin reflection objects through
 * ReflectionCaches, or format annotated elements and map entries as text. A few return fixed
 * results such as null, an empty string or an ellipsis. Each index casts its argument to a
 * specific type, so passing the wrong kind of object fails with a ClassCastException.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.Map;

import kotlin.collections.EmptyList;
import app.common.core.model.novel.ChapterItem2;
import kotlin.collections.ArraysKt;

// Shared function instances; the index picks which transform is applied.
public final class ReflectionMapFunction implements ValueTransform {
    public static final ReflectionMapFunction ENTRY_TO_STRING = new ReflectionMapFunction(0);
    public static final ReflectionMapFunction IS_SPECIAL = new ReflectionMapFunction(1);
    public static final ReflectionMapFunction IS_SPECIAL_SOURCE = new ReflectionMapFunction(2);
    public static final ReflectionMapFunction CREATE_KCLASS = new ReflectionMapFunction(3);
    public static final ReflectionMapFunction CREATE_CLASS_FILE_DESCRIPTOR = new ReflectionMapFunction(4);
    public static final ReflectionMapFunction CREATE_TYPE = new ReflectionMapFunction(5);
    public static final ReflectionMapFunction CREATE_NULLABLE_TYPE = new ReflectionMapFunction(6);
    public static final ReflectionMapFunction CREATE_CACHE_MAP = new ReflectionMapFunction(7);
    public static final ReflectionMapFunction DECLARING_KCLASS = new ReflectionMapFunction(8);
    public static final ReflectionMapFunction TYPE_PARAMETERS = new ReflectionMapFunction(9);
    public static final ReflectionMapFunction IS_PARAMETERIZED = new ReflectionMapFunction(10);
    public static final ReflectionMapFunction SOURCE_TO_NULL = new ReflectionMapFunction(11);
    public static final ReflectionMapFunction SOURCE_TO_NULL_SECOND = new ReflectionMapFunction(12);
    public static final ReflectionMapFunction SOURCE_TO_NULL_THIRD = new ReflectionMapFunction(13);
    public static final ReflectionMapFunction HASH_OF = new ReflectionMapFunction(14);
    public static final ReflectionMapFunction CREATE_READER_HOLDER = new ReflectionMapFunction(15);
    public static final ReflectionMapFunction DESCRIBE_ANNOTATED = new ReflectionMapFunction(16);
    public static final ReflectionMapFunction FIRST_TYPE_VARIABLE_BOUND = new ReflectionMapFunction(17);
    public static final ReflectionMapFunction OUTER_CLASS = new ReflectionMapFunction(18);
    public static final ReflectionMapFunction CLASS_TYPE_PARAMETERS = new ReflectionMapFunction(19);
    public static final ReflectionMapFunction OWNER_PARAMETERIZED_TYPE = new ReflectionMapFunction(20);
    public static final ReflectionMapFunction ACTUAL_TYPE_ARGUMENTS = new ReflectionMapFunction(21);
    public static final ReflectionMapFunction DESCRIBE_ANNOTATED_ALT = new ReflectionMapFunction(22);
    public static final ReflectionMapFunction MODEL_LABEL = new ReflectionMapFunction(23);
    public static final ReflectionMapFunction MODEL_KEY = new ReflectionMapFunction(24);
    public static final ReflectionMapFunction RENDERER_IDENTITY = new ReflectionMapFunction(25);
    public static final ReflectionMapFunction EMPTY_STRING = new ReflectionMapFunction(26);
    public static final ReflectionMapFunction PROPERTY_IDENTITY = new ReflectionMapFunction(27);
    public static final ReflectionMapFunction ELLIPSIS = new ReflectionMapFunction(28);
    public static final ReflectionMapFunction DESCRIPTOR_NAME = new ReflectionMapFunction(29);
    /**
     * Set once per instance; each constant above passes its own value from 0 to 29, and invoke
     * branches on it.
     */
    public final int index;

    public ReflectionMapFunction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object object) {
        int index = this.index;
        // Starts as null so a branch that assigns nothing, such as index 8 when its checks fail,
        // returns null.
        Object result = null;
        switch (index) {
            // Reached by index 29 and by any index without its own case; it returns the descriptor
            // element's name.
            default: {
                DescriptorElement element = (DescriptorElement) object;
                int flag = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a;
                result = element.getName();
                break;
            }
            // Index 28 returns the literal "..." whatever the argument, while 27 returns the
            // argument itself.
            case 28: {
                DelegatedProperty[] properties = PropertyHolder.PROPERTIES;
                result = "...";
                break;
            }
            case 27: {
                DelegatedProperty[] properties = PropertyHolder.PROPERTIES;
                result = object;
                break;
            }
            // Index 26 maps every input to an empty string, and 25 passes the input through
            // unchanged.
            case 26: {
                int flags = kotlin.reflect.jvm.internal.impl.renderer.a.f;
                result = "";
                break;
            }
            case 25: {
                int flags = kotlin.reflect.jvm.internal.impl.renderer.a.f;
                result = object;
                break;
            }
            // Indices 24 and 23 read the key and label fields of a ModelRef; a null argument
            // throws NullPointerException.
            case 24: {
                result = ((ModelRef) object).key;
                break;
            }
            case 23: {
                result = ((ModelRef) object).label;
                break;
            }
            // Same line format as index 16, but the part in parentheses comes from renderValueAlt
            // instead of renderValue.
            case 22: {
                Annotated annotated = (Annotated) object;
                result = "  - " + annotated + " (" + ColorUtil.renderValueAlt(annotated) + ")";
                break;
            }
            // Index 21 passes the type's actual arguments, such as the single String of
            // List<String>, to ArgsConverter.argsToList.
            case 21: {
                ParameterizedType type = (ParameterizedType) object;
                Type[] actualTypeArguments = type.getActualTypeArguments();
                result = ArgsConverter.argsToList(actualTypeArguments);
                break;
            }
            // Returns the owner only when it is itself parameterized; a top-level type has a null
            // owner, which also yields null.
            case 20: {
                ParameterizedType type = (ParameterizedType) object;
                Type ownerType = type.getOwnerType();
                result = ownerType instanceof ParameterizedType ? (ParameterizedType) ownerType : null;
                break;
            }
            // Index 19 passes the class's declared type variables, an empty array for a
            // non-generic class, to ArgsConverter.toList.
            case 19: {
                Class type = (Class) object;
                TypeVariable[] typeParameters = type.getTypeParameters();
                result = ArgsConverter.toList(typeParameters);
                break;
            }
            // A top-level class is not static but has no declaring class, so it also yields null
            // here.
            case 18: {
                Class type = (Class) object;
                // only inner (non-static) classes report an outer class
                result = !Modifier.isStatic(type.getModifiers()) ? type.getDeclaringClass() : null;
                break;
            }
            // Index 17 keeps the value ArgsConverter.firstOf picks from the bounds only when that
            // value is a TypeVariable, and gives null otherwise.
            case 17: {
                TypeVariable variable = (TypeVariable) object;
                Type[] bounds = variable.getBounds();
                Object first = ArgsConverter.firstOf(bounds);
                result = first instanceof TypeVariable ? (TypeVariable) first : null;
                break;
            }
            // Builds an indented list line: two spaces, a dash, the element's toString, then
            // renderValue's result in parentheses, e.g. "  - X (" + rendered + ")".
            case 16: {
                Annotated annotated = (Annotated) object;
                result = "  - " + annotated + " (" + ColorUtil.renderValue(annotated) + ")";
                break;
            }
            case 15: {
                result = new ReaderHolder3((ReaderSource) object, 1);
                break;
            }
            case 14: {
                result = HashUtils.hashOf((ChapterItem2) object);
                break;
            }
            // Indices 13, 12 and 11 all ignore their argument and return null.
            case 13: {
                result = null;
                break;
            }
            case 12: {
                result = null;
                break;
            }
            case 11: {
                result = null;
                break;
            }
            // Returns a boxed Boolean that is true when the descriptor's original is a
            // ParameterizedDescriptor.
            case 10: {
                AbstractCallableDescriptor callable = (KotlinType2) object;
                result = callable.getOriginal() instanceof ParameterizedDescriptor;
                break;
            }
            case 9: {
                ReflectDescriptor descriptor = (ReflectDescriptor) object;
                result = descriptor.getTypeParameters();
                break;
            }
            // Yields a class object only for external descriptors whose Java member reports a
            // declaring class; otherwise the initial null is returned.
            case 8: {
                ReflectDescriptor descriptor = (ReflectDescriptor) object;
                if (descriptor.isExternal()) {
                    Class declaringClass = JavaMembers.javaMemberOf(descriptor).getDeclaringClass();
                    if (declaringClass != null) {
                        result = ReflectionFactories.FACTORY.createKotlinClass(declaringClass);
                    }
                }
                break;
            }
            // Each call creates a fresh empty concurrent map, so no two calls share a map.
            case 7: {
                ClassValueCache cache = ReflectionCaches.CACHE;
                result = new ConcurrentHashMap<>();
                break;
            }
            // Indices 6 and 5 differ only in the boolean passed to CoroutineScopes.create, true
            // for 6 and false for 5. Both also pass the class object from getOrCreateKClass and
            // the same empty list twice.
            case 6: {
                Class type = (Class) object;
                ClassValueCache cache = ReflectionCaches.CACHE;
                kotlin.reflect.jvm.internal.d kClass = ReflectionCaches.getOrCreateKClass(type);
                EmptyList list = EmptyList.INSTANCE;
                result = CoroutineScopes.create(kClass, list, true, list);
                break;
            }
            case 5: {
                Class type = (Class) object;
                ClassValueCache cache = ReflectionCaches.CACHE;
                kotlin.reflect.jvm.internal.d kClass = ReflectionCaches.getOrCreateKClass(type);
                EmptyList list = EmptyList.INSTANCE;
                result = CoroutineScopes.create(kClass, list, false, list);
                break;
            }
            // Indices 4 and 3 build a new ClassFileDescriptor or a new class object on each call,
            // without going through getOrCreateKClass.
            case 4: {
                Class type = (Class) object;
                ClassValueCache cache = ReflectionCaches.CACHE;
                result = new ClassFileDescriptor(type);
                break;
            }
            case 3: {
                Class type = (Class) object;
                ClassValueCache cache = ReflectionCaches.CACHE;
                result = new kotlin.reflect.jvm.internal.d(type);
                break;
            }
            // Index 2 adds a Source2 check in front of index 1's test; because && short-circuits,
            // an item that is not a Source2 gives false without its supertypes being looked up.
            case 2: {
                ChapterItem2 item = (ChapterItem2) object;
                int flag = ReflectFlags.FLAG;
                result = item instanceof Source2
                        && kotlin.collections.a.T0(ReflectConstants.SPECIAL_NAMES, SupertypeUtils.getSupertypes(item));
                break;
            }
            // Index 1 passes SPECIAL_NAMES and the item's supertypes to T0 and returns its boolean
            // result, boxed.
            case 1: {
                ChapterItem2 item = (ChapterItem2) object;
                int flag = ReflectFlags.FLAG;
                result = kotlin.collections.a.T0(ReflectConstants.SPECIAL_NAMES, SupertypeUtils.getSupertypes(item));
                break;
            }
            // Index 0 renders a map entry as its String key and value text joined by '=' through
            // joinWithChar; for example, a value of int[]{1, 2} becomes the text [1, 2].
            case 0: {
                Map.Entry entry = (Map.Entry) object;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                String text;
                // Each primitive array type needs its own Arrays.toString overload, because plain
                // toString would print only the array type and hash.
                if (value instanceof boolean[]) {
                    text = Arrays.toString((boolean[]) value);
                } else if (value instanceof char[]) {
                    text = Arrays.toString((char[]) value);
                } else if (value instanceof byte[]) {
                    text = Arrays.toString((byte[]) value);
                } else if (value instanceof short[]) {
                    text = Arrays.toString((short[]) value);
                } else if (value instanceof int[]) {
                    text = Arrays.toString((int[]) value);
                } else if (value instanceof float[]) {
                    text = Arrays.toString((float[]) value);
                } else if (value instanceof long[]) {
                    text = Arrays.toString((long[]) value);
                } else if (value instanceof double[]) {
                    text = Arrays.toString((double[]) value);
                } else if (value instanceof Object[]) {
                    text = Arrays.toString((Object[]) value);
                } else {
                    text = value.toString();
                }
                result = ReaderUtils.joinWithChar('=', key, text);
            }
        }
        return result;
    }
}
