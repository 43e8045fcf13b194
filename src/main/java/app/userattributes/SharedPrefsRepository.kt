/*
 * Implements user attributes on one preferences file, where custom attributes are plain entries
 * and followed categories live in one string set under a reserved key. Each mutation goes through
 * an edit block. Category changes read the current set, add or remove, and write the whole set
 * back.
 */
package app.userattributes

import android.content.SharedPreferences

import androidx.core.content.edit

import com.torsano.domain.usecases.attributes.UserAttributes

internal class SharedPrefsRepository(
    private val store: SharedPrefs
) : UserAttributes {

    override fun setCustomAttribute(key: String, value: String?) {
        store.prefs.edit {
            // A null value deletes the key instead of storing null.
            if (value != null) {
                putString(key, value)
            } else {
                remove(key)
            }
        }
    }

    override fun removeCustomAttribute(key: String) {
        store.prefs.edit {
            remove(key)
        }
    }

    /**
     * Leaves out the reserved category key and turns every remaining value into text with
     * toString.
     */
    override val customAttributes: Map<String, String>
        get() = store.prefs.all
            .filterKeys { it != USER_FOLLOWED_CATEGORIES_PREFS_KEY }
            .filterValues { it != null }
            .mapValues { it.value.toString() }

    /**
     * Set union drops duplicates: following "a" and then adding "a" and "b" stores {"a", "b"}.
     */
    override fun addFollowedCategories(categories: List<String>) {
        store.prefs.edit {
            putStringSet(
                USER_FOLLOWED_CATEGORIES_PREFS_KEY,
                getFollowedCategories() + categories
            )
        }
    }

    override fun addFollowedCategory(category: String) {
        store.prefs.edit {
            putStringSet(
                USER_FOLLOWED_CATEGORIES_PREFS_KEY,
                getFollowedCategories() + category
            )
        }
    }

    override fun removeFollowedCategory(category: String) {
        store.prefs.edit {
            putStringSet(
                USER_FOLLOWED_CATEGORIES_PREFS_KEY,
                getFollowedCategories() - category
            )
        }
    }

    override fun getFollowedCategories(): Set<String> {
        return store.prefs.getStringSet(USER_FOLLOWED_CATEGORIES_PREFS_KEY, emptySet()) ?: emptySet()
    }

    override fun toString(): String {
        return customAttributes.toString()
    }
}
