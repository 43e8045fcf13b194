package util

/**
 * A copy of the list as it is now, so a later change of the source does not show in it
 * (app/tracking2/StoryEventTracker.kt takes the data source's categories this way per event).
 */
fun <T> Iterable<T>.copyToList(): List<T> = toList()
