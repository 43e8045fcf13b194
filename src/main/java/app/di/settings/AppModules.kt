/*
 * Koin module that shares one ErrorQueue as the ErrorQueueRepository and provides
 * OnboardingSecondStepViewModel through its constructor.
 */
package app.di.settings

import app.errors.ErrorQueue
import app.errorqueue.ErrorQueueRepository
import onboardingviewmodel.OnboardingSecondStepViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val module = module {
    single<ErrorQueueRepository> { ErrorQueue() }
    viewModelOf(::OnboardingSecondStepViewModel)
}
