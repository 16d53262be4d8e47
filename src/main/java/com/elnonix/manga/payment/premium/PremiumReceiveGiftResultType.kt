/*
 * Subclasses MoshiTypeReference with APIModel as its type argument and adds no members.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.MoshiTypeReference

class PremiumReceiveGiftResultType : MoshiTypeReference<APIModel>()
