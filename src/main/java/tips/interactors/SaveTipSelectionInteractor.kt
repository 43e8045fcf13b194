package tips.interactors

import tips.data.TipsRepository

/**
 * Saves the tip for the next orders.
 */
class SaveTipSelectionInteractor(
    val tipsRepository: TipsRepository,
) {
    suspend operator fun invoke(value: Float?) = tipsRepository.saveTip(value)
}
