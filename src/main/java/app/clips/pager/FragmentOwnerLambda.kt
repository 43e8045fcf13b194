package app.clips.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Shared no-argument lambda; [kind] selects what is derived from [owner].
 */
internal class FragmentOwnerLambda(private val owner: Any?, private val kind: Int) : Function0<Any?> {
    /**
     * Any kind other than 0 or 1 expects owner to be a Lazy ViewModelStoreOwner.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> owner as Fragment
            // Only checks that owner is a ClipFragment, then returns Unit.
            1 -> Unit.also { owner as ClipFragment }
            else -> (owner as Lazy<ViewModelStoreOwner>).value.viewModelStore
        }
}
