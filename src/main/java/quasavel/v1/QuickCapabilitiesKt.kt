/*
 * Kotlin DSL for building and copying QuickCapabilities protobuf messages and their nested Android
 * and Ios messages. Each Dsl class wraps a mutable protobuf builder. The top-level builder
 * functions and copy extensions create a fresh or prefilled builder, run the caller's block
 * against the Dsl, then call build to get an immutable message. Android and Ios share the
 * platformSpecific oneof, so at most one of them is set on a QuickCapabilities at a time.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package quasavel.v1

/**
 * Namespace holding the DSL classes and the nested-message builder functions; it keeps no state of
 * its own.
 */
public object QuickCapabilitiesKt {
  /**
   * Builds a standalone Android message from an empty builder, ready to assign to the android
   * property inside quickCapabilities. The hyphenated JVM name keeps it out of reach of Java
   * callers.
   */
  @kotlin.jvm.JvmName("-initializeandroid")
  public inline fun android(block: quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android =
    quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl._create(quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.newBuilder()).apply { block() }._build()
  /**
   * Same pattern for Ios; since the Ios Dsl exposes no fields, the block can only leave the
   * message empty.
   */
  @kotlin.jvm.JvmName("-initializeios")
  public inline fun ios(block: quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios =
    quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl._create(quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios.newBuilder()).apply { block() }._build()
  /**
   * Receiver for quickCapabilities blocks. The private constructor means instances come only from
   * _create, and the DSL marker stops nested blocks from implicitly reaching this outer receiver.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline builder functions, inlined into callers elsewhere,
       * call this internal factory; JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Builder): Dsl = Dsl(builder)
    }

    // Freezes the wrapped builder into an immutable message once the caller's block has run.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities = _builder.build()

    // Assigning android selects the Android branch of the oneof and drops any ios value. Reading
    // it when unset yields the default Android instance rather than null, so check hasAndroid or
    // use androidOrNull.
    public var android: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android
      @JvmName("getAndroid")
      get() = _builder.getAndroid()
      @JvmName("setAndroid")
      set(value) {
        _builder.setAndroid(value)
      }
    // Clears android only if it is the active oneof case; an ios value is left in place.
    public fun clearAndroid() {
      _builder.clearAndroid()
    }
    /**
     * @return Whether the android field is set.
     */
    public fun hasAndroid(): kotlin.Boolean {
      return _builder.hasAndroid()
    }

    // Mirrors android: setting ios replaces any android value in the shared oneof.
    public var ios: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios
      @JvmName("getIos")
      get() = _builder.getIos()
      @JvmName("setIos")
      set(value) {
        _builder.setIos(value)
      }
    public fun clearIos() {
      _builder.clearIos()
    }
    /**
     * @return Whether the ios field is set.
     */
    public fun hasIos(): kotlin.Boolean {
      return _builder.hasIos()
    }

    // Clears whichever of android or ios is set, returning the oneof case to not-set.
    public fun clearPlatformSpecific() {
      _builder.clearPlatformSpecific()
    }
    public
    // Reports which oneof branch is currently set, for example the Android case right after
    // android is assigned.
    val platformSpecificCase: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.PlatformSpecificCase
      @JvmName("getPlatformSpecificCase")
      get() = _builder.getPlatformSpecificCase()
  }

  /**
   * DSL for the nested Android message, whose only field here is the repeated capabilities list.
   */
  public object AndroidKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the Android message with capabilities in the order they were added.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android = _builder.build()

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      public class CapabilitiesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
       /**
        * Each read wraps the builder's current capabilities list in a fresh DslList. The proxy
        * type lets the add, set and clear extensions below apply only to this field's list, and
        * all of them write through to the builder.
        */
       public val capabilities: com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getCapabilitiesList()
        )
      /**
       * @param value The capabilities to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addCapabilities")
      public fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.add(value: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability) {
        // Appends to the end; for example, adding A then B gives capabilities [A, B].
        _builder.addCapabilities(value)
      }
      /**
       * @param value The capabilities to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignCapabilities")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.plusAssign(value: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability) {
        // Lets a block write capabilities += value as shorthand for add.
        add(value)
      }
      /**
       * @param values The capabilities to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllCapabilities")
      public fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.addAll(values: kotlin.collections.Iterable<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability>) {
        // Appends every element of values in iteration order; an empty iterable leaves the list
        // unchanged.
        _builder.addAllCapabilities(values)
      }
      /**
       * @param values The capabilities to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllCapabilities")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.plusAssign(values: kotlin.collections.Iterable<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability>) {
        // Overload chosen when the right side of += is an Iterable rather than a single
        // Capability.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The capabilities to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setCapabilities")
      public operator fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.set(index: kotlin.Int, value: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability) {
        // Replaces an existing element; the index must be below the current list size because set
        // does not grow the list.
        _builder.setCapabilities(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearCapabilities")
      public fun com.google.protobuf.kotlin.DslList<quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability, CapabilitiesProxy>.clear() {
        // Empties the list, so later adds start again from index 0.
        _builder.clearCapabilities()
      }
    }
  }

  /**
   * DSL for the nested Ios message; it has only the factory and build hooks.
   */
  public object IosKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios.Builder): Dsl = Dsl(builder)
      }

      /**
       * With no setters available, this builds an Ios equal to whatever its builder started with.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios = _builder.build()

    }
  }
}
/**
 * Entry point: starts from an empty QuickCapabilities builder, applies the block, then builds.
 */
@kotlin.jvm.JvmName("-initializequickCapabilities")
public inline fun quickCapabilities(block: quasavel.v1.QuickCapabilitiesKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities =
  quasavel.v1.QuickCapabilitiesKt.Dsl._create(quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.newBuilder()).apply { block() }._build()
/**
 * Copies by starting from this message's builder, so fields the block does not touch keep their
 * current values and the receiver itself is unchanged.
 */
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.copy(block: quasavel.v1.QuickCapabilitiesKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities =
  quasavel.v1.QuickCapabilitiesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null when android is not the active oneof case, unlike getAndroid, which returns the default
 * instance.
 */
public val quasavel.v1.InitializationRequestOuterClass.QuickCapabilitiesOrBuilder.androidOrNull: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android?
  get() = if (hasAndroid()) getAndroid() else null

/**
 * Same for ios; on a message holding android, iosOrNull is null.
 */
public val quasavel.v1.InitializationRequestOuterClass.QuickCapabilitiesOrBuilder.iosOrNull: quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios?
  get() = if (hasIos()) getIos() else null

/**
 * Copies an Android message; capabilities added in the block are appended after the existing ones.
 */
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.copy(block: quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android =
  quasavel.v1.QuickCapabilitiesKt.AndroidKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Because the Ios Dsl has no setters, this returns an Ios equal to the receiver.
 */
public inline fun quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios.copy(block: quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl.() -> Unit): quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Ios =
  quasavel.v1.QuickCapabilitiesKt.IosKt.Dsl._create(this.toBuilder()).apply { block() }._build()
