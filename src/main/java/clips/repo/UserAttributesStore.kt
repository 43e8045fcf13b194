package clips.repo

import prefs.SharedPrefs

/**
 * Clip preferences source backed by one shared preferences store.
 */
class UserAttributesStore(private val userAttributesSharedPrefs: SharedPrefs) : ClipsPrefsSource
