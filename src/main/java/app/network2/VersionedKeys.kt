/*
 * Builds DataStore preference keys under versioned names, so values stored under the bare name are
 * not read through these keys.
 */
package app.network2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// Every key name carries the "_v3" suffix
fun booleanKey(name: String): Preferences.Key<Boolean> = booleanPreferencesKey("${name}_v3")

/**
 * For example, longKey("count") reads and writes the entry named "count_v3".
 */
fun longKey(name: String): Preferences.Key<Long> = longPreferencesKey("${name}_v3")

fun stringKey(name: String): Preferences.Key<String> = stringPreferencesKey("${name}_v3")
