/*
 * Holds one state object in payload, and the constructor that ran fixes its kind, with typeTag
 * recording the choice. From that object it serves several roles: string collector, weak target
 * reference, JSON stream parser, shimmer settings builder and loader of Kotlin metadata protobuf
 * annotation lists. Methods that read payload cast it to the type they expect, so they work only
 * on an instance built by the matching constructor; otherwise the cast throws ClassCastException.
 * The annotation methods pick the right list from a metadata message and route it into
 * convertAnnotations, which loads each entry through this object's annotationLoader.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TypedHolder
  implements
    be,
    ValueCollector,
    AnnotationSource,
    hc,
    StreamParser,
    TypeSource,
    EnvironmentProvider
{
  /**
   * Records which constructor built this instance: 0 annotation extensions, 1 callable descriptor,
   * 2 annotation set, 3 value list, 4 weak target, 11 controller, or the caller's tag. toString
   * branches only on 3.
   */
  public final int typeTag;
  /**
   * Shared state that each method casts to its own expected type. It stays null after the (int,
   * boolean) constructor.
   */
  public Object payload;

  /**
   * Tag 7 starts an empty string list for addString and flushStrings, 8 an empty Bundle, and 9
   * default ShimmerSettings for the shimmer methods. Any other tag gets CallbackAdapter(15), which
   * parse requires.
   */
  public TypedHolder(int tag)
  {
    typeTag = tag;
    switch (tag) {
      case 7:
        payload = new ArrayList<String>();
        break;
      case 8:
        payload = new Bundle();
        break;
      case 9:
        payload = new ShimmerSettings();
        break;
      default: {
        payload = new CallbackAdapter(15);
        break;
      }
    }
  }

  public abstract String getDescription();

  @Override
  public Collector getCollector()
  {
    throw null;
  }

  /**
   * Returns null once the target has been garbage-collected, since only a weak reference is kept.
   * Requires the Target constructor.
   */
  public Target getWeakTarget()
  {
    return ((WeakReference<Target>)payload).get();
  }

  /**
   * getClass() throws NullPointerException on a null target before the weak reference is made, so
   * the holder itself never keeps the target alive.
   */
  public TypedHolder(Target target)
  {
    typeTag = 4;
    target.getClass();
    payload = new WeakReference<>(target);
  }

  /**
   * A null set is rejected with an IllegalArgumentException naming the 'annotations' constructor
   * parameter (variant 0).
   */
  public TypedHolder(AnnotationSet annotations) {
    typeTag = 2;
    if (annotations == null) {
      throwNullAnnotationsError(0);
      // Unreachable.
      throw null;
    }
    payload = annotations;
  }

  @Override
  public AnnotationSet getAnnotations() {
    // Re-checks the stored set. Variant 1 reports a null value as an IllegalStateException naming
    // getAnnotations.
    AnnotationSet annotations = (AnnotationSet)payload;
    if (annotations == null) {
      throwNullAnnotationsError(1);
      // Unreachable.
      throw null;
    }
    return annotations;
  }

  /**
   * Null is rejected through variant 0, an IllegalArgumentException naming the 'receiverType'
   * parameter.
   */
  public TypedHolder(AbstractCallableDescriptor type) {
    typeTag = 1;
    if (type == null) {
      throwNullArgumentError(0);
      // Unreachable.
      throw null;
    }
    payload = type;
  }

  @Override
  public AbstractCallableDescriptor getType() {
    // Variant 1 turns a null stored value into an IllegalStateException naming getType.
    AbstractCallableDescriptor type = (AbstractCallableDescriptor)payload;
    if (type == null) {
      throwNullArgumentError(1);
      // Unreachable.
      throw null;
    }
    return type;
  }

  /**
   * Stores the list as given, null included. x0, z0 and toString later read this same list.
   */
  public TypedHolder(List values) {
    typeTag = 3;
    payload = values;
  }

  public TypedHolder(Controller controller) {
    typeTag = 11;
    k24.n(controller);
    payload = controller;
  }

  /**
   * Answers null for every key, and onCallback and onEvent below do nothing.
   */
  @Override
  public CallbackValue lookup(final CallbackKey key)
  {
    return null;
  }

  @Override
  public void onCallback(final CallbackKey key, final CallbackDescriptor descriptor) {}

  /**
   * This accessor and the three below end in a NullPointerException on every call, because throw
   * null throws one.
   */
  @Override
  public Context getContext()
  {
    throw null;
  }

  @Override
  public RuntimeContext getCoroutineContext()
  {
    throw null;
  }

  @Override
  public EventHelper getScope()
  {
    throw null;
  }

  @Override
  public LogRecorder getSource()
  {
    throw null;
  }

  /**
   * Returns the stored list itself, so changes the caller makes show up in later z0 and toString
   * calls.
   */
  @Override
  public List x0() {
    return (List)payload;
  }

  @Override
  public boolean z0() {
    List list = (List)payload;
    // True for an empty list, or for exactly one element whose c() is true. Two or more elements
    // always give false. A single element must be an oi2, or the cast fails.
    return list.isEmpty() || list.size() == 1 && ((oi2)list.get(0)).c();
  }

  /**
   * A null config fails here via getClass(). Every annotation method below reads its extension
   * handles from this object.
   */
  public TypedHolder(AnnotationExtensions config) {
    typeTag = 0;
    config.getClass();
    payload = config;
  }

  @Override
  public void onEvent(final CallbackEvent event) {}

  @Override
  public void addString(final Object value) {
    // Non-String values, null included, are ignored. The list requires the tag 7 constructor.
    if (value instanceof String) ((ArrayList)payload).add((String)value);
  }

  public abstract void onPrimaryChange(final ChangeEvent value);

  public abstract void onSecondaryChange(final ChangeEvent value);

  public void release()
  {
    // Requires the Controller constructor. ensureReady receives the collector before flush runs on
    // it.
    Controller controller = (Controller)payload;
    Collector collector = controller.collector;
    Controller.ensureReady(collector);
    collector.flush();
  }

  public abstract TaggedHolder2 transformResult(final ChangeEvent value1, final TaggedHolder2 value2);

  public ArrayList convertAnnotations(List protoAnnotations, List extensionReceiverAnnotations, StringResolver resolver) {
    List annotations;
    // The proto list wins whenever it has entries. The extension list is used only when the proto
    // list is empty, and a null extension list gives EmptyList. E.g. proto [] with extension [a,
    // b] loads two annotations, while proto [x] with extension [a, b] loads only x.
    if (protoAnnotations.isEmpty()) {
      if (extensionReceiverAnnotations == null) annotations = EmptyList.INSTANCE;
      else annotations = extensionReceiverAnnotations;
    } else {
      annotations = protoAnnotations;
    }
    ArrayList result = new ArrayList(CollectionUtils.sizeOrDefault(annotations, 10));
    for (Iterator it = annotations.iterator(); it.hasNext(); ) {
      ProtoBuf$Annotation protoAnnotation = (ProtoBuf$Annotation)it.next();
      // Requires the concrete subclass to be an AnnotationArgumentLoader. If it is not, the first
      // element throws ClassCastException; an empty source returns an empty list without any cast.
      AnnotationArgumentLoader loader = (AnnotationArgumentLoader)this;
      // A null element or null resolver surfaces here as a NullPointerException before load is
      // called.
      protoAnnotation.getClass();
      resolver.getClass();
      result.add(loader.annotationLoader.load(protoAnnotation, resolver));
    }
    return result;
  }

  @Override
  public ArrayList s0(ProtoBuf$Type type, StringResolver resolver) {
    type.getClass();
    resolver.getClass();
    // Type annotations use the message's own list first and fall back to the typeAnnotation
    // extension.
    List protoTypeAnnotations = type.getAnnotationList();
    protoTypeAnnotations.getClass();
    List typeUseAnnotations = (List)type.getExtension(((AnnotationExtensions)payload).typeAnnotation);
    return convertAnnotations(protoTypeAnnotations, typeUseAnnotations, resolver);
  }

  @Override
  public ArrayList e0(ProtoBuf$TypeParameter typeParameter, StringResolver resolver) {
    typeParameter.getClass();
    resolver.getClass();
    // A type parameter follows the same fallback rule, using the typeParameterAnnotation
    // extension.
    List protoTypeParameterAnnotations = typeParameter.getAnnotationList();
    protoTypeParameterAnnotations.getClass();
    List typeParameterUseAnnotations = (List)typeParameter.getExtension(((AnnotationExtensions)payload).typeParameterAnnotation);
    return convertAnnotations(protoTypeParameterAnnotations, typeParameterUseAnnotations, resolver);
  }

  @Override
  public List B(
    SharedSqlStatement statement,
    Message2 callableMessage,
    AnnotatedCallableKind kind,
    int parameterIndex,
    ProtoBuf$ValueParameter proto
  ) {
    callableMessage.getClass();
    kind.getClass();
    List receiverAnnotations = null;
    // A null proto short-circuits to EmptyList. Otherwise D's result is returned, and D always
    // builds a new list.
    if (proto != null) {
      List annotations = (List)D(statement, callableMessage, kind, parameterIndex, proto);
      if (annotations != null) receiverAnnotations = annotations;
    }
    return receiverAnnotations == null ? EmptyList.INSTANCE : receiverAnnotations;
  }

  /**
   * Leaves payload null, so every method that reads payload fails until a subclass assigns it.
   */
  public TypedHolder(int tag, boolean v0) {
    typeTag = tag;
  }

  @Override
  public List o0(
    SharedSqlStatement statement,
    Message2 messageProto,
    AnnotatedCallableKind kind
  ) {
    AnnotationExtensions config = (AnnotationExtensions)payload;
    // The resolver is the statement's database field, which must be a StringResolver for the cast
    // to succeed.
    StringResolver resolver = (StringResolver)statement.database;
    List annotations;
    messageProto.getClass();
    kind.getClass();
    // Constructors and functions use their own annotation list with a matching extension as
    // fallback. Properties choose plain, setter or getter annotations by kind, each with its own
    // extension.
    if (messageProto instanceof ProtoBuf$Constructor) {
      ProtoBuf$Constructor constructorProto = (ProtoBuf$Constructor)messageProto;
      List protoAnnotations = constructorProto.getAnnotationList();
      protoAnnotations.getClass();
      List constructorAnnotations = (List)constructorProto.getExtension(config.constructorAnnotation);
      annotations = convertAnnotations(protoAnnotations, constructorAnnotations, resolver);
    } else if (messageProto instanceof ProtoBuf$Function) {
      ProtoBuf$Function functionProto = (ProtoBuf$Function)messageProto;
      List protoAnnotations = functionProto.getAnnotationList();
      protoAnnotations.getClass();
      List functionAnnotations = (List)functionProto.getExtension(config.functionAnnotation);
      annotations = convertAnnotations(protoAnnotations, functionAnnotations, resolver);
    } else if (messageProto instanceof ProtoBuf$Property) {
      switch (kind) {
        case PROPERTY: {
          ProtoBuf$Property propertyProto = (ProtoBuf$Property)messageProto;
          List protoAnnotations = propertyProto.getAnnotationList();
          protoAnnotations.getClass();
          List propertyAnnotations = (List)propertyProto.getExtension(config.propertyAnnotation);
          annotations = convertAnnotations(protoAnnotations, propertyAnnotations, resolver);
          break;
        }
        case PROPERTY_SETTER: {
          ProtoBuf$Property propertyProto = (ProtoBuf$Property)messageProto;
          List protoAnnotations = propertyProto.getSetterAnnotationList();
          protoAnnotations.getClass();
          List propertyAnnotations = (List)propertyProto.getExtension(config.propertySetterAnnotation);
          annotations = convertAnnotations(protoAnnotations, propertyAnnotations, resolver);
          break;
        }
        case PROPERTY_GETTER: {
          ProtoBuf$Property propertyProto = (ProtoBuf$Property)messageProto;
          List protoAnnotations = propertyProto.getGetterAnnotationList();
          protoAnnotations.getClass();
          List propertyAnnotations = (List)propertyProto.getExtension(config.propertyGetterAnnotation);
          annotations = convertAnnotations(protoAnnotations, propertyAnnotations, resolver);
          break;
        }
        // Any other kind is passed to the failure helper, and annotations is set to null.
        default:
          ThrowHelper2.fail("Unsupported callable kind with property proto");
          annotations = null;
      }
    } else {
      // Messages of any other type are reported as 'Unknown message: ' together with the message,
      // and null is returned.
      annotations = null;
      ErrorFactory.fail(messageProto, "Unknown message: ");
    }
    return annotations;
  }

  @Override
  public List Q(
    SharedSqlStatement statement,
    Message2 messageProto,
    AnnotatedCallableKind kind
  ) {
    AnnotationExtensions config = (AnnotationExtensions)payload;
    StringResolver resolver = (StringResolver)statement.database;
    List annotations;
    messageProto.getClass();
    kind.getClass();
    // Receiver annotations use only the extension-receiver list with null as fallback, so an empty
    // list gives an empty result.
    if (messageProto instanceof ProtoBuf$Function) {
      List protoAnnotations = ((ProtoBuf$Function)messageProto).getExtensionReceiverAnnotationList();
      protoAnnotations.getClass();
      config.getClass();
      annotations = convertAnnotations(protoAnnotations, null, resolver);
    } else if (messageProto instanceof ProtoBuf$Property) {
      // All three property kinds read the same receiver list; kind only decides whether the call
      // is accepted.
      switch (kind) {
        case PROPERTY:
        case PROPERTY_SETTER:
        case PROPERTY_GETTER: {
          List protoAnnotations = ((ProtoBuf$Property)messageProto).getExtensionReceiverAnnotationList();
          protoAnnotations.getClass();
          config.getClass();
          annotations = convertAnnotations(protoAnnotations, null, resolver);
          break;
        }
        default:
          ErrorFactory.fail(kind, "Unsupported callable kind with property proto for receiver annotations: ");
          annotations = null;
      }
    } else {
      ErrorFactory.fail(messageProto, "Unknown message: ");
      annotations = null;
    }
    return annotations;
  }

  @Override
  public List X(SharedSqlStatement statement, ProtoBuf$Property proto) {
    proto.getClass();
    // Delegate field annotations pass null as fallback, so only the proto list counts. The payload
    // cast that follows only checks that payload is a non-null AnnotationExtensions.
    List protoAnnotations = proto.getDelegateFieldAnnotationList();
    protoAnnotations.getClass();
    ((AnnotationExtensions)payload).getClass();
    return convertAnnotations(protoAnnotations, null, (StringResolver)statement.database);
  }

  public abstract void applyConfig(final BoolPref value);

  @Override
  public List W(SharedSqlStatement statement, ProtoBuf$Property proto) {
    proto.getClass();
    // Backing field annotations work the same way: only the proto list counts, with no extension
    // fallback.
    List protoAnnotations = proto.getBackingFieldAnnotationList();
    protoAnnotations.getClass();
    ((AnnotationExtensions)payload).getClass();
    return convertAnnotations(protoAnnotations, null, (StringResolver)statement.database);
  }

  public abstract void applyStrings(final String[] value);

  @Override
  public List N(ClassProtoHolder proto) {
    proto.getClass();
    // Both the class message and the resolver come from the holder, unlike the callable methods,
    // which take the resolver from a statement.
    ProtoBuf$Class classProto = proto.classProto;
    List protoAnnotations = classProto.getAnnotationList();
    protoAnnotations.getClass();
    List propertyAnnotations = (List)classProto.getExtension(((AnnotationExtensions)payload).classAnnotation);
    return convertAnnotations(protoAnnotations, propertyAnnotations, (StringResolver)proto.database);
  }

  @Override
  public void flushStrings() {
    // Copies the collected strings into a new array for applyStrings. The list is not cleared, so
    // a second call passes the same strings again plus any added since.
    ArrayList strings = (ArrayList)payload;
    applyStrings((String[])strings.toArray(new String[0]));
  }

  @Override
  public Object parse(InputStream inputStream) throws IOException {
    try {
      // Requires the default branch of the int constructor. The adapter's target must be a
      // Dispatcher that turns the stream into JSON text.
      CallbackAdapter adapter = (CallbackAdapter)payload;
      adapter.getClass();
      JSONObject json;
      try {
        json = new JSONObject(((Dispatcher)adapter.target).parse(inputStream));
      } catch (JSONException jsonException) {
        // Malformed JSON text becomes an IOException with the JSONException as its cause.
        throw new IOException(jsonException);
      }
      return parseJson(json);
    } catch (JSONException jsonException) {
      throw new IOException(jsonException);
    }
  }

  public abstract nh5 transformSelection(final nh5 value, final List value2);

  /**
   * applyShimmerAttributes returns this method's result when it succeeds.
   */
  public abstract TypedHolder copyHolder();

  public abstract Object parseJson(final JSONObject value) throws JSONException;

  @Override
  public String toString() {
    // Only tag 3 gets a custom form. An empty list gives an empty string, and [a, b] gives
    // values=[a, b]; other tags use Object.toString.
    switch (typeTag) {
      case 3: {
        List keys = (List)payload;
        StringBuilder sb = new StringBuilder();
        if (!keys.isEmpty()) {
          sb.append("values=");
          sb.append(Arrays.toString(keys.toArray()));
        }
        return sb.toString();
      }
      default: return super.toString();
    }
  }

  @Override
  public List D(
    SharedSqlStatement statement,
    Message2 message,
    AnnotatedCallableKind kind,
    int index,
    ProtoBuf$ValueParameter proto
  ) {
    // Value parameter annotations use parameterAnnotation as fallback. message and kind are only
    // checked for null.
    message.getClass();
    kind.getClass();
    proto.getClass();
    List protoAnnotations = proto.getAnnotationList();
    protoAnnotations.getClass();
    List parameterReceiverAnnotations = (List)proto.getExtension(((AnnotationExtensions)payload).parameterAnnotation);
    return convertAnnotations(protoAnnotations, parameterReceiverAnnotations, (StringResolver)statement.database);
  }

  @Override
  public List V(SharedSqlStatement statement, ProtoBuf$EnumEntry proto) {
    // Enum entry annotations use enumEntryAnnotation as fallback. A null statement fails here
    // before any list is read.
    statement.getClass();
    List protoAnnotations = proto.getAnnotationList();
    protoAnnotations.getClass();
    List enumEntryAnnotations = (List)proto.getExtension(((AnnotationExtensions)payload).enumEntryAnnotation);
    return convertAnnotations(protoAnnotations, enumEntryAnnotations, (StringResolver)statement.database);
  }

  public ShimmerSettings computeShimmerGradient() {
    // Fills the settings' own colors and positions arrays in place and returns the same object, so
    // callers share those arrays.
    ShimmerSettings state = (ShimmerSettings)payload;
    int[] colors = state.colors;
    int shape = state.shape;
    // Shape 0 gives base, highlight, highlight, base, a band in the middle. Shape 1 gives
    // highlight, highlight, base, base, bright from the start.
    if (shape == 0) {
      colors[0] = state.baseColor;
      colors[1] = (colors[2] = state.highlightColor);
      colors[3] = state.baseColor;
    } else if (shape == 1) {
      colors[0] = (colors[1] = state.highlightColor);
      colors[2] = (colors[3] = state.baseColor);
    } else {
      // Any other shape is drawn like shape 0.
      colors[0] = state.baseColor;
      colors[1] = (colors[2] = state.highlightColor);
      colors[3] = state.baseColor;
    }

    float[] positions = state.positions;
    if (shape == 0) {
      // Centred band: intensity 0 and dropoff 0.5 give 0.25, 0.4995, 0.5005 and 0.75. The 0.001
      // keeps the two highlight stops apart when intensity is 0, and max and min clamp the stops
      // into 0..1.
      positions[0] = Math.max((1 - state.intensity - state.dropoff) / 2, 0);
      positions[1] = Math.max((1 - state.intensity - 0.001f) / 2, 0);
      positions[2] = Math.min((1 + state.intensity + 0.001f) / 2, 1);
      positions[3] = Math.min((1 + state.intensity + state.dropoff) / 2, 1);
    } else if (shape == 1) {
      // Edge band: intensity 0.2 and dropoff 0.5 give stops 0, 0.2, 0.7 and 1. Both middle stops
      // are capped at 1.
      positions[0] = 0;
      positions[1] = Math.min(state.intensity, 1);
      positions[2] = Math.min(state.intensity + state.dropoff, 1);
      positions[3] = 1;
    } else {
      positions[0] = Math.max((1 - state.intensity - state.dropoff) / 2, 0);
      positions[1] = Math.max((1 - state.intensity - 0.001f) / 2, 0);
      positions[2] = Math.min((1 + state.intensity + 0.001f) / 2, 1);
      positions[3] = Math.min((1 + state.intensity + state.dropoff) / 2, 1);
    }
    return state;
  }

  public TypedHolder applyShimmerAttributes(TypedArray attributeArray) {
    // Each attribute is applied only if it is present in the array, so absent ones keep their
    // current settings.
    ShimmerSettings state = (ShimmerSettings)payload;
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_clip_to_children)) {
      state.clipToChildren = attributeArray.getBoolean(nx3.ShimmerFrameLayout_shimmer_clip_to_children, state.clipToChildren);
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_auto_start)) {
      state.autoStart = attributeArray.getBoolean(nx3.ShimmerFrameLayout_shimmer_auto_start, state.autoStart);
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_base_alpha)) {
      // Alpha is clamped to 0..1, scaled to 0..255 and placed in the top byte, and the RGB bits
      // stay. E.g. 0.3 times 255 is 76.5, truncated to 76.
      float value = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_base_alpha, 0.3f);
      value = Math.min(1f, Math.max(0f, value));
      int alpha = (int)(value * 0xff) << 24;
      state.baseColor = (state.baseColor & 0x00FFFFFF) | alpha;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_highlight_alpha)) {
      float value = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_highlight_alpha, 1f);
      value = Math.min(1f, Math.max(0f, value));
      int alpha = (int)(value * 0xff) << 24;
      state.highlightColor = (state.highlightColor & 0x00FFFFFF) | alpha;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_duration)) {
      long duration = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_duration, (int)state.animationDuration);
      // A negative value is reported through the fail helper and null is returned. Attributes
      // applied before it stay in the settings, and later ones are skipped.
      if (duration < 0) {
        Logger3.fail(LongMessages.format(duration, "Given a negative duration: "));
        return null;
      }
      state.animationDuration = duration;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_repeat_count)) {
      state.repeatCount = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_repeat_count, state.repeatCount);
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_repeat_delay)) {
      long repeatDelay = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_repeat_delay, (int)state.repeatDelay);
      if (repeatDelay < 0) {
        Logger3.fail(LongMessages.format(repeatDelay, "Given a negative repeat delay: "));
        return null;
      }
      state.repeatDelay = repeatDelay;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_repeat_mode)) {
      state.repeatMode = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_repeat_mode, state.repeatMode);
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_start_delay)) {
      long startDelay = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_start_delay, (int)state.startDelay);
      if (startDelay < 0) {
        Logger3.fail(LongMessages.format(startDelay, "Given a negative start delay: "));
        return null;
      }
      state.startDelay = startDelay;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_direction)) {
      int direction = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_direction, state.direction);
      // Values 0 to 3 are kept; any other direction, e.g. 7, becomes 0.
      if (direction == 0) {
        state.direction = 0;
      } else if (direction == 1) {
        state.direction = 1;
      } else if (direction == 2) {
        state.direction = 2;
      } else if (direction == 3) {
        state.direction = 3;
      } else {
        state.direction = 0;
      }
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_shape)) {
      int shape = attributeArray.getInt(nx3.ShimmerFrameLayout_shimmer_shape, state.shape);
      // Only 0 and 1 are kept, and other shapes become 0, matching the fallback in
      // computeShimmerGradient.
      if (shape == 0) {
        state.shape = 0;
      } else if (shape == 1) {
        state.shape = 1;
      } else {
        state.shape = 0;
      }
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_dropoff)) {
      float dropoff = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_dropoff, state.dropoff);
      // Written as !(x >= 0), so NaN is rejected along with negatives.
      if (!(dropoff >= 0)) {
        Logger2.fail("Given invalid dropoff value: ", dropoff);
        return null;
      }
      state.dropoff = dropoff;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_fixed_width)) {
      // The size is read in pixels; a negative size returns null.
      int fixedWidth = attributeArray.getDimensionPixelSize(nx3.ShimmerFrameLayout_shimmer_fixed_width, state.fixedWidth);
      if (fixedWidth < 0) {
        Logger3.fail(IntMessages.format(fixedWidth, "Given invalid width: "));
        return null;
      }
      state.fixedWidth = fixedWidth;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_fixed_height)) {
      int fixedHeight = attributeArray.getDimensionPixelSize(nx3.ShimmerFrameLayout_shimmer_fixed_height, state.fixedHeight);
      if (fixedHeight < 0) {
        Logger3.fail(IntMessages.format(fixedHeight, "Given invalid height: "));
        return null;
      }
      state.fixedHeight = fixedHeight;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_intensity)) {
      float intensity = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_intensity, state.intensity);
      if (!(intensity >= 0)) {
        Logger2.fail("Given invalid intensity value: ", intensity);
        return null;
      }
      state.intensity = intensity;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_width_ratio)) {
      float widthRatio = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_width_ratio, state.widthRatio);
      if (!(widthRatio >= 0)) {
        Logger2.fail("Given invalid width ratio: ", widthRatio);
        return null;
      }
      state.widthRatio = widthRatio;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_height_ratio)) {
      float heightRatio = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_height_ratio, state.heightRatio);
      if (!(heightRatio >= 0)) {
        Logger2.fail("Given invalid height ratio: ", heightRatio);
        return null;
      }
      state.heightRatio = heightRatio;
    }
    if (attributeArray.hasValue(nx3.ShimmerFrameLayout_shimmer_tilt)) {
      // Tilt is taken as it is, with no range check.
      state.tilt = attributeArray.getFloat(nx3.ShimmerFrameLayout_shimmer_tilt, state.tilt);
    }
    // Success returns a fresh holder from copyHolder, not this one; each failure above returns
    // null instead.
    return copyHolder();
  }

  public static void throwNullArgumentError(int variant) {
    String message;
    // Variants 1 and 2 describe a null return, as an IllegalStateException naming getType or
    // getOriginal. Any other variant describes a null constructor argument. E.g. 0 gives an
    // IllegalArgumentException saying the @NotNull parameter 'receiverType' of
    // AbstractReceiverValue.<init> must not be null.
    boolean hide = variant == 1 || variant == 2;
    Object[] messageArgs = new Object[hide ? 2 : 3];
    if (hide) {
      messageArgs[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
    } else {
      messageArgs[0] = "receiverType";
    }
    if (variant == 1) {
      messageArgs[1] = "getType";
    } else if (variant == 2) {
      messageArgs[1] = "getOriginal";
    } else {
      messageArgs[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
    }
    if (!hide) {
      messageArgs[2] = "<init>";
    }
    message = String.format(hide ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null", messageArgs);
    // Always throws, so callers never continue past the call.
    throw hide ? new IllegalStateException(message) : new IllegalArgumentException(message);
  }

  public static void throwNullAnnotationsError(int variant) {
    String message;
    // Variant 1 reports getAnnotations returning null as an IllegalStateException. Every other
    // variant reports the null 'annotations' constructor argument as an IllegalArgumentException.
    boolean is1 = variant == 1;
    Object[] messageArgs = new Object[is1 ? 2 : 3];
    if (is1) {
      messageArgs[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
    } else {
      messageArgs[0] = "annotations";
    }
    if (variant == 1) {
      messageArgs[1] = "getAnnotations";
    } else {
      messageArgs[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
    }
    if (!is1) {
      messageArgs[2] = "<init>";
    }
    message = String.format(is1 ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null", messageArgs);
    throw is1 ? new IllegalStateException(message) : new IllegalArgumentException(message);
  }
}
