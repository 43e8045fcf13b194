/*
 * Wraps the repository's clearTip call as an invocable, suspending use case.
 */
package tips.interactors

import tips.data.TipsRepository

/**
 * Clears the saved tip.
 */
class ClearTipSelectionInteractor(
    val tipsRepository: TipsRepository,
) {
    suspend operator fun invoke() = tipsRepository.clearTip()
}
