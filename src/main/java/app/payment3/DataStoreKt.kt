/*
 * Builds a Preferences DataStore delegate for a Context, always adding a fixed suffix to the store
 * name.
 */
package app.payment3

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty

fun createDataStore(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // A name such as "cart" becomes "cart_v3".
    return preferencesDataStore(name+"_v3")
}
