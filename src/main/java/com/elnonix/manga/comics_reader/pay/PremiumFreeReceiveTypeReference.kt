package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive

/**
 * Type tag for the receive result; its generic superclass carries the type argument
 * that is read back when parsing.
 */
internal class PremiumFreeReceiveTypeReference :
    MoshiTypeReference<ModelPremiumFreeComicsReceive>()
