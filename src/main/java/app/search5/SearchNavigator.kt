/*
 * Starts SearchActivity and passes the search origin, the scope and the optional story and clip
 * parcels to it as intent extras.
 */
package app.search5

import android.content.Context
import android.content.Intent
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.search.SearchActivity

object SearchNavigator {
    /**
     * Both parcel arguments default to null. They are still put as extras, so readers get null for
     * those keys.
     */
    internal fun startSearch(
        context: Context,
        searchFrom: SearchFrom,
        scopeId: ScopeId,
        storyParcel: StoryParcel? = null,
        clipParcel: ClipReference? = null
    ) {
        // searchFrom travels as its serializedValue rather than as the object itself.
        val intent = Intent(context, SearchActivity::class.java)
            .putExtra("ARG_SEARCH_FROM", searchFrom.serializedValue)
            .putExtra("ARG_SCOPE_ID", scopeId)
            .putExtra("ARG_STORY_PARCEL", storyParcel)
            .putExtra("ARG_CLIP_PARCEL", clipParcel)

        // A non-Activity context would need FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent)
    }

}
