/*
 * Fragment base inflating the given layout, whose logging service accessor throws
 * UninitializedPropertyAccessException while no logging service is set.
 */
package app.storyteller3

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.logging.BaseLogger

abstract class LoggingFragment : Fragment {
    private var loggingService: BaseLogger? = null

    fun getLoggingService(): BaseLogger =
        loggingService ?: throw UninitializedPropertyAccessException("loggingService")

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
