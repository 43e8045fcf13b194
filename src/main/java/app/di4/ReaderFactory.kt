/*
 * Registers a Koin factory building a fresh SetOnboardingFinishedInteractor from the
 * ProcessingStateHolder on every request.
 */
package app.di4

import app.onboarding.SetOnboardingFinishedInteractor
import app.processing.ProcessingStateHolder
import org.koin.dsl.module

val readerModule = module {

    factory<SetOnboardingFinishedInteractor> { SetOnboardingFinishedInteractor(get<ProcessingStateHolder>()) }
}
