/*
 * Adds stock limits to mapped baskets. Each upstream value passes through a collector that looks
 * up every item's product state by EAN in the repository's inventory, copies its maxQuantity into
 * the item and emits the basket copy.
 */
package app.basket2

import app.analytics3.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductEnrichingFlow(
	upstream: BasketMappingFlow,
	private val repository: BasketRepositoryImpl
) : Flow<Basket?> {
	private val upstream: Flow<Basket?> = upstream

	override suspend fun collect(plugGate: FlowCollector<Basket?>) {
		upstream.collect(ProductEnrichingCollector(plugGate, repository))
	}

	class ProductEnrichingCollector<T>(
		private val basket: FlowCollector<Basket?>,
		private val repository: BasketRepositoryImpl
	) : FlowCollector<T> {
		override suspend fun emit(value: T) {

			// A null basket is forwarded as null and ends this emission. A basket whose items are
			// null is emitted with items still null.
			val maybeBasket = value as Basket? ?: return basket.emit(null)
			val maybeItems = maybeBasket.items

			// Items without a known product state are passed on unchanged.
			val enriched = maybeItems?.map {

				val productState = repository.inventoryRepository.getProductState(it.ean)
					?: return@map it

				it.copy(
					maxQuantity = productState.maxQuantity
				)
			}

			basket.emit(
					maybeBasket.copy(
						items = enriched
					)
				)
		}
	}
}
