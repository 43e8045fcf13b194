package tips.interactors

import tips.data.TipsRepository

/**
 * The saved tip, as a flow.
 */
class GetSavedTipSelectionInteractor(
    val tipsRepository: TipsRepository,
) {
    operator fun invoke() = tipsRepository.getSavedTip()
}
