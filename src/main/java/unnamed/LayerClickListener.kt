package unnamed

import com.elnonix.manga.comics_reader.ComicsReaderActivity

/**
 * The reader list's layer listener (ZoomableRecyclerView): the list's gesture listener
 * (MultiModeGestureListener, mode 3) reaches the reader through it and works on that reader.
 */
class LayerClickListener(activity: ComicsReaderActivity, id: Int) : ReaderCallback(activity, id)
