/*
 * Supplies the story parcel passed to the search activity under ARG_STORY_PARCEL, or null.
 */
package app.search5

import com.torsano.ui.search.SearchActivity

class StoryParcelProvider(
    private val activity: SearchActivity
) : () -> StoryParcel? {
    override fun invoke(): StoryParcel? {
        return activity.intent.parcelable<StoryParcel>("ARG_STORY_PARCEL")
    }
}
