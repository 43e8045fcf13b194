/*
 * Resolves the sync coordinator from the activity's lazily created app component on every call.
 */
package app.clips.pager

import app.di.FeatureComponent

class ProviderLambda3(private val owner: ClipsActivity) : () -> Any {
    override fun invoke(): Any = (owner.appComponent.value as FeatureComponent).getSyncCoordinator()
}
