/*
 * Carries App.GoogleDDL as a generic argument for reflective type lookup.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.MoshiTypeReference

class GoogleDdlTypeReference : MoshiTypeReference<App.GoogleDDL>()
