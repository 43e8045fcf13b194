/*
 * Factory that wraps the SharedPrefs from its provider in a new SharedPrefsRepository on every
 * get() call.
 */
package app.di

import app.userattributes.SharedPrefs
import app.userattributes.SharedPrefsRepository
import dagger.internal.Factory
import javax.inject.Provider

internal class SharedPreferencesProvider(
    private val module: AppComponentModule,
    private val sharedPrefsProvider: Provider<SharedPrefs>
) : Factory<SharedPrefsRepository> {

    override fun get(): SharedPrefsRepository {
        val sharedPrefs = sharedPrefsProvider.get()
        return SharedPrefsRepository(sharedPrefs)
    }
}
