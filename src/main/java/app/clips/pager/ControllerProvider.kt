/*
 * Fetches the controller from the current data source component's scope dependencies, asking the
 * provider anew on each call.
 */
package app.clips.pager

import app.clips2.ClipScopeManager.ScopeDependencies
import app.di.FeatureComponent

class ControllerProvider(
    private val owner: ClipDetailViewModel,
) : () -> Any {
    override fun invoke(): Any = ((owner.dataSourceComponent.value as FeatureComponent).scopeDependenciesProvider.get() as ScopeDependencies)._controller
}
