/*
 * Kind 0 returns the source as a Fragment; any other kind resolves the Lazy source and returns its
 * owner's ViewModelStore.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class FragmentStoreProvider(
    private val source: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> source as Fragment
        else -> ((source as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }
}
