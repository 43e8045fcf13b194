package com.valtalia.app.ui

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import app.connectivity.NetworkMonitorCollector
import tx.h_2
import tx.x_2

class ActivityToastCollector(
  private val activity: MainActivity,
  private val toaster: SnackbarHostState
) {
  suspend fun collect() {
    val flow = h_2.h(
      h_2.b(
        NetworkMonitorCollector(activity.getViewModel().networkMonitor.context)
      )
    )
    // The emitted message is not used. Every emission shows the same short snackbar.
    h_2.e(
      x_2(flow)
    ) { message ->
      toaster.showSnackbar(
        "",
        duration = SnackbarDuration.Short
      )
    }
  }
}
