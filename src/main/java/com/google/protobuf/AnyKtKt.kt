package com.google.protobuf

/**
 * Builds a new [com.google.protobuf.Any] by applying [block] to a fresh DSL builder.
 */
@kotlin.jvm.JvmName("_initializeany")
@kotlin.jvm.JvmSynthetic
inline fun any(block: com.google.protobuf.AnyKt.Dsl.() -> kotlin.Unit): com.google.protobuf.Any =
    com.google.protobuf.AnyKt.Dsl._create(com.google.protobuf.Any.newBuilder()).apply { block() }._build()

/**
 * Returns a copy of this message with the changes made by [block].
 */
@kotlin.jvm.JvmSynthetic
inline fun com.google.protobuf.Any.copy(block: com.google.protobuf.AnyKt.Dsl.() -> kotlin.Unit): com.google.protobuf.Any =
    com.google.protobuf.AnyKt.Dsl._create(this.toBuilder()).apply { block() }._build()
