/*
 * Supplies one value chosen by kind. Kind 0 reads repositoryProvider from the lazily built
 * FeatureComponent of a ClipFollowViewModel2. Any other kind invokes a wrapped Function0 and casts
 * its result to ViewModelStoreOwner.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import app.di.FeatureComponent

public class PagerViewModelLambda(
    public val target: Any,
    public val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> ((target as ClipFollowViewModel2).componentLazy.value as FeatureComponent).repositoryProvider.get()
            else -> (target as Function0<*>).invoke() as ViewModelStoreOwner
        }
}
