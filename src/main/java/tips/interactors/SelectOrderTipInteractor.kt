package tips.interactors

import tips.data.TipsRepository

/**
 * Selects the tip for the order (again: clears it).
 */
class SelectOrderTipInteractor(
    val tipsRepository: TipsRepository,
) {
    operator fun invoke(value: Float) = tipsRepository.selectTip(value)
}
