/*
 * One callable that serves several injected values, chosen by switchIndex from the object it
 * captured. Index 0 hands back a DiskCache unchanged, 1 and 2 read fragment arguments, and any
 * other index reads the search scope. Each invoke() reads the arguments again rather than caching
 * them.
 */
package app.di7

import android.os.Bundle
import app.clips.pager.ClipsFragment
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment
import com.torsano.ui.search.SearchFragment
import androidx.core.os.BundleCompat
import coil.disk.DiskCache
import app.storyteller.viewer.ScopeId

class CategoryDetailsArgumentsLambda(
    val captured: Any,
    val switchIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (switchIndex) {
            0 -> {
                val diskCache: DiskCache = captured as DiskCache
                diskCache
            }

            1 -> {
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments; if the key is absent, the result is false.
                val arguments: Bundle = (captured as ClipsFragment).requireArguments()
                arguments.getBoolean("ARG_CLIP_IS_EMBEDDED", false)
            }

            2 -> {
                val arguments: Bundle = (captured as CategoryDetailsFragment).requireArguments()
                // A missing or mis-typed Category fails at once instead of returning null.
                BundleCompat.getParcelable(arguments, "ARG_CATEGORY_DETAILS", Category::class.java)
                    ?: throw IllegalStateException("Missing parcelable type:Category for key: ARG_CATEGORY_DETAILS")
            }

            else -> (captured as SearchFragment).arguments?.let {
                // Null arguments and an absent key both fall back to the DEFAULT_DATA_SOURCE
                // scope, so missing data here does not fail.
                BundleCompat.getParcelable(it, "ARG_SCOPE_ID", ScopeId::class.java)
            }
                ?: ScopeId.from("DEFAULT_DATA_SOURCE")
        }
    }
}
