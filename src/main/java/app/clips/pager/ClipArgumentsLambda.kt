/*
 * Supplies one lazily read launch argument, chosen by kind. Kind 0 reads the embedded flag from a
 * ClipFragment's arguments. Any other kind reads the ScopeId parcelable from a ClipPagerActivity's
 * intent.
 */
package app.clips.pager

import android.os.Bundle
import app.storyteller.viewer.ScopeId
import com.torsano.ui.pager.ClipPagerActivity

public class ClipArgumentsLambda(
    public val target: Any,
    public val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val bundle: Bundle = (target as ClipFragment).requireArguments()
                // Yields false when the key is absent; requireArguments throws if the fragment has
                // no arguments bundle at all.
                return bundle.getBoolean("ARG_CLIP_IS_EMBEDDED", false)
            }
            else -> {
                val intent = (target as ClipPagerActivity).intent
                // A missing ScopeId is fatal: instead of returning null, the elvis branch throws
                // IllegalStateException naming the type and key.
                val parcelable = androidx.core.content.IntentCompat.getParcelableExtra(intent, "ARG_SCOPE_ID", ScopeId::class.java)
                    ?: throw IllegalStateException(
                        "Missing parcelable type:" + ScopeId::class.java.simpleName + " for key: ARG_SCOPE_ID"
                    )
                return parcelable
            }
        }
    }
}
