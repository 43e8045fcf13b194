/*
 * Builds the second-step onboarding view model over a real AccountRepositoryImpl backed by a
 * temporary DataStore. It fires the idle step event, then waits until the stored onboarding flag
 * reads true. Last, it checks that the view model's processing state has cleared.
 */
package onboardingviewmodel

import testing.idleUntil
import testing.tempDataStores
import android.os.Looper
import app.account2.AccountRepositoryImpl
import app.onboarding.GetIsOnboardingFinishedInteractor
import app.onboarding.OnBoardingInteractors
import app.onboarding.SetOnboardingFinishedInteractor
import app.onboarding3.OnboardingStep
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import onboarding.OnboardingPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingSecondStepViewModelTest {

    @Test
    fun continuingAsGuestMarksOnboardingFinished() = runBlocking {
        val provider = tempDataStores()
        // A no-op logger, so any exception it is handed is dropped and does not fail the test.
        val logger = object : NonFatalLogger {
            override fun logException(e: Exception) {}
        }
        // The interactors and the assertions share this one repository, so the flag the view model
        // writes is the flag that is read back.
        val accounts = AccountRepositoryImpl(OnboardingPreferences(logger, provider))
        val viewModel = OnboardingSecondStepViewModel(
            OnBoardingInteractors(
                GetIsOnboardingFinishedInteractor(accounts),
                SetOnboardingFinishedInteractor(accounts),
            )
        )
        // A fresh install has not finished onboarding.
        assertEquals(false, accounts.onboardingFlow().first())

        viewModel.onEventTriggered(OnboardingStep.IdleStep.instance)
        // The write runs on the view model's (main) scope and on DataStore's own thread.
        idleUntil { runBlocking { accounts.onboardingFlow().first() } }

        // Drains the main looper so the view model's remaining work finishes before isProcessing
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.state.value.isProcessing)
    }
}
