/*
 * Subclassing Gson's TypeToken keeps MuteDialog.ModelMute's type readable at runtime.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.libbase.view.MuteDialog
import com.google.gson.reflect.TypeToken

class ModelMuteToken : TypeToken<MuteDialog.ModelMute>()
