/*
 * Function object with the shape of a DataStore edit transform; invoking it stores the captured
 * long under longValueKey and overwrites any earlier value.
 */
package app.preference

import androidx.datastore.preferences.core.MutablePreferences

class SetLongPreferenceLambda(
    private val value: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(
        scope: MutablePreferences
    ) {
        scope[PreferenceSource.longValueKey] = value
    }
}
