/*
 * Passes a possibly null clip id to the controller's selection coordinator, printing failures.
 */
package app.clips2

suspend fun selectClipFlow(controller: ClipsController, clipId: String?) {
    try {
        controller.clipSelectionCoordinator(clipId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
