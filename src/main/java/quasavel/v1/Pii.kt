/*
 * Kotlin DSL entry points for Pii messages: pii builds from an empty builder, and copy starts from
 * an existing message's values.
 */
@file:JvmName("PiiKtKt")

package quasavel.v1

@kotlin.jvm.JvmName("-initializepii")
public inline fun pii(block: PiiKt.Dsl.() -> Unit): PiiOuterClass.Pii =
  PiiKt.Dsl._create(PiiOuterClass.Pii.newBuilder()).apply { block() }._build()
public inline fun PiiOuterClass.Pii.copy(block: PiiKt.Dsl.() -> Unit): PiiOuterClass.Pii =
  PiiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
