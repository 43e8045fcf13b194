/*
 * Runs the save-and-request-SMS step and passes any thrown Exception to the view model's
 * handleError.
 */
package app.guestmode

class FetchWithErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.saveAndRequestSms()
        } catch (e: Exception) {
            viewModel.handleError(e)
        }
    }
}
