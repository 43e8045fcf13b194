/*
 * Hides the account-created dialog, then emits ACCOUNT_CREATED on the view model's navigation
 * events.
 */
package app.account

internal suspend fun accountCreatedEmitter(viewModel: RegistrationViewModel) {
    viewModel.uiState.value =
        viewModel.uiState.value.copy(
            showAccountCreatedDialog = false,
        )

    viewModel.navigationEvents.emit(value = app.register.RegistrationResult.ACCOUNT_CREATED)
}
