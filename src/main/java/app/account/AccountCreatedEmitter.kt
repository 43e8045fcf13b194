package app.account

internal suspend fun accountCreatedEmitter(viewModel: RegistrationViewModel) {
    // isRegistering is cleared before the event is emitted, so observers see the final state.
    viewModel.uiState.value =
        viewModel.uiState.value.copy(
            isRegistering = false,
        )

    viewModel.navigationEvents.emit(value = AccountEvent.ACCOUNT_CREATED)
}
