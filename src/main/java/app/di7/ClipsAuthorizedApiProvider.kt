package app.di7

import clipsapi.ClipsAuthorizedApiService
import factory.Factory
import factory.Preconditions
import inject.Provider
import retrofit.Retrofit

class ClipsAuthorizedApiProvider(
    val retrofitProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val retrofit = retrofitProvider.get() as Retrofit
        // Retrofit builds the service proxy, and a null result fails at once rather than being
        // injected.
        return retrofit.create(ClipsAuthorizedApiService::class.java)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
