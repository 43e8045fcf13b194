/*
 * Adds client identification to outgoing HTTP requests and turns failed calls into responses. For
 * requests whose host contains the API domain, it gathers every existing query parameter into a
 * map, sets platform, version and API key entries, strips those names from the URL and writes them
 * back in sorted key order, then adds an SDK User-Agent header. Requests to other hosts keep their
 * URL and get the system http.agent value as User-Agent. The API key is cached in one field,
 * shared by every call through the same instance.
 */
package net.quameren

import android.os.Build

import app.logging.BaseLogger

import app.prefs.PreferenceService
import app.prefs.PreferencesStore

import java.net.HttpURLConnection
import java.util.TreeMap

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class ApiKeyInterceptor(
    private val preferences: PreferenceService,
    private val logger: BaseLogger,
) : Interceptor {

    /**
     * Null or blank means shared preferences are read again on the next call.
     */
    private var apiKey: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        // The key is read until a non-blank value is found; that value is kept for
        // later calls.
        if (apiKey.isNullOrBlank()) {
            // The injected PreferenceService must be a PreferencesStore for this cast; a missing
            // key gives "", so the field becomes blank rather than null.
            apiKey = (preferences as PreferencesStore).sharedPrefs
                .getString("StorytellerPrefs.PREFS_KEY_API_KEY", "") ?: ""
        }

        val request = chain.request()
        // Holds all values per name, so ?a=1&a=2 keeps both values.
        val merged = mutableMapOf<String, MutableList<String>>()

        // Existing query parameters are collected so they can be re-added in sorted order
        val paramsKeys = request.url.queryParameterNames
        paramsKeys.forEach { key ->
            val paramValues = request.url.queryParameterValues(key)
            // A parameter with no value, such as ?flag, has only a null here, so it is removed
            // below and never re-added.
            merged[key] = paramValues.filterNotNull().toMutableList()
        }

        val newUrl: HttpUrl.Builder
        val requestBuilder = when {
            request.url.host.contains("api.fablecast.example") -> {
                newUrl = request.url.newBuilder()
                if (apiKey.isNullOrBlank()) {
                    logger.warn("API KEY is empty", "ApiKeyInterceptor")
                }
                // These entries overwrite any values the caller sent under the same names.
                merged["ClientPlatform"] = mutableListOf("Android")
                merged["ClientVersion"] = mutableListOf("9.9.1")
                apiKey?.let {
                    if (it.isNotBlank()) {
                        merged["x-storyteller-api-key"] = mutableListOf(it)
                    }
                }
                // Every merged name is removed first, so re-adding below does not duplicate values
                // already on the URL.
                merged.keys.forEach {
                    newUrl.removeAllQueryParameters(it)
                }
                // Keys sort case-sensitively, so uppercase names come first: ClientPlatform,
                // ClientVersion, q, x-storyteller-api-key. Values under one key keep their order.
                TreeMap(merged).forEach { (key, list) ->
                    list.forEach {
                        newUrl.addQueryParameter(key, it)
                    }
                }

                request.newBuilder()
                    .url(newUrl.build())
                    .addHeader(
                        "User-Agent",
                        "Fablecast-SDK-Android/9.9.1 (Android version: ${Build.VERSION.SDK_INT})",
                    )
            }
            else -> {
                // If http.agent is unset, an empty User-Agent is added.
                request.newBuilder()
                    .addHeader("User-Agent", System.getProperty("http.agent").orEmpty())
            }
        }

        // An Exception from the chain becomes a 408 response that carries the original request,
        // with the exception class and message in its message field, so callers must check the
        // status code.
        return try {
            chain.proceed(requestBuilder.build())
        } catch (e: Exception) {
            // A failed call is answered with a synthetic timeout response instead of an exception
            Response.Builder()
                .message("${e::class.java.name} msg=${e.message}")
                .protocol(Protocol.HTTP_2)
                .request(request)
                .body("".toResponseBody("".toMediaTypeOrNull()))
                .code(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
                .build()
        }
    }

    companion object
}
