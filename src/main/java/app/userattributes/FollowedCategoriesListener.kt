/*
 * Forwards the followed-category set into a producer channel whenever that key changes. It rereads
 * the set from the store and ignores other keys. A removal sends an empty set.
 */
package app.userattributes

import android.content.SharedPreferences

import kotlinx.coroutines.channels.ProducerScope

internal class FollowedCategoriesListener(
    private val collector: ProducerScope<Set<String>>,
    private val store: SharedPrefs
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (USER_FOLLOWED_CATEGORIES_PREFS_KEY == key) {
            val categories =
                store.prefs.getStringSet(USER_FOLLOWED_CATEGORIES_PREFS_KEY, emptySet())
                    ?: emptySet()
            collector.trySend(categories)
        }
    }
}
