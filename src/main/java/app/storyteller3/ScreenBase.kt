/*
 * Activity base built with a layout resource that carries datasourceManager, a lateinit
 * loggingService, a logger named after the runtime subclass, and an optional navigator job.
 */
package app.storyteller3

import androidx.annotation.LayoutRes
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeHandle
import androidx.appcompat.app.AppCompatActivity
import app.logging.BaseLogger
import kotlinx.coroutines.Job

abstract class ScreenBase : AppCompatActivity {
    var datasourceManager: AdsClient? = null
    lateinit var loggingService: BaseLogger
    val logger = ScopeHandle(javaClass.simpleName)
    var navigator: Job? = null

    constructor(@LayoutRes layoutResId: Int) : super(layoutResId) {
    }

    /**
     * Fails with UninitializedPropertyAccessException if datasourceManager is still null after
     * super.onDestroy().
     */
    public override fun onDestroy() {
        super.onDestroy()
        (datasourceManager ?: throw UninitializedPropertyAccessException("datasourceManager")).isEligible(logger)
    }
}
