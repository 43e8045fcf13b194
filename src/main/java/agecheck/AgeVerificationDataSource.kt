package agecheck

import app.actions.CloseAction
import app.actions.UiAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared, app-wide age-check state (one instance, a Koin single): the dialog state, starting
 * closed, the "check requested" events (the last one replayed until the repository clears it) and
 * whether a check is running.
 */
class AgeVerificationDataSource {
    val state: MutableStateFlow<UiAction> = MutableStateFlow(CloseAction.instance)

    val events: MutableSharedFlow<Any> = MutableSharedFlow(replay = 1)

    @Volatile
    var isLoading: Boolean = false
}
