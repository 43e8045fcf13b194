/*
 * Implements ClipsPrefsSource over the SharedPrefs instance held as userAttributesSharedPrefs.
 */
package clips.repo

import app.userattributes.SharedPrefs

internal class UserAttributesStore(val userAttributesSharedPrefs: SharedPrefs) : ClipsPrefsSource
