/*
 * Invoking this wrapper clears the owning repository's in-memory cache.
 */
package clips.repo

internal class ClearCacheLambda(val owner: ClipsRepository)

internal operator fun ClearCacheLambda.invoke() {
    owner.memorySource.clearCache()
}
