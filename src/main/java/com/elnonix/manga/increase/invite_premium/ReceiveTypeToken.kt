/*
 * Gives ReceiveCallback the ModelCardBagId type to read back by reflection.
 */
package com.elnonix.manga.increase.invite_premium

import com.google.gson.reflect.TypeToken

internal class ReceiveTypeToken :
    TypeToken<NewUserInvitedGiftViewModel.ModelCardBagId?>()
