/*
 * Fetches the optional story parcel from the fragment's arguments under ARG_STORY_PARCEL, the key
 * SearchNavigator also uses.
 */
package app.search5

import com.torsano.ui.search.SearchFragment

class StoryParcelArgument internal constructor(
    private val fragment: SearchFragment
) : () -> StoryParcel? {

    override fun invoke(): StoryParcel? {
        return fragment.requireArguments().getParcelableCompat("ARG_STORY_PARCEL")
    }
}
