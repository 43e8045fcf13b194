/*
 * Dagger factory that builds the app's Retrofit instance. It reads an environment from shared
 * preferences and turns it into an HTTPS base host, which a system property can replace. It then
 * plugs in the provided OkHttpClient, a kotlinx JSON converter and a call adapter tied to the
 * application coroutine scope. Resolution runs on each get(), so a preference change affects only
 * Retrofit instances built afterwards.
 */
package app.di7

import app.prefs.PreferenceService
import app.prefs.PreferencesStore
import app.remote.coroutines.ApiResponseCallAdapterFactory
import com.torsano.domain.entities.Environment
import dagger.internal.Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class RetrofitProvider(
    val preferenceServiceProvider: Provider<*>,
    val okHttpClientProvider: Provider<*>,
    val jsonProvider: Provider<*>,
    val coroutineScopeProvider: Provider<*>
) : Factory<Any> {
    override fun get(): Any {
        val preferenceService: PreferenceService = preferenceServiceProvider.get() as PreferenceService
        val okHttpClient: OkHttpClient = okHttpClientProvider.get() as OkHttpClient
        val json: Json = jsonProvider.get() as Json
        val applicationScope: CoroutineScope = coroutineScopeProvider.get() as CoroutineScope
        val overrideEnvironment: String? =
            (preferenceService as PreferencesStore).sharedPrefs.getString(
                "StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE",
                null
            )
        // Only exact matches of the three serialized values count; a missing key or any other
        // string gives null, which defers to the stored environment.
        val environment: Environment? = when (overrideEnvironment) {
            Environment.DEV.serializedValue -> Environment.DEV
            Environment.STAGING.serializedValue -> Environment.STAGING
            Environment.PRODUCTION.serializedValue -> Environment.PRODUCTION
            else -> null
        }
        // When there is no valid override, the stored environment decides: an absent key reads as
        // an empty string, and anything other than DEV or STAGING resolves to PRODUCTION.
        val authBaseEnvironment = environment
            ?: when (preferenceService.sharedPrefs.getString(
                "StorytellerPrefs.PREFS_KEY_ENVIRONMENT",
                ""
            )) {
                Environment.DEV.serializedValue -> Environment.DEV
                Environment.STAGING.serializedValue -> Environment.STAGING
                else -> Environment.PRODUCTION
            }
        // The URL is built without a trailing slash. A stubs.server value has its trailing slashes
        // trimmed and exactly one added, so "x//" becomes "x/".
        val baseUrl: String = StringBuilder()
            .append("https://")
            .append(
                when (authBaseEnvironment) {
                    // Production uses the bare host; other environments prefix it with their
                    // serialized value and a dot.
                    Environment.PRODUCTION -> "api.media-feed.example"
                    else -> "${authBaseEnvironment.serializedValue}.api.media-feed.example"
                }
            )
            .toString()
            // Runs and tests point the stories feed at the replacement server with the system
            // property "stubs.server"; unset, the environment's host stays.
            .let { System.getProperty("stubs.server")?.trimEnd('/')?.plus("/") ?: it }
        val converterFactory = json.asConverterFactory("application/json".toMediaType())
        val callAdapterFactory = ApiResponseCallAdapterFactory(applicationScope)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }
}
