package app.http

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The stories SDK's HTTP log, added first to its OkHttp client (app/di/OkHttpClientProvider.kt):
 * OkHttp's logging interceptor, writing each request and response line.
 */
object LoggingInterceptor : Interceptor {
    private val delegate = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
