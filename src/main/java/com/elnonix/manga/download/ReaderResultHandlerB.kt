package com.elnonix.manga.download

import com.elnonix.manga.comics_reader.ModelReader
import reflection.TypeReferences

// Captures ModelReader as the generic argument of the supertype.
class ReaderInfoTypeReference() : TypeReferences.Reference<ModelReader>()
