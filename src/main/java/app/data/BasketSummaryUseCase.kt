package app.data

import basket.BasketRepository
import kotlinx.coroutines.flow.Flow

/**
 * Holds the basket repository and exposes no members.
 */
class BasketSummaryUseCase(
    private val basketRepository: BasketRepository
) {
    /** The user's Picodi choice: null until one is made. */
    operator fun invoke(): Flow<Boolean?> = basketRepository.picodiEnabledFlow()
}
