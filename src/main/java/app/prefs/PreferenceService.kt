package app.prefs

import com.torsano.domain.entities.Environment
import com.torsano.domain.entities.UserInput

/** The stories SDK's stored environment, API key and current user (PreferencesStore). */
interface PreferenceService {
    fun setEnvironment(value: Environment)
    fun saveApiKey(value: String)
    fun saveUserInput(input: UserInput?)
    fun loadUserInput(): UserInput?

    /** Whether the pagers draw the stories / video debug consoles over their views (off unless set). */
    val shouldIDebugStoriesConsole: Boolean
    val shouldIDebugVideoConsole: Boolean
}
