/*
 * Persists configuration and user data in two private SharedPreferences files: sharedPrefs holds
 * settings, environment, API key, the settings-failure flag, debug toggles and the default user,
 * while userPrefs holds the user status and the current user input. Structured values are written
 * as JSON strings through the injected Json instance and decoded again on read. Every loader
 * returns null or UserStatusStore.EMPTY instead of throwing when its key is missing, blank or
 * fails to decode. Writes go through apply(), so they reach disk asynchronously while a read right
 * after a write already sees the new in-memory value.
 */
package app.prefs

import android.content.Context
import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.settings.entities.Settings
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PreferencesStore(context: Context, private val json: Json) :
    ReadStatusService,
    SettingsPreferenceService,
    PreferenceService {

    /**
     * Each key below carries its file's name as a prefix, which keeps key names distinct between
     * sharedPrefs and userPrefs.
     */
    val sharedPrefs =
        context.getSharedPreferences("StorytellerPrefs", Context.MODE_PRIVATE)

    val userPrefs =
        context.getSharedPreferences("StorytellerUserPref", Context.MODE_PRIVATE)

    /**
     * Read from the preferences on every access rather than cached, so a changed flag shows up on
     * the next get; false when the key was never written.
     */
    override val shouldIDebugStoriesConsole: Boolean
        get() = sharedPrefs.getBoolean(PREFS_KEY_DEBUG_STORIES_CONSOLE, false)

    override val shouldIDebugVideoConsole: Boolean
        get() = sharedPrefs.getBoolean(PREFS_KEY_DEBUG_VIDEO_CONSOLE, false)

    /**
     * Stores value.serializedValue as a plain string in sharedPrefs, not the JSON form used for
     * the other structured values.
     */
    override fun setEnvironment(value: Environment) {
        sharedPrefs.edit().run {
            putString(
                PREFS_KEY_ENVIRONMENT,
                value.serializedValue,
            ).apply()
            apply()
        }
    }

    /**
     * Written as JSON under PREFS_STATUS_STORE; loadUserStatus decodes the same key, so both must
     * keep using one serializer shape.
     */
    override fun saveUserStatus(value: UserStatusStore) {
        userPrefs.edit().run {
            putString(
                PREFS_STATUS_STORE,
                json.encodeToString(value),
            ).apply()
        }
    }

    override fun saveApiKey(value: String) {
        sharedPrefs.edit().run {
            putString(
                PREFS_KEY_API_KEY,
                value
            )
            apply()
        }
    }

    /**
     * Kept in sharedPrefs, alongside the settings it describes.
     */
    override fun saveSettingsFailure(value: Boolean) {
        sharedPrefs.edit().run {
            putBoolean(
                PREFS_KEY_SETTINGS_FAILURE,
                value,
            )?.apply()
            apply()
        }
    }

    /**
     * getSettings reads this key back; a stored JSON that no longer matches Settings reads back as
     * null.
     */
    override fun saveSettings(settings: Settings) {
        sharedPrefs.edit().putString(PREFS_KEY_SETTINGS, json.encodeToString(settings)).apply()
    }

    override fun getSettings(): Settings? {
        val raw = sharedPrefs.getString(PREFS_KEY_SETTINGS, null)
        return try {
            // Any decode exception is swallowed, so a caller cannot tell corrupt JSON from a key
            // that was never saved.
            if (raw.isNullOrBlank()) null else json.decodeFromString<Settings>(raw)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns UserStatusStore.EMPTY when nothing is stored, the value is blank, or the JSON
     * fails to decode, so callers never get null or an exception.
     */
    override fun loadUserStatus(): UserStatusStore {
        val raw = userPrefs.getString(
            PREFS_STATUS_STORE,
            null,
        )
        return try {
            if (raw.isNullOrBlank()) UserStatusStore.EMPTY else json.decodeFromString<UserStatusStore>(raw)
        } catch (e: Exception) {
            UserStatusStore.EMPTY
        }
    }

    /**
     * Passing null stores the JSON text "null" rather than removing the key; it is not blank, so
     * loadUserInput decodes it as UserInput? and returns null.
     */
    override fun saveUserInput(input: UserInput?) {
        userPrefs.edit().run {
            putString(
                PREFS_KEY_USER,
                json.encodeToString(input),
            ).apply()
        }
    }

    override fun loadUserInput(): UserInput? {
        // The default is "" instead of null, which isNullOrBlank treats the same way.
        val raw = userPrefs.getString(
            PREFS_KEY_USER,
            "",
        )
        return try {
            if (raw.isNullOrBlank()) null else json.decodeFromString<UserInput?>(raw)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The generated user Storyteller falls back to when initialize gets none. Kept in
     * "StorytellerPrefs", which a change of user does not clear, so the default user stays the same.
     */
    var defaultUserInput: UserInput?
        get() {
            val raw = sharedPrefs.getString(PREFS_KEY_DEFAULT_USER, null)
            return try {
                if (raw.isNullOrBlank()) null else json.decodeFromString<UserInput?>(raw)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            // As with saveUserInput, setting null writes the string "null", and the getter turns
            // it back into null.
            sharedPrefs.edit().putString(PREFS_KEY_DEFAULT_USER, json.encodeToString(value)).apply()
        }

    companion object {
        private const val PREFS_KEY_SETTINGS = "StorytellerPrefs.PREFS_KEY_SETTINGS"
        private const val PREFS_KEY_DEFAULT_USER = "StorytellerPrefs.PREFS_KEY_DEFAULT_USER"
        private const val PREFS_KEY_ENVIRONMENT = "StorytellerPrefs.PREFS_KEY_ENVIRONMENT"
        private const val PREFS_KEY_API_KEY = "StorytellerPrefs.PREFS_KEY_API_KEY"
        private const val PREFS_KEY_SETTINGS_FAILURE = "StorytellerPrefs.PREFS_KEY_SETTINGS_FAILURE"
        private const val PREFS_STATUS_STORE = "StorytellerUserPref.PREFS_STATUS_STORE"
        private const val PREFS_KEY_USER = "StorytellerUserPref.PREFS_KEY_USER"

        /**
         * Holds full key strings, prefix included, so any lookup against it must compare the exact
         * text such as "StorytellerPrefs.PREFS_KEY_USER".
         */
        val allowedKeys: Set<String> =
            setOf(
                "StorytellerPrefs.PREFS_KEY_ONBOARDING",
                "StorytellerPrefs.PREFS_KEY_USER",
                "StorytellerPrefs.PREFS_STATUS_STORE",
            )

        private const val PREFS_KEY_DEBUG_STORIES_CONSOLE = "StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE"
        private const val PREFS_KEY_DEBUG_VIDEO_CONSOLE = "StorytellerPrefs.PREFS_KEY_DEBUG_VIDEO_CONSOLE"
    }
}
