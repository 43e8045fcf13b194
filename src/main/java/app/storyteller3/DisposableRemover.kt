package app.storyteller3

import coil.request.Disposable
import video.preload.TagKey

/**
 * Removes a request's disposable from the per-tag map of the
 * [MediaPreloader]'s request watcher.
 */
class DisposableRemover(private val owner: MediaPreloader, private val tag: TagKey) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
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
