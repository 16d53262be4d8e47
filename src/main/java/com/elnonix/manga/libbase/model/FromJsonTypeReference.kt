package com.elnonix.manga.libbase.model

/**
 * Type reference used when reading JSON.
 */
class FromJsonTypeReference : MoshiTypeReference<Any>()
