/*
 * Shows each IdleState message as a short snackbar once messages have paused for one second; a
 * newer message cancels a snackbar that is still showing.
 */
package com.valtalia.app.ui

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import app.connectivity.IdleState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce


class DelayedToast(private val toaster: SnackbarHostState) {
  suspend fun show() {
    val flow = IdleState.messages.debounce(1000L)
    flow.collectLatest { message ->
      toaster.showSnackbar(
        message,
        duration = SnackbarDuration.Short,
      )
    }
  }
}
