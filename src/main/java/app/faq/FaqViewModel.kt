/*
 * Loads the FAQ text once when the view model is created and exposes it through Compose state. A
 * missing or blank answer and any thrown exception both end loading and go to the error queue.
 */
package app.faq

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.stories.infomessages.ClearInfoMessagesUseCase
import app.errorqueue.ErrorQueueRepository
import faq.FAQState
import kotlinx.coroutines.launch

class FaqViewModel(
    val getFAQInteractor: ClearInfoMessagesUseCase,
    val errorQueueRepository: ErrorQueueRepository
) : ViewModel() {

    val state = mutableStateOf(FAQState())

    init {
        viewModelScope.launch {
            try {
                loadFaq()
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    private suspend fun loadFaq() {
        val response = getFAQInteractor.infoMessagesRepository.findFaq()
        // A null response or null content becomes an empty string, which the blank check below
        // treats as not found.
        val faq = response?.content.orEmpty()
        if (faq.isBlank()) {
            showError(Exception("No FAQ found."))
        } else {
            state.value = state.value.copy(isLoading = false, faq = faq)
        }
    }

    private fun showError(e: Exception) {
        errorQueueRepository.add(e)
        state.value = state.value.copy(isLoading = false, faq = null)
    }
}
