package tips.interactors

import tips.data.TipsRepository

/**
 * Fetches and stores the default tips.
 */
class RefreshTipsInteractor(
    val tipsRepository: TipsRepository,
) {
    suspend operator fun invoke() = tipsRepository.refreshTips()
}
