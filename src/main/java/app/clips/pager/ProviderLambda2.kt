/*
 * Resolves, by id, either an ad controller from the activity's FeatureComponent or a player that
 * the host's cache obtains for the host's key.
 */
package app.clips.pager

import app.di.FeatureComponent

class ProviderLambda2(
    private val arg: Any,
    private val id: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> ((arg as ClipsActivity).scope.value as FeatureComponent).adControllerProvider.get()
            else -> {
                val host = arg as ClipPlayerHost
                host.playerCache.value.obtain(host.playerKey)
            }
        }
    }
}
