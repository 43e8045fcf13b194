package com.valtalia.app.ui

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import app.connectivity.IdleState
import tx.h_2

class DelayedToast(private val toaster: SnackbarHostState) {
  /**
   * Each message becomes a short snackbar, and showSnackbar suspends until it is dismissed.
   */
  suspend fun show() {
    val flow = h_2.g(
      IdleState.messages,
      1000L
    )
    h_2.e(flow) { message ->
      toaster.showSnackbar(
        message,
        duration = SnackbarDuration.Short,
      )
    }
  }
}
