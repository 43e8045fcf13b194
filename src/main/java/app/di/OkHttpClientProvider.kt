/*
 * Builds the OkHttpClient from an injected builder. It adds logging and API key interceptors, an
 * empty connection pool and an HTTP/1.1-only protocol list.
 */
package app.di

import net.quameren.ApiKeyInterceptor
import app.http.LoggingInterceptor
import app.di7.OkHttpClientBuilderProvider
import dagger.internal.Factory
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol

internal class OkHttpClientProvider(
    builderProvider: OkHttpClientBuilderProvider,
    private val interceptorProvider: Provider<ApiKeyInterceptor>
) : Factory<OkHttpClient> {
    private val builderProvider: Provider<*> = builderProvider

    override fun get(): OkHttpClient {
        // The builder provider is untyped, so this cast throws if it yields another type.
        val builder = builderProvider.get() as OkHttpClient.Builder
        val storytellerApiInterceptor = interceptorProvider.get()
        // No idle connections are kept alive between requests
        val connectionPool = ConnectionPool(0, 1L, TimeUnit.NANOSECONDS)
        // Application interceptors run in the order added, so logging sees each request before the
        // API key interceptor.
        builder.addInterceptor(LoggingInterceptor)
        builder.addInterceptor(storytellerApiInterceptor)
        builder.connectionPool(connectionPool)
        // This leaves HTTP/2 out of protocol negotiation.
        builder.protocols(listOf(Protocol.HTTP_1_1))
        return builder.build()
    }
}
