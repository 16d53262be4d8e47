package com.elnonix.manga.libbase.model

/**
 * Type reference used when writing JSON.
 */
class ToJsonTypeReference : MoshiTypeReference<Any>()
