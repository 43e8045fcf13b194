/*
 * Follows the profile flow and, for each profile, sends name, email and age as user parameters to
 * analytics, then copies the date of birth into the basket state.
 */
package app.main

import app.analytics.AnalyticsEvent
import org.joda.time.LocalDate
import org.joda.time.Period
import kotlinx.coroutines.flow.collectLatest
import app.core.update

suspend fun updateProfile(viewModel: MainViewModel) {
    // collectLatest cancels the block for an older profile when a newer one arrives, and it does
    // not return while the flow stays active.
    viewModel.getProfileInteractor.repository.profileFlow().collectLatest { profile ->
        val fullName = "${profile?.firstname} ${profile?.lastname}"
        viewModel.eventLogger.track(AnalyticsEvent.SetUserParamsEvent("name", fullName))
        viewModel.eventLogger.track(
            AnalyticsEvent.SetUserParamsEvent(
                "email",
                profile?.email.toString()
            )
        )
        val birthday = profile?.dateOfBirth
        if (birthday != null) {
            // Age counts whole years from birth to the current LocalDate() value.
            val age = Period(birthday, LocalDate()).years.toString()
            // Period.years counts whole years only, so a birthday 30 years and 11 months back
            // gives "30".
            Period(birthday, LocalDate()).years.toString(
                ).orEmpty().let {
                    if (it.isNotEmpty()) {
                        viewModel.eventLogger.track(
                            AnalyticsEvent.SetUserParamsEvent(
                                "age",
                                it
                            )
                        )
                    }
                }
        }
        // A null profile or birthday clears userDateOfBirth.
        viewModel.basketState.update { copy(userDateOfBirth = profile?.dateOfBirth) }
    }
}
