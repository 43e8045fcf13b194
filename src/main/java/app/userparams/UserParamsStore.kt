/*
 * Stores user parameters as strings in a Preferences DataStore named "user_params". Reads take the
 * first snapshot of the data flow, so each call suspends until one is available. A missing value
 * is returned as an empty string. Every string key passes through findKey before it is read or
 * written.
 */
package app.userparams

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.analytics.Preferences
import java.io.Serializable
import kotlinx.coroutines.flow.first

class UserParamsStore(private val context: Context) : Preferences {
    private val Context.dataStore by preferencesDataStore("user_params")

    private val nameKey = stringPreferencesKey("name")
    private val emailKey = stringPreferencesKey("email")
    private val ageKey = stringPreferencesKey("age")
    private val addressesKey = stringPreferencesKey("users_adresses")
    private val userIdKey = stringPreferencesKey("user_id")
    private val synetorNameKey = stringPreferencesKey("synetor_name")
    private val defaultKey = stringPreferencesKey("default")

    /**
     * A name such as "users_addresses" is not matched and so reads the shared default slot, not
     * the addresses entry.
     */
    override suspend fun getValue(key: String): String = context.dataStore.data.first()[findKey(key)] ?: ""

    override suspend fun setValue(key: String, value: String) {
        // Two different unknown names both write the default slot, so the second write replaces
        // the first.
        context.dataStore.edit { it[findKey(key)] = value }
    }

    override suspend fun getUserParams(): Serializable = context.dataStore.data.first().let {
        val userId = it[userIdKey] ?: ""
        val name = it[nameKey] ?: ""
        val email = it[emailKey] ?: ""
        val age = it[ageKey] ?: ""
        val addresses = it[addressesKey] ?: ""
        val synetorName = it[synetorNameKey] ?: ""

        // The cast holds at runtime because mapOf with several pairs builds a LinkedHashMap, which
        // is Serializable.
        mapOf(
            "user_id" to userId,
            "name" to name,
            "email" to email,
            "age" to age,
            "users_adresses" to addresses,
            "synetor_name" to synetorName
        ) as Serializable
    }

    // Unknown keys fall back to the "default" entry.
    private fun findKey(key: String) = when (key) {
        // Matching is on exact stored names, including the "users_adresses" spelling.
        userIdKey.name -> userIdKey
        nameKey.name -> nameKey
        emailKey.name -> emailKey
        ageKey.name -> ageKey
        addressesKey.name -> addressesKey
        synetorNameKey.name -> synetorNameKey
        else -> defaultKey
    }
}
