/*
 * Returns 0 whenever the current name, email or sign-up error is non-empty, otherwise 3000, and
 * ignores the input text.
 */
package app.account

class DebounceDelayCalculator(private val viewModel: app.account.RegistrationViewModel) : (String) -> Long {
    override fun invoke(input: String): Long {
        val state = viewModel.uiState.value
        return if (state.nameError.length > 0 || state.emailError.length > 0 || state.signUpError.length > 0) 0 else 3000
    }
}
