/*
 * Keeps APIModel as a type argument readable through this class's generic superclass.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.model.APIModel
import com.google.gson.reflect.TypeToken

class APIModelTypeToken : TypeToken<APIModel>()
