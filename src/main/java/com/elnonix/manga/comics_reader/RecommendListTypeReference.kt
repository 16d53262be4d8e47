/*
 * Keeps List<ModelMachineRecommend> in its generic superclass for RecommendBookCallback to read by
 * reflection.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.ModelMachineRecommend

class RecommendListTypeReference : MoshiTypeReference<List<ModelMachineRecommend>>()
