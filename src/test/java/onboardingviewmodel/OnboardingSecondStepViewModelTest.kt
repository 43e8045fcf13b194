package onboardingviewmodel

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.account2.AccountRepositoryImpl
import app.capture.DataStoreProvider
import app.onboarding.GetIsOnboardingFinishedInteractor
import app.onboarding.OnBoardingInteractors
import app.onboarding.SetOnboardingFinishedInteractor
import app.onboarding3.OnboardingStep
import java.io.File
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
        val file = File.createTempFile("user", ".preferences_pb").also { it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val provider = object : DataStoreProvider {
            override fun getUserDataStore() = store
            override fun getNewContentTutorialDataStore() = store
            override fun getSettingsDataStore() = store
            override fun getTokenDataStore() = store
            override fun getInventoryDataStore() = store
            override fun getOrderDataStore() = store
            override fun getPushDataStore() = store
            override fun getSavedTipValueDataStore() = store
        }
        val logger = object : NonFatalLogger {
            override fun logException(e: Exception) {}
        }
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
        var finished = false
        var tries = 0
        while (!finished && tries++ < 50) {
            shadowOf(Looper.getMainLooper()).idle()
            finished = accounts.onboardingFlow().first()
            if (!finished) Thread.sleep(20)
        }

        assertEquals(true, finished)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.state.value.isProcessing)
    }
}
