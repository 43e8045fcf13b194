package ads

import app.logging.BaseLogger

/**
 * loggingService is public so the ad callbacks can log through this loader.
 */
class AdLoader(
    private val delegateProvider: StorytellerDelegateProvider,
    val loggingService: BaseLogger
): AdLoadingDelegate {

}
