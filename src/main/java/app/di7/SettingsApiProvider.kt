/*
 * Dagger factory that returns a new SettingsApi proxy from the provided Retrofit on each get();
 * Dagger's check throws NullPointerException on a null result.
 */
package app.di7

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit
import settings2.SettingsApi

class SettingsApiProvider(
    val retrofitProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val retrofit: Retrofit = retrofitProvider.get() as Retrofit
        return retrofit.create(SettingsApi::class.java)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
