/*
 * Resolves one dependency from source, chosen by index. Index 0 creates it through a
 * ClipsFragment's provider and scope, and 1 reads the ScopeId extra from a
 * ClipCategoryDetailsActivity intent, failing if it is missing. Any other index returns source
 * cast to Fragment.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import compat.IntentExtras
import app.storyteller.viewer.ScopeId

internal class LazyDependencyProvider2(
    private val source: Any,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> (source as ClipsFragment).let {
            (it.provider.create(it.scopeLazy.value, it.scopeKey))
        }
        1 -> {
            val intent = (source as ClipCategoryDetailsActivity).intent
            IntentExtras.getParcelable(intent, "ARG_SCOPE_ID", ScopeId::class.java)
                ?: error("Missing parcelable type:${ScopeId::class.java.simpleName} for key: ARG_SCOPE_ID")
        }
        else -> source as Fragment
    }
}
