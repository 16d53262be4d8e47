/*
 * Gathers unrelated static helpers together with a base encoder class. The static helpers handle
 * packed 2D float vectors, conversion between primitive and wrapper classes, and a native loader
 * delegate set once under the class lock. They also remap progress values between FloatMappings
 * and provide small Android, SQL and serialization utilities. The instance methods implement
 * ValueWriter and ByteSink. Most encode*Element calls invoke beginField and then the matching
 * write* method, whose default throws SerializationException through encodeUnsupported, so a
 * subclass supports a type by overriding its write*. Nested and inline writers default to this
 * same instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.Checks;
import com.google.common.collect.ImmutableMultimap;
import com.elnonix.manga.category.CategoryActivity;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import kotlinx.serialization.SerializationException;
import kotlin.collections.CollectionsKt;
import app.common.core.model.novel.ChapterItem2;

public abstract class ScopedTaskBase implements ValueWriter, ByteSink
{
    public static final InstanceLock instanceLock = new InstanceLock();
    public static final SerializerContract[] emptyDescriptors = new SerializerContract[0];
    public static final Object LOCK = new Object();
    /**
     * The loader installed once by initNativeLoader. It is read and written only while holding the
     * ScopedTaskBase class lock.
     */
    public static NativeLoaderDelegate delegate;

    /**
     * Copies each TrackedEvent's type and timestamp into its own Bundle, keeping list order. An
     * empty input gives an empty list.
     */
    public static final ArrayList eventsToBundles(ArrayList events) {
        ArrayList bundles = new ArrayList();
        Iterator iterator = events.iterator();

        while(iterator.hasNext()) {
            TrackedEvent event = (TrackedEvent)iterator.next();
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", event.type);
            bundle.putLong("event_timestamp", event.timestamp);
            bundles.add(bundle);
        }

        return bundles;
    }

    public static final ExecutorService createThreadPool(boolean flag) {
        // For example, 8 processors give min(7, 4) = 4 threads, while 2 processors give max(2, 1)
        // = 2 threads.
        PoolThreadFactory threadFactory = new PoolThreadFactory(flag);
        // One thread fewer than the available processors, kept between 2 and 4.
        ExecutorService service = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), threadFactory);
        return service;
    }

    /**
     * Writes count question marks separated by commas, so a count of 3 appends ?,?,? and a count
     * of zero or less appends nothing.
     */
    public static final void appendPlaceholders(int count, StringBuilder builder) {
        for (int index = 0; index < count; index++) {
            builder.append("?");
            if (index < count - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Only a toIndex strictly above size is reported through Checks.fail. An index equal to size
     * passes, as an exclusive end does, and negative values are not checked here.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            Checks.fail(MessageFormatter.format(toIndex, "toIndex (", size, ") is greater than size (", ")."));
        }
    }

    /**
     * Resolves fileName under a datastore folder in the app's internal files directory. For
     * example, prefs.pb becomes filesDir/datastore/prefs.pb.
     */
    public static final File datastoreFile(Context context, String fileName) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
    }

    /**
     * Divides both components by divisor. A zero divisor gives infinite or NaN components, as
     * float division does.
     */
    public static final long scaleVector(long vector, float divisor) {
        return PackedVector.pack(vectorX(vector) / divisor, vectorY(vector) / divisor);
    }

    /**
     * Dot product of two packed vectors. For example, (1,2) and (3,4) give 3 + 8 = 11.
     */
    public static final float dotVector(long first, long second) {
        return vectorX(first) * vectorX(second) + vectorY(first) * vectorY(second);
    }

    /**
     * Merges the name sets of all providers in iteration order. If any provider returns null, the
     * whole result is null and names already gathered are dropped.
     */
    public static final HashSet unionOf(Iterable providers) {
        HashSet union = new HashSet();
        Iterator iterator = providers.iterator();

        Set names;
        while(iterator.hasNext()) {
            names = ((NameSetProvider)iterator.next()).collectNames();
            if (names == null) {
                return null;
            }

            ListUtils2.addAllTo(names, union);
        }

        return union;
    }

    /**
     * annotationType gives the declared annotation interface rather than the runtime proxy class,
     * and that interface is what gets resolved.
     */
    public static final ReflectDescriptor annotationType(Annotation annotation) {
        Class type = annotation.annotationType();
        return ProviderFactory.provider.resolve(type);
    }

    /**
     * Divides by the Euclidean length to give a unit vector. For example, (3,4) has length 5 and
     * becomes (0.6,0.8). A zero length logs an error and returns 0L, whose two halves are the
     * float bits of 0.
     */
    public static final long normalizeVector(long vector) {
        float x = vectorX(vector);
        float y = vectorY(vector);
        float length = (float)Math.sqrt(x * vectorX(vector) + vectorY(vector) * y);
        if (length > 0.0F) {
            return scaleVector(vector, length);
        } else {
            Logger3.logError("Can't get the direction of a 0-length vector");
            return 0L;
        }
    }

    /**
     * Looks up android.text.EmojiConsistency by reflection, so the call also works where that
     * class does not exist. Any thrown error, a null result or an element that is not an int[]
     * yields an empty set instead.
     */
    public static Set getEmojiConsistencySet() {
        Set result;
        try {
            result = (Set) Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null);
            if (result == null) {
                return Collections.emptySet();
            }

            Iterator<Object> iterator = result.iterator();
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
            } while (iterator.next() instanceof int[]);
            result = Collections.emptySet();
        } catch (Throwable e) {
            result = Collections.emptySet();
        }

        return result;
    }

    /**
     * getDeclaredField sees only fields declared directly on owner, not inherited ones. A missing
     * field is logged and gives null.
     */
    public static DecorViewWrapper getFieldOf(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            return new DecorViewWrapper(field);
        } catch (NoSuchFieldException e) {
            Logger3.logException(e);
            return null;
        }
    }

    /**
     * Casts the descriptor to TypedClassProvider, so any other descriptor kind throws
     * ClassCastException.
     */
    public static final Class toJavaClass(ReflectDescriptor descriptor) {
        Class type = ((TypedClassProvider)descriptor).getProvidedClass();
        return type;
    }

    /**
     * Primitive classes map to their wrappers, such as int to Integer and void to Void. Any
     * non-primitive class is returned unchanged.
     */
    public static final Class toBoxedClass(ReflectDescriptor descriptor) {
        Class type = ((TypedClassProvider)descriptor).getProvidedClass();
        if (!type.isPrimitive()) {
            return type;
        } else {
            String name = type.getName();
            // The switch uses the name's hash first and then confirms with equals, so a different
            // name with the same hash is never mapped by mistake.
            switch(name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        type = Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        type = Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        type = Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        type = Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        type = Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        type = Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        type = Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        type = Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        type = Short.class;
                    }
            }

            return type;
        }
    }

    /**
     * Does the reverse of toBoxedClass. Wrapper classes map to their primitive TYPE and primitives
     * pass through unchanged. Any other class, such as String, gives null.
     */
    public static final Class toPrimitiveClass(ReflectDescriptor descriptor) {
        Class type = ((TypedClassProvider)descriptor).getProvidedClass();
        if (type.isPrimitive()) {
            return type;
        } else {
            switch(type.getName()) {
                case "java.lang.Boolean":
                    return Boolean.TYPE;
                case "java.lang.Byte":
                    return Byte.TYPE;
                case "java.lang.Character":
                    return Character.TYPE;
                case "java.lang.Double":
                    return Double.TYPE;
                case "java.lang.Float":
                    return Float.TYPE;
                case "java.lang.Integer":
                    return Integer.TYPE;
                case "java.lang.Long":
                    return Long.TYPE;
                case "java.lang.Short":
                    return Short.TYPE;
                case "java.lang.Void":
                    return Void.TYPE;
                default:
                    return null;
            }
        }
    }

    public static final ReflectDescriptor typeOf(Class type) {
        ClassResolver resolver = ProviderFactory.provider;
        return resolver.resolve(type);
    }

    // The x coordinate is stored as float bits in the high 32 bits of the packed value.
    public static final float vectorX(long vector) {
        return Float.intBitsToFloat((int)(vector >> 32));
    }

    // The y coordinate is stored as float bits in the low 32 bits of the packed value.
    public static final float vectorY(long vector) {
        return Float.intBitsToFloat((int)(vector & 4294967295L));
    }

    public static void initNativeLoader(NativeLoaderDelegate newDelegate) {
        // Once a delegate is set, later calls return without effect. Only a call that loses a
        // race, finding delegate already set inside the lock, throws.
        if (!isInitialized()) {
            synchronized(ScopedTaskBase.class) {
                if (delegate != null) {
                    throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                }

                delegate = newDelegate;
            }
        }

    }

    public static boolean isInitialized() {
        synchronized(ScopedTaskBase.class) {
            boolean initialized = delegate != null;
            return initialized;
        }
    }

    /**
     * Maps a progress value on the from mapping to the matching point on the to mapping. It finds
     * the first segment of from, wrapping from the last value back to the first, that contains
     * progress. It then takes progress's fraction along that segment and applies the same fraction
     * to the segment with the same indices in to, reducing spans and the result with floatMod by
     * 1.
     */
    public static final float interpolateProgress(FloatMapping from, FloatMapping to, float progress) {
        if (0.0F <= progress && progress <= 1.0F) {
            Iterator iterator = MathUtil.range(0, from.size).iterator();

            float result;
            do {
                if (!iterator.hasNext()) {
                    ThrowHelper2.throwNoSuchElement("Collection contains no element matching the predicate.");
                    return 0.0F;
                }

                int index = ((RangeIterator)iterator).nextInt();
                float start = from.valueAt(index);
                int next = index + 1;
                float end = from.valueAt(next % from.size);
                // A segment whose end is below its start wraps past 1, so it contains progress at
                // or above start or at or below end. For example, start 0.9 and end 0.1 contain
                // both 0.95 and 0.05.
                if (!(end >= start ? start <= progress && progress <= end : progress >= start || progress <= end)) {
                    continue;
                }

                next %= from.size;
                float span = GeometryUtilsKt.floatMod(from.valueAt(next) - from.valueAt(index), 1.0F);
                float fraction;
                // Segments shorter than 0.001 would make the division unstable, so the midpoint
                // fraction is used instead.
                if (span < 0.001F) {
                    fraction = 0.5F;
                } else {
                    float offset = progress - from.valueAt(index);
                    fraction = GeometryUtilsKt.floatMod(offset, 1.0F) / span;
                }

                // For example, a from segment of 0.2 to 0.6 with progress 0.3 gives a fraction of
                // 0.1 / 0.4 = 0.25. A to segment of 0.5 to 0.9 then yields 0.5 + 0.4 × 0.25 = 0.6.
                float targetSpan = GeometryUtilsKt.floatMod(to.valueAt(next) - to.valueAt(index), 1.0F);
                result = to.valueAt(index) + targetSpan * fraction;
                break;
            } while(true);

            return GeometryUtilsKt.floatMod(result, 1.0F);
        } else {
            // Progress outside the range 0 to 1 is reported and yields 0 rather than throwing.
            Logger2.reportInvalid("Invalid progress: ", progress);
            return 0.0F;
        }
    }

    /**
     * The delegate is read under the class lock, but the load runs outside it, so a slow load does
     * not block threads that check or set the delegate.
     */
    public static boolean loadNativeLibrary(String libraryName) {
        NativeLoaderDelegate loader;
        synchronized(ScopedTaskBase.class) {
            loader = delegate;
            if (loader == null) {
                throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
            }
        }

        return loader.loadLibrary(libraryName);
    }

    public static final long subtractVector(long first, long second) {
        return PackedVector.pack(vectorX(first) - vectorX(second), vectorY(first) - vectorY(second));
    }

    /**
     * Adds component-wise. For example, (1,2) plus (3,4) packs (4,6).
     */
    public static final long addVector(long first, long second) {
        float firstX = vectorX(first);
        float sumX = vectorX(second) + firstX;
        float firstY = vectorY(first);
        return PackedVector.pack(sumX, vectorY(second) + firstY);
    }

    public static final void recordLookup(LookupRecorder recorder, NoLookupLocation location, FlowConfigSource source, NamedDescriptor descriptor) {
        String scopeName = ((ScopedConfigSource)source).scope.name.value;
        descriptor.getName();
        if (recorder != LookupRecorder.DISABLED) {
            location.getLocation();
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, an existing CategoryActivity in
     * the task is brought forward with the activities above it cleared, rather than a new copy
     * being stacked.
     */
    public static void openCategory(Context context, String categoryName) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("categoryName", categoryName);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        context.startActivity(intent);
    }

    /**
     * Scales both components. For example, (1,2) times 3 gives (3,6).
     */
    public static final long multiplyVector(long vector, float factor) {
        return PackedVector.pack(vectorX(vector) * factor, vectorY(vector) * factor);
    }

    /**
     * Writes x and y into the transform's points array, which mapPoints then overwrites in place
     * with the mapped coordinates.
     */
    public static final long transformPoint(long point, DialogCallback transform) {
        float x = vectorX(point);
        float y = vectorY(point);
        float[] points = (float[])transform.points;
        points[0] = x;
        points[1] = y;
        ((Matrix)transform.matrix).mapPoints(points);
        long mapped = PackedVector.pack(points[0], points[1]);
        return PackedVector.pack(Float.intBitsToFloat((int)(mapped >> 32)), Float.intBitsToFloat((int)(mapped & 4294967295L)));
    }

    /**
     * Only logs warnings and never throws. It warns if any value lies outside 0 to 1. Otherwise it
     * counts drops between neighbouring values and warns when there is more than one, since
     * progress may wrap past 1 only once.
     */
    public static final void validateMapping(FloatMapping mapping) {
        boolean inRange = true;
        float[] values = mapping.values;
        int size = mapping.size;
        int wraps = 0;

        for (int index = 0; index < size; index++) {
            float value = values[index];
            inRange = inRange && 0.0F <= value && value <= 1.0F;
        }

        if (!inRange) {
            Logger3.logWarning("FloatMapping - Progress outside of range: ".concat(FloatMapping.describe(mapping, 31)));
        } else {
            IndexRange indices = MathUtil.range(1, mapping.size);
            if (!(indices instanceof Collection) || !((Collection)indices).isEmpty()) {
                Iterator iterator = indices.iterator();

                while(true) {
                    RangeIterator rangeIterator = (RangeIterator)iterator;
                    if (!rangeIterator.hasMore) {
                        break;
                    }

                    int index = rangeIterator.nextInt();
                    // Each drop, such as 0.9 followed by 0.1, counts as one wrap. The check for
                    // ++wraps below zero catches overflow of the int counter.
                    if (mapping.valueAt(index) < mapping.valueAt(index - 1) && ++wraps < 0) {
                        ListUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }

            // A single wrap is accepted. For example, 0.8, 0.1, 0.5 has one drop, while a second
            // drop triggers the warning.
            if (wraps > 1) {
                Logger3.logWarning("FloatMapping - Progress wraps more than once: ".concat(FloatMapping.describe(mapping, 31)));
            }

        }
    }

    /**
     * Writes the number of keys, then for each key the key object, its value count and each value,
     * in the map's iteration order. A reader must consume exactly this sequence.
     */
    public static void writeMultimap(ImmutableMultimap multimap, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multimap.asMap().size());
        Iterator entries = multimap.asMap().entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            stream.writeObject(entry.getKey());
            stream.writeInt(((Collection)entry.getValue()).size());
            Iterator values = ((Collection)entry.getValue()).iterator();

            while(values.hasNext()) {
                stream.writeObject(values.next());
            }
        }

    }

    /**
     * Builds a message naming the value's resolved class and this encoder's resolved class, then
     * always throws SerializationException. Every default write* method routes here.
     */
    public void encodeUnsupported(Object value) {
        Class type = value.getClass();
        ClassResolver resolver = ProviderFactory.provider;
        StringBuilder message = new StringBuilder();
        message.append("Non-serializable ");
        message.append(resolver.resolve(type));
        message.append(" is not supported by ");
        message.append(resolver.resolve(this.getClass()));
        message.append(" encoder");
        throw new SerializationException(message.toString());
    }

    @Override
    public void encodeBooleanElement(ElementCallback descriptor, int index, boolean value) {
        this.beginField(descriptor, index);
        this.writeBoolean(value);
    }

    @Override
    public void encodeByteElement(EncoderScope scope, int index, byte value) {
        this.beginField(scope, index);
        this.writeByte(value);
    }

    @Override
    public void encodeCharElement(EncoderScope scope, int index, char value) {
        this.beginField(scope, index);
        this.writeChar(value);
    }

    @Override
    public void encodeDoubleElement(ElementCallback descriptor, int index, double value) {
        this.beginField(descriptor, index);
        this.writeDouble(value);
    }

    @Override
    public void encodeEnum(ElementCallback descriptor, int index) {
        // Enums are passed as their boxed index to encodeUnsupported without calling beginField,
        // so they are rejected unless that method is overridden.
        this.encodeUnsupported(index);
    }

    @Override
    public void encodeFloatElement(ElementCallback descriptor, int index, float value) {
        this.beginField(descriptor, index);
        this.writeFloat(value);
    }

    @Override
    public void encodeIntElement(int index, int value, ElementCallback descriptor) {
        this.beginField(descriptor, index);
        this.writeInt(value);
    }

    @Override
    public void encodeLongElement(ElementCallback descriptor, int index, long value) {
        this.beginField(descriptor, index);
        this.writeLong(value);
    }

    @Override
    public void encodeNonNullElement(ElementCallback descriptor, int index, SerializerContract serializer, Object value) {
        this.beginField(descriptor, index);
        this.writeSerializable(serializer, value);
    }

    @Override
    public void encodeNullableElement(ElementCallback descriptor, int index, SerializerContract serializer, Object value) {
        this.beginField(descriptor, index);
        // A nullable serializer handles null itself. Otherwise a null value goes to
        // endStructure(), whose default throws because null is unsupported.
        if (serializer.getDescriptor().isNullable()) {
            this.writeSerializable(serializer, value);
            return;
        }
        if (value == null) {
            this.endStructure();
            return;
        }
        this.writeSerializable(serializer, value);
    }

    @Override
    public void encodeShortElement(EncoderScope scope, int index, short value) {
        this.beginField(scope, index);
        this.writeShort(value);
    }

    @Override
    public void encodeStringElement(ElementCallback descriptor, int index, String value) {
        this.beginField(descriptor, index);
        this.writeString(value);
    }

    @Override
    public void endStructure() {
        throw new SerializationException("'null' is not supported by default");
    }

    @Override
    public void endStructure(ElementCallback descriptor) {
    }

    @Override
    public ValueWriter beginNestedElement(EncoderScope scope, int index) {
        this.beginField(scope, index);
        return this.beginInline(scope.getElementDescriptor(index));
    }

    @Override
    public ValueWriter beginInline(ElementCallback descriptor) {
        return this;
    }

    @Override
    public boolean isEnabled(ElementCallback descriptor) {
        return true;
    }

    @Override
    public ByteSink getRichEnv(ElementCallback descriptor, int size) {
        return this.getRichEnv(descriptor);
    }

    @Override
    public ByteSink getRichEnv(ElementCallback descriptor) {
        return this;
    }

    @Override
    public void writeSerializable(SerializerContract serializer, Object value) {
        serializer.serialize(this, value);
    }

    @Override
    public void writeBoolean(boolean value) {
        // Each primitive write in this block boxes its value and rejects it through
        // encodeUnsupported until a subclass overrides it.
        this.encodeUnsupported(value);
    }

    @Override
    public void writeByte(byte value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeChar(char value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeDouble(double value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeFloat(float value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeInt(int value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeLong(long value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeShort(short value) {
        this.encodeUnsupported(value);
    }

    @Override
    public void writeString(String value) {
        this.encodeUnsupported(value);
    }

    public void notifyOnMainThread(int reason) {
        (new Handler(Looper.getMainLooper())).post(new ViewActionRunnable(reason, 5, this));
    }

    /**
     * Hook called before each element is written, and empty by default.
     */
    public void beginField(ElementCallback descriptor, int index) {
    }

    public void assignCollection(ChapterItem2 item, Collection collection) {
        item.setCollection(collection);
    }

    public abstract void configureWith(ChapterItem2 item);

    public abstract void resolveConflict(ChapterItem2 first, ChapterItem2 second);

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void release();

    public abstract StoreHandle createStore(StoreFactory factory, StoreOptions options);

}
