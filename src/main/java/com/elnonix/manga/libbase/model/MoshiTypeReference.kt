/*
 * Declares an empty abstract class generic in T, with no members.
 */
package com.elnonix.manga.libbase.model

abstract class MoshiTypeReference<T>
