package app.storyteller.viewer

import android.support.v4.media.f_2
import androidx.datastore.preferences.protobuf.n_2
import app.component.AnswerTracker

/** Returns the global data source component, throws if it is not initialized. */
private object GlobalDataSourceProvider : () -> AnswerTracker {
    override fun invoke(): AnswerTracker {
        // The component is read on behalf of the SDK instance.
        n_2.c()
        // A null component throws UninitializedPropertyAccessException rather than returning null.
        return f_2.c
            ?: throw UninitializedPropertyAccessException(
                "lateinit property storytellerGlobalDataSourceComponent has not been initialized"
            )
    }
}
