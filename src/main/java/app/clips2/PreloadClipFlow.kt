/*
 * Resolves a clip by plain id without fallback, printing any Exception instead of throwing.
 */
package app.clips2

suspend fun preloadClip(controller: ClipsController, clipId: String) {
    try {
        controller.clipResolver(clipId, false, false)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
