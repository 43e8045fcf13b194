/*
 * Applies the supplied state to the view model and then, only while retryCount is positive, runs
 * the transform on the text, passing any exception to handleError.
 */
package app.account

class SearchRequestRunner(private val viewModel: app.account.RegistrationViewModel, private val stateProvider: () -> app.account.GuestModeRegistrationState, private val transform: (String) -> String) {
    fun run(text: String) {
        viewModel.uiState.value = stateProvider()
        if (viewModel.retryCount > 0) {
            try {
                transform(text)
            } catch (exception: Exception) {
                viewModel.handleError(exception)
            }
        }
    }
}
