/*
 * Returns one of two values depending on kind. Kind 0 builds a StoryPagerViewModelFactory for the
 * activity receiver, and any other kind gives creation extras from a ViewModelStoreOwner held in a
 * Lazy.
 */
package app.clips.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.torsano.ui.pager.StoryPagerActivity
import kotlin.Lazy

class StoryPagerLambda(
    private val receiver: Any,
    private val kind: Int
) : Function0<Any> {

    override operator fun invoke(): Any =
        when (kind) {
            // The receiver must suit the kind: here it must be a StoryPagerActivity, otherwise the
            // cast throws ClassCastException.
            0 -> StoryPagerViewModelFactory(receiver as StoryPagerActivity)
            // otherwise: creation extras of the lazily resolved owner
            else -> ((receiver as Lazy<*>).value as ViewModelStoreOwner)
                .let {
                    // An owner without a default factory gives CreationExtras.Empty, so this
                    // branch never returns null.
                    val owner = it as? HasDefaultViewModelProviderFactory
                    owner?.defaultViewModelCreationExtras  ?: CreationExtras.Empty
                }
        }
}
