/*
 * Wraps a data source's event flow, state holder and isLoading flag behind the repository
 * interface. startLoading emits one event only while not already loading, and observeState
 * delivers it to observers. resetAfterDelay later clears the replay cache and the flag, so the
 * next startLoading can emit again. setState and getState write and expose the data source's state
 * directly.
 */
package agecheck

import io.AgeVerificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.actions.UiAction

class AgeVerificationRepositoryImpl(
    private val ageVerificationDataSource: AgeVerificationDataSource
) : AgeVerificationRepository {

    override fun observeState(): SharedFlow<Any> {
        return ageVerificationDataSource.events.asSharedFlow()
    }

    override fun setState(state: UiAction) {
        ageVerificationDataSource.state.value = state
    }

    override fun getState() = ageVerificationDataSource.state.asStateFlow()

    override fun resetAfterDelay() {
        // Each call starts a new coroutine in its own scope on the default dispatcher, so nothing
        // here can cancel the one-second wait.
        CoroutineScope(Dispatchers.Default).launch {
            delay(1000L)
            ageVerificationDataSource.events.resetReplayCache()
            ageVerificationDataSource.isLoading = false
        }
    }

    override fun startLoading() {
        // Checked outside the coroutine, so two quick calls can both pass before isLoading is set
        // to true inside it; setting it here first, before the launch, stops that.
        if (!ageVerificationDataSource.isLoading) {
            ageVerificationDataSource.isLoading = true
            CoroutineScope(Dispatchers.Default).launch {
                ageVerificationDataSource.isLoading = true
                ageVerificationDataSource.events.emit(Any())
            }
        }
    }
}
