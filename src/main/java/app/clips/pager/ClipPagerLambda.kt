/*
 * A no-argument function whose result depends on kind: 0 gets a clips loader from the view model's
 * feature component, and any other value asks the activity's clips fragment whether it is related
 * to a tile.
 */
package app.clips.pager

import app.di.FeatureComponent
import com.torsano.ui.pager.ClipPagerActivity

internal class ClipPagerLambda(private val kind: Int, private val owner: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val finalValue: Any? = when (kind) {
            // For kind 0, owner must be a ClipDetailViewModel and its component must be a
            // FeatureComponent, or the casts throw ClassCastException.
            0 -> ((owner as ClipDetailViewModel).dataSourceComponent.value as FeatureComponent)
                .clipsLoaderProvider.get()
            else -> (owner as ClipPagerActivity).storytellerClipsFragment.isRelatedToATile()
        }
        return finalValue
    }
}
