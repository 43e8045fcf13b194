package app.userattributes

import android.content.Context
import android.content.SharedPreferences

/** The preference holding the ids of the categories the user follows. */
internal const val USER_FOLLOWED_CATEGORIES_PREFS_KEY = "userFollowedCategories"

internal class SharedPrefs(context: Context) {

    /**
     * Renaming the file abandons stored values. MODE_PRIVATE limits access to this app.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("StorytellerUserAttributesPrefs", Context.MODE_PRIVATE)

    companion object
}
