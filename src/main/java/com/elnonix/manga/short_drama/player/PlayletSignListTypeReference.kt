/*
 * Its generic superclass argument, ModelPlayletSignList, is read by parsePlayletSignList to choose
 * the Moshi adapter type.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPlayletSignList

class PlayletSignListTypeReference : MoshiTypeReference<ModelPlayletSignList>()
