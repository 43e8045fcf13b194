package tips.interactors

import tips.data.TipsRepository

/**
 * Clears the tip selected for the order.
 */
class ResetTipsInteractor(
    val tipsRepository: TipsRepository,
) {
    operator fun invoke() = tipsRepository.resetTips()
}
