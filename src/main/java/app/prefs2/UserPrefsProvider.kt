package app.prefs2

import app.userattributes.SharedPrefsRepository
import com.torsano.Storyteller

/** Provides the repository over the user attributes shared preferences. */
internal object UserPrefsProvider : () -> SharedPrefsRepository {

    /**
     * Each call builds a new repository over the user attributes preferences.
     */
    override fun invoke(): SharedPrefsRepository {
        return SharedPrefsRepository(Storyteller.getUserAttributesSharedPrefs())
    }
}
