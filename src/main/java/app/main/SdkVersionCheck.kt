package app.main

import app.core.update
import kotlin.coroutines.cancellation.CancellationException

class SdkVersionCheck(private val owner: MainViewModel) {

    suspend operator fun invoke() {
        try {
            // The shop settings (image and product base urls) the catalogue sync builds its urls from.
            owner.settingsRepository.saveSettings()
            // The result is stored in forceUpdate, which MainActivity reads to show the update dialog.
            val sdkVersionUpdateNeeded = owner.settingsRepository.isUpdateRequired("4.2.1")
            owner.basketState.update {
                it.copy(forceUpdate = sdkVersionUpdateNeeded)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // A failed check leaves the state unchanged
        }
    }
}
