/*
 * On every loading-flow emission, invalidates the overlay and ignores the boolean value.
 */
package app.view

class TransitionInvalidator(private val overlay: DebugOverlay) : suspend (Boolean) -> Unit {
    override suspend fun invoke(inTransition: Boolean) {
        overlay.invalidateSelf()
    }
}
