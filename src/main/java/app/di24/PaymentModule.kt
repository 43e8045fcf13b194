/*
 * Registers Koin bindings for onboarding preferences and the account repository, with each
 * constructor argument resolved by get() from the container.
 */
package app.di24

import app.account2.AccountRepositoryImpl
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import onboarding.OnboardingPreferences
import app.processing.ProcessingStateHolder

val paymentModule = module {
    // single keeps one shared OnboardingPreferences instance for the container's lifetime.
    single {
        OnboardingPreferences(
            nonFatalLogger = get(),
            dataStoreProvider = get()
        )
    }

    // factory builds a new AccountRepositoryImpl on each resolution, including resolutions
    // requested as ProcessingStateHolder.
    factory {
        AccountRepositoryImpl(accountDataSource = get())
    }.onOptions {
        // Also makes the repository resolvable as ProcessingStateHolder
        secondaryTypes = secondaryTypes + ProcessingStateHolder::class
    }
}
