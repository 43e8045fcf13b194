/*
 * Holds a ProcessingStateHolder under the name accountRepository, with no other members.
 */
package app.onboarding

import app.processing.ProcessingStateHolder

class GetIsOnboardingFinishedInteractor(
    val accountRepository: ProcessingStateHolder
)
