package app.di7

import factory.Factory
import inject.Provider
import java.util.concurrent.TimeUnit
import okhttp.Cache
import okhttp.OkHttpClient
import timeouts.Durations

class OkHttpClientBuilderProvider(
    val diskCacheProvider: Provider<*>
) : Factory {
    override fun get(): Any {
        val diskCache = diskCacheProvider.get() as Cache
        // Returns the builder rather than a client so each consumer can build its own client from
        // the shared settings.
        return OkHttpClient.Builder()
            .also { builder ->
                builder.connectTimeout = Durations.checkDuration(TimeUnit.SECONDS, 30L)
                builder.readTimeout = Durations.checkDuration(TimeUnit.SECONDS, 30L)
                // Writes time out at 15 s, half the 30 s connect and read timeouts.
                builder.writeTimeout = Durations.checkDuration(TimeUnit.SECONDS, 15L)
                builder.cache = diskCache
            }
    }
}
