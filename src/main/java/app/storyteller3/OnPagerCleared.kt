package app.storyteller3

/**
 * Event raised when the pager has been cleared.
 *
 * @property lastId The id of the last item before the pager was cleared.
 */
data class OnPagerCleared(val lastId: String) : Event
