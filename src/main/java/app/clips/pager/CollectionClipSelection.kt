package app.clips.pager

/**
 * Event carrying the collection of a selected clip.
 */
class CollectionClipSelection(
    clipId: String,
    val collectionId: String?,
) : PageSwipeEvent()
