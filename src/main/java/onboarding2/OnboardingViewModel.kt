/*
 * Drives the onboarding screen by publishing OnboardingEvent values on state. Construction records
 * that onboarding was shown, starts listening for dismiss events and initializes the player; after
 * that, startPager emits the start event. Instances come from provideFactory, whose factory fills
 * the constructor.
 */
package onboarding2

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.dismiss.DismissScreen
import dismiss.DismissScreenFlow as ScreenEventsSource
import app.prefs.PreferenceService
import app.prefs.PreferencesStore
import app.storyteller3.BaseViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.video.StorytellerPlayer

internal class OnboardingViewModel(
    private val startStoryId: String,
    screenEventsFlow: ScreenEventsSource,
    storytellerPlayer: StorytellerPlayer,
    prefsService: PreferenceService
) : BaseViewModel() {

    /**
     * LiveData value may be set only on the main thread, so startPager must be called there; the
     * dismiss collector already runs on viewModelScope's main dispatcher.
     */
    val state = MutableLiveData<OnboardingEvent>()

    init {

        // Remember that onboarding has been shown
        val userPrefs: SharedPreferences = (prefsService as PreferencesStore).userPrefs
        val editor = userPrefs.edit()
        editor.putBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", true).apply()
        editor.apply()
        // Collection is tied to viewModelScope and stops when the view model is cleared; actions
        // other than DismissScreen are ignored.
        screenEventsFlow.events.onEach { action ->
            if (action is DismissScreen) {
                state.value = OnboardingDismissed.INSTANCE
            }
        }.launchIn(viewModelScope)

        StorytellerPlayer.initialize(storytellerPlayer)
    }

    /** The start button: the pager opens at [startStoryId] (OnboardingEventObserver finishes this screen). */
    fun startPager() {
        state.value = StartPager(startStoryId)
    }

    companion object {
        fun provideFactory(factory: OnboardingNavigator, startStoryId: String): ViewModelProvider.Factory =
            StartPagerViewModelFactory(factory, startStoryId)
    }
}
