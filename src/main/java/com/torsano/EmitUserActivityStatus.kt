/*
 * Suspends while emitting a DismissScreen event, carrying the animated flag and optional reason,
 * into the provided dismiss-screen flow's events.
 */
package com.torsano

import androidx.datastore.preferences.protobuf.n_2
import app.dismiss.DismissScreen
import dismiss.DismissScreenFlow

internal suspend fun EmitUserActivityStatus(
    animated: Boolean,
    reason: String?
) {
    val flow: DismissScreenFlow = n_2.c().dismissScreenFlowProvider.get()
    flow.events.emit(DismissScreen(animated, reason))
}
