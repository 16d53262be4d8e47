package com.elnonix.manga.view

/** One notice of [CustomViewFlipper]: the line of text and the avatar picture beside it. */
class FlipperModel {
    var text: String = ""
    var imageUrl: String = ""
}
