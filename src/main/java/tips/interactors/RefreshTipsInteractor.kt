package tips.interactors

import tips.data.TipsRepository

/**
 * Holds only the shared repository; no behaviour is defined here.
 */
class RefreshTipsInteractor(
    val tipsRepository: TipsRepository,
)
