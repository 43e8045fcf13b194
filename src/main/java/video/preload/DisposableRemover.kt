/*
 * Removes the given Disposable from the key's list in requestsByTag. It locks the map just as
 * PagePreloader does when adding. A key with no list is ignored.
 */
package video.preload

import coil.request.Disposable

class DisposableRemover(
    private val service: PagePreloader,
    private val key: TagKey
) : (Disposable) -> Unit {
    override fun invoke(piece: Disposable) {
        val coilRequestWatcher = service.coilRequestWatcher
        synchronized(coilRequestWatcher.requestsByTag) {
            coilRequestWatcher.requestsByTag[key]?.run {
                remove(piece)
            }
        }
    }
}
