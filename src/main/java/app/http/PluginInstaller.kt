package app.http

import mv.defaultTransformers

internal object PluginInstaller : (HttpClient) -> Unit {
    override fun invoke(scope: HttpClient) {
        // Installs the default transformers on the client passed in.
        scope.defaultTransformers()
    }
}
