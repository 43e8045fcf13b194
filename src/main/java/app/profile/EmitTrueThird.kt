/*
 * Emits one Unit to verificationEventsFlow; SubmitProfileLambda launches it after an
 * InvalidCodeException.
 */
package app.profile

internal class EmitTrueThird(
    private val viewModel: ProfileViewModel
) {
    suspend operator fun invoke() {
        viewModel.verificationEventsFlow.emit(value = Unit)
    }
}
