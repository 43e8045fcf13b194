package app.storyteller3

import video.preload.TagKey

/**
 * Removes a request's disposable from the per-tag map of the
 * [MediaPreloader]'s request watcher.
 */
class DisposableRemover(private val owner: MediaPreloader, private val tag: TagKey) : (w6.d_2) -> Unit {
    override fun invoke(disposable: w6.d_2) {
        val coilRequestWatcher = owner.coilRequestWatcher
        // Locks on the shared map, so removals do not race other users that lock the same map. An
        // unknown tag is ignored.
        synchronized(coilRequestWatcher.requestsByTag) {
            coilRequestWatcher.requestsByTag[tag]?.apply {
                remove(disposable)
            }
        }
    }
}
