/*
 * Koin builds a new OnBoardingInteractors per request, resolving its constructor parameters.
 */
package app.di4

import app.onboarding.OnBoardingInteractors
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val readerPairModule = module {

    factoryOf(::OnBoardingInteractors)
}
