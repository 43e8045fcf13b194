package app.storyteller3

import video.preload.TagKey

internal class RequestWatcher {

    val requestsByTag: LinkedHashMap<TagKey, List<w6.d_2>> = LinkedHashMap()

    fun disposeForTag(tag: TagKey) {
        // Disposal and removal both happen under the map lock, so another locked caller cannot see
        // the tag with requests already disposed.
        synchronized(requestsByTag) {
            requestsByTag[tag]?.forEach { disposable ->
                disposable.dispose()
            }
            requestsByTag.remove(tag)
        }
    }
}
