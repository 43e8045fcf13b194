package com.valtalia.app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.connectivity.NetworkMonitorCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop


class ActivityToastCollector(
  private val activity: MainActivity,
  private val toaster: SnackbarHostState
) {
  suspend fun collect() {
    // Only changes count, and the state at start is not announced.
    val flow = NetworkMonitorCollector(activity.mainViewModel.connectivityObserver.context).states()
      .distinctUntilChanged()
      .drop(1)
    // The emitted message is not used. Every emission shows the same short snackbar; the network
    // snackbar host draws the current connection state in it.
    flow.collectLatest { message ->
      toaster.showSnackbar(
        "",
        duration = SnackbarDuration.Short
      )
    }
  }
}
