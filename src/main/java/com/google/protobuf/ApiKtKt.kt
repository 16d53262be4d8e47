package com.google.protobuf

/**
 * Builds a new [com.google.protobuf.Api] by applying [block] to a fresh DSL builder.
 */
@kotlin.jvm.JvmName("_initializeapi")
@kotlin.jvm.JvmSynthetic
inline fun api(block: com.google.protobuf.ApiKt.Dsl.() -> kotlin.Unit): com.google.protobuf.Api =
    com.google.protobuf.ApiKt.Dsl._create(com.google.protobuf.Api.newBuilder()).apply { block() }._build()

/**
 * Returns a copy of this message with the changes made by [block].
 */
@kotlin.jvm.JvmSynthetic
inline fun com.google.protobuf.Api.copy(block: com.google.protobuf.ApiKt.Dsl.() -> kotlin.Unit): com.google.protobuf.Api =
    com.google.protobuf.ApiKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * The source context if one is set, otherwise null.
 */
public val com.google.protobuf.ApiOrBuilder.sourceContextOrNull: com.google.protobuf.SourceContext?
  get() = if (hasSourceContext()) getSourceContext() else null
