package app.storyteller3

import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import h.c_2
import app.logging.BaseLogger
import app.video.LifecycleAware

abstract class ComponentBase : c_2, LifecycleAware {
    var datasourceManager: AdsClient? = null
    var loggingService: BaseLogger? = null
    val logger = ScopeHandle(javaClass.simpleName)

    constructor() : super()

    public override fun onDestroy() {
        super.onDestroy()
        (datasourceManager ?: throw UninitializedPropertyAccessException("datasourceManager")).isEligible(logger)
    }
}
