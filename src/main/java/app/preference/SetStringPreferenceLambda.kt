/*
 * Function object with the shape of a DataStore edit transform; invoking it stores the captured
 * string under stringValueKey and overwrites any earlier value.
 */
package app.preference

import androidx.datastore.preferences.core.MutablePreferences

class SetStringPreferenceLambda(
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        scope: MutablePreferences
    ) {
        scope[PreferenceSource.stringValueKey] = value
    }
}
