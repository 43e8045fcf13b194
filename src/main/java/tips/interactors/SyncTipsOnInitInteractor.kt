package tips.interactors

import tips.data.TipsRepository

/**
 * Starts loading the tip choices.
 */
class SyncTipsOnInitInteractor(
    val tipsRepository: TipsRepository,
) {
    operator fun invoke() = tipsRepository.initTipsSync()
}
