/*
 * Keeps the stored SyneTor in step with the basket and keeps the basket itself fresh. On
 * construction it clears the basket, then resolves a SyneTor for each latest emitted basket and
 * stores it. setActive refreshes the basket and loads one for the selected address only when none
 * is held. It then loads a location-based basket only when there is neither a basket nor an
 * address. Lifecycle callbacks clear, reload or periodically refresh the basket on IO coroutines,
 * and failures in the helpers are logged as non-fatal instead of thrown.
 */
package app.countdown

import io.AgeVerificationRepository
import app.analytics3.Basket
import addresses.AddressesRepository
import basket.BasketRepository
import app.config.ConfigBean
import app.synetor.SyneTor
import synetor.SyneTorRepository
import logging.NonFatalLogger
import app.network2.DelayedPulseEmitter
import profile.ProfileRepository
import app.session2.BasketDataSynchronizer
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountdownController(
    internal val addressesRepository: AddressesRepository,
    internal val basketRepository: BasketRepository,
    internal val syneTorRepository: SyneTorRepository,
    private val locationRepository: ConfigBean,
    internal val profileRepository: ProfileRepository,
    internal val ageVerificationRepository: AgeVerificationRepository,
    private val nonFatalLogger: NonFatalLogger,

    ) : BasketDataSynchronizer {

    /**
     * This launch is tied to no Job, so it runs while observeBasket keeps emitting. The clear
     * finishes before observation starts, and collectLatest drops an unfinished resolve once a
     * newer basket arrives.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            basketRepository.clear()
            basketRepository.observeBasket()
                .collectLatest { basket ->
                    val syneTor = resolveAddress(basket)
                    syneTorRepository.updateSyneTor(syneTor)
                }
        }
    }

    /**
     * Order matters: the refresh runs first so that hasBasket in the next two steps sees the
     * refreshed value. For example, with no basket and a selected address, syncIfNeeded loads that
     * address's basket and syncLocation then returns early.
     */
    override suspend fun setActive(active: Boolean) {
        fetchBasket()
        syncIfNeeded()
        syncLocation(active)
    }

    override fun onAdded(scope: Job) {
        // Both delays are 300000 ms.
        val delayedFlowEmitter = DelayedPulseEmitter(
            firstDelayMillis = 5.minutes.inWholeMilliseconds,
            secondDelayMillis = 5.minutes.inWholeMilliseconds
        )

        // Each pulse triggers a refresh, and the collection is a child of the given Job, so
        // cancelling that Job stops the polling.
        flow(delayedFlowEmitter::emitPulses)
            .onEach { fetchBasket() }
            .launchIn(CoroutineScope(Dispatchers.IO + scope))
    }

    override fun onDeleted(scope: Job) {
        CoroutineScope(Dispatchers.IO + scope).launch {
            basketRepository.clear()
        }
    }

    override fun onUpdated(scope: Job) {
        CoroutineScope(Dispatchers.IO + scope).launch {
            basketRepository.reloadBasket()
        }
    }

    override fun onRemoved(scope: Job) {
        CoroutineScope(Dispatchers.IO).launch {
            basketRepository.clear()
        }
    }

    override suspend fun sync() {
        withContext(context = Dispatchers.IO) {
            syncBasket()
        }
    }

    /**
     * Reads one snapshot of the basket instead of observing it, and any failure in reading,
     * fetching or updating is logged.
     */
    internal suspend fun syncBasket() {
        try {
            val basket = basketRepository.observeBasket().first()
            val syneTor = resolveAddress(basket)

            syneTorRepository.updateSyneTor(syneTor)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * A basket counts as absent only when the first emission is null.
     */
    private suspend fun hasBasket() = basketRepository.observeBasket().first() != null

    private suspend fun fetchBasket() {
        try {
            basketRepository.refreshBasketSafely()
        } catch (e: Exception) {
            handleException(e)
        }
    }

    private suspend fun syncLocation(active: Boolean) {
        val address = addressesRepository.selectedAddressFlow().first()

        // The device location is used only as a last resort.
        if (hasBasket() || address != null) return

        syncLocationBasket(active)
    }

    private suspend fun syncIfNeeded() {
        if (hasBasket()) return

        syncSyneTor()
    }

    private suspend fun syncSyneTor() {
        try {
            // With no selected address, nothing is fetched and nothing is logged.
            val address = addressesRepository.selectedAddressFlow().first() ?: return
            basketRepository.refreshBasket(address.id)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    private suspend fun syncLocationBasket(isGlobal: Boolean) {
        try {
            // The active flag from setActive arrives here as isGlobal.
            basketRepository.fetchBasketForLocation(locationRepository.getDeviceLocation(), isGlobal)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    private suspend fun resolveAddress(basket: Basket?): SyneTor? {
        // The default dark store is used when there is no basket, the basket has no syneTorId,
        // or fetchSyneTor returns null.
        return basket?.syneTorId
            ?.let { syneTorId -> syneTorRepository.fetchSyneTor(syneTorId) }
            ?: syneTorRepository.getSyneTor()
    }

    private fun handleException(e: Exception) {
        // Only the exception's string form is embedded, so the original stack trace is not
        // attached as a cause.
        val throwable = Exception("BasketDataSynchronizerImpl | handleException() with Exception: $e")
        nonFatalLogger.log(throwable)
    }

}
