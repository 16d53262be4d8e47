/*
 * Its generic superclass argument, ModelAnimeDetail, is read by parseAnimeDetail to choose the
 * Moshi adapter type.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail

class FetchVideoDataDetailTypeReference : MoshiTypeReference<ModelAnimeDetail>()
