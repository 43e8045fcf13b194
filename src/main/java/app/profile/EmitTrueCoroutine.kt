/*
 * Signals an error event by emitting Unit into the view model's errorEventsFlow.
 */
package app.profile

class EmitTrueCoroutine(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        viewModel.errorEventsFlow.emit(Unit)
    }
}
