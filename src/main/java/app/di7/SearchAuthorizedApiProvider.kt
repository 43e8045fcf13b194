package app.di7

import factory.Factory
import factory.Preconditions
import inject.Provider
import retrofit.Retrofit
import searchapi.SearchAuthorizedApiService

class SearchAuthorizedApiProvider(
    val retrofitProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val retrofit: Retrofit = retrofitProvider.get() as Retrofit
        return retrofit.create(SearchAuthorizedApiService::class.java)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
