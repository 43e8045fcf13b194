/*
 * Stores the new state first, then, once validationAttempt is positive, validates the value and
 * sends failures to onError.
 */
package app.register

private suspend fun RegisterViewModel.updateState(
    value: String,
    addAction: () -> RegistrationState,
    validateAction: ((String) -> String)
) {
    state.value = addAction()
    try {
        if (validationAttempt > 0) validateAction(value)
    } catch (e: Exception) {
        onError(e)
    }
}
