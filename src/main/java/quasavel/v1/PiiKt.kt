/*
 * Builds Pii messages through a Kotlin DSL. Dsl wraps a Pii.Builder, and each of its three
 * properties reads and writes the matching byte-string field of that builder directly. The
 * companion's _create wraps a builder, and _build returns the built message. Both are internal but
 * published, so inline builder functions outside the class can call them. The file-level opt-in
 * allows the protobuf Kotlin APIs that the annotation marks.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package quasavel.v1

/**
 * Kotlin DSL wrapper for building and copying Pii; the builder functions are in Pii.kt.
 */
public object PiiKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: quasavel.v1.PiiOuterClass.Pii.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.PiiOuterClass.Pii.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.PiiOuterClass.Pii = _builder.build()

    public var advertisingId: com.google.protobuf.ByteString
      @JvmName("getAdvertisingId")
      get() = _builder.getAdvertisingId()
      @JvmName("setAdvertisingId")
      set(value) {
        _builder.setAdvertisingId(value)
      }
    /**
     * Resets the field to its default through the builder, which assigning a value cannot do.
     */
    public fun clearAdvertisingId() {
      _builder.clearAdvertisingId()
    }

    public var openAdvertisingTrackingId: com.google.protobuf.ByteString
      @JvmName("getOpenAdvertisingTrackingId")
      get() = _builder.getOpenAdvertisingTrackingId()
      @JvmName("setOpenAdvertisingTrackingId")
      set(value) {
        _builder.setOpenAdvertisingTrackingId(value)
      }
    public fun clearOpenAdvertisingTrackingId() {
      _builder.clearOpenAdvertisingTrackingId()
    }

    public var vendorId: com.google.protobuf.ByteString
      @JvmName("getVendorId")
      get() = _builder.getVendorId()
      @JvmName("setVendorId")
      set(value) {
        _builder.setVendorId(value)
      }
    public fun clearVendorId() {
      _builder.clearVendorId()
    }
  }
}
