/*
 * Returns the theme holder from the clip fragment's scope, which must be a FeatureComponent.
 */
package app.clips.pager

import app.di.FeatureComponent

internal class AnalyticsLambda(private val clipFragment: ClipFragment) : Function0<Any> {
    public override fun invoke(): Any =
            (clipFragment.scope as FeatureComponent).themeHolderProvider.get()
}
