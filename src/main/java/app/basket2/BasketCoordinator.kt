package app.basket2

import com.valtalia.model_datasource.basket.BasketModel
import app.analytics3.BasketDiff
import app.basket5.BasketProgressBarStep
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import app.basket.mapping.toItemInBasketDomain
import app.basket.mapping.toSimpleItem
import app.processing2.ProductState
import app.settings4.SettingsRepository

class BasketCoordinator(
	private val settingsRepository: SettingsRepository
) {
	/**
	 * Holds null until the first update; a null update clears the basket.
	 */
	private val mutableBasketState = MutableStateFlow<BasketModel?>(null)
	val basketState = mutableBasketState.asStateFlow()

	val basketFlow = MutableSharedFlow<BasketDiff>()
	val basketEvents = basketFlow.asSharedFlow()

	private val validityState = MutableStateFlow<BasketProgressBarStep?>(null)
	val validity = validityState.asStateFlow()

	val basketLoading = MutableStateFlow(false)

	/**
	 * Compares [current] with [possiblyUpdated] when they belong to different ixsavia.
	 *
	 * Items of [current] that [possiblyUpdated] lacks or has no stock of are kept whole; items
	 * with less stock than the requested quantity are kept with only the missing quantity.
	 * Returns null when either basket lacks a synetor or items, when both ixsavia are
	 * the same, or when nothing is missing.
	 */
	suspend fun buildUpdate(
		current: BasketModel?,
		possiblyUpdated: BasketModel?
	): BasketDiff? {
		val currentSynetor = current?.address?.synetorId ?: return null
		val updatedSynetor = possiblyUpdated?.address?.synetorId ?: return null

		// A diff is only built when the basket moves to another synetor.
		if (currentSynetor == updatedSynetor) return null

		val currentItems = current.items ?: return null
		val possibleItems = possiblyUpdated.items ?: return null

		val delta = currentItems.mapNotNull {
			val found = possibleItems.firstOrNull { predecessorGuess ->
				predecessorGuess.ean == it.ean
			}

			// Items missing from the new synetor, or out of stock there, count as missing in
			// full.
			if (found == null || found.quantityAvailable == 0) {
				it
			} else if (it.quantity > found.quantityAvailable) {
				// Keeps only the shortfall: 5 requested with 3 available yields 2; the copy comes
				// from the new synetor's item.
				found.copy(
					quantity = it.quantity - found.quantityAvailable
				)
			} else {
				// Enough stock in the new synetor, nothing is missing.
				null
			}
		}
		if (delta.isEmpty()) return null

		// Takes only the first settings value instead of staying subscribed to the settings flow.
		val settings = settingsRepository.getSettings().first()

		return BasketDiff(
			delta.map {
				it.toItemInBasketDomain()
					.toDisplayable(
						ProductState.InStock(0, 0),
						settingsRepository.getImageUrl(
							settings, SettingsRepository.ImageSize.SIZE_150, it.imagePath
						)
					).toSimpleItem()
			},
			possiblyUpdated.total
		)
	}

	fun currentMaxWeight() = basketState.value?.maxWeight

	/**
	 * Replaces the current basket with [possible]. When [force] is set, the diff between the
	 * previous basket and [possible] is emitted first, if there is one.
	 */
	suspend fun updateBasket(
		possible: BasketModel?,
		force: Boolean
	) {
		if (force) {
			// The diff is computed against the basket still held in state, so it must run before
			// the state is replaced below; otherwise it would compare the new basket with itself
			// and never emit.
			buildUpdate(basketState.value, possible)?.let { basketFlow.emit(it) }
		}

		mutableBasketState.value = possible
	}
}
