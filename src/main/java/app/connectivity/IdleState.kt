package app.connectivity

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Messages waiting to be shown as short snackbars by the main screen (DelayedToast).
 */
object IdleState {
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 16)
}
