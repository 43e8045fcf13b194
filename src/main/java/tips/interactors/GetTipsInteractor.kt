package tips.interactors

import tips.data.TipsRepository

/**
 * The tip choices, as a flow.
 */
class GetTipsInteractor(
    val tipsRepository: TipsRepository,
) {
    suspend operator fun invoke() = tipsRepository.tips()
}
