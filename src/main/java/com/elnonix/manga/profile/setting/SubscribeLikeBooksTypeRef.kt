/*
 * Captures APIModel as a type argument so subscribeLikeBooksFromJson can read it by reflection.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.MoshiTypeReference

internal class SubscribeLikeBooksTypeRef : MoshiTypeReference<APIModel>()
