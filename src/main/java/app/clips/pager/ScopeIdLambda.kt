/*
 * Arity 0 reads the ScopeId stored under ARG_SCOPE_ID in a ClipsFragment's arguments and throws
 * IllegalStateException when it is absent. Any other arity unwraps a Lazy ViewModelStoreOwner and
 * returns its ViewModelStore.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import app.storyteller.viewer.ScopeId
import androidx.core.os.BundleCompat

class ScopeIdLambda(
    val fragment: Any,
    val arity: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (arity) {
            0 -> {
                val clipsFragment = fragment as ClipsFragment

                    // BundleCompat.getParcelable covers both the typed and the older untyped
                    // getParcelable APIs across Android versions.
                    BundleCompat.getParcelable(clipsFragment.requireArguments(), "ARG_SCOPE_ID", ScopeId::class.java)
                        ?: throw IllegalStateException(
                            "Missing parcelable type:${ScopeId::class.java.simpleName} for key: ARG_SCOPE_ID"
                        )


            }
            else -> {
                ((fragment as kotlin.Lazy<*>
                ).value as ViewModelStoreOwner).viewModelStore
            }
        }
    }
}
