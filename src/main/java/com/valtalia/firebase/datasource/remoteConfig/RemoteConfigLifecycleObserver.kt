/*
 * Asks the remote config manager to refresh each time the observed lifecycle reaches ON_START and
 * ignores every other event.
 */
package com.valtalia.firebase.datasource.remoteConfig

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import remoteconfig.RemoteConfigManager

class RemoteConfigLifecycleObserver(
    private val remoteConfigManager: RemoteConfigManager,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            // ON_START fires again after every stop, so this refresh can run many times.
            Lifecycle.Event.ON_START -> remoteConfigManager.refresh()
            else -> Unit
        }
    }
}
