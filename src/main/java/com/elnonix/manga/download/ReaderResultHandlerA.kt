package com.elnonix.manga.download

import com.elnonix.manga.comics_reader.ModelReader
import com.google.gson.reflect.TypeToken

// Captures ModelReader as the generic argument of the supertype.
class ReaderTypeReference() : TypeToken<ModelReader>()
