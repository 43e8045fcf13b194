/*
 * Passes the view model's name input to collectFlow, together with a state that clears nameError
 * and a transform that runs name validation, in the same way the email collector does.
 */
package app.account

import app.payment3.validateName

class SuggestionCollector(private val viewModel: app.account.RegistrationViewModel) {
    suspend fun collectSuggestions() {
        viewModel.collectFlow(viewModel.nameState, ClearSuggestionsState(viewModel), SuggestionNormalizer)
    }

    /**
     * Builds a copy of the current state with only nameError emptied, leaving every other field
     * unchanged.
     */
    class ClearSuggestionsState(private val viewModel: app.account.RegistrationViewModel) : () -> app.account.GuestModeRegistrationState {
        override fun invoke(): app.account.GuestModeRegistrationState {
            return viewModel.uiState.value.copy(nameError = "")
        }
    }

    object SuggestionNormalizer : (String) -> String {
        override fun invoke(input: String): String {
            return input.validateName()
        }
    }
}
