/*
 * Copies the current cydeRaNumber from the view model's invoiceState into the profile; a null
 * profile stays null.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class ExtractTotalLambda(private val viewModel: ProfileViewModel) : Lambda<ProfileScreenState>(1), (ProfileScreenState) -> ProfileScreenState {
    override fun invoke(state: ProfileScreenState) = state.copy(
        profile = state.profile?.copy(cydeRaNumber = viewModel.invoiceState.value.cydeRaNumber)
    )
}
