/*
 * Supplies the AnswerTracker for a ClipsActivity. SINGLE playback mode reuses the global data
 * source component, and any other mode creates a new request from the activity's ScopeId and ads
 * config.
 */
package app.clips.pager

import app.component.AnswerTracker
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.PlaybackMode

internal class DataSourceProvider(private val owner: ClipsActivity) : () -> AnswerTracker {
    override fun invoke(): AnswerTracker {
        val activity = owner
        return if (activity.playbackModeLazy.value == PlaybackMode.SINGLE) {
            androidx.datastore.preferences.protobuf.n_2.c().storytellerGlobalDataSourceComponent
        } else {
            // In non-single modes, datasourceManager must be set and scopeIdLazy must hold a
            // ScopeId, otherwise this throws.
            activity.datasourceManager!!.createRequest(activity.scopeIdLazy.value as ScopeId, activity.adsConfig)
        }
    }
}
