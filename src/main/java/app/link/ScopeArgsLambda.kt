/*
 * Depending on switchId, returns an activity's default creation extras, the result of a captured
 * ViewModelStoreOwner supplier, or the ScopeId stored under ARG_SCOPE_ID in a fragment's
 * arguments.
 */
package app.link

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.core.os.BundleCompat
import app.pager.flows.FragmentWithArgs
import app.storyteller.viewer.ScopeId

class ScopeArgsLambda(private val capture: Any, private val switchId: Int) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (switchId) {
        0 -> (capture as ComponentActivity).defaultViewModelCreationExtras
        // The cast to Function0 is unchecked, so a supplier of another type fails only where its
        // result is used.
        1 -> (capture as Function0<ViewModelStoreOwner>)()
        else -> {
            val captured = capture as FragmentWithArgs
            val key = "ARG_SCOPE_ID"
            val args = captured.requireArguments()
            val cls = ScopeId::class.java
            // If the entry is missing or of another type, this throws IllegalStateException naming
            // ScopeId and the key.
            val typeArg = BundleCompat.getParcelable(args, key, cls)
                ?: throw IllegalStateException("Missing parcelable type:${cls.simpleName} for key: $key")
            typeArg
        }
    }
}
