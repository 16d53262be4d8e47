package com.elnonix.manga.increase

import com.elnonix.manga.model.ModelInvite
import json.GenericType

/**
 * Subclassing keeps ModelInvite readable through the generic superclass at runtime.
 */
class InviteTypeToken : GenericType<ModelInvite>()
