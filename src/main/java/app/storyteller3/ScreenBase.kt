package app.storyteller3

import androidx.annotation.LayoutRes
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import h.c_2
import app.logging.BaseLogger
import qx.s2_2

abstract class ScreenBase : c_2 {
    var datasourceManager: AdsClient? = null
    var loggingService: BaseLogger? = null
    val logger = ScopeHandle(javaClass.simpleName)
    var navigator: s2_2? = null

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId) {
    }

    /**
     * Throws if the service was never assigned; no field here assigns it.
     */
    fun getLoggingService(): BaseLogger = loggingService ?: throw UninitializedPropertyAccessException("loggingService")

    public override fun onDestroy() {
        super.onDestroy()
        (datasourceManager ?: throw UninitializedPropertyAccessException("datasourceManager")).isEligible(logger)
    }
}
