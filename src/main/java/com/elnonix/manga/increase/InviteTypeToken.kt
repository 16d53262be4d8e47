/*
 * Supplies the generic ModelInvite type that InvitationActivity resolves when loading.
 */
package com.elnonix.manga.increase

import com.elnonix.manga.model.ModelInvite
import com.google.gson.reflect.TypeToken as GenericType

class InviteTypeToken : GenericType<ModelInvite>()
