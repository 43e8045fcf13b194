/*
 * Forwards one event to the repository's sendEvent and suspends until it returns.
 */
package app.usecase

import marketing.TorraRaEvent
import torrara.TorraRaRepository

class SaveDealUseCase(
    private val repository: TorraRaRepository
) {
    suspend fun save(event: TorraRaEvent) {
        repository.sendEvent(event)
    }
}
