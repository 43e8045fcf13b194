/*
 * Installs the default transformers on whichever HttpClient it is invoked with.
 */
package app.http

import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultTransformers

internal object PluginInstaller : (HttpClient) -> Unit {
    override fun invoke(scope: HttpClient) {
        scope.defaultTransformers()
    }
}
