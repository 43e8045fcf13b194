package io

import app.actions.UiAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The age check for restricted products: its state and the requests to show it.
 */
interface AgeVerificationRepository {
    /** Emits each time the age check is requested. */
    fun observeState(): SharedFlow<Any>
    fun setState(state: UiAction)
    fun getState(): StateFlow<UiAction>
    /** Lets a new request through a second later and forgets the last one. */
    fun resetAfterDelay()
    /** Requests the age check, unless a request is still being handled. */
    fun startLoading()
}
