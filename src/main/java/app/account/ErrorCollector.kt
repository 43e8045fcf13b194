/*
 * Passes the view model's email input to its collectFlow helper, together with a state that clears
 * the email error and a transform that runs email validation.
 */
package app.account

import app.payment3.validateEmail

class ErrorCollector(private val viewModel: app.account.RegistrationViewModel) {
    suspend fun collectErrors() {
        viewModel.collectFlow(viewModel.emailState, ClearErrorState(viewModel), ErrorNormalizer)
    }

    /**
     * Copies the current UI state with only emailError blanked, so every other field keeps its
     * current value.
     */
    class ClearErrorState(private val viewModel: app.account.RegistrationViewModel) : () -> app.account.GuestModeRegistrationState {
        override fun invoke(): app.account.GuestModeRegistrationState {
            return viewModel.uiState.value.copy(emailError = "")
        }
    }

    object ErrorNormalizer : (String) -> String {
        override fun invoke(input: String): String {
            return input.validateEmail()
        }
    }
}
