/*
 * Turns a stream of basket data models into domain baskets. Each collection wraps the downstream
 * collector, which maps every upstream value with toBasketDomain and forwards it. A null model is
 * forwarded as null.
 */
package app.basket2

import com.valtalia.model_datasource.basket.BasketModel
import app.analytics3.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.basket.mapping.toBasketDomain

class BasketMappingFlow(
	upstream: StateFlow<BasketModel?>
) : Flow<Basket?> {
	private val upstream: Flow<BasketModel?> = upstream

	override suspend fun collect(plugGate: FlowCollector<Basket?>) {
		upstream.collect(BasketMappingCollector(plugGate))
	}

	class BasketMappingCollector<T>(
		private val basket: FlowCollector<Basket?>
	) : FlowCollector<T> {
		override suspend fun emit(value: T) {

			// The unchecked cast relies on the upstream emitting only BasketModel? values.
			val mapped = (value as BasketModel?)?.toBasketDomain()

			basket.emit(mapped)

		}

	}
}
