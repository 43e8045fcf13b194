/*
 * Dagger factory that returns a new ClipsApiService proxy from the provided Retrofit on each
 * get(); Dagger's check throws NullPointerException on a null result.
 */
package app.di7

import app.clips3.ClipsApiService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ClipsAuthorizedApiProvider(
    val retrofitProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val retrofit = retrofitProvider.get() as Retrofit
        return retrofit.create(ClipsApiService::class.java)
            .also { Preconditions.checkNotNullFromProvides(it) }
    }
}
