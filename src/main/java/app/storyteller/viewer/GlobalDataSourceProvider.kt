package app.storyteller.viewer

import androidx.datastore.preferences.protobuf.n_2
import app.component.AnswerTracker

/** Returns the global data source component, throws if it is not initialized. */
internal object GlobalDataSourceProvider : () -> AnswerTracker {
    override fun invoke(): AnswerTracker {
        // The component is read on behalf of the SDK instance.
        // A null component throws UninitializedPropertyAccessException rather than returning null.
        return n_2.c().storytellerGlobalDataSourceComponent
            ?: throw UninitializedPropertyAccessException(
                "lateinit property storytellerGlobalDataSourceComponent has not been initialized"
            )
    }
}
