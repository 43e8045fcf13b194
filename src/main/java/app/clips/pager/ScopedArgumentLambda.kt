package app.clips.pager

import android.os.Looper
import android.os.Parcelable
import app.pager.flows.StorytellerEngagementFragment
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.Error
import com.torsano.ui.search.SearchActivity
import androidx.core.content.IntentCompat

/**
 * Supplies lazily resolved values for the pager screens, selected by [kind].
 */
class ScopedArgumentLambda(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Resolving the controller first, then the call is only allowed on the main thread.
            (target as StoryPagerOwner).controller.value
            // The controller lazy is forced before the thread check, so it resolves even when the
            // check then throws.
            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                throw Error.OperationNotOnMainThreadError()
            }
            ""
        }
        1 -> (target as StorytellerEngagementFragment).requireParentFragment()
        else -> {
            // A missing extra fails fast with the key named rather than returning null to the
            // caller.
            val parcelable: Parcelable = IntentCompat.getParcelableExtra(
                (target as SearchActivity).intent,
                "ARG_SCOPE_ID",
                ScopeId::class.java,
            ) ?: error("Missing parcelable type:" + ScopeId::class.java.simpleName + " for key: ARG_SCOPE_ID")
            parcelable as ScopeId
        }
    }
}
