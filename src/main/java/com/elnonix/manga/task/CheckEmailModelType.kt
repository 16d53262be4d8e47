/*
 * Captures APIModel as a generic type argument by subclassing MoshiTypeReference.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.MoshiTypeReference

class CheckEmailModelType : MoshiTypeReference<APIModel>()
