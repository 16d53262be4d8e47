/*
 * Carries the reply type that LoadDataCallback reads back by reflection.
 */
package com.elnonix.manga.increase.invite_premium

import com.google.gson.reflect.TypeToken

internal class LoadDataTypeToken :
    TypeToken<NewUserInvitedGiftViewModel.ModelNewUserGift?>()
