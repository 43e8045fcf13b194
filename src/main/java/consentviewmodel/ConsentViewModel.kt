/*
 * Keeps the consent screen's state in step with the stored profile and saves each switch change as
 * an edited copy of that profile; failures go to the shared error queue, not into the state.
 */
package consentviewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.ConsentEvent
import app.consent.NewsletterConsentState
import app.core.update
import app.errorqueue.ErrorQueueRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import profile.ProfileRepository

/**
 * Shows the stored profile's newsletter consents and saves a changed switch to the server through
 * the profile repository, which stores the profile the server answers with.
 */
class ConsentViewModel(
    private val profileRepository: ProfileRepository,
    private val errorQueueRepository: ErrorQueueRepository,
) : ViewModel() {

    val state = mutableStateOf(NewsletterConsentState())

    init {
        viewModelScope.launch {
            // collectLatest puts each emitted profile into the state, so the profile stored after
            // a save reaches the screen through this path.
            profileRepository.profileFlow().collectLatest { profile -> state.update { copy(profile = profile) } }
        }
    }

    fun onTriggerEvent(event: ConsentEvent) {
        // Before the first profile arrives there is nothing to copy, so the event is dropped.
        val profile = state.value.profile ?: return
        val changed = when (event) {
            is ConsentEvent.EmailConsentChanged -> profile.copy(consentEmail = event.checked)
            is ConsentEvent.SmsConsentChanged -> profile.copy(consentSms = event.checked)
        }
        viewModelScope.launch {
            state.update { copy(isLoading = true) }
            try {
                profileRepository.updateProfile(changed)
            } catch (e: Exception) {
                errorQueueRepository.addError(e)
            } finally {
                // Runs after success and failure alike, so the loading flag does not stay set.
                state.update { copy(isLoading = false) }
            }
        }
    }
}
