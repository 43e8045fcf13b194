package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import app.component.AnswerTracker

/**
 * Provides component-backed values and view model stores, selected by [kind].
 */
class ViewModelLambda(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The component value must be an AnswerTracker, or the cast throws.
        0 -> ((target as ClipStateOwner).component.value as AnswerTracker).androidContext.get()
        else -> ((target as kotlin.Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }
}
