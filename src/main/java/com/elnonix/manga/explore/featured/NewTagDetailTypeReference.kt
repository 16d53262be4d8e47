package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.MoshiTypeReference

/**
 * Type reference for parsing [FeaturedViewModel.ModelNewTagDetail] JSON payloads.
 */
class NewTagDetailTypeReference : MoshiTypeReference<FeaturedViewModel.ModelNewTagDetail>()
