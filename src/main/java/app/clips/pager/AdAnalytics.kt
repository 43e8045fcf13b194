package app.clips.pager

import app.clips.ClipsLoader
import app.di.FeatureComponent

/**
 * The clips loader of a clip detail view model's scope (variant 0, the only one its callers ask
 * for), read from the scope's component.
 */
class AdAnalytics(private val owner: ClipDetailViewModel, private val variant: Int) : () -> ClipsLoader {
    override fun invoke(): ClipsLoader =
        (owner.dataSourceComponent.value as FeatureComponent).clipsLoaderProvider.get()
}
