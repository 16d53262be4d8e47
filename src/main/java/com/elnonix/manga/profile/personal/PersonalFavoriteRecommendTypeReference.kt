/*
 * Subclassing records List<ModelMachineRecommend> in the generic superclass, where
 * parseRecommendList reads it.
 */
package com.elnonix.manga.profile.personal

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.ModelMachineRecommend

class PersonalFavoriteRecommendTypeReference :
    MoshiTypeReference<List<ModelMachineRecommend>>()
