/*
 * Base activity that keeps an optional datasourceManager and loggingService, plus a logger handle
 * named after the concrete subclass. On destroy it requires datasourceManager and passes it that
 * logger.
 */
package app.storyteller3

import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import androidx.appcompat.app.AppCompatActivity
import app.logging.BaseLogger
import app.video.LifecycleAware

abstract class ComponentBase : AppCompatActivity, LifecycleAware {
    var datasourceManager: AdsClient? = null
    var loggingService: BaseLogger? = null
    val logger = ScopeHandle(javaClass.simpleName)

    constructor() : super()

    /**
     * Throws UninitializedPropertyAccessException after super.onDestroy() if datasourceManager was
     * never assigned.
     */
    public override fun onDestroy() {
        super.onDestroy()
        (datasourceManager ?: throw UninitializedPropertyAccessException("datasourceManager")).isEligible(logger)
    }
}
