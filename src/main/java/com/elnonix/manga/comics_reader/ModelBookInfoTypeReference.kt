/*
 * Captures ModelBookInfo as a generic argument that reflection can read at runtime.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiTypeReference

class ModelBookInfoTypeReference : MoshiTypeReference<ModelBookInfo>()
