/*
 * State reducer that closes the address dialog, keeping every other field.
 */
package app.deals

object ClearAgeVerificationLambda : (DealsState) -> DealsState {
    override fun invoke(currentState: DealsState): DealsState {
        return currentState.copy(showAddressDialog = false)
    }
}
