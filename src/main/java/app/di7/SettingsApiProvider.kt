package app.di7

import factory.Factory
import factory.Preconditions
import inject.Provider
import retrofit.Retrofit
import settingsapi.SettingsAuthorizedApiService

class SettingsApiProvider(
    val retrofitProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val retrofit: Retrofit = retrofitProvider.get() as Retrofit
        return retrofit.create(SettingsAuthorizedApiService::class.java)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
