/*
 * Kind 0 yields the viewModelStore of the owner held in a Lazy. Any other kind yields the parent
 * fragment of a FragmentWithArgs, and requireParentFragment throws if there is none.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import app.pager.flows.FragmentWithArgs

public class ViewModelStoreOrParentLambda(
    public val target: Any,
    public val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            else -> (target as FragmentWithArgs).requireParentFragment()
        }
}
