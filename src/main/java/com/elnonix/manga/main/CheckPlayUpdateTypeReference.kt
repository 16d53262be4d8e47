package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.main.MainViewModel.ModelCheckPlayUpdate

/**
 * Keeps the generic type of [ModelCheckPlayUpdate] for the Moshi adapter lookup.
 */
internal class CheckPlayUpdateTypeReference : MoshiTypeReference<ModelCheckPlayUpdate>()
