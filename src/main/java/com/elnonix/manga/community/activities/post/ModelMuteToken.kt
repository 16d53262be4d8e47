package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.view.MuteDialog
import json.GenericTypeToken

/**
 * Keeps the generic type of MuteDialog.ModelMute available when parsing JSON.
 */
class ModelMuteToken : GenericTypeToken<MuteDialog.ModelMute>()
