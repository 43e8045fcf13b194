/*
 * Groups Coil request disposables by tag in insertion order, and disposes and drops all of a tag's
 * requests together.
 */
package app.storyteller3

import video.preload.TagKey

class RequestWatcher {

    val requestsByTag: LinkedHashMap<TagKey, MutableList<coil.request.Disposable>> = LinkedHashMap()

    fun disposeForTag(tag: TagKey) {
        // MediaPreloader adds to this map under the same lock.
        synchronized(requestsByTag) {
            requestsByTag[tag]?.forEach { disposable ->
                disposable.dispose()
            }
            requestsByTag.remove(tag)
        }
    }
}
