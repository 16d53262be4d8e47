/*
 * Inherits all of androidx FileProvider's behavior unchanged, overriding nothing.
 */
package com.elnonix.manga.libbase.view.cropimage

import androidx.core.content.FileProvider

class CropFileProvider : FileProvider()
