/*
 * A producer body for the followed-category set: it registers a change listener, sends the stored
 * set (empty when absent), and unregisters that listener on channel close.
 */
package app.userattributes

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class FollowedCategoriesCollector(
    private val store: SharedPrefs
) : suspend (ProducerScope<Set<String>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Set<String>>) {
        val listener = FollowedCategoriesListener(scope, store)
        // Registering before reading means a change between the two still reaches the channel.
        store.prefs.registerOnSharedPreferenceChangeListener(listener)
        // Emit the current value first, then follow changes until the channel closes
        val categories =
            store.prefs.getStringSet(USER_FOLLOWED_CATEGORIES_PREFS_KEY, emptySet())
                ?: emptySet()
        scope.trySend(categories)
        scope.awaitClose {
            store.prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
